package com.selleza.indorcurator.store;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read side shared by the message and its Builder. Unset fields read as defaults: role 0
 * (INSPECTOR), every flag false, and an empty list. getRoleValue keeps any number from the wire,
 * but getRole turns numbers other than 0 and 1 into UNRECOGNIZED. Use the raw value when an
 * unknown role must be kept or written back.
 */
public interface RolePermissionsPreferencesOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>Role role = 1;</code>
   * @return The enum numeric value on the wire for role.
   */
  int getRoleValue();
  /**
   * <code>Role role = 1;</code>
   * @return The role.
   */
  Role getRole();

  /**
   * <code>bool hasAccessToInspections = 2;</code>
   * @return The hasAccessToInspections.
   */
  boolean getHasAccessToInspections();

  /**
   * <code>bool hasAccessToAddDefects = 3;</code>
   * @return The hasAccessToAddDefects.
   */
  boolean getHasAccessToAddDefects();

  /**
   * <code>bool hasAccessToSeeConstructionElementsListOnMap = 4;</code>
   * @return The hasAccessToSeeConstructionElementsListOnMap.
   */
  boolean getHasAccessToSeeConstructionElementsListOnMap();

  /**
   * <code>bool hasFullAccessToUpdateDefectData = 5;</code>
   * @return The hasFullAccessToUpdateDefectData.
   */
  boolean getHasFullAccessToUpdateDefectData();

  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   * @return A list containing the allowedDefectStatesToWorkWith.
   */
  List<Integer> getAllowedDefectStatesToWorkWithList();
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   * @return The count of allowedDefectStatesToWorkWith.
   */
  int getAllowedDefectStatesToWorkWithCount();
  /**
   * <code>repeated int32 allowedDefectStatesToWorkWith = 6;</code>
   * @param index The index of the element to return.
   * @return The allowedDefectStatesToWorkWith at the given index.
   */
  int getAllowedDefectStatesToWorkWith(int index);

  /**
   * <code>bool hasAccessToChangeAccuracy = 7;</code>
   * @return The hasAccessToChangeAccuracy.
   */
  boolean getHasAccessToChangeAccuracy();

  /**
   * <code>bool hasAccessToGetAllDefects = 8;</code>
   * @return The hasAccessToGetAllDefects.
   */
  boolean getHasAccessToGetAllDefects();
}
