/*
 * Implements Room data access for the `measurement_unit` table, exposing each operation as a
 * suspending call that hands its result back through a `Continuation`. The constructor prepares
 * every insert, delete, update and upsert statement once, and each method then reuses them through
 * the shared `RoomDatabase`. Writes run inside explicit transactions and commit only after
 * `setTransactionSuccessful`. Reads bind their parameters, run on a cancellable path and map each
 * cursor row into a `MeasurementUnitEntity` or an id pair. `DbConverters` turns UUIDs and dates to
 * and from their stored string and long forms.
 */
package com.selleza.indorcurator.database.measurement_unit.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selleza.indorcurator.database.GUIDtoDbId;
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity;
import com.selleza.indorcurator.database.utility.DbConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every public method here returns its result to the coroutine machinery through the trailing
 * continuation argument instead of returning it directly.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MeasurementUnitDao_Impl implements MeasurementUnitDao {
  // Database that every adapter, shared statement and query below runs against; it also supplies
  // the begin, mark-successful and end transaction calls that each write method uses.
  private final RoomDatabase db;

  // Used only by insert; its statement replaces a conflicting row instead of failing.
  private final EntityInsertionAdapter<MeasurementUnitEntity> __insertionAdapterOfMeasurementUnitEntity;

  // Used only by delete; it matches rows by primary key alone.
  private final EntityDeletionOrUpdateAdapter<MeasurementUnitEntity> __deletionAdapterOfMeasurementUnitEntity;

  // Used only by update for arrays of entities.
  private final EntityDeletionOrUpdateAdapter<MeasurementUnitEntity> __updateAdapterOfMeasurementUnitEntity;

  // Compiled statement for deleteById, borrowed with acquire and handed back with release so
  // repeated calls reuse one prepared statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Same acquire and release pattern as above, for the statement that empties the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Pairs a plain insert with a plain update, so upsert tries the insert first and falls back to
  // the update when the row already exists.
  private final EntityUpsertionAdapter<MeasurementUnitEntity> __upsertionAdapterOfMeasurementUnitEntity;

  // Only builds statement text and binding logic; no SQL runs until one of the DAO methods is
  // called.
  public MeasurementUnitDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMeasurementUnitEntity = new EntityInsertionAdapter<MeasurementUnitEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite picks a fresh rowid: id 0 inserts a new row,
        // while id 7 deletes any existing row 7 and writes this one in its place.
        return "INSERT OR REPLACE INTO `measurement_unit` (`id`,`external_id`,`short_name`,`full_name1`,`updatedTs`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeasurementUnitEntity entity) {
        // Parameter positions 1 to 5 must follow the column order in the statement text;
        // reordering one without the other would store values in the wrong columns.
        statement.bindLong(1, entity.getId());
        final DbConverters _tmpConverter = DbConverters.INSTANCE;
        // The UUID is stored as text; when the converter yields null, the column is bound to SQL
        // NULL.
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Short name is bound with no null branch, unlike the full name below, so the entity must
        // supply a value here.
        statement.bindString(3, entity.getShortName());
        if (entity.getFullName1() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFullName1());
        }
        final DbConverters _tmpConverter_1 = DbConverters.INSTANCE;
        // The date is stored as a long via dateToLong; a null result is written as SQL NULL.
        final Long _tmp_1 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfMeasurementUnitEntity = new EntityDeletionOrUpdateAdapter<MeasurementUnitEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the primary key is bound, so the other fields of the passed entity have no effect
        // on which row is removed.
        return "DELETE FROM `measurement_unit` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeasurementUnitEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMeasurementUnitEntity = new EntityDeletionOrUpdateAdapter<MeasurementUnitEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort the statement and raise an error rather than
        // silently replacing or skipping rows.
        return "UPDATE OR ABORT `measurement_unit` SET `id` = ?,`external_id` = ?,`short_name` = ?,`full_name1` = ?,`updatedTs` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeasurementUnitEntity entity) {
        statement.bindLong(1, entity.getId());
        final DbConverters _tmpConverter = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindString(3, entity.getShortName());
        if (entity.getFullName1() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFullName1());
        }
        final DbConverters _tmpConverter_1 = DbConverters.INSTANCE;
        final Long _tmp_1 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        // The sixth parameter fills the WHERE clause with the same id bound to position 1, so the
        // row keeps its key: an entity with id 12 rewrites row 12, and if no row 12 exists nothing
        // changes.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Single positional parameter, bound by deleteById before each run.
        final String _query = "DELETE FROM measurement_unit WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM measurement_unit";
        return _query;
      }
    };
    // The first adapter inserts; when that insert fails on a uniqueness conflict, the adapter runs
    // the second one, the update, for the same entity.
    this.__upsertionAdapterOfMeasurementUnitEntity = new EntityUpsertionAdapter<MeasurementUnitEntity>(new EntityInsertionAdapter<MeasurementUnitEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Omits OR REPLACE on purpose: a conflict must raise an error so the upsertion adapter can
        // detect it and switch to the update instead of deleting the old row.
        return "INSERT INTO `measurement_unit` (`id`,`external_id`,`short_name`,`full_name1`,`updatedTs`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeasurementUnitEntity entity) {
        statement.bindLong(1, entity.getId());
        final DbConverters _tmpConverter = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindString(3, entity.getShortName());
        if (entity.getFullName1() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFullName1());
        }
        final DbConverters _tmpConverter_1 = DbConverters.INSTANCE;
        final Long _tmp_1 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<MeasurementUnitEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Plain UPDATE keyed on id, run only on the fallback path after the insert above has
        // conflicted.
        return "UPDATE `measurement_unit` SET `id` = ?,`external_id` = ?,`short_name` = ?,`full_name1` = ?,`updatedTs` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeasurementUnitEntity entity) {
        statement.bindLong(1, entity.getId());
        final DbConverters _tmpConverter = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindString(3, entity.getShortName());
        if (entity.getFullName1() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFullName1());
        }
        final DbConverters _tmpConverter_1 = DbConverters.INSTANCE;
        final Long _tmp_1 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        statement.bindLong(6, entity.getId());
      }
    });
  }

  @Override
  public Object insert(final MeasurementUnitEntity unit, final Continuation<? super Long> $completion) {
    // The true flag asks Room to run the callable on its transaction path, matching the explicit
    // transaction opened inside.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // Returns the rowid of the written row; with nullif, an entity with id 0 gets back the
          // id SQLite assigned.
          final Long _result = __insertionAdapterOfMeasurementUnitEntity.insertAndReturnId(unit);
          // Marking success before endTransaction is what commits; if the insert throws, this line
          // is skipped and the finally block rolls back.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final MeasurementUnitEntity unit,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Deleting an entity whose id matches no row changes nothing and raises no error.
          __deletionAdapterOfMeasurementUnitEntity.handle(unit);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final MeasurementUnitEntity[] unit,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Every entity in the array is updated inside the same transaction, so a failure on one
          // rolls back the updates already made; an empty array runs no statements.
          __updateAdapterOfMeasurementUnitEntity.handleMultiple(unit);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByIds(final List<Integer> unitIds,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's own default deleteByIds body inside one Room transaction, so everything
    // it does commits or rolls back as a unit.
    return RoomDatabaseKt.withTransaction(db, (__cont) ->  MeasurementUnitDao.DefaultImpls.deleteByIds(MeasurementUnitDao_Impl.this, unitIds, __cont), $completion);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The id is bound before the transaction starts; the inner try then owns the transaction
        // and the outer try owns the borrowed statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the shared statement is returned even when the delete
          // or the commit throws.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same structure as deleteById but with nothing to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final MeasurementUnitEntity unit, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // The insert and a possible fallback update both run inside this transaction, so a
          // failure in either leaves the table unchanged.
          final Long _result = __upsertionAdapterOfMeasurementUnitEntity.upsertAndReturnId(unit);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object bulkUpsert(final List<MeasurementUnitEntity> measurementUnits,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // One transaction covers the whole list, so any failure rolls back every row already
          // upserted; the ids come back as a list built by the adapter from the input list.
          final List<Long> _result = __upsertionAdapterOfMeasurementUnitEntity.upsertAndReturnIdsList(measurementUnits);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAllOnce(final Continuation<? super List<MeasurementUnitEntity>> $completion) {
    final String _sql = "SELECT * FROM measurement_unit";
    // Zero arguments are bound, so the pooled query object is acquired with no parameter slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False marks this as a plain read; the cancellation signal lets a cancelled coroutine abort
    // the running query.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<MeasurementUnitEntity>>() {
      @Override
      @NonNull
      public List<MeasurementUnitEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of columns produced by SELECT * does not
          // matter; a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfFullName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name1");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          // The list is presized to the row count, so an empty table yields an empty list, never
          // null.
          final List<MeasurementUnitEntity> _result = new ArrayList<MeasurementUnitEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MeasurementUnitEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _tmpConverter = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              // A row whose external_id is NULL, or converts to null, fails the whole read with
              // this exception; no partial list is returned.
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final String _tmpShortName;
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            final String _tmpFullName1;
            if (_cursor.isNull(_cursorIndexOfFullName1)) {
              _tmpFullName1 = null;
            } else {
              _tmpFullName1 = _cursor.getString(_cursorIndexOfFullName1);
            }
            final Date _tmpUpdatedTs;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters _tmpConverter_1 = DbConverters.INSTANCE;
            // The stored long, or null, is passed straight to longToDate, so a missing timestamp
            // is not an error here.
            _tmpUpdatedTs = DbConverters.longToDate(_tmp_2);
            _item = new MeasurementUnitEntity(_tmpId,_tmpExternalId,_tmpShortName,_tmpFullName1,_tmpUpdatedTs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released only after the cursor is closed, in a finally block, so it
          // is returned to the pool even when mapping a row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectSyncOnce(final Continuation<? super List<GUIDtoDbId>> $completion) {
    // Only two columns are selected, and the mapping below reads them by position: 0 is id and 1
    // is external_id.
    final String _sql = "SELECT id, external_id FROM measurement_unit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<GUIDtoDbId>>() {
      @Override
      @NonNull
      public List<GUIDtoDbId> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<GUIDtoDbId> _result = new ArrayList<GUIDtoDbId>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GUIDtoDbId _item;
            final UUID _tmpGuid;
            final String _tmp;
            // Position 1 is external_id only because of the column order in the SELECT above;
            // changing that order would silently swap the fields.
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(1);
            }
            final DbConverters _tmpConverter = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpGuid = _tmp_1;
            }
            final int _tmpId;
            // Read after the UUID, yet passed second to GUIDtoDbId, whose constructor takes the
            // guid first and the id second.
            _tmpId = _cursor.getInt(0);
            _item = new GUIDtoDbId(_tmpGuid,_tmpId);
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

  @Override
  public Object getById(final int id, final Continuation<? super MeasurementUnitEntity> $completion) {
    final String _sql = "SELECT * FROM measurement_unit WHERE id =?";
    // One slot for the id parameter, which is bound immediately below before the query is
    // scheduled.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<MeasurementUnitEntity>() {
      @Override
      @Nullable
      public MeasurementUnitEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfFullName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name1");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final MeasurementUnitEntity _result;
          // Only the first row is mapped; since id is the delete and update key, at most one row
          // is expected.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _tmpConverter = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final String _tmpShortName;
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            final String _tmpFullName1;
            if (_cursor.isNull(_cursorIndexOfFullName1)) {
              _tmpFullName1 = null;
            } else {
              _tmpFullName1 = _cursor.getString(_cursorIndexOfFullName1);
            }
            final Date _tmpUpdatedTs;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters _tmpConverter_1 = DbConverters.INSTANCE;
            _tmpUpdatedTs = DbConverters.longToDate(_tmp_2);
            _result = new MeasurementUnitEntity(_tmpId,_tmpExternalId,_tmpShortName,_tmpFullName1,_tmpUpdatedTs);
          } else {
            // No matching row gives null rather than an exception, so callers must handle a
            // missing unit.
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

  @Override
  public Object selectByExternalId(final UUID id,
      final Continuation<? super MeasurementUnitEntity> $completion) {
    final String _sql = "SELECT * FROM measurement_unit WHERE external_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final DbConverters _tmpConverter = DbConverters.INSTANCE;
    final String _tmp = DbConverters.uuidToString(id);
    // When the converter yields null, NULL is bound; in SQL, `= NULL` is never true, so that case
    // finds no row and the method returns null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<MeasurementUnitEntity>() {
      @Override
      @Nullable
      public MeasurementUnitEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfFullName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name1");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final MeasurementUnitEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExternalId);
            }
            // Even though the WHERE clause matched a non-null value, the stored text still goes
            // through the same null check as in the other readers.
            final DbConverters _tmpConverter_1 = DbConverters.INSTANCE;
            final UUID _tmp_2 = DbConverters.stringToUUID(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_2;
            }
            final String _tmpShortName;
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            final String _tmpFullName1;
            if (_cursor.isNull(_cursorIndexOfFullName1)) {
              _tmpFullName1 = null;
            } else {
              _tmpFullName1 = _cursor.getString(_cursorIndexOfFullName1);
            }
            final Date _tmpUpdatedTs;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters _tmpConverter_2 = DbConverters.INSTANCE;
            _tmpUpdatedTs = DbConverters.longToDate(_tmp_3);
            _result = new MeasurementUnitEntity(_tmpId,_tmpExternalId,_tmpShortName,_tmpFullName1,_tmpUpdatedTs);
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

  @Override
  public Object selectIdByExternalId(final UUID id, final Continuation<? super Integer> $completion) {
    // Selects only id, so the mapping below reads column 0 directly instead of looking up column
    // names.
    final String _sql = "SELECT id FROM measurement_unit WHERE external_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final DbConverters _tmpConverter = DbConverters.INSTANCE;
    final String _tmp = DbConverters.uuidToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            // The result is null both when no row matches and when the matching row's id column is
            // NULL.
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty immutable list, meaning the database is asked for no converter instances
    // for this DAO; the DbConverters methods are called statically.
    return Collections.emptyList();
  }
}
