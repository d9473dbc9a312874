/*
 * Persists and loads defect_detail rows for DefectDetailDao through one RoomDatabase, flattening
 * each DefectDetailEntity into 23 columns and rebuilding it from cursor columns on the way back.
 * Writes use the insertion, update and deletion adapters or the shared delete statements, all
 * built in the constructor, and each write runs between beginTransaction and endTransaction inside
 * CoroutinesRoom.execute (or withTransaction for deleteByIds), so suspend callers resume only
 * after the work commits or rolls back. Reads bind their arguments up front, run the query in a
 * Callable through CoroutinesRoom.execute or createFlow, and map columns by name into entities.
 * The two private enum helpers translate LocationType to and from its stored text.
 * selectForSyncBack also batch-resolves external ids from the employee and defect tables through
 * the two fetch helpers before building its result.
 */
package com.selleza.indorcurator.database.defect_detail.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selleza.indorcurator.database.GUIDtoDbId;
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity;
import com.selleza.indorcurator.database.defect_detail.pojo.DefectDetailSyncBack;
import com.selleza.indorcurator.database.embeddable.LocationOnRoad;
import com.selleza.indorcurator.database.utility.DbConverters;
import com.selleza.indorcurator.database.utility.DbCuratorConverters;
import com.selleza.indorcurator.model.enums.DefectPresence;
import com.selleza.indorcurator.model.enums.LocationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DefectDetailDao_Impl implements DefectDetailDao {
  // Database handle shared by every adapter, shared statement, query and transaction in this
  // class; the adapters are created against this same instance, so the transactions opened in the
  // methods below cover the statements those adapters run.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its binding logic; only insert uses it, asking it
  // for the row id of the written row.
  private final EntityInsertionAdapter<DefectDetailEntity> __insertionAdapterOfDefectDetailEntity;

  // Holds the delete-by-primary-key statement; only the entity's id is bound, so the entity's
  // other fields have no effect on which row is removed.
  private final EntityDeletionOrUpdateAdapter<DefectDetailEntity> __deletionAdapterOfDefectDetailEntity;

  // Holds the full-row UPDATE statement; only update uses it, and the row to change is chosen by
  // the entity's id.
  private final EntityDeletionOrUpdateAdapter<DefectDetailEntity> __updateAdapterOfDefectDetailEntity;

  // Compiled statement reused by deleteById; a caller must acquire it, bind, execute and then
  // release it in a finally block so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdStatement;

  // Compiled statement reused by deleteAll; it has no placeholders, so acquiring and executing it
  // is enough before releasing.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStatement;

  // Compiled statement reused by deleteByDefectId; the single placeholder takes the defect id, and
  // release must follow every acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDefectIdStatement;

  // Creates all adapters and shared statements against the given database. Creating them only
  // records the SQL text and binding code; a statement is compiled the first time it is acquired
  // or used, so building this object performs no database work.
  public DefectDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDefectDetailEntity = new EntityInsertionAdapter<DefectDetailEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 is turned into NULL by nullif, so the database picks the key instead of
        // storing 0; any other id is written as given and, because of OR REPLACE, a row that
        // conflicts with it on a unique or primary key is replaced. Example: id 0 inserts a new
        // row with a database-chosen id, id 42 overwrites an existing row 42.
        return "INSERT OR REPLACE INTO `defect_detail` (`id`,`external_id`,`defect_id`,`update_date`,`inspector_id`,`defect_value`,`liquidation_date`,`comments`,`defect_presence`,`point1_location_type`,`point1_location_km`,`point1_location_meter`,`point1_location_lat`,`point1_location_lon`,`point1_location_accuracy`,`point1_location_offset`,`point2_location_type`,`point2_location_km`,`point2_location_meter`,`point2_location_lat`,`point2_location_lon`,`point2_location_accuracy`,`point2_location_offset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 23 placeholders in the exact order of the column list above: 1 to 9 are the
      // scalar fields, 10 to 16 the begin point, 17 to 23 the end point. Boxed values get an
      // explicit null branch because bindLong and bindDouble take primitives, and unboxing a null
      // would throw a NullPointerException.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DefectDetailEntity entity) {
        // The id is bound as-is; the nullif in the SQL, not this code, is what turns 0 into NULL.
        statement.bindLong(1, entity.getId());
        final DbConverters _converters = DbConverters.INSTANCE;
        // The UUID is written as the text DbConverters produces. If the converter yields null,
        // external_id becomes NULL, and every read path in this class then throws
        // IllegalStateException on that row, so such a row can be written but not loaded back as
        // an entity.
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // defect_id and inspector_id are primitive getters here, so they are always bound as
        // numbers and never as NULL.
        statement.bindLong(3, entity.getDefectId());
        final DbConverters _converters_1 = DbConverters.INSTANCE;
        // update_date is stored as the long from DbConverters.dateToLong; the read paths reject a
        // NULL update_date, and getLastByDefectId and getLiquidationDateFromDefectId order or
        // filter on this column.
        final Long _tmp_1 = DbConverters.dateToLong(entity.getUpdateDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindLong(5, entity.getInspectorId());
        if (entity.getDefectValue() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getDefectValue());
        }
        final DbConverters _converters_2 = DbConverters.INSTANCE;
        // liquidation_date uses the same date-to-long conversion; a null result is bound as NULL
        // here, while the entity-building reads throw IllegalStateException if they meet that
        // NULL.
        final Long _tmp_2 = DbConverters.dateToLong(entity.getLiquidationDate());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        if (entity.getComments() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getComments());
        }
        final DbCuratorConverters _converters_3 = DbCuratorConverters.INSTANCE;
        // The presence enum is stored as the integer DbCuratorConverters gives; the reads convert
        // it back with intToDefectPresence and throw if that yields null.
        final Integer _tmp_3 = DbCuratorConverters.defectPresenceToInt(entity.getDefectPresence());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        // The begin point is dereferenced with no null check, so an entity without a begin point
        // fails here with a NullPointerException before anything is written. Its type is stored as
        // the enum constant's name through locationTypeToString, the only two accepted names being
        // KM_PLUS and GPS_LAT_LON.
        final LocationOnRoad _tmpPointBegin = entity.getPointBegin();
        statement.bindString(10, DefectDetailDao_Impl.this.locationTypeToString(_tmpPointBegin.getLocationType()));
        if (_tmpPointBegin.getLocationKm() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmpPointBegin.getLocationKm());
        }
        if (_tmpPointBegin.getLocationMeter() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, _tmpPointBegin.getLocationMeter());
        }
        if (_tmpPointBegin.getLocationLat() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, _tmpPointBegin.getLocationLat());
        }
        if (_tmpPointBegin.getLocationLon() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, _tmpPointBegin.getLocationLon());
        }
        if (_tmpPointBegin.getLocationAccuracy() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, _tmpPointBegin.getLocationAccuracy());
        }
        if (_tmpPointBegin.getLocationOffset() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, _tmpPointBegin.getLocationOffset());
        }
        // The end point is optional. When it is absent, all seven point2 columns are bound as
        // NULL, which is exactly the all-NULL pattern the read paths test for before rebuilding
        // pointEnd as null.
        final LocationOnRoad _tmpPointEnd = entity.getPointEnd();
        if (_tmpPointEnd != null) {
          statement.bindString(17, DefectDetailDao_Impl.this.locationTypeToString(_tmpPointEnd.getLocationType()));
          if (_tmpPointEnd.getLocationKm() == null) {
            statement.bindNull(18);
          } else {
            statement.bindLong(18, _tmpPointEnd.getLocationKm());
          }
          if (_tmpPointEnd.getLocationMeter() == null) {
            statement.bindNull(19);
          } else {
            statement.bindDouble(19, _tmpPointEnd.getLocationMeter());
          }
          if (_tmpPointEnd.getLocationLat() == null) {
            statement.bindNull(20);
          } else {
            statement.bindDouble(20, _tmpPointEnd.getLocationLat());
          }
          if (_tmpPointEnd.getLocationLon() == null) {
            statement.bindNull(21);
          } else {
            statement.bindDouble(21, _tmpPointEnd.getLocationLon());
          }
          if (_tmpPointEnd.getLocationAccuracy() == null) {
            statement.bindNull(22);
          } else {
            statement.bindDouble(22, _tmpPointEnd.getLocationAccuracy());
          }
          if (_tmpPointEnd.getLocationOffset() == null) {
            statement.bindNull(23);
          } else {
            statement.bindDouble(23, _tmpPointEnd.getLocationOffset());
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
        }
      }
    };
    // Deletes the row keyed by the entity's id; the adapter reports how many rows were removed,
    // and a missing row simply removes none.
    this.__deletionAdapterOfDefectDetailEntity = new EntityDeletionOrUpdateAdapter<DefectDetailEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `defect_detail` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DefectDetailEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Full-row update keyed by id. OR ABORT means a constraint violation aborts just this
    // statement with an exception, which reaches update and makes it skip
    // setTransactionSuccessful.
    this.__updateAdapterOfDefectDetailEntity = new EntityDeletionOrUpdateAdapter<DefectDetailEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There are 24 placeholders: the first 23 set every column, including id to its own value,
        // and the 24th selects the row in the WHERE clause.
        return "UPDATE OR ABORT `defect_detail` SET `id` = ?,`external_id` = ?,`defect_id` = ?,`update_date` = ?,`inspector_id` = ?,`defect_value` = ?,`liquidation_date` = ?,`comments` = ?,`defect_presence` = ?,`point1_location_type` = ?,`point1_location_km` = ?,`point1_location_meter` = ?,`point1_location_lat` = ?,`point1_location_lon` = ?,`point1_location_accuracy` = ?,`point1_location_offset` = ?,`point2_location_type` = ?,`point2_location_km` = ?,`point2_location_meter` = ?,`point2_location_lat` = ?,`point2_location_lon` = ?,`point2_location_accuracy` = ?,`point2_location_offset` = ? WHERE `id` = ?";
      }

      // Positions 1 to 23 follow the same binding as the insert adapter and must stay aligned with
      // the SET list; adding a column means changing the SQL, both bind bodies and every read path
      // together.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DefectDetailEntity entity) {
        statement.bindLong(1, entity.getId());
        final DbConverters _converters = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getDefectId());
        final DbConverters _converters_1 = DbConverters.INSTANCE;
        final Long _tmp_1 = DbConverters.dateToLong(entity.getUpdateDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindLong(5, entity.getInspectorId());
        if (entity.getDefectValue() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getDefectValue());
        }
        final DbConverters _converters_2 = DbConverters.INSTANCE;
        final Long _tmp_2 = DbConverters.dateToLong(entity.getLiquidationDate());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        if (entity.getComments() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getComments());
        }
        final DbCuratorConverters _converters_3 = DbCuratorConverters.INSTANCE;
        final Integer _tmp_3 = DbCuratorConverters.defectPresenceToInt(entity.getDefectPresence());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        // As in the insert binding, a null begin point throws here, so update cannot be used to
        // clear the begin point.
        final LocationOnRoad _tmpPointBegin = entity.getPointBegin();
        statement.bindString(10, DefectDetailDao_Impl.this.locationTypeToString(_tmpPointBegin.getLocationType()));
        if (_tmpPointBegin.getLocationKm() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmpPointBegin.getLocationKm());
        }
        if (_tmpPointBegin.getLocationMeter() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, _tmpPointBegin.getLocationMeter());
        }
        if (_tmpPointBegin.getLocationLat() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, _tmpPointBegin.getLocationLat());
        }
        if (_tmpPointBegin.getLocationLon() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, _tmpPointBegin.getLocationLon());
        }
        if (_tmpPointBegin.getLocationAccuracy() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, _tmpPointBegin.getLocationAccuracy());
        }
        if (_tmpPointBegin.getLocationOffset() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, _tmpPointBegin.getLocationOffset());
        }
        final LocationOnRoad _tmpPointEnd = entity.getPointEnd();
        if (_tmpPointEnd != null) {
          statement.bindString(17, DefectDetailDao_Impl.this.locationTypeToString(_tmpPointEnd.getLocationType()));
          if (_tmpPointEnd.getLocationKm() == null) {
            statement.bindNull(18);
          } else {
            statement.bindLong(18, _tmpPointEnd.getLocationKm());
          }
          if (_tmpPointEnd.getLocationMeter() == null) {
            statement.bindNull(19);
          } else {
            statement.bindDouble(19, _tmpPointEnd.getLocationMeter());
          }
          if (_tmpPointEnd.getLocationLat() == null) {
            statement.bindNull(20);
          } else {
            statement.bindDouble(20, _tmpPointEnd.getLocationLat());
          }
          if (_tmpPointEnd.getLocationLon() == null) {
            statement.bindNull(21);
          } else {
            statement.bindDouble(21, _tmpPointEnd.getLocationLon());
          }
          if (_tmpPointEnd.getLocationAccuracy() == null) {
            statement.bindNull(22);
          } else {
            statement.bindDouble(22, _tmpPointEnd.getLocationAccuracy());
          }
          if (_tmpPointEnd.getLocationOffset() == null) {
            statement.bindNull(23);
          } else {
            statement.bindDouble(23, _tmpPointEnd.getLocationOffset());
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
        }
        // The same id feeds the WHERE clause; if no row has that id, the update changes zero rows
        // and raises no error.
        statement.bindLong(24, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes at most the row with the given id; used by deleteById through the shared
        // statement.
        final String _query = "DELETE FROM defect_detail WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in defect_detail in one statement.
        final String _query = "DELETE FROM defect_detail";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDefectIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes all detail rows that carry the given defect id, however many there are.
        final String _query = "DELETE FROM defect_detail WHERE defect_id=?";
        return _query;
      }
    };
  }

  // Suspends until the row is written and returns the row id the insertion adapter reports for it.
  // Because the SQL uses nullif and OR REPLACE, an entity with id 0 gets a fresh id from the
  // database, while an entity with an existing id replaces that row.
  @Override
  public Object insert(final DefectDetailEntity defectDetail,
      final Continuation<? super Long> $completion) {
    // The true flag tells CoroutinesRoom the work is transactional, so it runs on Room's
    // transaction executor; the explicit begin and end calls inside still delimit the transaction
    // that decides whether the insert is kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDefectDetailEntity.insertAndReturnId(defectDetail);
          // Reached only if the insert did not throw; if it is skipped, endTransaction in the
          // finally block rolls the write back and the exception reaches the caller.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose id matches the entity's id inside its own transaction; passing an entity
  // whose id is not stored completes normally with nothing removed.
  @Override
  public Object delete(final DefectDetailEntity defectDetail,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDefectDetailEntity.handle(defectDetail);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites every column of the row with the entity's id inside its own transaction; a
  // constraint failure from OR ABORT propagates and the finally block rolls the change back.
  @Override
  public Object update(final DefectDetailEntity defectDetail,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDefectDetailEntity.handle(defectDetail);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Hands the interface's default deleteByIds body to withTransaction, so whatever deletes that
  // body performs share one transaction and are either all kept or all rolled back. The body
  // receives the continuation withTransaction supplies, not $completion, and $completion is
  // resumed after the transaction ends.
  @Override
  public Object deleteByIds(final List<Integer> defectDetailIds,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DefectDetailDao.DefaultImpls.deleteByIds(DefectDetailDao_Impl.this, defectDetailIds, __cont), $completion);
  }

  // Deletes one row by id. The shared statement is acquired and bound first, then executed inside
  // a transaction; the outer finally returns the statement whether the delete succeeds or throws,
  // and an id with no row deletes nothing.
  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement; while another caller holds it, Room
        // creates a separate statement instead of blocking, so concurrent deletes do not wait on
        // each other here.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The returned count of deleted rows is discarded, so callers cannot tell whether the
            // id existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returning the statement here is what makes it available for the next acquire; skipping
          // release would leave the shared statement marked as in use.
          __preparedStmtOfDeleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the table inside a transaction using the shared statement, with the same acquire,
  // execute, release order as deleteById but nothing to bind.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStatement.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every detail row for one defect. Example: with rows whose defect_id values are 5, 5, 5
  // and 6, a call with 5 deletes three rows and leaves the one with 6.
  @Override
  public Object deleteByDefectId(final int defectId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDefectIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, defectId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByDefectIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns an id and external_id pair for every row in the table, or an empty list when the table
  // is empty. The false flag runs it as a plain read outside a transaction, and the cancellation
  // signal lets the query stop if the calling coroutine is cancelled.
  @Override
  public Object selectSyncOnce(final Continuation<? super List<GUIDtoDbId>> $completion) {
    final String _sql = "SELECT id, external_id FROM defect_detail";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GUIDtoDbId>>() {
      @Override
      @NonNull
      public List<GUIDtoDbId> call() throws Exception {
        // Columns are read by position, 0 for id and 1 for external_id, which holds only while the
        // SELECT lists them in that order.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the cursor's row count so it does not grow while rows are
          // added.
          final List<GUIDtoDbId> _result = new ArrayList<GUIDtoDbId>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GUIDtoDbId _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final String _tmp;
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(1);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmpExternalId;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            // A row whose external_id converts to null fails the whole call with
            // IllegalStateException instead of being skipped, so one bad row blocks the entire
            // result.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            _item = new GUIDtoDbId(_tmpExternalId, _tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally, so both are freed even
          // when a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the entity with the given id, or null when no row matches. Only the first row of the
  // result is read; the id is bound before the callable runs, and the query object goes back to
  // its pool after the read.
  @Override
  public Object getById(final int id, final Continuation<? super DefectDetailEntity> $completion) {
    final String _sql = "SELECT * FROM defect_detail WHERE id =?";
    // RoomSQLiteQuery.acquire takes a pooled query object with room for one argument; it must be
    // released after the read, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DefectDetailEntity>() {
      @Override
      @Nullable
      public DefectDetailEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the column order of SELECT * does not
          // matter, but a missing column throws immediately before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfDefectId = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_id");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfInspectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspector_id");
          final int _cursorIndexOfDefectValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_value");
          final int _cursorIndexOfLiquidationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "liquidation_date");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfDefectPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_presence");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_type");
          final int _cursorIndexOfLocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_km");
          final int _cursorIndexOfLocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_meter");
          final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lat");
          final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lon");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_accuracy");
          final int _cursorIndexOfLocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_offset");
          final int _cursorIndexOfPoint2LocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_type");
          final int _cursorIndexOfPoint2LocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_km");
          final int _cursorIndexOfPoint2LocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_meter");
          final int _cursorIndexOfPoint2LocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lat");
          final int _cursorIndexOfPoint2LocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lon");
          final int _cursorIndexOfPoint2LocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_accuracy");
          final int _cursorIndexOfPoint2LocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_offset");
          final DefectDetailEntity _result;
          // moveToFirst returns false on an empty result, which is how the null return for an
          // unknown id arises.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmpExternalId;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            // A NULL external_id converts to null and is rejected here, failing the lookup with
            // IllegalStateException rather than returning a partly filled entity.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpDefectId;
            _tmpDefectId = _cursor.getInt(_cursorIndexOfDefectId);
            final Date _tmpUpdateDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateDate);
            }
            final DbConverters _converters_1 = DbConverters.INSTANCE;
            final Date _tmp_3 = DbConverters.longToDate(_tmp_2);
            // update_date must be present; a NULL in that column throws instead of producing an
            // entity without a date.
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdateDate = _tmp_3;
            }
            final int _tmpInspectorId;
            _tmpInspectorId = _cursor.getInt(_cursorIndexOfInspectorId);
            final Double _tmpDefectValue;
            if (_cursor.isNull(_cursorIndexOfDefectValue)) {
              _tmpDefectValue = null;
            } else {
              _tmpDefectValue = _cursor.getDouble(_cursorIndexOfDefectValue);
            }
            final Date _tmpLiquidationDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLiquidationDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfLiquidationDate);
            }
            final DbConverters _converters_2 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            // liquidation_date is also required on this path: a NULL there throws
            // IllegalStateException, even though the insert binding can store one.
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpLiquidationDate = _tmp_5;
            }
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final DefectPresence _tmpDefectPresence;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefectPresence)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDefectPresence);
            }
            final DbCuratorConverters _converters_3 = DbCuratorConverters.INSTANCE;
            final DefectPresence _tmp_7 = DbCuratorConverters.intToDefectPresence(_tmp_6);
            // defect_presence must convert to a non-null enum; a NULL column, or an integer the
            // converter maps to null, throws here.
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.DefectPresence', but it was NULL.");
            } else {
              _tmpDefectPresence = _tmp_7;
            }
            final LocationType _tmpLocationType;
            // The begin point's type column is read with no isNull check and passed straight to
            // stringToLocationType, so it must hold KM_PLUS or GPS_LAT_LON or the read fails.
            _tmpLocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfLocationType));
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
            // The begin point is always built, even if its km, meter, coordinate, accuracy and
            // offset columns are all NULL, because only its type is required.
            final LocationOnRoad _tmpPointBegin = new LocationOnRoad(_tmpLocationType,_tmpLocationKm,_tmpLocationMeter,_tmpLocationLat,_tmpLocationLon,_tmpLocationAccuracy,_tmpLocationOffset);
            final LocationOnRoad _tmpPointEnd;
            final boolean _tmp_8;
            // The end point counts as absent only when all seven point2 columns are NULL, matching
            // how the bindings store a missing end point. If even one of them holds a value, for
            // example point2_location_km is 3 while the rest are NULL, a LocationOnRoad is built
            // and its type is converted like the begin point's.
            _tmp_8 = _cursor.isNull(_cursorIndexOfPoint2LocationType) && _cursor.isNull(_cursorIndexOfPoint2LocationKm) && _cursor.isNull(_cursorIndexOfPoint2LocationMeter) && _cursor.isNull(_cursorIndexOfPoint2LocationLat) && _cursor.isNull(_cursorIndexOfPoint2LocationLon) && _cursor.isNull(_cursorIndexOfPoint2LocationAccuracy) && _cursor.isNull(_cursorIndexOfPoint2LocationOffset);
            if (_tmp_8) {
              _tmpPointEnd = null;
            } else {
              final LocationType _tmpPoint2LocationType;
              _tmpPoint2LocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfPoint2LocationType));
              final Integer _tmpPoint2LocationKm;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationKm)) {
                _tmpPoint2LocationKm = null;
              } else {
                _tmpPoint2LocationKm = _cursor.getInt(_cursorIndexOfPoint2LocationKm);
              }
              final Double _tmpPoint2LocationMeter;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationMeter)) {
                _tmpPoint2LocationMeter = null;
              } else {
                _tmpPoint2LocationMeter = _cursor.getDouble(_cursorIndexOfPoint2LocationMeter);
              }
              final Double _tmpPoint2LocationLat;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationLat)) {
                _tmpPoint2LocationLat = null;
              } else {
                _tmpPoint2LocationLat = _cursor.getDouble(_cursorIndexOfPoint2LocationLat);
              }
              final Double _tmpPoint2LocationLon;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationLon)) {
                _tmpPoint2LocationLon = null;
              } else {
                _tmpPoint2LocationLon = _cursor.getDouble(_cursorIndexOfPoint2LocationLon);
              }
              final Double _tmpPoint2LocationAccuracy;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationAccuracy)) {
                _tmpPoint2LocationAccuracy = null;
              } else {
                _tmpPoint2LocationAccuracy = _cursor.getDouble(_cursorIndexOfPoint2LocationAccuracy);
              }
              final Double _tmpPoint2LocationOffset;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationOffset)) {
                _tmpPoint2LocationOffset = null;
              } else {
                _tmpPoint2LocationOffset = _cursor.getDouble(_cursorIndexOfPoint2LocationOffset);
              }
              _tmpPointEnd = new LocationOnRoad(_tmpPoint2LocationType,_tmpPoint2LocationKm,_tmpPoint2LocationMeter,_tmpPoint2LocationLat,_tmpPoint2LocationLon,_tmpPoint2LocationAccuracy,_tmpPoint2LocationOffset);
            }
            // The constructor takes the two points before defectValue, liquidationDate, comments
            // and presence, which differs from the column order used when binding, so argument
            // order here must follow the entity's constructor and not the SQL.
            _result = new DefectDetailEntity(_tmpId,_tmpExternalId,_tmpDefectId,_tmpUpdateDate,_tmpInspectorId,_tmpPointBegin,_tmpPointEnd,_tmpDefectValue,_tmpLiquidationDate,_tmpComments,_tmpDefectPresence);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the newest detail row for a defect, or null when the defect has none. Example: rows
  // for defect 9 with update_date values 100, 250 and 180 give the row with 250; if two rows share
  // the highest date, the query does not say which one comes first.
  @Override
  public Object getLastByDefectId(final int defectId,
      final Continuation<? super DefectDetailEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM defect_detail WHERE defect_id = ?\n"
            + "            ORDER BY update_date DESC LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, defectId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DefectDetailEntity>() {
      @Override
      @Nullable
      public DefectDetailEntity call() throws Exception {
        // Same cursor-to-entity mapping as getById, including the exceptions on NULL external_id,
        // update_date, liquidation_date or presence.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfDefectId = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_id");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfInspectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspector_id");
          final int _cursorIndexOfDefectValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_value");
          final int _cursorIndexOfLiquidationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "liquidation_date");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfDefectPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_presence");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_type");
          final int _cursorIndexOfLocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_km");
          final int _cursorIndexOfLocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_meter");
          final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lat");
          final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lon");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_accuracy");
          final int _cursorIndexOfLocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_offset");
          final int _cursorIndexOfPoint2LocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_type");
          final int _cursorIndexOfPoint2LocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_km");
          final int _cursorIndexOfPoint2LocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_meter");
          final int _cursorIndexOfPoint2LocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lat");
          final int _cursorIndexOfPoint2LocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lon");
          final int _cursorIndexOfPoint2LocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_accuracy");
          final int _cursorIndexOfPoint2LocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_offset");
          final DefectDetailEntity _result;
          // LIMIT 1 leaves at most one row, so moveToFirst either lands on the newest row or
          // reports an empty result, which becomes null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmpExternalId;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpDefectId;
            _tmpDefectId = _cursor.getInt(_cursorIndexOfDefectId);
            final Date _tmpUpdateDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateDate);
            }
            final DbConverters _converters_1 = DbConverters.INSTANCE;
            final Date _tmp_3 = DbConverters.longToDate(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdateDate = _tmp_3;
            }
            final int _tmpInspectorId;
            _tmpInspectorId = _cursor.getInt(_cursorIndexOfInspectorId);
            final Double _tmpDefectValue;
            if (_cursor.isNull(_cursorIndexOfDefectValue)) {
              _tmpDefectValue = null;
            } else {
              _tmpDefectValue = _cursor.getDouble(_cursorIndexOfDefectValue);
            }
            final Date _tmpLiquidationDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLiquidationDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfLiquidationDate);
            }
            final DbConverters _converters_2 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpLiquidationDate = _tmp_5;
            }
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final DefectPresence _tmpDefectPresence;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefectPresence)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDefectPresence);
            }
            final DbCuratorConverters _converters_3 = DbCuratorConverters.INSTANCE;
            final DefectPresence _tmp_7 = DbCuratorConverters.intToDefectPresence(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.DefectPresence', but it was NULL.");
            } else {
              _tmpDefectPresence = _tmp_7;
            }
            final LocationType _tmpLocationType;
            _tmpLocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfLocationType));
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
            final LocationOnRoad _tmpPointEnd;
            final boolean _tmp_8;
            // Same all-NULL test for the end point as in the other reads; a row written without an
            // end point comes back with pointEnd null.
            _tmp_8 = _cursor.isNull(_cursorIndexOfPoint2LocationType) && _cursor.isNull(_cursorIndexOfPoint2LocationKm) && _cursor.isNull(_cursorIndexOfPoint2LocationMeter) && _cursor.isNull(_cursorIndexOfPoint2LocationLat) && _cursor.isNull(_cursorIndexOfPoint2LocationLon) && _cursor.isNull(_cursorIndexOfPoint2LocationAccuracy) && _cursor.isNull(_cursorIndexOfPoint2LocationOffset);
            if (_tmp_8) {
              _tmpPointEnd = null;
            } else {
              final LocationType _tmpPoint2LocationType;
              _tmpPoint2LocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfPoint2LocationType));
              final Integer _tmpPoint2LocationKm;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationKm)) {
                _tmpPoint2LocationKm = null;
              } else {
                _tmpPoint2LocationKm = _cursor.getInt(_cursorIndexOfPoint2LocationKm);
              }
              final Double _tmpPoint2LocationMeter;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationMeter)) {
                _tmpPoint2LocationMeter = null;
              } else {
                _tmpPoint2LocationMeter = _cursor.getDouble(_cursorIndexOfPoint2LocationMeter);
              }
              final Double _tmpPoint2LocationLat;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationLat)) {
                _tmpPoint2LocationLat = null;
              } else {
                _tmpPoint2LocationLat = _cursor.getDouble(_cursorIndexOfPoint2LocationLat);
              }
              final Double _tmpPoint2LocationLon;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationLon)) {
                _tmpPoint2LocationLon = null;
              } else {
                _tmpPoint2LocationLon = _cursor.getDouble(_cursorIndexOfPoint2LocationLon);
              }
              final Double _tmpPoint2LocationAccuracy;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationAccuracy)) {
                _tmpPoint2LocationAccuracy = null;
              } else {
                _tmpPoint2LocationAccuracy = _cursor.getDouble(_cursorIndexOfPoint2LocationAccuracy);
              }
              final Double _tmpPoint2LocationOffset;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationOffset)) {
                _tmpPoint2LocationOffset = null;
              } else {
                _tmpPoint2LocationOffset = _cursor.getDouble(_cursorIndexOfPoint2LocationOffset);
              }
              _tmpPointEnd = new LocationOnRoad(_tmpPoint2LocationType,_tmpPoint2LocationKm,_tmpPoint2LocationMeter,_tmpPoint2LocationLat,_tmpPoint2LocationLon,_tmpPoint2LocationAccuracy,_tmpPoint2LocationOffset);
            }
            _result = new DefectDetailEntity(_tmpId,_tmpExternalId,_tmpDefectId,_tmpUpdateDate,_tmpInspectorId,_tmpPointBegin,_tmpPointEnd,_tmpDefectValue,_tmpLiquidationDate,_tmpComments,_tmpDefectPresence);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the newest detail row for the defect, or null, and emits again each time the
  // defect_detail table changes. Unlike the suspend reads, the query object lives as long as the
  // flow, because every re-run executes the same bound statement.
  @Override
  public Flow<DefectDetailEntity> selectLastByDefectIdAsFlow(final int defectId) {
    final String _sql = "\n"
            + "        SELECT * FROM defect_detail WHERE defect_id = ?\n"
            + "            ORDER BY update_date DESC LIMIT 1\n"
            + "    ";
    // Acquired and bound once when the flow is created; the defect id cannot change for the life
    // of this flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, defectId);
    // The table name array is what Room watches: any write to defect_detail, even to another
    // defect's rows, triggers the callable to re-run and emit its current result.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"defect_detail"}, new Callable<DefectDetailEntity>() {
      @Override
      @Nullable
      public DefectDetailEntity call() throws Exception {
        // Each emission opens a new cursor over the same statement and closes it in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfDefectId = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_id");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfInspectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspector_id");
          final int _cursorIndexOfDefectValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_value");
          final int _cursorIndexOfLiquidationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "liquidation_date");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfDefectPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_presence");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_type");
          final int _cursorIndexOfLocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_km");
          final int _cursorIndexOfLocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_meter");
          final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lat");
          final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lon");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_accuracy");
          final int _cursorIndexOfLocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_offset");
          final int _cursorIndexOfPoint2LocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_type");
          final int _cursorIndexOfPoint2LocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_km");
          final int _cursorIndexOfPoint2LocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_meter");
          final int _cursorIndexOfPoint2LocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lat");
          final int _cursorIndexOfPoint2LocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lon");
          final int _cursorIndexOfPoint2LocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_accuracy");
          final int _cursorIndexOfPoint2LocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_offset");
          final DefectDetailEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmpExternalId;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpDefectId;
            _tmpDefectId = _cursor.getInt(_cursorIndexOfDefectId);
            final Date _tmpUpdateDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateDate);
            }
            final DbConverters _converters_1 = DbConverters.INSTANCE;
            final Date _tmp_3 = DbConverters.longToDate(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdateDate = _tmp_3;
            }
            final int _tmpInspectorId;
            _tmpInspectorId = _cursor.getInt(_cursorIndexOfInspectorId);
            final Double _tmpDefectValue;
            if (_cursor.isNull(_cursorIndexOfDefectValue)) {
              _tmpDefectValue = null;
            } else {
              _tmpDefectValue = _cursor.getDouble(_cursorIndexOfDefectValue);
            }
            final Date _tmpLiquidationDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLiquidationDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfLiquidationDate);
            }
            final DbConverters _converters_2 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpLiquidationDate = _tmp_5;
            }
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final DefectPresence _tmpDefectPresence;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefectPresence)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDefectPresence);
            }
            final DbCuratorConverters _converters_3 = DbCuratorConverters.INSTANCE;
            final DefectPresence _tmp_7 = DbCuratorConverters.intToDefectPresence(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.DefectPresence', but it was NULL.");
            } else {
              _tmpDefectPresence = _tmp_7;
            }
            final LocationType _tmpLocationType;
            _tmpLocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfLocationType));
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
            final LocationOnRoad _tmpPointEnd;
            final boolean _tmp_8;
            _tmp_8 = _cursor.isNull(_cursorIndexOfPoint2LocationType) && _cursor.isNull(_cursorIndexOfPoint2LocationKm) && _cursor.isNull(_cursorIndexOfPoint2LocationMeter) && _cursor.isNull(_cursorIndexOfPoint2LocationLat) && _cursor.isNull(_cursorIndexOfPoint2LocationLon) && _cursor.isNull(_cursorIndexOfPoint2LocationAccuracy) && _cursor.isNull(_cursorIndexOfPoint2LocationOffset);
            if (_tmp_8) {
              _tmpPointEnd = null;
            } else {
              final LocationType _tmpPoint2LocationType;
              _tmpPoint2LocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfPoint2LocationType));
              final Integer _tmpPoint2LocationKm;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationKm)) {
                _tmpPoint2LocationKm = null;
              } else {
                _tmpPoint2LocationKm = _cursor.getInt(_cursorIndexOfPoint2LocationKm);
              }
              final Double _tmpPoint2LocationMeter;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationMeter)) {
                _tmpPoint2LocationMeter = null;
              } else {
                _tmpPoint2LocationMeter = _cursor.getDouble(_cursorIndexOfPoint2LocationMeter);
              }
              final Double _tmpPoint2LocationLat;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationLat)) {
                _tmpPoint2LocationLat = null;
              } else {
                _tmpPoint2LocationLat = _cursor.getDouble(_cursorIndexOfPoint2LocationLat);
              }
              final Double _tmpPoint2LocationLon;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationLon)) {
                _tmpPoint2LocationLon = null;
              } else {
                _tmpPoint2LocationLon = _cursor.getDouble(_cursorIndexOfPoint2LocationLon);
              }
              final Double _tmpPoint2LocationAccuracy;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationAccuracy)) {
                _tmpPoint2LocationAccuracy = null;
              } else {
                _tmpPoint2LocationAccuracy = _cursor.getDouble(_cursorIndexOfPoint2LocationAccuracy);
              }
              final Double _tmpPoint2LocationOffset;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationOffset)) {
                _tmpPoint2LocationOffset = null;
              } else {
                _tmpPoint2LocationOffset = _cursor.getDouble(_cursorIndexOfPoint2LocationOffset);
              }
              _tmpPointEnd = new LocationOnRoad(_tmpPoint2LocationType,_tmpPoint2LocationKm,_tmpPoint2LocationMeter,_tmpPoint2LocationLat,_tmpPoint2LocationLon,_tmpPoint2LocationAccuracy,_tmpPoint2LocationOffset);
            }
            _result = new DefectDetailEntity(_tmpId,_tmpExternalId,_tmpDefectId,_tmpUpdateDate,_tmpInspectorId,_tmpPointBegin,_tmpPointEnd,_tmpDefectValue,_tmpLiquidationDate,_tmpComments,_tmpDefectPresence);
          } else {
            _result = null;
          }
          // null is emitted as a value, so collectors see the defect lose its last detail row
          // rather than the flow ending.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement is kept for the next emission, which is
          // why there is no release in this finally block.
          _cursor.close();
        }
      }

      // The pooled query is released when the callable is finalized, since no single run of it can
      // know it is the last.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the liquidation date of the defect's newest detail row, or null when the defect has no
  // rows. If the newest row's liquidation_date is NULL, the stored value passed to longToDate is
  // null and the result is whatever that converter returns for null.
  @Override
  public Object getLiquidationDateFromDefectId(final int defectId,
      final Continuation<? super Date> $completion) {
    // The subquery finds the highest update_date for the defect and the outer query selects the
    // row with that date. Example: dates 100 and 250 select the row dated 250. Rows that share the
    // highest date all match, and only the first one returned is read.
    final String _sql = "\n"
            + "        SELECT liquidation_date FROM defect_detail WHERE defect_id=? AND update_date =\n"
            + "            (SELECT MAX(update_date) FROM defect_detail WHERE defect_id=?)\n"
            + "    ";
    // Two placeholders both take the same defect id, one for the outer query and one for the
    // subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, defectId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, defectId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Date>() {
      @Override
      @Nullable
      public Date call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Date _result;
          // Only the first row is read; an empty result yields null without calling the converter.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            _result = DbConverters.longToDate(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads the row with the given id together with the external id of its inspector from the
  // employee table and of its defect from the defect table, or returns null when no row has that
  // id. All three lookups run inside one transaction so they read the same state of the database.
  @Override
  public Object selectForSyncBack(final int id, final Continuation<? super DefectDetailSyncBack> $completion) {
    final String _sql = "SELECT * FROM defect_detail WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag marks this read as transactional so it runs on the transaction executor,
    // matching the explicit transaction opened inside.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DefectDetailSyncBack>() {
      @Override
      @Nullable
      public DefectDetailSyncBack call() throws Exception {
        __db.beginTransaction();
        try {
          // The true argument allows DBUtil to return a copy of the cursor instead of the live
          // one; either way the rows are walked twice below, once to collect keys and once to
          // build the result.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfDefectId = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_id");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            final int _cursorIndexOfInspectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspector_id");
            final int _cursorIndexOfDefectValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_value");
            final int _cursorIndexOfLiquidationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "liquidation_date");
            final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
            final int _cursorIndexOfDefectPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_presence");
            final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_type");
            final int _cursorIndexOfLocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_km");
            final int _cursorIndexOfLocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_meter");
            final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lat");
            final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lon");
            final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_accuracy");
            final int _cursorIndexOfLocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_offset");
            final int _cursorIndexOfPoint2LocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_type");
            final int _cursorIndexOfPoint2LocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_km");
            final int _cursorIndexOfPoint2LocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_meter");
            final int _cursorIndexOfPoint2LocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lat");
            final int _cursorIndexOfPoint2LocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lon");
            final int _cursorIndexOfPoint2LocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_accuracy");
            final int _cursorIndexOfPoint2LocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_offset");
            // Keys map to null placeholders; the fetch helpers later fill in the external id for
            // each key they find, so a key with no matching row stays null.
            final LongSparseArray<String> _collectionInspectorExternalId = new LongSparseArray<String>();
            final LongSparseArray<String> _collectionDefectExternalId = new LongSparseArray<String>();
            // First pass: every inspector id and defect id in the result becomes a key, and
            // duplicate ids collapse into one entry.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfInspectorId);
              _collectionInspectorExternalId.put(_tmpKey, null);
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfDefectId);
              _collectionDefectExternalId.put(_tmpKey_1, null);
            }
            // Rewinds the cursor to before the first row so moveToFirst below starts the second
            // pass from the beginning.
            _cursor.moveToPosition(-1);
            // Both lookups run before the entity is built, so the external ids are ready when the
            // result is assembled; each helper issues a single IN query for up to 999 keys.
            DefectDetailDao_Impl.this.fetchEmployeeExternalIds(_collectionInspectorExternalId);
            DefectDetailDao_Impl.this.fetchDefectExternalIds(_collectionDefectExternalId);
            final DefectDetailSyncBack _result;
            // Only the first row becomes the result, which matches the single-row id query; an
            // empty result gives null after the lookups have run on empty maps and returned at
            // once.
            if (_cursor.moveToFirst()) {
              final DefectDetailEntity _tmpEntity;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfExternalId);
              }
              final DbConverters _converters = DbConverters.INSTANCE;
              final UUID _tmpExternalId;
              final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
              } else {
                _tmpExternalId = _tmp_1;
              }
              final int _tmpDefectId;
              _tmpDefectId = _cursor.getInt(_cursorIndexOfDefectId);
              final Date _tmpUpdateDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateDate);
              }
              final DbConverters _converters_1 = DbConverters.INSTANCE;
              final Date _tmp_3 = DbConverters.longToDate(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpUpdateDate = _tmp_3;
              }
              final int _tmpInspectorId;
              _tmpInspectorId = _cursor.getInt(_cursorIndexOfInspectorId);
              final Double _tmpDefectValue;
              if (_cursor.isNull(_cursorIndexOfDefectValue)) {
                _tmpDefectValue = null;
              } else {
                _tmpDefectValue = _cursor.getDouble(_cursorIndexOfDefectValue);
              }
              final Date _tmpLiquidationDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfLiquidationDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfLiquidationDate);
              }
              final DbConverters _converters_2 = DbConverters.INSTANCE;
              final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
              if (_tmp_5 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpLiquidationDate = _tmp_5;
              }
              final String _tmpComments;
              if (_cursor.isNull(_cursorIndexOfComments)) {
                _tmpComments = null;
              } else {
                _tmpComments = _cursor.getString(_cursorIndexOfComments);
              }
              final DefectPresence _tmpDefectPresence;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfDefectPresence)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfDefectPresence);
              }
              final DbCuratorConverters _converters_3 = DbCuratorConverters.INSTANCE;
              final DefectPresence _tmp_7 = DbCuratorConverters.intToDefectPresence(_tmp_6);
              if (_tmp_7 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.DefectPresence', but it was NULL.");
              } else {
                _tmpDefectPresence = _tmp_7;
              }
              final LocationType _tmpLocationType;
              _tmpLocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfLocationType));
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
              final LocationOnRoad _tmpPointEnd;
              final boolean _tmp_8;
              _tmp_8 = _cursor.isNull(_cursorIndexOfPoint2LocationType) && _cursor.isNull(_cursorIndexOfPoint2LocationKm) && _cursor.isNull(_cursorIndexOfPoint2LocationMeter) && _cursor.isNull(_cursorIndexOfPoint2LocationLat) && _cursor.isNull(_cursorIndexOfPoint2LocationLon) && _cursor.isNull(_cursorIndexOfPoint2LocationAccuracy) && _cursor.isNull(_cursorIndexOfPoint2LocationOffset);
              if (_tmp_8) {
                _tmpPointEnd = null;
              } else {
                final LocationType _tmpPoint2LocationType;
                _tmpPoint2LocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfPoint2LocationType));
                final Integer _tmpPoint2LocationKm;
                if (_cursor.isNull(_cursorIndexOfPoint2LocationKm)) {
                  _tmpPoint2LocationKm = null;
                } else {
                  _tmpPoint2LocationKm = _cursor.getInt(_cursorIndexOfPoint2LocationKm);
                }
                final Double _tmpPoint2LocationMeter;
                if (_cursor.isNull(_cursorIndexOfPoint2LocationMeter)) {
                  _tmpPoint2LocationMeter = null;
                } else {
                  _tmpPoint2LocationMeter = _cursor.getDouble(_cursorIndexOfPoint2LocationMeter);
                }
                final Double _tmpPoint2LocationLat;
                if (_cursor.isNull(_cursorIndexOfPoint2LocationLat)) {
                  _tmpPoint2LocationLat = null;
                } else {
                  _tmpPoint2LocationLat = _cursor.getDouble(_cursorIndexOfPoint2LocationLat);
                }
                final Double _tmpPoint2LocationLon;
                if (_cursor.isNull(_cursorIndexOfPoint2LocationLon)) {
                  _tmpPoint2LocationLon = null;
                } else {
                  _tmpPoint2LocationLon = _cursor.getDouble(_cursorIndexOfPoint2LocationLon);
                }
                final Double _tmpPoint2LocationAccuracy;
                if (_cursor.isNull(_cursorIndexOfPoint2LocationAccuracy)) {
                  _tmpPoint2LocationAccuracy = null;
                } else {
                  _tmpPoint2LocationAccuracy = _cursor.getDouble(_cursorIndexOfPoint2LocationAccuracy);
                }
                final Double _tmpPoint2LocationOffset;
                if (_cursor.isNull(_cursorIndexOfPoint2LocationOffset)) {
                  _tmpPoint2LocationOffset = null;
                } else {
                  _tmpPoint2LocationOffset = _cursor.getDouble(_cursorIndexOfPoint2LocationOffset);
                }
                _tmpPointEnd = new LocationOnRoad(_tmpPoint2LocationType,_tmpPoint2LocationKm,_tmpPoint2LocationMeter,_tmpPoint2LocationLat,_tmpPoint2LocationLon,_tmpPoint2LocationAccuracy,_tmpPoint2LocationOffset);
              }
              _tmpEntity = new DefectDetailEntity(_tmpId,_tmpExternalId,_tmpDefectId,_tmpUpdateDate,_tmpInspectorId,_tmpPointBegin,_tmpPointEnd,_tmpDefectValue,_tmpLiquidationDate,_tmpComments,_tmpDefectPresence);
              final String _tmpEmployeeExternalId;
              final long _tmpKey_2;
              // The inspector's external id is taken from the filled map by the same key collected
              // earlier; if the employee table had no such id, the value is null.
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfInspectorId);
              _tmpEmployeeExternalId = _collectionInspectorExternalId.get(_tmpKey_2);
              final String _tmpDefectExternalId;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfDefectId);
              // Same lookup for the defect's external id from the defect table's results, null
              // when there is no matching defect row.
              _tmpDefectExternalId = _collectionDefectExternalId.get(_tmpKey_3);
              _result = new DefectDetailSyncBack(_tmpEntity,_tmpEmployeeExternalId,_tmpDefectExternalId);
            } else {
              _result = null;
            }
            // The transaction is marked successful only after the result is built; any exception
            // above skips this line and the finally block ends the transaction without it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          // endTransaction runs after the inner finally has closed the cursor and released the
          // query, so the resources are freed before the transaction closes.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every detail row for one defect as entities, in whatever order the database returns
  // them, or an empty list when there are none; any row that fails conversion fails the whole
  // call.
  @Override
  public Object getByDefectId(final int defectId,
      final Continuation<? super List<DefectDetailEntity>> $completion) {
    final String _sql = "SELECT * FROM defect_detail WHERE defect_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, defectId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DefectDetailEntity>>() {
      @Override
      @NonNull
      public List<DefectDetailEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfDefectId = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_id");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfInspectorId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspector_id");
          final int _cursorIndexOfDefectValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_value");
          final int _cursorIndexOfLiquidationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "liquidation_date");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfDefectPresence = CursorUtil.getColumnIndexOrThrow(_cursor, "defect_presence");
          final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_type");
          final int _cursorIndexOfLocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_km");
          final int _cursorIndexOfLocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_meter");
          final int _cursorIndexOfLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lat");
          final int _cursorIndexOfLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_lon");
          final int _cursorIndexOfLocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_accuracy");
          final int _cursorIndexOfLocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point1_location_offset");
          final int _cursorIndexOfPoint2LocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_type");
          final int _cursorIndexOfPoint2LocationKm = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_km");
          final int _cursorIndexOfPoint2LocationMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_meter");
          final int _cursorIndexOfPoint2LocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lat");
          final int _cursorIndexOfPoint2LocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_lon");
          final int _cursorIndexOfPoint2LocationAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_accuracy");
          final int _cursorIndexOfPoint2LocationOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "point2_location_offset");
          // Pre-sized from the row count; with no rows the loop never runs and the empty list is
          // returned.
          final List<DefectDetailEntity> _result = new ArrayList<DefectDetailEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DefectDetailEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmpExternalId;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpDefectId;
            _tmpDefectId = _cursor.getInt(_cursorIndexOfDefectId);
            final Date _tmpUpdateDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdateDate);
            }
            final DbConverters _converters_1 = DbConverters.INSTANCE;
            final Date _tmp_3 = DbConverters.longToDate(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdateDate = _tmp_3;
            }
            final int _tmpInspectorId;
            _tmpInspectorId = _cursor.getInt(_cursorIndexOfInspectorId);
            final Double _tmpDefectValue;
            if (_cursor.isNull(_cursorIndexOfDefectValue)) {
              _tmpDefectValue = null;
            } else {
              _tmpDefectValue = _cursor.getDouble(_cursorIndexOfDefectValue);
            }
            final Date _tmpLiquidationDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLiquidationDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfLiquidationDate);
            }
            final DbConverters _converters_2 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpLiquidationDate = _tmp_5;
            }
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final DefectPresence _tmpDefectPresence;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDefectPresence)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDefectPresence);
            }
            final DbCuratorConverters _converters_3 = DbCuratorConverters.INSTANCE;
            final DefectPresence _tmp_7 = DbCuratorConverters.intToDefectPresence(_tmp_6);
            if (_tmp_7 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.DefectPresence', but it was NULL.");
            } else {
              _tmpDefectPresence = _tmp_7;
            }
            final LocationType _tmpLocationType;
            _tmpLocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfLocationType));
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
            final LocationOnRoad _tmpPointEnd;
            final boolean _tmp_8;
            _tmp_8 = _cursor.isNull(_cursorIndexOfPoint2LocationType) && _cursor.isNull(_cursorIndexOfPoint2LocationKm) && _cursor.isNull(_cursorIndexOfPoint2LocationMeter) && _cursor.isNull(_cursorIndexOfPoint2LocationLat) && _cursor.isNull(_cursorIndexOfPoint2LocationLon) && _cursor.isNull(_cursorIndexOfPoint2LocationAccuracy) && _cursor.isNull(_cursorIndexOfPoint2LocationOffset);
            if (_tmp_8) {
              _tmpPointEnd = null;
            } else {
              final LocationType _tmpPoint2LocationType;
              _tmpPoint2LocationType = DefectDetailDao_Impl.this.stringToLocationType(_cursor.getString(_cursorIndexOfPoint2LocationType));
              final Integer _tmpPoint2LocationKm;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationKm)) {
                _tmpPoint2LocationKm = null;
              } else {
                _tmpPoint2LocationKm = _cursor.getInt(_cursorIndexOfPoint2LocationKm);
              }
              final Double _tmpPoint2LocationMeter;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationMeter)) {
                _tmpPoint2LocationMeter = null;
              } else {
                _tmpPoint2LocationMeter = _cursor.getDouble(_cursorIndexOfPoint2LocationMeter);
              }
              final Double _tmpPoint2LocationLat;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationLat)) {
                _tmpPoint2LocationLat = null;
              } else {
                _tmpPoint2LocationLat = _cursor.getDouble(_cursorIndexOfPoint2LocationLat);
              }
              final Double _tmpPoint2LocationLon;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationLon)) {
                _tmpPoint2LocationLon = null;
              } else {
                _tmpPoint2LocationLon = _cursor.getDouble(_cursorIndexOfPoint2LocationLon);
              }
              final Double _tmpPoint2LocationAccuracy;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationAccuracy)) {
                _tmpPoint2LocationAccuracy = null;
              } else {
                _tmpPoint2LocationAccuracy = _cursor.getDouble(_cursorIndexOfPoint2LocationAccuracy);
              }
              final Double _tmpPoint2LocationOffset;
              if (_cursor.isNull(_cursorIndexOfPoint2LocationOffset)) {
                _tmpPoint2LocationOffset = null;
              } else {
                _tmpPoint2LocationOffset = _cursor.getDouble(_cursorIndexOfPoint2LocationOffset);
              }
              _tmpPointEnd = new LocationOnRoad(_tmpPoint2LocationType,_tmpPoint2LocationKm,_tmpPoint2LocationMeter,_tmpPoint2LocationLat,_tmpPoint2LocationLon,_tmpPoint2LocationAccuracy,_tmpPoint2LocationOffset);
            }
            // As in the single-row reads, arguments follow the entity constructor's order, with
            // the points placed before the value, dates, comments and presence.
            _item = new DefectDetailEntity(_tmpId,_tmpExternalId,_tmpDefectId,_tmpUpdateDate,_tmpInspectorId,_tmpPointBegin,_tmpPointEnd,_tmpDefectValue,_tmpLiquidationDate,_tmpComments,_tmpDefectPresence);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list, so no converter instances are supplied from outside; DbConverters and
  // DbCuratorConverters are reached through static methods instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Converts a location type to the text stored in the type columns, which is the constant's own
  // name. Only KM_PLUS and GPS_LAT_LON are handled, and any other constant throws
  // IllegalArgumentException, so a newly added enum value cannot be saved until a case is added
  // here and in stringToLocationType.
  private String locationTypeToString(@NonNull final LocationType _value) {
    final String _result;
    switch (_value) {
      case KM_PLUS:
        _result = "KM_PLUS";
        break;
      case GPS_LAT_LON:
        _result = "GPS_LAT_LON";
        break;
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
    return _result;
  }

  // Reverses locationTypeToString: the stored text must match a constant name exactly, case
  // included. Any other text, for example a lowercase km_plus, throws IllegalArgumentException and
  // fails the read that called it.
  private LocationType stringToLocationType(@NonNull final String _value) {
    final LocationType _result;
    switch (_value) {
      case "KM_PLUS":
        _result = LocationType.KM_PLUS;
        break;
      case "GPS_LAT_LON":
        _result = LocationType.GPS_LAT_LON;
        break;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
    return _result;
  }

  // Fills each key of the map with the external_id of the employee row whose id equals that key;
  // keys without a matching employee keep their null value. The map is changed in place and serves
  // as both input and output.
  private void fetchEmployeeExternalIds(@NonNull final LongSparseArray<String> _map) {
    // An empty map needs no query, which also avoids building an IN clause with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // More than 999 keys would exceed the bound-argument limit this code allows per query, so
    // RelationUtil splits the map into batches of at most 999, calls this method for each batch,
    // and copies the results back. Example: 2500 keys run as batches of 999, 999 and 502.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        fetchEmployeeExternalIds(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds one IN list with a placeholder per key. Example: three keys give IN (?,?,?) and three
    // bound arguments.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `external_id`,`id` FROM `employee` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in the map's key order starting at position 1, matching the placeholders
    // just appended.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The id column is located by name; if it cannot be found, the method returns and the map
      // keeps all its null values.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys already in the map are written, so the lookup fills the placeholders and never
        // adds new entries.
        if (_map.containsKey(_tmpKey)) {
          final String _value;
          // Position 0 is external_id because the SELECT lists it first; the stored text is kept
          // as a String and not converted to a UUID.
          _value = _cursor.getString(0);
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batched lookup as fetchEmployeeExternalIds, but against the defect table: each key is
  // replaced by that defect row's external_id, and keys with no matching defect stay null.
  private void fetchDefectExternalIds(@NonNull final LongSparseArray<String> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same 999-key split: larger maps are divided into batches by RelationUtil and this method
    // runs once per batch.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        fetchDefectExternalIds(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One query covers every key in the batch, so resolving defect external ids costs a single
    // round trip for up to 999 keys.
    _stringBuilder.append("SELECT `external_id`,`id` FROM `defect` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose id is not a requested key are ignored, and a key returned twice would simply
        // be overwritten with the later row's value.
        if (_map.containsKey(_tmpKey)) {
          final String _value;
          // external_id is read from position 0, the order set by the SELECT; a NULL there is
          // stored as null, the same as when no row matches.
          _value = _cursor.getString(0);
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
