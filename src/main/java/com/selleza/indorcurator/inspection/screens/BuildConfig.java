package com.selleza.indorcurator.inspection.screens;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.selleza.indorcurator.inspection.screens";
  public static final String BUILD_TYPE = "debug";
}
