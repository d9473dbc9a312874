package com.selleza.indorcurator.database;

import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao;
import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao_Impl;
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao;
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao_Impl;
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao;
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao_Impl;
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao;
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao_Impl;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao_Impl;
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
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao;
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao_Impl;

/**
 * Lazily created DAO accessors of the database implementation. Each accessor returns
 * a cached instance, creating it under a lock on first use.
 */
@SuppressWarnings("unchecked")
public final class RoomDb_Impl extends RoomDb {
  /**
   * Every DAO field is volatile because the accessors read it outside any lock. Without volatile,
   * a thread on the unlocked path could see a non-null reference to a DAO whose constructor writes
   * are not yet visible to it. Each field starts null and is only ever assigned inside
   * synchronized(this) after a null check, so once set it never changes. A DAO that is never
   * requested is never constructed.
   */
  private volatile ControlledSectionConstructionElementRefDao _controlledSectionConstructionElementRefDao;

  private volatile DefectTypeConstructionElementTypeRefDao _defectTypeConstructionElementTypeRefDao;

  private volatile DefectTypeDao _defectTypeDao;

  private volatile MaintenanceCriterionDao _maintenanceCriterionDao;

  private volatile MaintenanceLevelDao _maintenanceLevelDao;

  private volatile DefectDetailDao _defectDetailDao;

  private volatile OrganizationDao _organizationDao;

  private volatile NormativeDocumentDao _normativeDocumentDao;

  private volatile ConstructionElementGroupDao _constructionElementGroupDao;

  private volatile ConstructionElementDao _constructionElementDao;

  private volatile ConstructionElementGroupReportDao _constructionElementGroupReportDao;

  private volatile ConstructionElementTypeDao _constructionElementTypeDao;

  private volatile DefectConstructionElementRefDao _defectConstructionElementRefDao;

  private volatile DefectDao _defectDao;

  private volatile DefectDraftDao _defectDraftDao;

  private volatile DefectDraftFileDao _defectDraftFileDao;

  private volatile DefectFileDao _defectFileDao;

  private volatile DefectTypeGroupDao _defectTypeGroupDao;

  private volatile DefectTypeSimilarRefDao _defectTypeSimilarRefDao;

  private volatile DirectiveDao _directiveDao;

  private volatile DistanceMarkDao _distanceMarkDao;

  private volatile InspectionConstructionElementTypeRefDao _inspectionConstructionElementTypeRefDao;

  private volatile InspectionControlledObjectRefDao _inspectionControlledObjectRefDao;

  private volatile InspectionDao _inspectionDao;

  private volatile InspectionDefectTypesRefDao _inspectionDefectTypesRefDao;

  private volatile InspectionTypeDao _inspectionTypeDao;

  private volatile LiquidationTermDao _liquidationTermDao;

  private volatile LocationsDao _locationsDao;

  private volatile MeasurementUnitDao _measurementUnitDao;

  private volatile RoadCategoryDao _roadCategoryDao;

  /**
   * Repeated and concurrent calls all receive the same ConstructionElementGroupDao_Impl. Every
   * accessor below repeats this check, lock, check and assign pattern, so any change to it has to
   * be made in all of them.
   */
  @Override
  public ConstructionElementGroupDao constructionElementGroupDao() {
    // This is the fast path. After the first successful call the field is non-null and the lock is
    // never taken again, so later calls pay only this one volatile read.
    if (_constructionElementGroupDao != null) {
      return _constructionElementGroupDao;
    } else {
      // All accessors lock the same monitor, this database object. First-time creation of
      // different DAOs is therefore serialized. Any other code that synchronizes on this object
      // also waits while a DAO is being built.
      synchronized(this) {
        // Checked again under the lock because two threads can both see null in the outer test.
        // Only the first to enter creates the instance, and the second finds it already set.
        // Without this check, a late thread would replace an instance that another caller already
        // holds, and the two callers would end up with different DAOs.
        if(_constructionElementGroupDao == null) {
          // If the constructor throws, the field stays null and the exception leaves the
          // synchronized block, releasing the lock. The next call then tries again.
          _constructionElementGroupDao = new ConstructionElementGroupDao_Impl(this);
        }
        // The field is read while the lock is still held, so the caller gets either the instance
        // just written or the one another thread wrote first. It cannot be null here, because a
        // failed construction never reaches this line.
        return _constructionElementGroupDao;
      }
    }
  }

  /**
   * Like every accessor in this class, the DAO is built with this database as its only argument.
   * Each cached instance therefore belongs to this RoomDb_Impl object and is not shared with any
   * other instance of it.
   */
  @Override
  public InspectionTypeDao inspectionTypeDao() {
    if (_inspectionTypeDao != null) {
      return _inspectionTypeDao;
    } else {
      synchronized(this) {
        if(_inspectionTypeDao == null) {
          _inspectionTypeDao = new InspectionTypeDao_Impl(this);
        }
        return _inspectionTypeDao;
      }
    }
  }

  @Override
  public OrganizationDao organizationDao() {
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        return _organizationDao;
      }
    }
  }

  @Override
  public ConstructionElementTypeDao constructionElementTypeDao() {
    if (_constructionElementTypeDao != null) {
      return _constructionElementTypeDao;
    } else {
      synchronized(this) {
        if(_constructionElementTypeDao == null) {
          _constructionElementTypeDao = new ConstructionElementTypeDao_Impl(this);
        }
        return _constructionElementTypeDao;
      }
    }
  }

  @Override
  public ConstructionElementDao constructionElementDao() {
    if (_constructionElementDao != null) {
      return _constructionElementDao;
    } else {
      synchronized(this) {
        if(_constructionElementDao == null) {
          _constructionElementDao = new ConstructionElementDao_Impl(this);
        }
        return _constructionElementDao;
      }
    }
  }

  @Override
  public DistanceMarkDao distanceMarkDao() {
    if (_distanceMarkDao != null) {
      return _distanceMarkDao;
    } else {
      synchronized(this) {
        if(_distanceMarkDao == null) {
          _distanceMarkDao = new DistanceMarkDao_Impl(this);
        }
        return _distanceMarkDao;
      }
    }
  }

  @Override
  public ControlledSectionConstructionElementRefDao controlledSectionConstructionElementRefDao(
      ) {
    if (_controlledSectionConstructionElementRefDao != null) {
      return _controlledSectionConstructionElementRefDao;
    } else {
      synchronized(this) {
        if(_controlledSectionConstructionElementRefDao == null) {
          _controlledSectionConstructionElementRefDao = new ControlledSectionConstructionElementRefDao_Impl(this);
        }
        return _controlledSectionConstructionElementRefDao;
      }
    }
  }

  @Override
  public InspectionConstructionElementTypeRefDao inspectionConstructionElementTypeRefDao() {
    if (_inspectionConstructionElementTypeRefDao != null) {
      return _inspectionConstructionElementTypeRefDao;
    } else {
      synchronized(this) {
        if(_inspectionConstructionElementTypeRefDao == null) {
          _inspectionConstructionElementTypeRefDao = new InspectionConstructionElementTypeRefDao_Impl(this);
        }
        return _inspectionConstructionElementTypeRefDao;
      }
    }
  }

  @Override
  public InspectionControlledObjectRefDao inspectionControlledObjectRefDao() {
    if (_inspectionControlledObjectRefDao != null) {
      return _inspectionControlledObjectRefDao;
    } else {
      synchronized(this) {
        if(_inspectionControlledObjectRefDao == null) {
          _inspectionControlledObjectRefDao = new InspectionControlledObjectRefDao_Impl(this);
        }
        return _inspectionControlledObjectRefDao;
      }
    }
  }

  @Override
  public InspectionDefectTypesRefDao inspectionDefectTypesRefDao() {
    if (_inspectionDefectTypesRefDao != null) {
      return _inspectionDefectTypesRefDao;
    } else {
      synchronized(this) {
        if(_inspectionDefectTypesRefDao == null) {
          _inspectionDefectTypesRefDao = new InspectionDefectTypesRefDao_Impl(this);
        }
        return _inspectionDefectTypesRefDao;
      }
    }
  }

  @Override
  public DefectTypeConstructionElementTypeRefDao defectTypeConstructionElementTypeRefDao() {
    if (_defectTypeConstructionElementTypeRefDao != null) {
      return _defectTypeConstructionElementTypeRefDao;
    } else {
      synchronized(this) {
        if(_defectTypeConstructionElementTypeRefDao == null) {
          _defectTypeConstructionElementTypeRefDao = new DefectTypeConstructionElementTypeRefDao_Impl(this);
        }
        return _defectTypeConstructionElementTypeRefDao;
      }
    }
  }

  @Override
  public DefectConstructionElementRefDao defectConstructionElementRefDao() {
    if (_defectConstructionElementRefDao != null) {
      return _defectConstructionElementRefDao;
    } else {
      synchronized(this) {
        if(_defectConstructionElementRefDao == null) {
          _defectConstructionElementRefDao = new DefectConstructionElementRefDao_Impl(this);
        }
        return _defectConstructionElementRefDao;
      }
    }
  }

  @Override
  public ConstructionElementGroupReportDao constructionElementGroupReportDao() {
    if (_constructionElementGroupReportDao != null) {
      return _constructionElementGroupReportDao;
    } else {
      synchronized(this) {
        if(_constructionElementGroupReportDao == null) {
          _constructionElementGroupReportDao = new ConstructionElementGroupReportDao_Impl(this);
        }
        return _constructionElementGroupReportDao;
      }
    }
  }

  @Override
  public DefectTypeDao defectTypesDao() {
    if (_defectTypeDao != null) {
      return _defectTypeDao;
    } else {
      synchronized(this) {
        if(_defectTypeDao == null) {
          _defectTypeDao = new DefectTypeDao_Impl(this);
        }
        return _defectTypeDao;
      }
    }
  }

  /**
   * The accessor is normativeDocumentsDao but the field is _normativeDocumentDao. The method name
   * is fixed by the overridden declaration, and only the field name is free to change.
   */
  @Override
  public NormativeDocumentDao normativeDocumentsDao() {
    if (_normativeDocumentDao != null) {
      return _normativeDocumentDao;
    } else {
      synchronized(this) {
        if(_normativeDocumentDao == null) {
          _normativeDocumentDao = new NormativeDocumentDao_Impl(this);
        }
        return _normativeDocumentDao;
      }
    }
  }

  @Override
  public MeasurementUnitDao measurementUnitDao() {
    if (_measurementUnitDao != null) {
      return _measurementUnitDao;
    } else {
      synchronized(this) {
        if(_measurementUnitDao == null) {
          _measurementUnitDao = new MeasurementUnitDao_Impl(this);
        }
        return _measurementUnitDao;
      }
    }
  }

  @Override
  public DefectTypeGroupDao defectTypeGroupDao() {
    if (_defectTypeGroupDao != null) {
      return _defectTypeGroupDao;
    } else {
      synchronized(this) {
        if(_defectTypeGroupDao == null) {
          _defectTypeGroupDao = new DefectTypeGroupDao_Impl(this);
        }
        return _defectTypeGroupDao;
      }
    }
  }

  /**
   * The accessor is liquidationTermsDao but the field is _liquidationTermDao. The method name is
   * fixed by the overridden declaration, and only the field name is free to change.
   */
  @Override
  public LiquidationTermDao liquidationTermsDao() {
    if (_liquidationTermDao != null) {
      return _liquidationTermDao;
    } else {
      synchronized(this) {
        if(_liquidationTermDao == null) {
          _liquidationTermDao = new LiquidationTermDao_Impl(this);
        }
        return _liquidationTermDao;
      }
    }
  }

  @Override
  public MaintenanceCriterionDao maintenanceCriterionDao() {
    if (_maintenanceCriterionDao != null) {
      return _maintenanceCriterionDao;
    } else {
      synchronized(this) {
        if(_maintenanceCriterionDao == null) {
          _maintenanceCriterionDao = new MaintenanceCriterionDao_Impl(this);
        }
        return _maintenanceCriterionDao;
      }
    }
  }

  @Override
  public RoadCategoryDao roadCategoryDao() {
    if (_roadCategoryDao != null) {
      return _roadCategoryDao;
    } else {
      synchronized(this) {
        if(_roadCategoryDao == null) {
          _roadCategoryDao = new RoadCategoryDao_Impl(this);
        }
        return _roadCategoryDao;
      }
    }
  }

  @Override
  public MaintenanceLevelDao maintenanceLevelDao() {
    if (_maintenanceLevelDao != null) {
      return _maintenanceLevelDao;
    } else {
      synchronized(this) {
        if(_maintenanceLevelDao == null) {
          _maintenanceLevelDao = new MaintenanceLevelDao_Impl(this);
        }
        return _maintenanceLevelDao;
      }
    }
  }

  @Override
  public DefectTypeSimilarRefDao defectTypeSimilarRefDao() {
    if (_defectTypeSimilarRefDao != null) {
      return _defectTypeSimilarRefDao;
    } else {
      synchronized(this) {
        if(_defectTypeSimilarRefDao == null) {
          _defectTypeSimilarRefDao = new DefectTypeSimilarRefDao_Impl(this);
        }
        return _defectTypeSimilarRefDao;
      }
    }
  }

  @Override
  public DefectDraftDao defectDraftDao() {
    if (_defectDraftDao != null) {
      return _defectDraftDao;
    } else {
      synchronized(this) {
        if(_defectDraftDao == null) {
          _defectDraftDao = new DefectDraftDao_Impl(this);
        }
        return _defectDraftDao;
      }
    }
  }

  @Override
  public DefectDao defectDao() {
    if (_defectDao != null) {
      return _defectDao;
    } else {
      synchronized(this) {
        if(_defectDao == null) {
          _defectDao = new DefectDao_Impl(this);
        }
        return _defectDao;
      }
    }
  }

  @Override
  public DefectDetailDao defectDetailDao() {
    if (_defectDetailDao != null) {
      return _defectDetailDao;
    } else {
      synchronized(this) {
        if(_defectDetailDao == null) {
          _defectDetailDao = new DefectDetailDao_Impl(this);
        }
        return _defectDetailDao;
      }
    }
  }

  @Override
  public DirectiveDao directiveDao() {
    if (_directiveDao != null) {
      return _directiveDao;
    } else {
      synchronized(this) {
        if(_directiveDao == null) {
          _directiveDao = new DirectiveDao_Impl(this);
        }
        return _directiveDao;
      }
    }
  }

  @Override
  public InspectionDao inspectionDao() {
    if (_inspectionDao != null) {
      return _inspectionDao;
    } else {
      synchronized(this) {
        if(_inspectionDao == null) {
          _inspectionDao = new InspectionDao_Impl(this);
        }
        return _inspectionDao;
      }
    }
  }

  @Override
  public LocationsDao locationsDao() {
    if (_locationsDao != null) {
      return _locationsDao;
    } else {
      synchronized(this) {
        if(_locationsDao == null) {
          _locationsDao = new LocationsDao_Impl(this);
        }
        return _locationsDao;
      }
    }
  }

  @Override
  public DefectFileDao defectFileDao() {
    if (_defectFileDao != null) {
      return _defectFileDao;
    } else {
      synchronized(this) {
        if(_defectFileDao == null) {
          _defectFileDao = new DefectFileDao_Impl(this);
        }
        return _defectFileDao;
      }
    }
  }

  @Override
  public DefectDraftFileDao defectDraftFileDao() {
    if (_defectDraftFileDao != null) {
      return _defectDraftFileDao;
    } else {
      synchronized(this) {
        if(_defectDraftFileDao == null) {
          _defectDraftFileDao = new DefectDraftFileDao_Impl(this);
        }
        return _defectDraftFileDao;
      }
    }
  }
}
