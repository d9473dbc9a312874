package com.selleza.indorcurator;

public final class DefectListFilter {
  private DefectListFilter() {}
  public static void registerAllExtensions(
      @SuppressWarnings("unused") com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface PreferencesOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Объект контроля (значение ID)
     * </pre>
     *
     * <code>int32 ControlledObjectId = 1;</code>
     * @return The controlledObjectId.
     */
    int getControlledObjectId();

    /**
     * <pre>
     * Направление движения (значение ID)
     * </pre>
     *
     * <code>int32 DrivingDirectionId = 2;</code>
     * @return The drivingDirectionId.
     */
    int getDrivingDirectionId();

    /**
     * <pre>
     * ID контролируемого участка
     * </pre>
     *
     * <code>int32 ControlledSectionId = 3;</code>
     * @return The controlledSectionId.
     */
    int getControlledSectionId();

    /**
     * <pre>
     * Км с
     * </pre>
     *
     * <code>int32 Km_from = 4;</code>
     * @return The kmFrom.
     */
    int getKmFrom();

    /**
     * <pre>
     * Км по
     * </pre>
     *
     * <code>int32 Km_to = 5;</code>
     * @return The kmTo.
     */
    int getKmTo();

    /**
     * <pre>
     * Статус отступления
     * </pre>
     *
     * <code>int32 DefectStatusId = 6;</code>
     * @return The defectStatusId.
     */
    int getDefectStatusId();

    /**
     * <pre>
     * Дата обнаружения С (timestamp)
     * </pre>
     *
     * <code>int64 DetectionDateFromTs = 7;</code>
     * @return The detectionDateFromTs.
     */
    long getDetectionDateFromTs();

    /**
     * <pre>
     * DetectionDateTo
     * </pre>
     *
     * <code>int64 DetectionDateToTs = 8;</code>
     * @return The detectionDateToTs.
     */
    long getDetectionDateToTs();

    /**
     * <pre>
     * Дата устранения С
     * </pre>
     *
     * <code>int64 LiquidationDateFromTs = 9;</code>
     * @return The liquidationDateFromTs.
     */
    long getLiquidationDateFromTs();

    /**
     * <pre>
     * Дата устранения По
     * </pre>
     *
     * <code>int64 LiquidationDateToTs = 10;</code>
     * @return The liquidationDateToTs.
     */
    long getLiquidationDateToTs();

    /**
     * <pre>
     * Текстовый запрос.
     * </pre>
     *
     * <code>string Query = 11;</code>
     * @return The query.
     */
    java.lang.String getQuery();
    /**
     * <pre>
     * Текстовый запрос.
     * </pre>
     *
     * <code>string Query = 11;</code>
     * @return The bytes for query.
     */
    com.google.protobuf.ByteString
        getQueryBytes();

    /**
     * <pre>
     * Признак "Отображать черновики"
     * </pre>
     *
     * <code>bool ShowDraft = 12;</code>
     * @return The showDraft.
     */
    boolean getShowDraft();

    /**
     * <pre>
     * Поле для сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortBy SortBy = 13;</code>
     * @return The enum numeric value on the wire for sortBy.
     */
    int getSortByValue();
    /**
     * <pre>
     * Поле для сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortBy SortBy = 13;</code>
     * @return The sortBy.
     */
    SortBy getSortBy();

    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @return A list containing the constructionElementGroupReport.
     */
    java.util.List<java.lang.Integer> getConstructionElementGroupReportList();
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @return The count of constructionElementGroupReport.
     */
    int getConstructionElementGroupReportCount();
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @param index The index of the element to return.
     * @return The constructionElementGroupReport at the given index.
     */
    int getConstructionElementGroupReport(int index);

    /**
     * <pre>
     * Тип отступления
     * </pre>
     *
     * <code>int32 DefectTypeId = 15;</code>
     * @return The defectTypeId.
     */
    int getDefectTypeId();

    /**
     * <pre>
     * Нормативный документ
     * </pre>
     *
     * <code>int32 DirectiveId = 16;</code>
     * @return The directiveId.
     */
    int getDirectiveId();

    /**
     * <pre>
     * Направление сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
     * @return The enum numeric value on the wire for sortingDirection.
     */
    int getSortingDirectionValue();
    /**
     * <pre>
     * Направление сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
     * @return The sortingDirection.
     */
    SortingDirection getSortingDirection();
  }
  /**
   * <pre>
   * Настройки пользователя для фильтрации и сортировки
   * </pre>
   *
   * Protobuf type {@code DefectListFilter.Preferences}
   */
  public  static final class Preferences extends
      com.google.protobuf.GeneratedMessageLite<
          Preferences, Preferences.Builder> implements
      PreferencesOrBuilder {
    private Preferences() {
      constructionElementGroupReport_ = emptyIntList();
      query_ = "";
    }
    public static final int CONTROLLEDOBJECTID_FIELD_NUMBER = 1;
    private int controlledObjectId_;
    /**
     * <pre>
     * Объект контроля (значение ID)
     * </pre>
     *
     * <code>int32 ControlledObjectId = 1;</code>
     * @return The controlledObjectId.
     */
    @java.lang.Override
    public int getControlledObjectId() {
      return controlledObjectId_;
    }
    /**
     * <pre>
     * Объект контроля (значение ID)
     * </pre>
     *
     * <code>int32 ControlledObjectId = 1;</code>
     * @param value The controlledObjectId to set.
     */
    private void setControlledObjectId(int value) {
      
      controlledObjectId_ = value;
    }
    /**
     * <pre>
     * Объект контроля (значение ID)
     * </pre>
     *
     * <code>int32 ControlledObjectId = 1;</code>
     */
    private void clearControlledObjectId() {
      
      controlledObjectId_ = 0;
    }

    public static final int DRIVINGDIRECTIONID_FIELD_NUMBER = 2;
    private int drivingDirectionId_;
    /**
     * <pre>
     * Направление движения (значение ID)
     * </pre>
     *
     * <code>int32 DrivingDirectionId = 2;</code>
     * @return The drivingDirectionId.
     */
    @java.lang.Override
    public int getDrivingDirectionId() {
      return drivingDirectionId_;
    }
    /**
     * <pre>
     * Направление движения (значение ID)
     * </pre>
     *
     * <code>int32 DrivingDirectionId = 2;</code>
     * @param value The drivingDirectionId to set.
     */
    private void setDrivingDirectionId(int value) {
      
      drivingDirectionId_ = value;
    }
    /**
     * <pre>
     * Направление движения (значение ID)
     * </pre>
     *
     * <code>int32 DrivingDirectionId = 2;</code>
     */
    private void clearDrivingDirectionId() {
      
      drivingDirectionId_ = 0;
    }

    public static final int CONTROLLEDSECTIONID_FIELD_NUMBER = 3;
    private int controlledSectionId_;
    /**
     * <pre>
     * ID контролируемого участка
     * </pre>
     *
     * <code>int32 ControlledSectionId = 3;</code>
     * @return The controlledSectionId.
     */
    @java.lang.Override
    public int getControlledSectionId() {
      return controlledSectionId_;
    }
    /**
     * <pre>
     * ID контролируемого участка
     * </pre>
     *
     * <code>int32 ControlledSectionId = 3;</code>
     * @param value The controlledSectionId to set.
     */
    private void setControlledSectionId(int value) {
      
      controlledSectionId_ = value;
    }
    /**
     * <pre>
     * ID контролируемого участка
     * </pre>
     *
     * <code>int32 ControlledSectionId = 3;</code>
     */
    private void clearControlledSectionId() {
      
      controlledSectionId_ = 0;
    }

    public static final int KMFROM_FIELD_NUMBER = 4;
    private int kmFrom_;
    /**
     * <pre>
     * Км с
     * </pre>
     *
     * <code>int32 Km_from = 4;</code>
     * @return The kmFrom.
     */
    @java.lang.Override
    public int getKmFrom() {
      return kmFrom_;
    }
    /**
     * <pre>
     * Км с
     * </pre>
     *
     * <code>int32 Km_from = 4;</code>
     * @param value The kmFrom to set.
     */
    private void setKmFrom(int value) {
      
      kmFrom_ = value;
    }
    /**
     * <pre>
     * Км с
     * </pre>
     *
     * <code>int32 Km_from = 4;</code>
     */
    private void clearKmFrom() {
      
      kmFrom_ = 0;
    }

    public static final int KMTO_FIELD_NUMBER = 5;
    private int kmTo_;
    /**
     * <pre>
     * Км по
     * </pre>
     *
     * <code>int32 Km_to = 5;</code>
     * @return The kmTo.
     */
    @java.lang.Override
    public int getKmTo() {
      return kmTo_;
    }
    /**
     * <pre>
     * Км по
     * </pre>
     *
     * <code>int32 Km_to = 5;</code>
     * @param value The kmTo to set.
     */
    private void setKmTo(int value) {
      
      kmTo_ = value;
    }
    /**
     * <pre>
     * Км по
     * </pre>
     *
     * <code>int32 Km_to = 5;</code>
     */
    private void clearKmTo() {
      
      kmTo_ = 0;
    }

    public static final int DEFECTSTATUSID_FIELD_NUMBER = 6;
    private int defectStatusId_;
    /**
     * <pre>
     * Статус отступления
     * </pre>
     *
     * <code>int32 DefectStatusId = 6;</code>
     * @return The defectStatusId.
     */
    @java.lang.Override
    public int getDefectStatusId() {
      return defectStatusId_;
    }
    /**
     * <pre>
     * Статус отступления
     * </pre>
     *
     * <code>int32 DefectStatusId = 6;</code>
     * @param value The defectStatusId to set.
     */
    private void setDefectStatusId(int value) {
      
      defectStatusId_ = value;
    }
    /**
     * <pre>
     * Статус отступления
     * </pre>
     *
     * <code>int32 DefectStatusId = 6;</code>
     */
    private void clearDefectStatusId() {
      
      defectStatusId_ = 0;
    }

    public static final int DETECTIONDATEFROMTS_FIELD_NUMBER = 7;
    private long detectionDateFromTs_;
    /**
     * <pre>
     * Дата обнаружения С (timestamp)
     * </pre>
     *
     * <code>int64 DetectionDateFromTs = 7;</code>
     * @return The detectionDateFromTs.
     */
    @java.lang.Override
    public long getDetectionDateFromTs() {
      return detectionDateFromTs_;
    }
    /**
     * <pre>
     * Дата обнаружения С (timestamp)
     * </pre>
     *
     * <code>int64 DetectionDateFromTs = 7;</code>
     * @param value The detectionDateFromTs to set.
     */
    private void setDetectionDateFromTs(long value) {
      
      detectionDateFromTs_ = value;
    }
    /**
     * <pre>
     * Дата обнаружения С (timestamp)
     * </pre>
     *
     * <code>int64 DetectionDateFromTs = 7;</code>
     */
    private void clearDetectionDateFromTs() {
      
      detectionDateFromTs_ = 0L;
    }

    public static final int DETECTIONDATETOTS_FIELD_NUMBER = 8;
    private long detectionDateToTs_;
    /**
     * <pre>
     * DetectionDateTo
     * </pre>
     *
     * <code>int64 DetectionDateToTs = 8;</code>
     * @return The detectionDateToTs.
     */
    @java.lang.Override
    public long getDetectionDateToTs() {
      return detectionDateToTs_;
    }
    /**
     * <pre>
     * DetectionDateTo
     * </pre>
     *
     * <code>int64 DetectionDateToTs = 8;</code>
     * @param value The detectionDateToTs to set.
     */
    private void setDetectionDateToTs(long value) {
      
      detectionDateToTs_ = value;
    }
    /**
     * <pre>
     * DetectionDateTo
     * </pre>
     *
     * <code>int64 DetectionDateToTs = 8;</code>
     */
    private void clearDetectionDateToTs() {
      
      detectionDateToTs_ = 0L;
    }

    public static final int LIQUIDATIONDATEFROMTS_FIELD_NUMBER = 9;
    private long liquidationDateFromTs_;
    /**
     * <pre>
     * Дата устранения С
     * </pre>
     *
     * <code>int64 LiquidationDateFromTs = 9;</code>
     * @return The liquidationDateFromTs.
     */
    @java.lang.Override
    public long getLiquidationDateFromTs() {
      return liquidationDateFromTs_;
    }
    /**
     * <pre>
     * Дата устранения С
     * </pre>
     *
     * <code>int64 LiquidationDateFromTs = 9;</code>
     * @param value The liquidationDateFromTs to set.
     */
    private void setLiquidationDateFromTs(long value) {
      
      liquidationDateFromTs_ = value;
    }
    /**
     * <pre>
     * Дата устранения С
     * </pre>
     *
     * <code>int64 LiquidationDateFromTs = 9;</code>
     */
    private void clearLiquidationDateFromTs() {
      
      liquidationDateFromTs_ = 0L;
    }

    public static final int LIQUIDATIONDATETOTS_FIELD_NUMBER = 10;
    private long liquidationDateToTs_;
    /**
     * <pre>
     * Дата устранения По
     * </pre>
     *
     * <code>int64 LiquidationDateToTs = 10;</code>
     * @return The liquidationDateToTs.
     */
    @java.lang.Override
    public long getLiquidationDateToTs() {
      return liquidationDateToTs_;
    }
    /**
     * <pre>
     * Дата устранения По
     * </pre>
     *
     * <code>int64 LiquidationDateToTs = 10;</code>
     * @param value The liquidationDateToTs to set.
     */
    private void setLiquidationDateToTs(long value) {
      
      liquidationDateToTs_ = value;
    }
    /**
     * <pre>
     * Дата устранения По
     * </pre>
     *
     * <code>int64 LiquidationDateToTs = 10;</code>
     */
    private void clearLiquidationDateToTs() {
      
      liquidationDateToTs_ = 0L;
    }

    public static final int QUERY_FIELD_NUMBER = 11;
    private java.lang.String query_;
    /**
     * <pre>
     * Текстовый запрос.
     * </pre>
     *
     * <code>string Query = 11;</code>
     * @return The query.
     */
    @java.lang.Override
    public java.lang.String getQuery() {
      return query_;
    }
    /**
     * <pre>
     * Текстовый запрос.
     * </pre>
     *
     * <code>string Query = 11;</code>
     * @return The bytes for query.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getQueryBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(query_);
    }
    /**
     * <pre>
     * Текстовый запрос.
     * </pre>
     *
     * <code>string Query = 11;</code>
     * @param value The query to set.
     */
    private void setQuery(
        java.lang.String value) {
      // Null check: throws NullPointerException for null.
      value.getClass();
  
      query_ = value;
    }
    /**
     * <pre>
     * Текстовый запрос.
     * </pre>
     *
     * <code>string Query = 11;</code>
     */
    private void clearQuery() {
      
      query_ = getDefaultInstance().getQuery();
    }
    /**
     * <pre>
     * Текстовый запрос.
     * </pre>
     *
     * <code>string Query = 11;</code>
     * @param value The bytes for query to set.
     */
    private void setQueryBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      query_ = value.toStringUtf8();
      
    }

    public static final int SHOWDRAFT_FIELD_NUMBER = 12;
    private boolean showDraft_;
    /**
     * <pre>
     * Признак "Отображать черновики"
     * </pre>
     *
     * <code>bool ShowDraft = 12;</code>
     * @return The showDraft.
     */
    @java.lang.Override
    public boolean getShowDraft() {
      return showDraft_;
    }
    /**
     * <pre>
     * Признак "Отображать черновики"
     * </pre>
     *
     * <code>bool ShowDraft = 12;</code>
     * @param value The showDraft to set.
     */
    private void setShowDraft(boolean value) {
      
      showDraft_ = value;
    }
    /**
     * <pre>
     * Признак "Отображать черновики"
     * </pre>
     *
     * <code>bool ShowDraft = 12;</code>
     */
    private void clearShowDraft() {
      
      showDraft_ = false;
    }

    public static final int SORTBY_FIELD_NUMBER = 13;
    private int sortBy_;
    /**
     * <pre>
     * Поле для сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortBy SortBy = 13;</code>
     * @return The enum numeric value on the wire for sortBy.
     */
    @java.lang.Override
    public int getSortByValue() {
      return sortBy_;
    }
    /**
     * <pre>
     * Поле для сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortBy SortBy = 13;</code>
     * @return The sortBy.
     */
    @java.lang.Override
    public SortBy getSortBy() {
      SortBy result = SortBy.forNumber(sortBy_);
      return result == null ? SortBy.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * Поле для сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortBy SortBy = 13;</code>
     * @param value The enum numeric value on the wire for sortBy to set.
     */
    private void setSortByValue(int value) {
        sortBy_ = value;
    }
    /**
     * <pre>
     * Поле для сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortBy SortBy = 13;</code>
     * @param value The sortBy to set.
     */
    private void setSortBy(SortBy value) {
      sortBy_ = value.getNumber();
      
    }
    /**
     * <pre>
     * Поле для сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortBy SortBy = 13;</code>
     */
    private void clearSortBy() {
      
      sortBy_ = 0;
    }

    public static final int CONSTRUCTIONELEMENTGROUPREPORT_FIELD_NUMBER = 14;
    private com.google.protobuf.Internal.IntList constructionElementGroupReport_;
    private int constructionElementGroupReportMemoizedSerializedSize = -1;
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @return A list containing the constructionElementGroupReport.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getConstructionElementGroupReportList() {
      return constructionElementGroupReport_;
    }
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @return The count of constructionElementGroupReport.
     */
    @java.lang.Override
    public int getConstructionElementGroupReportCount() {
      return constructionElementGroupReport_.size();
    }
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @param index The index of the element to return.
     * @return The constructionElementGroupReport at the given index.
     */
    @java.lang.Override
    public int getConstructionElementGroupReport(int index) {
      return constructionElementGroupReport_.getInt(index);
    }
    private void ensureConstructionElementGroupReportIsMutable() {
      com.google.protobuf.Internal.IntList tmp = constructionElementGroupReport_;
      if (!tmp.isModifiable()) {
        constructionElementGroupReport_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @param index The index to set the value at.
     * @param value The constructionElementGroupReport to set.
     */
    private void setConstructionElementGroupReport(
        int index, int value) {
      ensureConstructionElementGroupReportIsMutable();
      constructionElementGroupReport_.setInt(index, value);
    }
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @param value The constructionElementGroupReport to add.
     */
    private void addConstructionElementGroupReport(int value) {
      ensureConstructionElementGroupReportIsMutable();
      constructionElementGroupReport_.addInt(value);
    }
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     * @param values The constructionElementGroupReport to add.
     */
    private void addAllConstructionElementGroupReport(
        Iterable<? extends java.lang.Integer> values) {
      ensureConstructionElementGroupReportIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, constructionElementGroupReport_);
    }
    /**
     * <pre>
     * Группы отступлений
     * </pre>
     *
     * <code>repeated int32 constructionElementGroupReport = 14;</code>
     */
    private void clearConstructionElementGroupReport() {
      constructionElementGroupReport_ = emptyIntList();
    }

    public static final int DEFECTTYPEID_FIELD_NUMBER = 15;
    private int defectTypeId_;
    /**
     * <pre>
     * Тип отступления
     * </pre>
     *
     * <code>int32 DefectTypeId = 15;</code>
     * @return The defectTypeId.
     */
    @java.lang.Override
    public int getDefectTypeId() {
      return defectTypeId_;
    }
    /**
     * <pre>
     * Тип отступления
     * </pre>
     *
     * <code>int32 DefectTypeId = 15;</code>
     * @param value The defectTypeId to set.
     */
    private void setDefectTypeId(int value) {
      
      defectTypeId_ = value;
    }
    /**
     * <pre>
     * Тип отступления
     * </pre>
     *
     * <code>int32 DefectTypeId = 15;</code>
     */
    private void clearDefectTypeId() {
      
      defectTypeId_ = 0;
    }

    public static final int DIRECTIVEID_FIELD_NUMBER = 16;
    private int directiveId_;
    /**
     * <pre>
     * Нормативный документ
     * </pre>
     *
     * <code>int32 DirectiveId = 16;</code>
     * @return The directiveId.
     */
    @java.lang.Override
    public int getDirectiveId() {
      return directiveId_;
    }
    /**
     * <pre>
     * Нормативный документ
     * </pre>
     *
     * <code>int32 DirectiveId = 16;</code>
     * @param value The directiveId to set.
     */
    private void setDirectiveId(int value) {
      
      directiveId_ = value;
    }
    /**
     * <pre>
     * Нормативный документ
     * </pre>
     *
     * <code>int32 DirectiveId = 16;</code>
     */
    private void clearDirectiveId() {
      
      directiveId_ = 0;
    }

    public static final int SORTINGDIRECTION_FIELD_NUMBER = 17;
    private int sortingDirection_;
    /**
     * <pre>
     * Направление сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
     * @return The enum numeric value on the wire for sortingDirection.
     */
    @java.lang.Override
    public int getSortingDirectionValue() {
      return sortingDirection_;
    }
    /**
     * <pre>
     * Направление сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
     * @return The sortingDirection.
     */
    @java.lang.Override
    public SortingDirection getSortingDirection() {
      SortingDirection result = SortingDirection.forNumber(sortingDirection_);
      return result == null ? SortingDirection.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * Направление сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
     * @param value The enum numeric value on the wire for sortingDirection to set.
     */
    private void setSortingDirectionValue(int value) {
        sortingDirection_ = value;
    }
    /**
     * <pre>
     * Направление сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
     * @param value The sortingDirection to set.
     */
    private void setSortingDirection(SortingDirection value) {
      sortingDirection_ = value.getNumber();
      
    }
    /**
     * <pre>
     * Направление сортировки
     * </pre>
     *
     * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
     */
    private void clearSortingDirection() {
      
      sortingDirection_ = 0;
    }

    public static Preferences parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Preferences parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Preferences parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Preferences parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Preferences parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Preferences parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Preferences parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Preferences parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Preferences parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Preferences parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Preferences parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Preferences parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Preferences prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * Настройки пользователя для фильтрации и сортировки
     * </pre>
     *
     * Protobuf type {@code DefectListFilter.Preferences}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Preferences, Builder> implements
        PreferencesOrBuilder {
      // Construct using DefectListFilter.Preferences.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Объект контроля (значение ID)
       * </pre>
       *
       * <code>int32 ControlledObjectId = 1;</code>
       * @return The controlledObjectId.
       */
      @java.lang.Override
      public int getControlledObjectId() {
        return instance.getControlledObjectId();
      }
      /**
       * <pre>
       * Объект контроля (значение ID)
       * </pre>
       *
       * <code>int32 ControlledObjectId = 1;</code>
       * @param value The controlledObjectId to set.
       * @return This builder for chaining.
       */
      public Builder setControlledObjectId(int value) {
        copyOnWrite();
        instance.setControlledObjectId(value);
        return this;
      }
      /**
       * <pre>
       * Объект контроля (значение ID)
       * </pre>
       *
       * <code>int32 ControlledObjectId = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearControlledObjectId() {
        copyOnWrite();
        instance.clearControlledObjectId();
        return this;
      }

      /**
       * <pre>
       * Направление движения (значение ID)
       * </pre>
       *
       * <code>int32 DrivingDirectionId = 2;</code>
       * @return The drivingDirectionId.
       */
      @java.lang.Override
      public int getDrivingDirectionId() {
        return instance.getDrivingDirectionId();
      }
      /**
       * <pre>
       * Направление движения (значение ID)
       * </pre>
       *
       * <code>int32 DrivingDirectionId = 2;</code>
       * @param value The drivingDirectionId to set.
       * @return This builder for chaining.
       */
      public Builder setDrivingDirectionId(int value) {
        copyOnWrite();
        instance.setDrivingDirectionId(value);
        return this;
      }
      /**
       * <pre>
       * Направление движения (значение ID)
       * </pre>
       *
       * <code>int32 DrivingDirectionId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearDrivingDirectionId() {
        copyOnWrite();
        instance.clearDrivingDirectionId();
        return this;
      }

      /**
       * <pre>
       * ID контролируемого участка
       * </pre>
       *
       * <code>int32 ControlledSectionId = 3;</code>
       * @return The controlledSectionId.
       */
      @java.lang.Override
      public int getControlledSectionId() {
        return instance.getControlledSectionId();
      }
      /**
       * <pre>
       * ID контролируемого участка
       * </pre>
       *
       * <code>int32 ControlledSectionId = 3;</code>
       * @param value The controlledSectionId to set.
       * @return This builder for chaining.
       */
      public Builder setControlledSectionId(int value) {
        copyOnWrite();
        instance.setControlledSectionId(value);
        return this;
      }
      /**
       * <pre>
       * ID контролируемого участка
       * </pre>
       *
       * <code>int32 ControlledSectionId = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearControlledSectionId() {
        copyOnWrite();
        instance.clearControlledSectionId();
        return this;
      }

      /**
       * <pre>
       * Км с
       * </pre>
       *
       * <code>int32 Km_from = 4;</code>
       * @return The kmFrom.
       */
      @java.lang.Override
      public int getKmFrom() {
        return instance.getKmFrom();
      }
      /**
       * <pre>
       * Км с
       * </pre>
       *
       * <code>int32 Km_from = 4;</code>
       * @param value The kmFrom to set.
       * @return This builder for chaining.
       */
      public Builder setKmFrom(int value) {
        copyOnWrite();
        instance.setKmFrom(value);
        return this;
      }
      /**
       * <pre>
       * Км с
       * </pre>
       *
       * <code>int32 Km_from = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearKmFrom() {
        copyOnWrite();
        instance.clearKmFrom();
        return this;
      }

      /**
       * <pre>
       * Км по
       * </pre>
       *
       * <code>int32 Km_to = 5;</code>
       * @return The kmTo.
       */
      @java.lang.Override
      public int getKmTo() {
        return instance.getKmTo();
      }
      /**
       * <pre>
       * Км по
       * </pre>
       *
       * <code>int32 Km_to = 5;</code>
       * @param value The kmTo to set.
       * @return This builder for chaining.
       */
      public Builder setKmTo(int value) {
        copyOnWrite();
        instance.setKmTo(value);
        return this;
      }
      /**
       * <pre>
       * Км по
       * </pre>
       *
       * <code>int32 Km_to = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearKmTo() {
        copyOnWrite();
        instance.clearKmTo();
        return this;
      }

      /**
       * <pre>
       * Статус отступления
       * </pre>
       *
       * <code>int32 DefectStatusId = 6;</code>
       * @return The defectStatusId.
       */
      @java.lang.Override
      public int getDefectStatusId() {
        return instance.getDefectStatusId();
      }
      /**
       * <pre>
       * Статус отступления
       * </pre>
       *
       * <code>int32 DefectStatusId = 6;</code>
       * @param value The defectStatusId to set.
       * @return This builder for chaining.
       */
      public Builder setDefectStatusId(int value) {
        copyOnWrite();
        instance.setDefectStatusId(value);
        return this;
      }
      /**
       * <pre>
       * Статус отступления
       * </pre>
       *
       * <code>int32 DefectStatusId = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearDefectStatusId() {
        copyOnWrite();
        instance.clearDefectStatusId();
        return this;
      }

      /**
       * <pre>
       * Дата обнаружения С (timestamp)
       * </pre>
       *
       * <code>int64 DetectionDateFromTs = 7;</code>
       * @return The detectionDateFromTs.
       */
      @java.lang.Override
      public long getDetectionDateFromTs() {
        return instance.getDetectionDateFromTs();
      }
      /**
       * <pre>
       * Дата обнаружения С (timestamp)
       * </pre>
       *
       * <code>int64 DetectionDateFromTs = 7;</code>
       * @param value The detectionDateFromTs to set.
       * @return This builder for chaining.
       */
      public Builder setDetectionDateFromTs(long value) {
        copyOnWrite();
        instance.setDetectionDateFromTs(value);
        return this;
      }
      /**
       * <pre>
       * Дата обнаружения С (timestamp)
       * </pre>
       *
       * <code>int64 DetectionDateFromTs = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearDetectionDateFromTs() {
        copyOnWrite();
        instance.clearDetectionDateFromTs();
        return this;
      }

      /**
       * <pre>
       * DetectionDateTo
       * </pre>
       *
       * <code>int64 DetectionDateToTs = 8;</code>
       * @return The detectionDateToTs.
       */
      @java.lang.Override
      public long getDetectionDateToTs() {
        return instance.getDetectionDateToTs();
      }
      /**
       * <pre>
       * DetectionDateTo
       * </pre>
       *
       * <code>int64 DetectionDateToTs = 8;</code>
       * @param value The detectionDateToTs to set.
       * @return This builder for chaining.
       */
      public Builder setDetectionDateToTs(long value) {
        copyOnWrite();
        instance.setDetectionDateToTs(value);
        return this;
      }
      /**
       * <pre>
       * DetectionDateTo
       * </pre>
       *
       * <code>int64 DetectionDateToTs = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearDetectionDateToTs() {
        copyOnWrite();
        instance.clearDetectionDateToTs();
        return this;
      }

      /**
       * <pre>
       * Дата устранения С
       * </pre>
       *
       * <code>int64 LiquidationDateFromTs = 9;</code>
       * @return The liquidationDateFromTs.
       */
      @java.lang.Override
      public long getLiquidationDateFromTs() {
        return instance.getLiquidationDateFromTs();
      }
      /**
       * <pre>
       * Дата устранения С
       * </pre>
       *
       * <code>int64 LiquidationDateFromTs = 9;</code>
       * @param value The liquidationDateFromTs to set.
       * @return This builder for chaining.
       */
      public Builder setLiquidationDateFromTs(long value) {
        copyOnWrite();
        instance.setLiquidationDateFromTs(value);
        return this;
      }
      /**
       * <pre>
       * Дата устранения С
       * </pre>
       *
       * <code>int64 LiquidationDateFromTs = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearLiquidationDateFromTs() {
        copyOnWrite();
        instance.clearLiquidationDateFromTs();
        return this;
      }

      /**
       * <pre>
       * Дата устранения По
       * </pre>
       *
       * <code>int64 LiquidationDateToTs = 10;</code>
       * @return The liquidationDateToTs.
       */
      @java.lang.Override
      public long getLiquidationDateToTs() {
        return instance.getLiquidationDateToTs();
      }
      /**
       * <pre>
       * Дата устранения По
       * </pre>
       *
       * <code>int64 LiquidationDateToTs = 10;</code>
       * @param value The liquidationDateToTs to set.
       * @return This builder for chaining.
       */
      public Builder setLiquidationDateToTs(long value) {
        copyOnWrite();
        instance.setLiquidationDateToTs(value);
        return this;
      }
      /**
       * <pre>
       * Дата устранения По
       * </pre>
       *
       * <code>int64 LiquidationDateToTs = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearLiquidationDateToTs() {
        copyOnWrite();
        instance.clearLiquidationDateToTs();
        return this;
      }

      /**
       * <pre>
       * Текстовый запрос.
       * </pre>
       *
       * <code>string Query = 11;</code>
       * @return The query.
       */
      @java.lang.Override
      public java.lang.String getQuery() {
        return instance.getQuery();
      }
      /**
       * <pre>
       * Текстовый запрос.
       * </pre>
       *
       * <code>string Query = 11;</code>
       * @return The bytes for query.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getQueryBytes() {
        return instance.getQueryBytes();
      }
      /**
       * <pre>
       * Текстовый запрос.
       * </pre>
       *
       * <code>string Query = 11;</code>
       * @param value The query to set.
       * @return This builder for chaining.
       */
      public Builder setQuery(
          java.lang.String value) {
        copyOnWrite();
        instance.setQuery(value);
        return this;
      }
      /**
       * <pre>
       * Текстовый запрос.
       * </pre>
       *
       * <code>string Query = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearQuery() {
        copyOnWrite();
        instance.clearQuery();
        return this;
      }
      /**
       * <pre>
       * Текстовый запрос.
       * </pre>
       *
       * <code>string Query = 11;</code>
       * @param value The bytes for query to set.
       * @return This builder for chaining.
       */
      public Builder setQueryBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setQueryBytes(value);
        return this;
      }

      /**
       * <pre>
       * Признак "Отображать черновики"
       * </pre>
       *
       * <code>bool ShowDraft = 12;</code>
       * @return The showDraft.
       */
      @java.lang.Override
      public boolean getShowDraft() {
        return instance.getShowDraft();
      }
      /**
       * <pre>
       * Признак "Отображать черновики"
       * </pre>
       *
       * <code>bool ShowDraft = 12;</code>
       * @param value The showDraft to set.
       * @return This builder for chaining.
       */
      public Builder setShowDraft(boolean value) {
        copyOnWrite();
        instance.setShowDraft(value);
        return this;
      }
      /**
       * <pre>
       * Признак "Отображать черновики"
       * </pre>
       *
       * <code>bool ShowDraft = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearShowDraft() {
        copyOnWrite();
        instance.clearShowDraft();
        return this;
      }

      /**
       * <pre>
       * Поле для сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortBy SortBy = 13;</code>
       * @return The enum numeric value on the wire for sortBy.
       */
      @java.lang.Override
      public int getSortByValue() {
        return instance.getSortByValue();
      }
      /**
       * <pre>
       * Поле для сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortBy SortBy = 13;</code>
       * @param value Enum value to set for sortBy.
       * @return This builder for chaining.
       */
      public Builder setSortByValue(int value) {
        copyOnWrite();
        instance.setSortByValue(value);
        return this;
      }
      /**
       * <pre>
       * Поле для сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortBy SortBy = 13;</code>
       * @return The sortBy.
       */
      @java.lang.Override
      public SortBy getSortBy() {
        return instance.getSortBy();
      }
      /**
       * <pre>
       * Поле для сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortBy SortBy = 13;</code>
       * @param value The sortBy to set.
       * @return This builder for chaining.
       */
      public Builder setSortBy(SortBy value) {
        copyOnWrite();
        instance.setSortBy(value);
        return this;
      }
      /**
       * <pre>
       * Поле для сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortBy SortBy = 13;</code>
       * @return This builder for chaining.
       */
      public Builder clearSortBy() {
        copyOnWrite();
        instance.clearSortBy();
        return this;
      }

      /**
       * <pre>
       * Группы отступлений
       * </pre>
       *
       * <code>repeated int32 constructionElementGroupReport = 14;</code>
       * @return A list containing the constructionElementGroupReport.
       */
      @java.lang.Override
      public java.util.List<java.lang.Integer>
          getConstructionElementGroupReportList() {
        return java.util.Collections.unmodifiableList(
            instance.getConstructionElementGroupReportList());
      }
      /**
       * <pre>
       * Группы отступлений
       * </pre>
       *
       * <code>repeated int32 constructionElementGroupReport = 14;</code>
       * @return The count of constructionElementGroupReport.
       */
      @java.lang.Override
      public int getConstructionElementGroupReportCount() {
        return instance.getConstructionElementGroupReportCount();
      }
      /**
       * <pre>
       * Группы отступлений
       * </pre>
       *
       * <code>repeated int32 constructionElementGroupReport = 14;</code>
       * @param index The index of the element to return.
       * @return The constructionElementGroupReport at the given index.
       */
      @java.lang.Override
      public int getConstructionElementGroupReport(int index) {
        return instance.getConstructionElementGroupReport(index);
      }
      /**
       * <pre>
       * Группы отступлений
       * </pre>
       *
       * <code>repeated int32 constructionElementGroupReport = 14;</code>
       * @param index The index to set the value at.
       * @param value The constructionElementGroupReport to set.
       * @return This builder for chaining.
       */
      public Builder setConstructionElementGroupReport(
          int index, int value) {
        copyOnWrite();
        instance.setConstructionElementGroupReport(index, value);
        return this;
      }
      /**
       * <pre>
       * Группы отступлений
       * </pre>
       *
       * <code>repeated int32 constructionElementGroupReport = 14;</code>
       * @param value The constructionElementGroupReport to add.
       * @return This builder for chaining.
       */
      public Builder addConstructionElementGroupReport(int value) {
        copyOnWrite();
        instance.addConstructionElementGroupReport(value);
        return this;
      }
      /**
       * <pre>
       * Группы отступлений
       * </pre>
       *
       * <code>repeated int32 constructionElementGroupReport = 14;</code>
       * @param values The constructionElementGroupReport to add.
       * @return This builder for chaining.
       */
      public Builder addAllConstructionElementGroupReport(
          Iterable<? extends java.lang.Integer> values) {
        copyOnWrite();
        instance.addAllConstructionElementGroupReport(values);
        return this;
      }
      /**
       * <pre>
       * Группы отступлений
       * </pre>
       *
       * <code>repeated int32 constructionElementGroupReport = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearConstructionElementGroupReport() {
        copyOnWrite();
        instance.clearConstructionElementGroupReport();
        return this;
      }

      /**
       * <pre>
       * Тип отступления
       * </pre>
       *
       * <code>int32 DefectTypeId = 15;</code>
       * @return The defectTypeId.
       */
      @java.lang.Override
      public int getDefectTypeId() {
        return instance.getDefectTypeId();
      }
      /**
       * <pre>
       * Тип отступления
       * </pre>
       *
       * <code>int32 DefectTypeId = 15;</code>
       * @param value The defectTypeId to set.
       * @return This builder for chaining.
       */
      public Builder setDefectTypeId(int value) {
        copyOnWrite();
        instance.setDefectTypeId(value);
        return this;
      }
      /**
       * <pre>
       * Тип отступления
       * </pre>
       *
       * <code>int32 DefectTypeId = 15;</code>
       * @return This builder for chaining.
       */
      public Builder clearDefectTypeId() {
        copyOnWrite();
        instance.clearDefectTypeId();
        return this;
      }

      /**
       * <pre>
       * Нормативный документ
       * </pre>
       *
       * <code>int32 DirectiveId = 16;</code>
       * @return The directiveId.
       */
      @java.lang.Override
      public int getDirectiveId() {
        return instance.getDirectiveId();
      }
      /**
       * <pre>
       * Нормативный документ
       * </pre>
       *
       * <code>int32 DirectiveId = 16;</code>
       * @param value The directiveId to set.
       * @return This builder for chaining.
       */
      public Builder setDirectiveId(int value) {
        copyOnWrite();
        instance.setDirectiveId(value);
        return this;
      }
      /**
       * <pre>
       * Нормативный документ
       * </pre>
       *
       * <code>int32 DirectiveId = 16;</code>
       * @return This builder for chaining.
       */
      public Builder clearDirectiveId() {
        copyOnWrite();
        instance.clearDirectiveId();
        return this;
      }

      /**
       * <pre>
       * Направление сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
       * @return The enum numeric value on the wire for sortingDirection.
       */
      @java.lang.Override
      public int getSortingDirectionValue() {
        return instance.getSortingDirectionValue();
      }
      /**
       * <pre>
       * Направление сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
       * @param value Enum value to set for sortingDirection.
       * @return This builder for chaining.
       */
      public Builder setSortingDirectionValue(int value) {
        copyOnWrite();
        instance.setSortingDirectionValue(value);
        return this;
      }
      /**
       * <pre>
       * Направление сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
       * @return The sortingDirection.
       */
      @java.lang.Override
      public SortingDirection getSortingDirection() {
        return instance.getSortingDirection();
      }
      /**
       * <pre>
       * Направление сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
       * @param value The sortingDirection to set.
       * @return This builder for chaining.
       */
      public Builder setSortingDirection(SortingDirection value) {
        copyOnWrite();
        instance.setSortingDirection(value);
        return this;
      }
      /**
       * <pre>
       * Направление сортировки
       * </pre>
       *
       * <code>.DefectListFilter.SortingDirection SortingDirection = 17;</code>
       * @return This builder for chaining.
       */
      public Builder clearSortingDirection() {
        copyOnWrite();
        instance.clearSortingDirection();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Preferences();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "controlledObjectId_",
              "drivingDirectionId_",
              "controlledSectionId_",
              "kmFrom_",
              "kmTo_",
              "defectStatusId_",
              "detectionDateFromTs_",
              "detectionDateToTs_",
              "liquidationDateFromTs_",
              "liquidationDateToTs_",
              "query_",
              "showDraft_",
              "sortBy_",
              "constructionElementGroupReport_",
              "defectTypeId_",
              "directiveId_",
              "sortingDirection_",
            };
            java.lang.String info =
                "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0001\u0000\u0001\u0004\u0002\u0004\u0003" +
                "\u0004\u0004\u0004\u0005\u0004\u0006\u0004\u0007\u0002\b\u0002\t\u0002\n\u0002\u000b\u0208" +
                "\f\u0007\r\f\u000e\'\u000f\u0004\u0010\u0004\u0011\f";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Preferences> parser = PARSER;
          if (parser == null) {
            synchronized (Preferences.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Preferences>(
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


    private static final Preferences DEFAULT_INSTANCE;
    static {
      Preferences defaultInstance = new Preferences();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Preferences.class, defaultInstance);
    }

    public static Preferences getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Preferences> PARSER;

    public static com.google.protobuf.Parser<Preferences> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * <pre>
   * Поле для сортировки
   * </pre>
   *
   * Protobuf enum {@code DefectListFilter.SortBy}
   */
  public enum SortBy
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * Не сортировать
     * </pre>
     *
     * <code>NO_SORT = 0;</code>
     */
    NO_SORT(0),
    /**
     * <pre>
     * Код
     * </pre>
     *
     * <code>CODE = 1;</code>
     */
    CODE(1),
    /**
     * <pre>
     * Км+
     * </pre>
     *
     * <code>KMPLUS = 2;</code>
     */
    KMPLUS(2),
    /**
     * <pre>
     * Дата обнаружения
     * </pre>
     *
     * <code>DETECTION_DATE = 3;</code>
     */
    DETECTION_DATE(3),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * Не сортировать
     * </pre>
     *
     * <code>NO_SORT = 0;</code>
     */
    public static final int NO_SORT_VALUE = 0;
    /**
     * <pre>
     * Код
     * </pre>
     *
     * <code>CODE = 1;</code>
     */
    public static final int CODE_VALUE = 1;
    /**
     * <pre>
     * Км+
     * </pre>
     *
     * <code>KMPLUS = 2;</code>
     */
    public static final int KMPLUS_VALUE = 2;
    /**
     * <pre>
     * Дата обнаружения
     * </pre>
     *
     * <code>DETECTION_DATE = 3;</code>
     */
    public static final int DETECTION_DATE_VALUE = 3;


    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static SortBy valueOf(int value) {
      return forNumber(value);
    }

    public static SortBy forNumber(int value) {
      switch (value) {
        case 0: return NO_SORT;
        case 1: return CODE;
        case 2: return KMPLUS;
        case 3: return DETECTION_DATE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<SortBy>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        SortBy> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<SortBy>() {
            @java.lang.Override
            public SortBy findValueByNumber(int number) {
              return SortBy.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return SortByVerifier.INSTANCE;
    }

    private static final class SortByVerifier 
         implements com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new SortByVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return SortBy.forNumber(number) != null;
            }
          };

    private final int value;

    private SortBy(int value) {
      this.value = value;
    }

  }

  /**
   * <pre>
   * Направление сортировки
   * </pre>
   *
   * Protobuf enum {@code DefectListFilter.SortingDirection}
   */
  public enum SortingDirection
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     * По возрастанию
     * </pre>
     *
     * <code>ASCENDING = 0;</code>
     */
    ASCENDING(0),
    /**
     * <pre>
     * По убыванию
     * </pre>
     *
     * <code>DESCENDING = 1;</code>
     */
    DESCENDING(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * По возрастанию
     * </pre>
     *
     * <code>ASCENDING = 0;</code>
     */
    public static final int ASCENDING_VALUE = 0;
    /**
     * <pre>
     * По убыванию
     * </pre>
     *
     * <code>DESCENDING = 1;</code>
     */
    public static final int DESCENDING_VALUE = 1;


    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static SortingDirection valueOf(int value) {
      return forNumber(value);
    }

    public static SortingDirection forNumber(int value) {
      switch (value) {
        case 0: return ASCENDING;
        case 1: return DESCENDING;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<SortingDirection>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        SortingDirection> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<SortingDirection>() {
            @java.lang.Override
            public SortingDirection findValueByNumber(int number) {
              return SortingDirection.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return SortingDirectionVerifier.INSTANCE;
    }

    private static final class SortingDirectionVerifier 
         implements com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new SortingDirectionVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return SortingDirection.forNumber(number) != null;
            }
          };

    private final int value;

    private SortingDirection(int value) {
      this.value = value;
    }

  }

}
