package com.selleza.indorcurator.store;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/** Protobuf type {@code RolePermissionsPreferences} */
public final class RolePermissionsPreferences extends
    GeneratedMessageLite<
        RolePermissionsPreferences, RolePermissionsPreferences.Builder> implements
    RolePermissionsPreferencesOrBuilder {
  private RolePermissionsPreferences() {
    allowedDefectStatesToWorkWith_ = emptyIntList();
  }
  public static final int ROLE_FIELD_NUMBER = 1;
  private int role_;
  /**
   * <code>Role role = 1;</code>
   */
  @Override
  public int getRoleValue() {
    return role_;
  }
  /**
   * <code>Role role = 1;</code>
   */
  private void setRoleValue(int value) {
      role_ = value;
  }
  /**
   * <code>Role role = 1;</code>
   */
  @Override
  public Role getRole() {
    Role result = Role.forNumber(role_);
    return result == null ? Role.UNRECOGNIZED : result;
  }
  /**
   * <code>Role role = 1;</code>
   */
  private void setRole(Role value) {
    role_ = value.getNumber();
  }
  /**
   * <code>Role role = 1;</code>
   */
  private void clearRole() {
    
    role_ = 0;
  }

  public static final int HASACCESSTOINSPECTIONS_FIELD_NUMBER = 2;
  private boolean hasAccessToInspections_;
  /**
   * <code>bool hasAccessToInspections = 2;</code>
   */
  @Override
  public boolean getHasAccessToInspections() {
    return hasAccessToInspections_;
  }
  /**
   * <code>bool hasAccessToInspections = 2;</code>
   */
  private void setHasAccessToInspections(boolean value) {
    
    hasAccessToInspections_ = value;
  }
  /**
   * <code>bool hasAccessToInspections = 2;</code>
   */
  private void clearHasAccessToInspections() {
    
    hasAccessToInspections_ = false;
  }

  public static final int HASACCESSTOADDDEFECTS_FIELD_NUMBER = 3;
  private boolean hasAccessToAddDefects_;
  /**
   * <code>bool hasAccessToAddDefects = 3;</code>
   */
  @Override
  public boolean getHasAccessToAddDefects() {
    return hasAccessToAddDefects_;
  }
  /**
   * <code>bool hasAccessToAddDefects = 3;</code>
   */
  private void setHasAccessToAddDefects(boolean value) {
    
    hasAccessToAddDefects_ = value;
  }
  /**
   * <code>bool hasAccessToAddDefects = 3;</code>
   */
  private void clearHasAccessToAddDefects() {
    
    hasAccessToAddDefects_ = false;
  }

  public static final int HASACCESSTOSEECONSTRUCTIONELEMENTSLISTONMAP_FIELD_NUMBER = 4;
  private boolean hasAccessToSeeConstructionElementsListOnMap_;
  /**
   * <code>bool hasAccessToSeeConstructionElementsListOnMap = 4;</code>
   */
  @Override
  public boolean getHasAccessToSeeConstructionElementsListOnMap() {
    return hasAccessToSeeConstructionElementsListOnMap_;
  }
  /**
   * <code>bool hasAccessToSeeConstructionElementsListOnMap = 4;</code>
   */
  private void setHasAccessToSeeConstructionElementsListOnMap(boolean value) {
    
    hasAccessToSeeConstructionElementsListOnMap_ = value;
  }
  /**
   * <code>bool hasAccessToSeeConstructionElementsListOnMap = 4;</code>
   */
  private void clearHasAccessToSeeConstructionElementsListOnMap() {
    
    hasAccessToSeeConstructionElementsListOnMap_ = false;
  }

  public static final int HASFULLACCESSTOUPDATEDEFECTDATA_FIELD_NUMBER = 5;
  private boolean hasFullAccessToUpdateDefectData_;
  /**
   * <code>bool hasFullAccessToUpdateDefectData = 5;</code>
   */
  @Override
  public boolean getHasFullAccessToUpdateDefectData() {
    return hasFullAccessToUpdateDefectData_;
  }
  /**
   * <code>bool hasFullAccessToUpdateDefectData = 5;</code>
   */
  private void setHasFullAccessToUpdateDefectData(boolean value) {
    
    hasFullAccessToUpdateDefectData_ = value;
  }
  /**
   * <code>bool hasFullAccessToUpdateDefectData = 5;</code>
   */
  private void clearHasFullAccessToUpdateDefectData() {
    
    hasFullAccessToUpdateDefectData_ = false;
  }

  public static final int ALLOWEDDEFECTSTATESTOWORKWITH_FIELD_NUMBER = 6;
  private Internal.IntList allowedDefectStatesToWorkWith_;
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   */
  @Override
  public List<Integer>
      getAllowedDefectStatesToWorkWithList() {
    return allowedDefectStatesToWorkWith_;
  }
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   */
  @Override
  public int getAllowedDefectStatesToWorkWithCount() {
    return allowedDefectStatesToWorkWith_.size();
  }
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   */
  @Override
  public int getAllowedDefectStatesToWorkWith(int index) {
    return allowedDefectStatesToWorkWith_.getInt(index);
  }
  private int allowedDefectStatesToWorkWithMemoizedSerializedSize = -1;
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   * @param index The index to set the value at.
   * @param value The allowedDefectStatesToWorkWith to set.
   */
  private void setAllowedDefectStatesToWorkWith(
      int index, int value) {
    ensureAllowedDefectStatesToWorkWithIsMutable();
    allowedDefectStatesToWorkWith_.setInt(index, value);
  }
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   * @param value The allowedDefectStatesToWorkWith to add.
   */
  private void addAllowedDefectStatesToWorkWith(int value) {
    ensureAllowedDefectStatesToWorkWithIsMutable();
    allowedDefectStatesToWorkWith_.addInt(value);
  }
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   * @param values The allowedDefectStatesToWorkWith to add.
   */
  private void addAllAllowedDefectStatesToWorkWith(
      Iterable<? extends Integer> values) {
    ensureAllowedDefectStatesToWorkWithIsMutable();
    AbstractMessageLite.addAll(
        values, allowedDefectStatesToWorkWith_);
  }
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   */
  private void clearAllowedDefectStatesToWorkWith() {
    allowedDefectStatesToWorkWith_ = emptyIntList();
  }
  private void ensureAllowedDefectStatesToWorkWithIsMutable() {
    Internal.IntList tmp = allowedDefectStatesToWorkWith_;
    if (!tmp.isModifiable()) {
      allowedDefectStatesToWorkWith_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  public static final int HASACCESSTOCHANGEACCURACY_FIELD_NUMBER = 7;
  private boolean hasAccessToChangeAccuracy_;
  /**
   * <code>bool hasAccessToChangeAccuracy = 7;</code>
   */
  @Override
  public boolean getHasAccessToChangeAccuracy() {
    return hasAccessToChangeAccuracy_;
  }
  /**
   * <code>bool hasAccessToChangeAccuracy = 7;</code>
   */
  private void setHasAccessToChangeAccuracy(boolean value) {
    
    hasAccessToChangeAccuracy_ = value;
  }
  /**
   * <code>bool hasAccessToChangeAccuracy = 7;</code>
   */
  private void clearHasAccessToChangeAccuracy() {
    
    hasAccessToChangeAccuracy_ = false;
  }

  public static final int HASACCESSTOGETALLDEFECTS_FIELD_NUMBER = 8;
  private boolean hasAccessToGetAllDefects_;
  /**
   * <code>bool hasAccessToGetAllDefects = 8;</code>
   */
  @Override
  public boolean getHasAccessToGetAllDefects() {
    return hasAccessToGetAllDefects_;
  }
  /**
   * <code>bool hasAccessToGetAllDefects = 8;</code>
   */
  private void setHasAccessToGetAllDefects(boolean value) {
    
    hasAccessToGetAllDefects_ = value;
  }
  /**
   * <code>bool hasAccessToGetAllDefects = 8;</code>
   */
  private void clearHasAccessToGetAllDefects() {
    
    hasAccessToGetAllDefects_ = false;
  }

  public static RolePermissionsPreferences parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RolePermissionsPreferences parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RolePermissionsPreferences parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RolePermissionsPreferences parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RolePermissionsPreferences parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RolePermissionsPreferences parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RolePermissionsPreferences parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RolePermissionsPreferences parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RolePermissionsPreferences parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RolePermissionsPreferences parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RolePermissionsPreferences parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RolePermissionsPreferences parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(RolePermissionsPreferences prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /** Protobuf type {@code RolePermissionsPreferences} */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        RolePermissionsPreferences, Builder> implements
      RolePermissionsPreferencesOrBuilder {
    // Construct using com.selleza.indorcurator.store.RolePermissionsPreferences.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>Role role = 1;</code>
     */
    @Override
    public int getRoleValue() {
      return instance.getRoleValue();
    }
    /**
     * <code>Role role = 1;</code>
     */
    public Builder setRoleValue(int value) {
      copyOnWrite();
      instance.setRoleValue(value);
      return this;
    }
    /**
     * <code>Role role = 1;</code>
     */
    @Override
    public Role getRole() {
      return instance.getRole();
    }
    /**
     * <code>Role role = 1;</code>
     */
    public Builder setRole(Role value) {
      copyOnWrite();
      instance.setRole(value);
      return this;
    }
    /**
     * <code>Role role = 1;</code>
     */
    public Builder clearRole() {
      copyOnWrite();
      instance.clearRole();
      return this;
    }

    /**
     * <code>bool hasAccessToInspections = 2;</code>
     */
    @Override
    public boolean getHasAccessToInspections() {
      return instance.getHasAccessToInspections();
    }
    /**
     * <code>bool hasAccessToInspections = 2;</code>
     */
    public Builder setHasAccessToInspections(boolean value) {
      copyOnWrite();
      instance.setHasAccessToInspections(value);
      return this;
    }
    /**
     * <code>bool hasAccessToInspections = 2;</code>
     */
    public Builder clearHasAccessToInspections() {
      copyOnWrite();
      instance.clearHasAccessToInspections();
      return this;
    }

    /**
     * <code>bool hasAccessToAddDefects = 3;</code>
     */
    @Override
    public boolean getHasAccessToAddDefects() {
      return instance.getHasAccessToAddDefects();
    }
    /**
     * <code>bool hasAccessToAddDefects = 3;</code>
     */
    public Builder setHasAccessToAddDefects(boolean value) {
      copyOnWrite();
      instance.setHasAccessToAddDefects(value);
      return this;
    }
    /**
     * <code>bool hasAccessToAddDefects = 3;</code>
     */
    public Builder clearHasAccessToAddDefects() {
      copyOnWrite();
      instance.clearHasAccessToAddDefects();
      return this;
    }

    /**
     * <code>bool hasAccessToSeeConstructionElementsListOnMap = 4;</code>
     */
    @Override
    public boolean getHasAccessToSeeConstructionElementsListOnMap() {
      return instance.getHasAccessToSeeConstructionElementsListOnMap();
    }
    /**
     * <code>bool hasAccessToSeeConstructionElementsListOnMap = 4;</code>
     */
    public Builder setHasAccessToSeeConstructionElementsListOnMap(boolean value) {
      copyOnWrite();
      instance.setHasAccessToSeeConstructionElementsListOnMap(value);
      return this;
    }
    /**
     * <code>bool hasAccessToSeeConstructionElementsListOnMap = 4;</code>
     */
    public Builder clearHasAccessToSeeConstructionElementsListOnMap() {
      copyOnWrite();
      instance.clearHasAccessToSeeConstructionElementsListOnMap();
      return this;
    }

    /**
     * <code>bool hasFullAccessToUpdateDefectData = 5;</code>
     */
    @Override
    public boolean getHasFullAccessToUpdateDefectData() {
      return instance.getHasFullAccessToUpdateDefectData();
    }
    /**
     * <code>bool hasFullAccessToUpdateDefectData = 5;</code>
     */
    public Builder setHasFullAccessToUpdateDefectData(boolean value) {
      copyOnWrite();
      instance.setHasFullAccessToUpdateDefectData(value);
      return this;
    }
    /**
     * <code>bool hasFullAccessToUpdateDefectData = 5;</code>
     */
    public Builder clearHasFullAccessToUpdateDefectData() {
      copyOnWrite();
      instance.clearHasFullAccessToUpdateDefectData();
      return this;
    }

    /**
     * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
     */
    @Override
    public List<Integer>
        getAllowedDefectStatesToWorkWithList() {
      return Collections.unmodifiableList(
          instance.getAllowedDefectStatesToWorkWithList());
    }
    /**
     * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
     */
    @Override
    public int getAllowedDefectStatesToWorkWithCount() {
      return instance.getAllowedDefectStatesToWorkWithCount();
    }
    /**
     * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
     */
    @Override
    public int getAllowedDefectStatesToWorkWith(int index) {
      return instance.getAllowedDefectStatesToWorkWith(index);
    }
    /**
     * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
     * @param index The index to set the value at.
     * @param value The allowedDefectStatesToWorkWith to set.
     */
    public Builder setAllowedDefectStatesToWorkWith(
        int index, int value) {
      copyOnWrite();
      instance.setAllowedDefectStatesToWorkWith(index, value);
      return this;
    }
    /**
     * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
     * @param value The allowedDefectStatesToWorkWith to add.
     */
    public Builder addAllowedDefectStatesToWorkWith(int value) {
      copyOnWrite();
      instance.addAllowedDefectStatesToWorkWith(value);
      return this;
    }
    /**
     * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
     * @param values The allowedDefectStatesToWorkWith to add.
     */
    public Builder addAllAllowedDefectStatesToWorkWith(
        Iterable<? extends Integer> values) {
      copyOnWrite();
      instance.addAllAllowedDefectStatesToWorkWith(values);
      return this;
    }
    /**
     * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
     */
    public Builder clearAllowedDefectStatesToWorkWith() {
      copyOnWrite();
      instance.clearAllowedDefectStatesToWorkWith();
      return this;
    }

    /**
     * <code>bool hasAccessToChangeAccuracy = 7;</code>
     */
    @Override
    public boolean getHasAccessToChangeAccuracy() {
      return instance.getHasAccessToChangeAccuracy();
    }
    /**
     * <code>bool hasAccessToChangeAccuracy = 7;</code>
     */
    public Builder setHasAccessToChangeAccuracy(boolean value) {
      copyOnWrite();
      instance.setHasAccessToChangeAccuracy(value);
      return this;
    }
    /**
     * <code>bool hasAccessToChangeAccuracy = 7;</code>
     */
    public Builder clearHasAccessToChangeAccuracy() {
      copyOnWrite();
      instance.clearHasAccessToChangeAccuracy();
      return this;
    }

    /**
     * <code>bool hasAccessToGetAllDefects = 8;</code>
     */
    @Override
    public boolean getHasAccessToGetAllDefects() {
      return instance.getHasAccessToGetAllDefects();
    }
    /**
     * <code>bool hasAccessToGetAllDefects = 8;</code>
     */
    public Builder setHasAccessToGetAllDefects(boolean value) {
      copyOnWrite();
      instance.setHasAccessToGetAllDefects(value);
      return this;
    }
    /**
     * <code>bool hasAccessToGetAllDefects = 8;</code>
     */
    public Builder clearHasAccessToGetAllDefects() {
      copyOnWrite();
      instance.clearHasAccessToGetAllDefects();
      return this;
    }
  }
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RolePermissionsPreferences();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "role_",
            "hasAccessToInspections_",
            "hasAccessToAddDefects_",
            "hasAccessToSeeConstructionElementsListOnMap_",
            "hasFullAccessToUpdateDefectData_",
            "allowedDefectStatesToWorkWith_",
            "hasAccessToChangeAccuracy_",
            "hasAccessToGetAllDefects_",
          };
          String info =
              "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\f\u0002\u0007\u0003\u0007" +
              "\u0004\u0007\u0005\u0007\u0006\'\u0007\u0007\b\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<RolePermissionsPreferences> parser = PARSER;
        if (parser == null) {
          synchronized (RolePermissionsPreferences.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<RolePermissionsPreferences>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final RolePermissionsPreferences DEFAULT_INSTANCE;
  static {
    RolePermissionsPreferences defaultInstance = new RolePermissionsPreferences();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      RolePermissionsPreferences.class, defaultInstance);
  }

  public static RolePermissionsPreferences getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<RolePermissionsPreferences> PARSER;

  public static Parser<RolePermissionsPreferences> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
