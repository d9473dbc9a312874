/*
 * Holds no extensions, so registering them leaves the registry unchanged.
 */
package com.selleza.indorcurator.store;

import com.google.protobuf.ExtensionRegistryLite;

public final class RolePermissions {
  private RolePermissions() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
