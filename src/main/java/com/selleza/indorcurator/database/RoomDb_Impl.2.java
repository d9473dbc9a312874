package com.selleza.indorcurator.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao;
import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao_Impl;
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao;
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao_Impl;
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao;
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao_Impl;
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao;
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao_Impl;
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao;
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao_Impl;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao_Impl;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao_Impl;
import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao;
import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao_Impl;
import com.selleza.indorcurator.database.defect.dao.DefectDao;
import com.selleza.indorcurator.database.defect.dao.DefectDao_Impl;
import com.selleza.indorcurator.database.defect.dao.DefectFileDao;
import com.selleza.indorcurator.database.defect.dao.DefectFileDao_Impl;
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao;
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao_Impl;
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao;
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao_Impl;
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftFileDao;
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftFileDao_Impl;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao_Impl;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao_Impl;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao_Impl;
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao;
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao_Impl;
import com.selleza.indorcurator.database.directive.dao.DirectiveDao;
import com.selleza.indorcurator.database.directive.dao.DirectiveDao_Impl;
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao;
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao_Impl;
import com.selleza.indorcurator.database.employee.dao.EmployeeDao;
import com.selleza.indorcurator.database.employee.dao.EmployeeDao_Impl;
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao;
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao_Impl;
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao;
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao_Impl;
import com.selleza.indorcurator.database.inspection.dao.InspectionDao;
import com.selleza.indorcurator.database.inspection.dao.InspectionDao_Impl;
import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao;
import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao_Impl;
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao;
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao_Impl;
import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao;
import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao_Impl;
import com.selleza.indorcurator.database.location.dao.LocationsDao;
import com.selleza.indorcurator.database.location.dao.LocationsDao_Impl;
import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao;
import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao_Impl;
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao;
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao_Impl;
import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao;
import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao_Impl;
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao;
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao_Impl;
import com.selleza.indorcurator.database.organization.dao.OrganizationDao;
import com.selleza.indorcurator.database.organization.dao.OrganizationDao_Impl;
import com.selleza.indorcurator.database.organization_type.dao.OrganizationTypeDao;
import com.selleza.indorcurator.database.organization_type.dao.OrganizationTypeDao_Impl;
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao;
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDb_Impl extends RoomDb {
  // The volatile fields let the lock-free first check in each getter see a fully built DAO
  // published by another thread.
  private volatile ControlledObjectDao _controlledObjectDao;

  private volatile ControlledSectionDao _controlledSectionDao;

  private volatile EmployeeDao _employeeDao;

  private volatile OrganizationTypeDao _organizationTypeDao;

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table name must match an entity table, because observers are notified by these names.
    // A table left out of this list never triggers invalidation, and queries on it will not
    // refresh. The empty maps mean no FTS shadow tables and no views are tracked.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "defect_type_similar_ref","defect_type_construction_element_type_ref","controlled_section_construction_element_type_ref","controlled_section_construction_element_ref","inspection_construction_element_type_ref","inspection_controlled_object_ref","inspection_controlled_section_ref","inspection_defect_types_ref","defect_construction_element_ref","construction_element_group_report","construction_element","controlled_object","controlled_section","construction_element_group","construction_element_type","distance_mark","employee","directive","defect_type","normative_document","liquidation_term","maintenance_criterion","measurement_unit","road_category","defect_type_group","maintenance_level","defect","defect_file","defect_draft","defect_draft_file","defect_detail","inspection","inspection_type","organization","organization_type","location");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless the builder allowed main-thread
    // queries. Deleting every table and vacuuming can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // Deferring foreign keys moves the constraint checks to commit, so the DELETE order below
      // does not have to follow parent and child links. Rows that still point at deleted parents
      // fail only if something survives to the commit.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `defect_type_similar_ref`");
      _db.execSQL("DELETE FROM `defect_type_construction_element_type_ref`");
      _db.execSQL("DELETE FROM `controlled_section_construction_element_type_ref`");
      _db.execSQL("DELETE FROM `controlled_section_construction_element_ref`");
      _db.execSQL("DELETE FROM `inspection_construction_element_type_ref`");
      _db.execSQL("DELETE FROM `inspection_controlled_object_ref`");
      _db.execSQL("DELETE FROM `inspection_controlled_section_ref`");
      _db.execSQL("DELETE FROM `inspection_defect_types_ref`");
      _db.execSQL("DELETE FROM `defect_construction_element_ref`");
      _db.execSQL("DELETE FROM `construction_element_group_report`");
      _db.execSQL("DELETE FROM `construction_element`");
      _db.execSQL("DELETE FROM `controlled_object`");
      _db.execSQL("DELETE FROM `controlled_section`");
      _db.execSQL("DELETE FROM `construction_element_group`");
      _db.execSQL("DELETE FROM `construction_element_type`");
      _db.execSQL("DELETE FROM `distance_mark`");
      _db.execSQL("DELETE FROM `employee`");
      _db.execSQL("DELETE FROM `directive`");
      _db.execSQL("DELETE FROM `defect_type`");
      _db.execSQL("DELETE FROM `normative_document`");
      _db.execSQL("DELETE FROM `liquidation_term`");
      _db.execSQL("DELETE FROM `maintenance_criterion`");
      _db.execSQL("DELETE FROM `measurement_unit`");
      _db.execSQL("DELETE FROM `road_category`");
      _db.execSQL("DELETE FROM `defect_type_group`");
      _db.execSQL("DELETE FROM `maintenance_level`");
      _db.execSQL("DELETE FROM `defect`");
      _db.execSQL("DELETE FROM `defect_file`");
      _db.execSQL("DELETE FROM `defect_draft`");
      _db.execSQL("DELETE FROM `defect_draft_file`");
      _db.execSQL("DELETE FROM `defect_detail`");
      _db.execSQL("DELETE FROM `inspection`");
      _db.execSQL("DELETE FROM `inspection_type`");
      _db.execSQL("DELETE FROM `organization`");
      _db.execSQL("DELETE FROM `organization_type`");
      _db.execSQL("DELETE FROM `location`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The full checkpoint copies the write-ahead log back into the main file first, so the
      // VACUUM that follows can shrink the file rather than leave freed pages behind in the log.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction. If the caller wrapped this call in an outer
      // transaction, endTransaction above leaves it open and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room compares these lists with the converters given to the builder. A DAO that needs a
    // provided converter which was never added fails when the database is built, not on first
    // query.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ControlledObjectDao.class, ControlledObjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlledSectionDao.class, ControlledSectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmployeeDao.class, EmployeeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationTypeDao.class, OrganizationTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConstructionElementGroupDao.class, ConstructionElementGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionTypeDao.class, InspectionTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationDao.class, OrganizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConstructionElementTypeDao.class, ConstructionElementTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConstructionElementDao.class, ConstructionElementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DistanceMarkDao.class, DistanceMarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlledSectionConstructionElementRefDao.class, ControlledSectionConstructionElementRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionConstructionElementTypeRefDao.class, InspectionConstructionElementTypeRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionControlledObjectRefDao.class, InspectionControlledObjectRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionDefectTypesRefDao.class, InspectionDefectTypesRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectTypeConstructionElementTypeRefDao.class, DefectTypeConstructionElementTypeRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectConstructionElementRefDao.class, DefectConstructionElementRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConstructionElementGroupReportDao.class, ConstructionElementGroupReportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectTypeDao.class, DefectTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NormativeDocumentDao.class, NormativeDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeasurementUnitDao.class, MeasurementUnitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectTypeGroupDao.class, DefectTypeGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiquidationTermDao.class, LiquidationTermDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MaintenanceCriterionDao.class, MaintenanceCriterionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoadCategoryDao.class, RoadCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MaintenanceLevelDao.class, MaintenanceLevelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectTypeSimilarRefDao.class, DefectTypeSimilarRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDraftDao.class, DefectDraftDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDao.class, DefectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDetailDao.class, DefectDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DirectiveDao.class, DirectiveDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionDao.class, InspectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationsDao.class, LocationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectFileDao.class, DefectFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDraftFileDao.class, DefectDraftFileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    // No auto-migration below needs a spec class, so the set stays empty and Room asks the builder
    // for no spec instances.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Each entry moves the schema up one version, e.g. 11 to 12. Room finds a path by start and
    // end version, not by list position. A version step not in this list must come from another
    // migration given to the builder, or opening an older database fails.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new RoomDb_AutoMigration_11_12_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_12_13_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_13_14_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_14_15_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_15_16_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_16_17_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_18_19_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_21_22_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_22_23_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_24_25_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_26_27_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_27_28_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_29_30_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_32_33_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_34_35_Impl());
    return _autoMigrations;
  }

  @Override
  public ControlledObjectDao controlledObjectDao() {
    if (_controlledObjectDao != null) {
      return _controlledObjectDao;
    } else {
      // Double-checked locking: the second null check under the lock stops two threads that both
      // saw null from each creating an instance. Every caller gets the same DAO for the life of
      // this database.
      synchronized(this) {
        if(_controlledObjectDao == null) {
          _controlledObjectDao = new ControlledObjectDao_Impl(this);
        }
        return _controlledObjectDao;
      }
    }
  }

  @Override
  public ControlledSectionDao controlledSectionDao() {
    if (_controlledSectionDao != null) {
      return _controlledSectionDao;
    } else {
      synchronized(this) {
        if(_controlledSectionDao == null) {
          _controlledSectionDao = new ControlledSectionDao_Impl(this);
        }
        return _controlledSectionDao;
      }
    }
  }

  @Override
  public EmployeeDao employeeDao() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDao_Impl(this);
        }
        return _employeeDao;
      }
    }
  }

  @Override
  public OrganizationTypeDao organizationTypeDao() {
    if (_organizationTypeDao != null) {
      return _organizationTypeDao;
    } else {
      synchronized(this) {
        if(_organizationTypeDao == null) {
          _organizationTypeDao = new OrganizationTypeDao_Impl(this);
        }
        return _organizationTypeDao;
      }
    }
  }
}
