/*
 * Maps the wire numbers 0 and 1 to INSPECTOR and CONTRACTOR and back, for use as a protobuf lite
 * enum field. forNumber is the single lookup: the deprecated valueOf, the value map and the
 * verifier all delegate to it, so a new constant needs a new case there.
 */
package com.selleza.indorcurator.store;

import com.google.protobuf.Internal;

/** Protobuf enum {@code Role} */
public enum Role implements Internal.EnumLite {
  /** <code>INSPECTOR = 0;</code> */
  INSPECTOR(0),
  /** <code>CONTRACTOR = 1;</code> */
  CONTRACTOR(1),
  /**
   * Stands for any number outside forNumber's cases; its -1 is only a marker, not a wire number.
   */
  UNRECOGNIZED(-1),
  ;

  /** <code>INSPECTOR = 0;</code> */
  public static final int INSPECTOR_VALUE = 0;
  /** <code>CONTRACTOR = 1;</code> */
  public static final int CONTRACTOR_VALUE = 1;

  public final int getNumber() {
    // Guard so UNRECOGNIZED's -1 is never handed out as a real number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static Role valueOf(int value) {
    return forNumber(value);
  }

  public static Role forNumber(int value) {
    switch (value) {
      case 0: return INSPECTOR;
      case 1: return CONTRACTOR;
      // Unknown numbers, e.g. 2, give null, which the verifier turns into false.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<Role>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      Role> internalValueMap =
        new Internal.EnumLiteMap<Role>() {
          public Role findValueByNumber(int number) {
            return Role.forNumber(number);
          }
        };

  public static Internal.EnumVerifier 
      internalGetVerifier() {
    return RoleVerifier.INSTANCE;
  }

  private static final class RoleVerifier implements 
       Internal.EnumVerifier { 
          static final Internal.EnumVerifier            INSTANCE = new RoleVerifier();
          @Override
          public boolean isInRange(int number) {
            return Role.forNumber(number) != null;
          }
        };

  private final int value;

  private Role(int value) {
    this.value = value;
  }
}
