/*
 * Saves, deletes and reads draft defect records in the SQLite table defect_draft through Room,
 * turning each DefectDraftEntity into one row and back. On insert, the nested begin point (a
 * LocationOnRoad) is spread over the seven point_location_* columns, and the date and the driving
 * enums are stored through the DbConverters and DbCuratorConverters objects. Every read rebuilds
 * the entity from the same columns with the matching reverse converters. The suspending methods
 * run their work through CoroutinesRoom.execute. selectAllFlow instead re-runs its query each time
 * the table changes. The insertion adapter and the delete statement are built once in the
 * constructor and reused by every call.
 */
package com.selleza.indorcurator.database.defect_draft.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selleza.indorcurator.database.defect_draft.entity.DefectDraftEntity;
import com.selleza.indorcurator.database.embeddable.LocationOnRoad;
import com.selleza.indorcurator.database.utility.DbConverters;
import com.selleza.indorcurator.database.utility.DbCuratorConverters;
import com.selleza.indorcurator.model.enums.DrivingDirection;
import com.selleza.indorcurator.model.enums.LocationType;
import com.selleza.indorcurator.model.enums.PositionOnDriveway;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DefectDraftDao_Impl implements DefectDraftDao {
  // Database that every statement, query and transaction in this class runs against; selectAllFlow
  // also watches it for changes to defect_draft.
  private final RoomDatabase __db;

  // Built once in the constructor: it prepares the INSERT from createQuery and fills it through
  // bind for each entity that insert passes in.
  private final EntityInsertionAdapter<DefectDraftEntity> __insertionAdapterOfDefectDraftEntity;

  // Pooled DELETE statement; each use must be wrapped in acquire and release so the next call can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DefectDraftDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDefectDraftEntity = new EntityInsertionAdapter<DefectDraftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh row id; any other id is
        // written as given. OR ABORT makes a clashing id fail with a constraint error instead of
        // replacing the row. For example, an entity with id 0 might be stored as row 7, and 7 is
        // returned; an entity with id 5 when row 5 already exists throws.
        return "INSERT OR ABORT INTO `defect_draft` (`id`,`inspection_id`,`detection_date`,`controlled_section_id`,`position_on_driveway`,`driving_direction`,`comment`,`point_location_type`,`point_location_km`,`point_location_meter`,`point_location_lat`,`point_location_lon`,`point_location_accuracy`,`point_location_offset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 14 must match the column order in the INSERT text above. Moving
      // a column in one place and not the other would write values into the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DefectDraftEntity entity) {
        // The id is always bound, even when it is 0, because the nullif in the SQL turns 0 into an
        // auto-assigned id.
        statement.bindLong(1, entity.getId());
        if (entity.getInspectionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getInspectionId());
        }
        // The date is stored as a long made by DbConverters. If the converter gives null, the
        // column is set to NULL, and every read in this class will then throw on that row.
        final Long _tmp = DbConverters.INSTANCE.dateToLong(entity.getDetectionDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getControlledSectionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getControlledSectionId());
        }
        // Both enums are stored as integer codes from DbCuratorConverters, and a null code becomes
        // NULL. The reads reverse them with intToPositionOnDriveway and intToDrivingDirection, so
        // the two directions of each conversion must stay consistent.
        final Integer _tmp_1 = DbCuratorConverters.INSTANCE.positionOnDrivewayToInt(entity.getPositionOnDriveway());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2 = DbCuratorConverters.INSTANCE.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (entity.getComment() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getComment());
        }
        // The begin point is dereferenced without a null check, so it must be non-null. Its seven
        // fields fill placeholders 8 to 14.
        final LocationOnRoad _tmpPointBegin = entity.getPointBegin();
        // The location type is stored as its exact text name and is never NULL; a LocationType
        // with no case in __LocationType_enumToString throws IllegalArgumentException before
        // anything is written.
        statement.bindString(8, __LocationType_enumToString(_tmpPointBegin.getLocationType()));
        if (_tmpPointBegin.getLocationKm() == null) {
          statement.bindNull(9);
        } else {
          // The kilometre is bound as an integer, while the metre and the coordinate fields below
          // are bound as doubles; the reads use getInt and getDouble to match.
          statement.bindLong(9, _tmpPointBegin.getLocationKm());
        }
        if (_tmpPointBegin.getLocationMeter() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, _tmpPointBegin.getLocationMeter());
        }
        if (_tmpPointBegin.getLocationLat() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, _tmpPointBegin.getLocationLat());
        }
        if (_tmpPointBegin.getLocationLon() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, _tmpPointBegin.getLocationLon());
        }
        if (_tmpPointBegin.getLocationAccuracy() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, _tmpPointBegin.getLocationAccuracy());
        }
        if (_tmpPointBegin.getLocationOffset() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, _tmpPointBegin.getLocationOffset());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single placeholder is the id of the draft to delete.
        final String _query = "DELETE FROM defect_draft WHERE id=?";
        return _query;
      }
    };
  }

  // Runs on Room's write path inside an explicit transaction. If the insert throws,
  // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches the
  // calling coroutine.
  @Override
  public Object insert(final DefectDraftEntity defectDraftEntity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id SQLite used, which is the newly assigned one when the entity's id
          // was 0.
          final Long _result = __insertionAdapterOfDefectDraftEntity.insertAndReturnId(defectDraftEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes at most the rows whose id matches. An id with no row deletes nothing and still
  // completes normally with Unit.
  @Override
  public Object deleteById(final int draftId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before binding. The outer finally releases it even when the
        // transaction throws, so the shared statement is never left taken.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, draftId);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded, so callers cannot tell whether a row
            // existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // One-shot read of every row, returned as a list in whatever order SQLite yields, since there is
  // no ORDER BY. An empty table gives an empty list.
  @Override
  public Object selectAll(final Continuation<? super List<DefectDraftEntity>> $completion) {
    final String _sql = "SELECT * FROM defect_draft";
    // Pooled query with zero arguments; it is released in the finally block after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DefectDraftEntity>>() {
      @Override
      @NonNull
      public List<DefectDraftEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInspectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspection_id");
          final int _cursorIndexOfDetectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "detection_date");
          final int _cursorIndexOfControlledSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_section_id");
          final int _cursorIndexOfPositionOnDriveway = CursorUtil.getColumnIndexOrThrow(_cursor, "position_on_driveway");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_type");
          final int _cursorIndexOfLocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_km");
          final int _cursorIndexOfLocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_meter");
          final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_lat");
          final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_lon");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_accuracy");
          final int _cursorIndexOfLocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_offset");
          // The list is sized up front from the cursor's row count.
          final List<DefectDraftEntity> _result = new ArrayList<DefectDraftEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DefectDraftEntity _item;
            final int _tmpId;
            // The id is read as an int even though insert binds it as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpInspectionId;
            if (_cursor.isNull(_cursorIndexOfInspectionId)) {
              _tmpInspectionId = null;
            } else {
              _tmpInspectionId = _cursor.getInt(_cursorIndexOfInspectionId);
            }
            final Date _tmpDetectionDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDetectionDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDetectionDate);
            }
            // The detection date is required. If the column is NULL, or the converter gives null,
            // IllegalStateException aborts the whole read, so one row without a date fails the
            // entire list.
            final Date _tmp_1 = DbConverters.INSTANCE.longToDate(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpDetectionDate = _tmp_1;
            }
            final Integer _tmpControlledSectionId;
            if (_cursor.isNull(_cursorIndexOfControlledSectionId)) {
              _tmpControlledSectionId = null;
            } else {
              _tmpControlledSectionId = _cursor.getInt(_cursorIndexOfControlledSectionId);
            }
            final PositionOnDriveway _tmpPositionOnDriveway;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPositionOnDriveway)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPositionOnDriveway);
            }
            // A NULL column passes null to the converter; the enum it returns is stored on the
            // entity as given, null included.
            _tmpPositionOnDriveway = DbCuratorConverters.INSTANCE.intToPositionOnDriveway(_tmp_2);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            _tmpDrivingDirection = DbCuratorConverters.INSTANCE.intToDrivingDirection(_tmp_3);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final LocationType _tmpLocationType;
            // The location type is read with no NULL check. Any text other than KM_PLUS or
            // GPS_LAT_LON makes __LocationType_stringToEnum throw and ends the read.
            _tmpLocationType = __LocationType_stringToEnum(_cursor.getString(_cursorIndexOfLocationType));
            final Integer _tmpLocationKm;
            if (_cursor.isNull(_cursorIndexOfLocationKm)) {
              _tmpLocationKm = null;
            } else {
              _tmpLocationKm = _cursor.getInt(_cursorIndexOfLocationKm);
            }
            final Double _tmpLocationMeter;
            if (_cursor.isNull(_cursorIndexOfLocationMeter)) {
              _tmpLocationMeter = null;
            } else {
              _tmpLocationMeter = _cursor.getDouble(_cursorIndexOfLocationMeter);
            }
            final Double _tmpLocationLat;
            if (_cursor.isNull(_cursorIndexOfLocationLat)) {
              _tmpLocationLat = null;
            } else {
              _tmpLocationLat = _cursor.getDouble(_cursorIndexOfLocationLat);
            }
            final Double _tmpLocationLon;
            if (_cursor.isNull(_cursorIndexOfLocationLon)) {
              _tmpLocationLon = null;
            } else {
              _tmpLocationLon = _cursor.getDouble(_cursorIndexOfLocationLon);
            }
            final Double _tmpLocationAccuracy;
            if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
              _tmpLocationAccuracy = null;
            } else {
              _tmpLocationAccuracy = _cursor.getDouble(_cursorIndexOfLocationAccuracy);
            }
            final Double _tmpLocationOffset;
            if (_cursor.isNull(_cursorIndexOfLocationOffset)) {
              _tmpLocationOffset = null;
            } else {
              _tmpLocationOffset = _cursor.getDouble(_cursorIndexOfLocationOffset);
            }
            // Rebuilds the nested begin point from its seven columns before the entity itself is
            // built.
            final LocationOnRoad _tmpPointBegin = new LocationOnRoad(_tmpLocationType,_tmpLocationKm,_tmpLocationMeter,_tmpLocationLat,_tmpLocationLon,_tmpLocationAccuracy,_tmpLocationOffset);
            // Arguments must follow the DefectDraftEntity constructor's order; swapping two
            // Integer fields would still compile but would mix up the values.
            _item = new DefectDraftEntity(_tmpId,_tmpInspectionId,_tmpDetectionDate,_tmpControlledSectionId,_tmpPositionOnDriveway,_tmpDrivingDirection,_tmpComment,_tmpPointBegin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and then returns the pooled query, even when reading a row threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow without querying yet. The query runs when the Flow is collected and runs again
  // after each change to defect_draft, and each run emits a fresh full list.
  @Override
  public Flow<List<DefectDraftEntity>> selectAllFlow() {
    final String _sql = "SELECT * FROM defect_draft";
    // This one query object is shared by every re-run of the callable, so it is released in
    // finalize below rather than after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only changes to the tables listed here trigger a re-run, so any table a changed query reads
    // must be added to this array.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"defect_draft"}, new Callable<List<DefectDraftEntity>>() {
      @Override
      @NonNull
      public List<DefectDraftEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInspectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspection_id");
          final int _cursorIndexOfDetectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "detection_date");
          final int _cursorIndexOfControlledSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_section_id");
          final int _cursorIndexOfPositionOnDriveway = CursorUtil.getColumnIndexOrThrow(_cursor, "position_on_driveway");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_type");
          final int _cursorIndexOfLocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_km");
          final int _cursorIndexOfLocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_meter");
          final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_lat");
          final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_lon");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_accuracy");
          final int _cursorIndexOfLocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_offset");
          final List<DefectDraftEntity> _result = new ArrayList<DefectDraftEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DefectDraftEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpInspectionId;
            if (_cursor.isNull(_cursorIndexOfInspectionId)) {
              _tmpInspectionId = null;
            } else {
              _tmpInspectionId = _cursor.getInt(_cursorIndexOfInspectionId);
            }
            final Date _tmpDetectionDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDetectionDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDetectionDate);
            }
            final Date _tmp_1 = DbConverters.INSTANCE.longToDate(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpDetectionDate = _tmp_1;
            }
            final Integer _tmpControlledSectionId;
            if (_cursor.isNull(_cursorIndexOfControlledSectionId)) {
              _tmpControlledSectionId = null;
            } else {
              _tmpControlledSectionId = _cursor.getInt(_cursorIndexOfControlledSectionId);
            }
            final PositionOnDriveway _tmpPositionOnDriveway;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPositionOnDriveway)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPositionOnDriveway);
            }
            _tmpPositionOnDriveway = DbCuratorConverters.INSTANCE.intToPositionOnDriveway(_tmp_2);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            _tmpDrivingDirection = DbCuratorConverters.INSTANCE.intToDrivingDirection(_tmp_3);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final LocationType _tmpLocationType;
            _tmpLocationType = __LocationType_stringToEnum(_cursor.getString(_cursorIndexOfLocationType));
            final Integer _tmpLocationKm;
            if (_cursor.isNull(_cursorIndexOfLocationKm)) {
              _tmpLocationKm = null;
            } else {
              _tmpLocationKm = _cursor.getInt(_cursorIndexOfLocationKm);
            }
            final Double _tmpLocationMeter;
            if (_cursor.isNull(_cursorIndexOfLocationMeter)) {
              _tmpLocationMeter = null;
            } else {
              _tmpLocationMeter = _cursor.getDouble(_cursorIndexOfLocationMeter);
            }
            final Double _tmpLocationLat;
            if (_cursor.isNull(_cursorIndexOfLocationLat)) {
              _tmpLocationLat = null;
            } else {
              _tmpLocationLat = _cursor.getDouble(_cursorIndexOfLocationLat);
            }
            final Double _tmpLocationLon;
            if (_cursor.isNull(_cursorIndexOfLocationLon)) {
              _tmpLocationLon = null;
            } else {
              _tmpLocationLon = _cursor.getDouble(_cursorIndexOfLocationLon);
            }
            final Double _tmpLocationAccuracy;
            if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
              _tmpLocationAccuracy = null;
            } else {
              _tmpLocationAccuracy = _cursor.getDouble(_cursorIndexOfLocationAccuracy);
            }
            final Double _tmpLocationOffset;
            if (_cursor.isNull(_cursorIndexOfLocationOffset)) {
              _tmpLocationOffset = null;
            } else {
              _tmpLocationOffset = _cursor.getDouble(_cursorIndexOfLocationOffset);
            }
            final LocationOnRoad _tmpPointBegin = new LocationOnRoad(_tmpLocationType,_tmpLocationKm,_tmpLocationMeter,_tmpLocationLat,_tmpLocationLon,_tmpLocationAccuracy,_tmpLocationOffset);
            _item = new DefectDraftEntity(_tmpId,_tmpInspectionId,_tmpDetectionDate,_tmpControlledSectionId,_tmpPositionOnDriveway,_tmpDrivingDirection,_tmpComment,_tmpPointBegin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays bound for the next re-run.
          _cursor.close();
        }
      }

      // Returns the shared query to the pool once the callable itself is garbage-collected, since
      // no single run owns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one draft by id and returns it, or null when no row has that id.
  @Override
  public Object getById(final int id,
      final Continuation<? super DefectDraftEntity> $completion) {
    final String _sql = "SELECT * FROM defect_draft WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, before the query is handed to the background call.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DefectDraftEntity>() {
      @Override
      @Nullable
      public DefectDraftEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInspectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspection_id");
          final int _cursorIndexOfDetectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "detection_date");
          final int _cursorIndexOfControlledSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_section_id");
          final int _cursorIndexOfPositionOnDriveway = CursorUtil.getColumnIndexOrThrow(_cursor, "position_on_driveway");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_type");
          final int _cursorIndexOfLocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_km");
          final int _cursorIndexOfLocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_meter");
          final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_lat");
          final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_lon");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_accuracy");
          final int _cursorIndexOfLocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point_location_offset");
          final DefectDraftEntity _result;
          // Only the first matching row is turned into an entity; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpInspectionId;
            if (_cursor.isNull(_cursorIndexOfInspectionId)) {
              _tmpInspectionId = null;
            } else {
              _tmpInspectionId = _cursor.getInt(_cursorIndexOfInspectionId);
            }
            final Date _tmpDetectionDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDetectionDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDetectionDate);
            }
            final Date _tmp_1 = DbConverters.INSTANCE.longToDate(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpDetectionDate = _tmp_1;
            }
            final Integer _tmpControlledSectionId;
            if (_cursor.isNull(_cursorIndexOfControlledSectionId)) {
              _tmpControlledSectionId = null;
            } else {
              _tmpControlledSectionId = _cursor.getInt(_cursorIndexOfControlledSectionId);
            }
            final PositionOnDriveway _tmpPositionOnDriveway;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPositionOnDriveway)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPositionOnDriveway);
            }
            _tmpPositionOnDriveway = DbCuratorConverters.INSTANCE.intToPositionOnDriveway(_tmp_2);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            _tmpDrivingDirection = DbCuratorConverters.INSTANCE.intToDrivingDirection(_tmp_3);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final LocationType _tmpLocationType;
            _tmpLocationType = __LocationType_stringToEnum(_cursor.getString(_cursorIndexOfLocationType));
            final Integer _tmpLocationKm;
            if (_cursor.isNull(_cursorIndexOfLocationKm)) {
              _tmpLocationKm = null;
            } else {
              _tmpLocationKm = _cursor.getInt(_cursorIndexOfLocationKm);
            }
            final Double _tmpLocationMeter;
            if (_cursor.isNull(_cursorIndexOfLocationMeter)) {
              _tmpLocationMeter = null;
            } else {
              _tmpLocationMeter = _cursor.getDouble(_cursorIndexOfLocationMeter);
            }
            final Double _tmpLocationLat;
            if (_cursor.isNull(_cursorIndexOfLocationLat)) {
              _tmpLocationLat = null;
            } else {
              _tmpLocationLat = _cursor.getDouble(_cursorIndexOfLocationLat);
            }
            final Double _tmpLocationLon;
            if (_cursor.isNull(_cursorIndexOfLocationLon)) {
              _tmpLocationLon = null;
            } else {
              _tmpLocationLon = _cursor.getDouble(_cursorIndexOfLocationLon);
            }
            final Double _tmpLocationAccuracy;
            if (_cursor.isNull(_cursorIndexOfLocationAccuracy)) {
              _tmpLocationAccuracy = null;
            } else {
              _tmpLocationAccuracy = _cursor.getDouble(_cursorIndexOfLocationAccuracy);
            }
            final Double _tmpLocationOffset;
            if (_cursor.isNull(_cursorIndexOfLocationOffset)) {
              _tmpLocationOffset = null;
            } else {
              _tmpLocationOffset = _cursor.getDouble(_cursorIndexOfLocationOffset);
            }
            final LocationOnRoad _tmpPointBegin = new LocationOnRoad(_tmpLocationType,_tmpLocationKm,_tmpLocationMeter,_tmpLocationLat,_tmpLocationLon,_tmpLocationAccuracy,_tmpLocationOffset);
            _result = new DefectDraftEntity(_tmpId,_tmpInspectionId,_tmpDetectionDate,_tmpControlledSectionId,_tmpPositionOnDriveway,_tmpDrivingDirection,_tmpComment,_tmpPointBegin);
          } else {
            // No matching row gives null rather than an exception. A row that does match but has a
            // NULL date still throws above.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Closes the cursor and returns the pooled query whether a row was found, missing, or
          // failed to convert.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list, so this DAO names no converter classes that must be supplied to the
  // database; the converters it uses are reached directly through their INSTANCE objects.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each LocationType to the exact text stored in point_location_type. Each case must match
  // one in __LocationType_stringToEnum so that stored rows can be read back. A constant with no
  // case throws IllegalArgumentException on insert.
  private String __LocationType_enumToString(@NonNull final LocationType _value) {
    switch (_value) {
      case KM_PLUS: return "KM_PLUS";
      case GPS_LAT_LON: return "GPS_LAT_LON";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of __LocationType_enumToString, using an exact, case-sensitive match: "KM_PLUS" gives
  // KM_PLUS, while "km_plus" or any other text throws IllegalArgumentException, which stops the
  // read that called it.
  private LocationType __LocationType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "KM_PLUS": return LocationType.KM_PLUS;
      case "GPS_LAT_LON": return LocationType.GPS_LAT_LON;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
