/*
 * Persists and queries links between an inspection id and a construction element type id in the
 * inspection_construction_element_type_ref table, using Room. Each insert, delete and read is
 * handed to CoroutinesRoom.execute, which runs it off the caller's thread and finishes a suspended
 * Kotlin call through its Continuation. Writes run inside an explicit transaction that is marked
 * successful only after the statement succeeds. The adapters and shared statements are built once
 * in the constructor and reused by every call on the same RoomDatabase.
 */
package com.selleza.indorcurator.database.inspection.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the DAO interface over a single RoomDatabase. Every public method except
 * getRequiredConverters returns whatever CoroutinesRoom.execute returns for the supplied
 * continuation, rather than the row data directly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InspectionConstructionElementTypeRefDao_Impl implements InspectionConstructionElementTypeRefDao {
  // Database that every adapter, statement and query in this class is compiled against and runs
  // on.
  private final RoomDatabase db;

  // Builds the INSERT statement and binds an entity's two ids into it for insert.
  private final EntityInsertionAdapter<InspectionConstructionElementTypeRefEntity> insertionAdapter;

  // Deletes exactly one link, matched on both ids, for delete.
  private final EntityDeletionOrUpdateAdapter<InspectionConstructionElementTypeRefEntity> deletionAdapter;

  // Reusable statement that clears the whole table; acquire and release bracket each use.
  private final SharedSQLiteStatement deleteAllStatement;

  // Reusable statement with one placeholder for the inspection id.
  private final SharedSQLiteStatement deleteByInspectionIdStatement;

  // Only compiles query text and anonymous adapters here; nothing touches the database until a
  // method runs.
  public InspectionConstructionElementTypeRefDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<InspectionConstructionElementTypeRefEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that collides with an existing one overwrite it instead of
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `inspection_construction_element_type_ref` (`inspection_id`,`construction_element_type_id`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InspectionConstructionElementTypeRefEntity entity) {
        // Binding order must match the column list above: position 1 is inspection_id, position 2
        // is construction_element_type_id.
        statement.bindLong(1, entity.getPlannedInspectionId());
        statement.bindLong(2, entity.getConstructionElementTypeId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<InspectionConstructionElementTypeRefEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Both ids are required in the WHERE clause, so a pair that does not exist deletes nothing
        // and raises no error.
        return "DELETE FROM `inspection_construction_element_type_ref` WHERE `inspection_id` = ? AND `construction_element_type_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InspectionConstructionElementTypeRefEntity entity) {
        statement.bindLong(1, entity.getPlannedInspectionId());
        statement.bindLong(2, entity.getConstructionElementTypeId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM inspection_construction_element_type_ref";
        return _query;
      }
    };
    this.deleteByInspectionIdStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every type link for one inspection, however many there are.
        final String _query = "DELETE FROM inspection_construction_element_type_ref WHERE inspection_id=?";
        return _query;
      }
    };
  }

  // Suspending insert; the Long result is the row id that insertAndReturnId reports for the
  // written row.
  @Override
  public Object insert(final InspectionConstructionElementTypeRefEntity inspectionConstructionElementTypeRefEntity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the insert back.
        db.beginTransaction();
        try {
          final Long _result = insertionAdapter.insertAndReturnId(inspectionConstructionElementTypeRefEntity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending delete of one link; the result carries no data, only Unit.
  @Override
  public Object delete(final InspectionConstructionElementTypeRefEntity inspectionConstructionElementTypeRefEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The adapter binds the entity's two ids and runs the DELETE defined in the constructor.
          deletionAdapter.handle(inspectionConstructionElementTypeRefEntity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empties the table inside a write transaction.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquire before the transaction so the compiled statement is held for the whole
        // execution.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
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
          // Release in the outer finally returns the shared statement even when the delete or the
          // transaction throws, so later calls can acquire it again.
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes all links whose inspection_id equals id; an id with no rows leaves the table
  // unchanged.
  @Override
  public Object deleteByInspectionId(final int id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByInspectionIdStatement.acquire();
        int _argIndex = 1;
        // The argument is bound before the try blocks, and the release in finally still returns
        // the statement afterwards.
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
          deleteByInspectionIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns only the type ids linked to one inspection, in cursor order; no rows gives an empty
  // list, not null.
  @Override
  public Object selectConstructionElementTypeIdsByInspectionId(final int inspectionId,
      final Continuation<? super List<Integer>> $completion) {
    final String _sql = "SELECT construction_element_type_id FROM inspection_construction_element_type_ref WHERE inspection_id=?";
    // The 1 is the number of bind arguments; the query object goes back to Room's pool through
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inspectionId);
    // The signal lets cancellation of the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        // Reads run without a transaction, matching the false flag passed to execute.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Presizing to the cursor's row count avoids growth of the list while rows are copied.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            _item = _cursor.getInt(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed before the query is released, so neither leaks when reading a row
          // throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot read of every link in the table, converted row by row into entities.
  @Override
  public Object selectAllOnce(
      final Continuation<? super List<InspectionConstructionElementTypeRefEntity>> $completion) {
    final String _sql = "SELECT * FROM inspection_construction_element_type_ref";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<InspectionConstructionElementTypeRefEntity>>() {
      @Override
      @NonNull
      public List<InspectionConstructionElementTypeRefEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so a change to SELECT * column order does not break the
          // mapping; a missing column throws.
          final int _cursorIndexOfPlannedInspectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspection_id");
          final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
          final List<InspectionConstructionElementTypeRefEntity> _result = new ArrayList<InspectionConstructionElementTypeRefEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InspectionConstructionElementTypeRefEntity _item;
            final int _tmpPlannedInspectionId;
            _tmpPlannedInspectionId = _cursor.getInt(_cursorIndexOfPlannedInspectionId);
            final int _tmpConstructionElementTypeId;
            _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
            _item = new InspectionConstructionElementTypeRefEntity(_tmpPlannedInspectionId,_tmpConstructionElementTypeId);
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

  // Same row mapping as selectAllOnce, filtered to one inspection_id; for example, an inspection
  // with three linked types yields three entities that share that inspection id.
  @Override
  public Object selectAllByInspectionId(final int inspectionId,
      final Continuation<? super List<InspectionConstructionElementTypeRefEntity>> $completion) {
    final String _sql = "SELECT * FROM inspection_construction_element_type_ref WHERE inspection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inspectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<InspectionConstructionElementTypeRefEntity>>() {
      @Override
      @NonNull
      public List<InspectionConstructionElementTypeRefEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPlannedInspectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "inspection_id");
          final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
          final List<InspectionConstructionElementTypeRefEntity> _result = new ArrayList<InspectionConstructionElementTypeRefEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InspectionConstructionElementTypeRefEntity _item;
            final int _tmpPlannedInspectionId;
            _tmpPlannedInspectionId = _cursor.getInt(_cursorIndexOfPlannedInspectionId);
            final int _tmpConstructionElementTypeId;
            _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
            _item = new InspectionConstructionElementTypeRefEntity(_tmpPlannedInspectionId,_tmpConstructionElementTypeId);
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

  // Deletes the links of several inspections in one statement; the SQL text is built per call
  // because the placeholder count depends on the list size.
  @Override
  public Object deleteByInspectionIds(final List<Integer> inspectionIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM inspection_construction_element_type_ref WHERE inspection_id IN (");
        final int _inputSize = inspectionIds.size();
        // One placeholder per id, so a list of three ids gives IN (?,?,?) and bind positions 1 to
        // 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled directly on the database rather than through a shared statement, because its
        // text differs with the list size.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Each Integer is unboxed to int, so a null element throws NullPointerException before the
        // transaction begins.
        for (int _item : inspectionIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // An empty list means this DAO needs no Room type converters to bind or read its columns.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
