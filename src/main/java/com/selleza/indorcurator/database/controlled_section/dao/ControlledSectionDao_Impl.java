/*
 * Moves rows of the controlled_section table to and from ControlledSectionEntity objects for the
 * ControlledSectionDao interface, on top of Room's adapters, shared statements and pooled queries.
 * Writes other than deleteByIds run through CoroutinesRoom.execute with its transaction flag set,
 * open their own explicit transaction, and use an adapter or statement built once in the
 * constructor. Reads bind arguments to a pooled RoomSQLiteQuery, walk the Cursor and rebuild
 * entities column by column through DbConverters and DbCuratorConverters. Flow methods re-run one
 * bound query whenever the table changes, so they keep it until their Callable is finalized, while
 * one-shot reads release it right after their single run. Every read that builds a full entity
 * throws IllegalStateException when external_id or updatedTs converts to null.
 */
package com.selleza.indorcurator.database.controlled_section.dao;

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
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity;
import com.selleza.indorcurator.database.embeddable.PositionOnRoad;
import com.selleza.indorcurator.database.utility.DbConverters;
import com.selleza.indorcurator.database.utility.DbCuratorConverters;
import com.selleza.indorcurator.model.enums.DrivingDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and set once in the constructor. Each method either uses one of those
 * shared objects or acquires a fresh pooled query for its own call, so no per-call state lives on
 * the instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ControlledSectionDao_Impl implements ControlledSectionDao {
  // The database that every adapter, shared statement and query here is tied to. The write methods
  // and getById begin and end transactions on it directly, and the flows register their table with
  // it for change tracking.
  private final RoomDatabase __db;

  // Used only by insert. Its statement replaces any row that clashes on a key or unique constraint
  // instead of failing, so insert does not surface a duplicate-key error.
  private final EntityInsertionAdapter<ControlledSectionEntity> __insertionAdapterOfControlledSectionEntity;

  // Used only by delete. Only the entity's id reaches the statement, so the other fields of the
  // object passed in play no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<ControlledSectionEntity> __deletionAdapterOfControlledSectionEntity;

  // Used only by update. It writes every column of the row whose id matches the entity, and a
  // conflict with another row aborts the statement instead of replacing that row.
  private final EntityDeletionOrUpdateAdapter<ControlledSectionEntity> __updateAdapterOfControlledSectionEntity;

  // Compiled DELETE by id, kept for reuse across deleteById calls. Each use must pair acquire with
  // release, or the cached statement stays marked busy.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Compiled DELETE of the whole table, used by deleteAll. It has no parameters, so nothing is
  // bound before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Used only by upsert. It pairs a plain insert with an update, so a row whose key already exists
  // is updated in place instead of being deleted and reinserted, which is what INSERT OR REPLACE
  // does.
  private final EntityUpsertionAdapter<ControlledSectionEntity> __upsertionAdapterOfControlledSectionEntity;

  // Builds all adapters and shared statements up front, each tied to the same database. Their SQL
  // text comes from createQuery and is prepared when a statement is first acquired, not here.
  public ControlledSectionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery gives the SQL, and bind fills in one entity's values each time insertAndReturnId
    // runs the statement.
    this.__insertionAdapterOfControlledSectionEntity = new EntityInsertionAdapter<ControlledSectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that has no id yet is inserted
        // with a NULL key, and insertAndReturnId reports the row id actually stored. Any other id,
        // say 42, is written as 42, and OR REPLACE then overwrites an existing row 42 entirely.
        return "INSERT OR REPLACE INTO `controlled_section` (`id`,`external_id`,`controlled_object_id`,`driving_direction`,`road_category_id`,`indor_road_axis_id`,`is_whole_object`,`indor_road_link_id`,`short_name`,`maintenance_level_id`,`updatedTs`,`position_start_km`,`position_start_m`,`position_finish_km`,`position_finish_m`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // All fifteen placeholders are bound on every call, null ones explicitly, so no value from a
      // previously bound entity can remain on the reused statement.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlledSectionEntity entity) {
        // The id is bound as is; the SQL, not this call, maps 0 to NULL. Indexes 1 to 15 follow
        // the statement's column list in order, so adding or moving a column means changing both
        // the SQL and every bind index below.
        statement.bindLong(1, entity.getId());
        final DbConverters __dbConverters = DbConverters.INSTANCE;
        // The UUID goes through DbConverters.uuidToString. When that yields null, NULL is bound
        // instead, because bindString does not accept a null value.
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // A primitive getter, so there is no null branch here; controlled_object_id always
        // receives a number, 0 included.
        statement.bindLong(3, entity.getControlledObjectId());
        final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
        // The direction enum is stored as the Integer that DbCuratorConverters returns, and a null
        // result becomes SQL NULL. The direction-filtered selectAllFlow treats such NULL rows as
        // matching any direction it is asked for.
        final Integer _tmp_1 = DbCuratorConverters.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindLong(5, entity.getRoadCategoryId());
        // The getter is called twice, once for the test and once for the value. Unboxing a null
        // Integer inside bindLong would throw, and the test keeps that from happening.
        if (entity.getIndorRoadAxisId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getIndorRoadAxisId());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The read side turns
        // any nonzero value back into true.
        final int _tmp_2 = entity.isWholeObject() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        if (entity.getIndorRoadLinkId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getIndorRoadLinkId());
        }
        // A null short name is bound as SQL NULL rather than passed to bindString.
        if (entity.getShortName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShortName());
        }
        // A primitive, so the maintenance level is always written as a number.
        statement.bindLong(10, entity.getMaintenanceLevelId());
        final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
        // The Date is stored as the Long from DbConverters.dateToLong, or NULL when that is null.
        // Reads require a non-null date from this column, so a row whose timestamp converts to
        // NULL is rejected with IllegalStateException when it is loaded.
        final Long _tmp_3 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        // The embedded PositionOnRoad is flattened into four columns: kilometre parts as integers
        // and metre parts as doubles. Its getters are called without a check, so the position must
        // be non-null. For example, start 12 km 350.5 m and finish 13 km 20.0 m bind 12, 350.5, 13
        // and 20.0.
        final PositionOnRoad _tmpPosition = entity.getPosition();
        statement.bindLong(12, _tmpPosition.getPositionStartKm());
        statement.bindDouble(13, _tmpPosition.getPositionStartM());
        statement.bindLong(14, _tmpPosition.getPositionFinishKm());
        statement.bindDouble(15, _tmpPosition.getPositionFinishM());
      }
    };
    // A deletion adapter that needs only the primary key; handle runs it once per entity passed.
    this.__deletionAdapterOfControlledSectionEntity = new EntityDeletionOrUpdateAdapter<ControlledSectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches by primary key only. handle reports how many rows were removed, which is 0 for
        // an entity that was never stored.
        return "DELETE FROM `controlled_section` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlledSectionEntity entity) {
        // Only the id is bound, so two entities with the same id but different fields delete the
        // same row.
        statement.bindLong(1, entity.getId());
      }
    };
    // The update adapter binds the full row and then the id again for its WHERE clause, sixteen
    // values in total.
    this.__updateAdapterOfControlledSectionEntity = new EntityDeletionOrUpdateAdapter<ControlledSectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites every column of the row picked by the trailing WHERE id = ?. OR ABORT makes a
        // constraint conflict fail this statement and undo its own change. The exception then
        // skips setTransactionSuccessful in update, so the transaction rolls back.
        return "UPDATE OR ABORT `controlled_section` SET `id` = ?,`external_id` = ?,`controlled_object_id` = ?,`driving_direction` = ?,`road_category_id` = ?,`indor_road_axis_id` = ?,`is_whole_object` = ?,`indor_road_link_id` = ?,`short_name` = ?,`maintenance_level_id` = ?,`updatedTs` = ?,`position_start_km` = ?,`position_start_m` = ?,`position_finish_km` = ?,`position_finish_m` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlledSectionEntity entity) {
        // SET id receives the same value as the WHERE clause, so this adapter never changes the
        // key of a row.
        statement.bindLong(1, entity.getId());
        final DbConverters __dbConverters = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getControlledObjectId());
        final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
        final Integer _tmp_1 = DbCuratorConverters.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindLong(5, entity.getRoadCategoryId());
        if (entity.getIndorRoadAxisId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getIndorRoadAxisId());
        }
        // Uses the same 1/0 encoding as the insert path, so reads see a consistent flag whichever
        // way the row was written.
        final int _tmp_2 = entity.isWholeObject() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        if (entity.getIndorRoadLinkId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getIndorRoadLinkId());
        }
        if (entity.getShortName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShortName());
        }
        statement.bindLong(10, entity.getMaintenanceLevelId());
        final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
        final Long _tmp_3 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        // The position columns are rewritten as well, so an update can move a section's start and
        // finish along the road.
        final PositionOnRoad _tmpPosition = entity.getPosition();
        statement.bindLong(12, _tmpPosition.getPositionStartKm());
        statement.bindDouble(13, _tmpPosition.getPositionStartM());
        statement.bindLong(14, _tmpPosition.getPositionFinishKm());
        statement.bindDouble(15, _tmpPosition.getPositionFinishM());
        // The sixteenth argument feeds WHERE id = ?. An id with no stored row matches nothing, and
        // the update changes 0 rows without an error.
        statement.bindLong(16, entity.getId());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands the same statement out again after
    // it is released.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same condition as the deletion adapter, but it takes a raw int, so callers do not need
        // an entity.
        final String _query = "DELETE FROM controlled_section WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row of controlled_section is removed.
        final String _query = "DELETE FROM controlled_section";
        return _query;
      }
    };
    // EntityUpsertionAdapter tries the first adapter (insert) and, when that fails on a unique
    // constraint, runs the second (update) for the same entity.
    this.__upsertionAdapterOfControlledSectionEntity = new EntityUpsertionAdapter<ControlledSectionEntity>(new EntityInsertionAdapter<ControlledSectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A plain INSERT, not INSERT OR REPLACE, because a clash must raise the constraint error
        // that sends the upsertion adapter to its update path. The same nullif(?, 0) rule gives an
        // entity with id 0 a new row.
        return "INSERT INTO `controlled_section` (`id`,`external_id`,`controlled_object_id`,`driving_direction`,`road_category_id`,`indor_road_axis_id`,`is_whole_object`,`indor_road_link_id`,`short_name`,`maintenance_level_id`,`updatedTs`,`position_start_km`,`position_start_m`,`position_finish_km`,`position_finish_m`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlledSectionEntity entity) {
        // The same fifteen bindings, in the same order, as the insert adapter used by insert. Both
        // lists must stay in step with the column list in the SQL.
        statement.bindLong(1, entity.getId());
        final DbConverters __dbConverters = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getControlledObjectId());
        final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
        final Integer _tmp_1 = DbCuratorConverters.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindLong(5, entity.getRoadCategoryId());
        if (entity.getIndorRoadAxisId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getIndorRoadAxisId());
        }
        final int _tmp_2 = entity.isWholeObject() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        if (entity.getIndorRoadLinkId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getIndorRoadLinkId());
        }
        if (entity.getShortName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShortName());
        }
        statement.bindLong(10, entity.getMaintenanceLevelId());
        final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
        final Long _tmp_3 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        final PositionOnRoad _tmpPosition = entity.getPosition();
        statement.bindLong(12, _tmpPosition.getPositionStartKm());
        statement.bindDouble(13, _tmpPosition.getPositionStartM());
        statement.bindLong(14, _tmpPosition.getPositionFinishKm());
        statement.bindDouble(15, _tmpPosition.getPositionFinishM());
      }
    }, new EntityDeletionOrUpdateAdapter<ControlledSectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There is no OR clause, so SQLite's default ABORT conflict resolution applies, the same
        // as update's explicit UPDATE OR ABORT.
        return "UPDATE `controlled_section` SET `id` = ?,`external_id` = ?,`controlled_object_id` = ?,`driving_direction` = ?,`road_category_id` = ?,`indor_road_axis_id` = ?,`is_whole_object` = ?,`indor_road_link_id` = ?,`short_name` = ?,`maintenance_level_id` = ?,`updatedTs` = ?,`position_start_km` = ?,`position_start_m` = ?,`position_finish_km` = ?,`position_finish_m` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ControlledSectionEntity entity) {
        // Binds the same values as the standalone update adapter, including the id both as the SET
        // value and, at index 16, as the WHERE key.
        statement.bindLong(1, entity.getId());
        final DbConverters __dbConverters = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getControlledObjectId());
        final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
        final Integer _tmp_1 = DbCuratorConverters.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        statement.bindLong(5, entity.getRoadCategoryId());
        if (entity.getIndorRoadAxisId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getIndorRoadAxisId());
        }
        final int _tmp_2 = entity.isWholeObject() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        if (entity.getIndorRoadLinkId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getIndorRoadLinkId());
        }
        if (entity.getShortName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getShortName());
        }
        statement.bindLong(10, entity.getMaintenanceLevelId());
        final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
        final Long _tmp_3 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        final PositionOnRoad _tmpPosition = entity.getPosition();
        statement.bindLong(12, _tmpPosition.getPositionStartKm());
        statement.bindDouble(13, _tmpPosition.getPositionStartM());
        statement.bindLong(14, _tmpPosition.getPositionFinishKm());
        statement.bindDouble(15, _tmpPosition.getPositionFinishM());
        // WHERE id takes the entity's own id, so the row rewritten is the one with that key.
        statement.bindLong(16, entity.getId());
      }
    });
  }

  // Resumes the caller with the row id reported for the stored row.
  @Override
  public Object insert(final ControlledSectionEntity controlledSection,
      final Continuation<? super Long> $completion) {
    // true sends this write through Room's transaction path; the Callable runs off the calling
    // thread and the coroutine resumes with its return value.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The explicit transaction wraps the single statement. The sequence begin, mark
        // successful, end has endTransaction in finally, so a throwing insert ends the transaction
        // without the success mark and is rolled back.
        __db.beginTransaction();
        try {
          // With INSERT OR REPLACE a clashing row is replaced, so this returns a row id instead of
          // failing on a duplicate key.
          final Long _result = __insertionAdapterOfControlledSectionEntity.insertAndReturnId(controlledSection);
          // This must come after the insert and before endTransaction; if the insert throws, it is
          // skipped and the change is discarded.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the stored row whose id equals the entity's id, and resumes with Unit whether or not a
  // row existed.
  @Override
  public Object delete(final ControlledSectionEntity controlledSection,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count that handle returns is not passed on, so deleting an entity that is not
          // stored finishes normally.
          __deletionAdapterOfControlledSectionEntity.handle(controlledSection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites the stored row with the entity's values, keyed by its id.
  @Override
  public Object update(final ControlledSectionEntity controlledSection,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count from handle is dropped, so updating an entity whose id has no
          // row completes without error and changes nothing.
          __updateAdapterOfControlledSectionEntity.handle(controlledSection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // withTransaction suspends until the interface's default body finishes. If that body throws, the
  // transaction ends without success, its changes are rolled back, and the exception then reaches
  // the caller.
  @Override
  public Object deleteByIds(final List<Integer> controlledSectionIds,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default implementation inside a single transaction
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ControlledSectionDao.DefaultImpls.deleteByIds(ControlledSectionDao_Impl.this, controlledSectionIds, __cont), $completion);
  }

  // Deletes by id without loading the entity. An id with no row deletes nothing and still resumes
  // with Unit.
  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the cached compiled statement, or a new one if another call is holding
        // it, so concurrent deleteById calls do not overwrite each other's bound id.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction begins; binding touches only the statement, not
        // the database.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed, which is 0 or 1 for a
            // primary-key match; the count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // release is in the outer finally, so the statement is handed back even if the
          // transaction throws. Without it, the cached statement would stay marked in use, and
          // later calls would each compile their own.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the table in one transaction. Flows watching controlled_section are notified and emit
  // empty lists once that change is committed.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired outside the try so that the finally releasing it only runs when there is
        // something to release.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // On an empty table this removes 0 rows and still succeeds.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Hands the shared statement back on success and on failure alike, as in deleteById.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Resumes with what upsertAndReturnId reports: the new row id when the insert succeeds, or -1
  // when the entity was updated instead.
  @Override
  public Object upsert(final ControlledSectionEntity controlledSection,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert attempt and any fallback update run inside this one transaction, so a
          // failing update also leaves the table as it was.
          final Long _result = __upsertionAdapterOfControlledSectionEntity.upsertAndReturnId(controlledSection);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits the whole table as a list, then again after each committed change to controlled_section;
  // an empty table emits an empty list.
  @Override
  public Flow<List<ControlledSectionEntity>> selectAllFlow() {
    final String _sql = "SELECT * FROM controlled_section";
    // One pooled query with zero arguments serves every re-run of this flow, which is why it is
    // not released after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false makes each re-run a plain read outside a transaction. The table-name array is what
    // Room's invalidation tracker watches, and invalidation is per table, so any write to
    // controlled_section triggers a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"controlled_section"}, new Callable<List<ControlledSectionEntity>>() {
      @Override
      @NonNull
      public List<ControlledSectionEntity> call() throws Exception {
        // Runs the pooled query. The cursor is closed in finally on every run, whether mapping
        // succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so SELECT * may return them in any order. A missing column
          // makes getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          // The list is sized from the cursor's row count, so it does not have to grow while it is
          // filled.
          final List<ControlledSectionEntity> _result = new ArrayList<ControlledSectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlledSectionEntity _item;
            final int _tmpId;
            // The key is read as a Java int, matching the int id that getById and deleteById take.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            // A NULL external_id is passed to the converter as null instead of being read with
            // getString.
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              // external_id is required. If the converter gives null, the whole read fails with
              // this exception, and rows already mapped are dropped along with the list.
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
            // Unlike external_id, a null direction is accepted and stored in the entity as it is.
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            // Any nonzero value counts as true, so a stored 1 or 2 reads as true and only 0 reads
            // as false.
            _tmpIsWholeObject = _tmp_3 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              // updatedTs is required in the same way as external_id; a single row with a NULL
              // timestamp keeps the whole list from being returned.
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_5;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            // Rebuilds the embedded position from its four columns, the reverse of the last four
            // bindings in each bind method.
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            // The constructor order differs from the column order: position comes before
            // maintenanceLevelId and updatedTs. Arguments must follow the entity's constructor,
            // not the SELECT.
            _item = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing on each run frees the cursor, while the query stays bound for the next run.
          _cursor.close();
        }
      }

      // The shared query goes back to the pool only when this Callable is garbage-collected,
      // because each emission re-executes the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A flow of one object's sections for a given direction id, together with its sections whose
  // direction is NULL, ordered by starting kilometre.
  @Override
  public Flow<List<ControlledSectionEntity>> selectAllFlow(final int controlledObjectId,
      final Integer drivingDirectionId) {
    // driving_direction = ? alone would drop rows with a NULL direction, so the OR keeps them.
    // Example: for object 7 and direction 1, rows with directions 1, 2 and NULL starting at km 5,
    // 3 and 1 give the NULL row (km 1), then the direction-1 row (km 5). Rows with the same start
    // km have no defined order, because the metre part is not sorted on.
    final String _sql = "\n"
            + "        SELECT * FROM controlled_section\n"
            + "            WHERE controlled_object_id=?\n"
            + "                AND (driving_direction=? OR driving_direction is null)\n"
            + "                    ORDER BY position_start_km\n"
            + "    ";
    // Two arguments: the object id at index 1, the direction id at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, controlledObjectId);
    _argIndex = 2;
    // A null direction binds NULL. driving_direction = NULL is never true in SQL, so only rows
    // whose direction is NULL come back.
    if (drivingDirectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The raw Integer is bound directly, not through DbCuratorConverters, so callers must pass
      // the same integer that drivingDirectionToInt stores.
      _statement.bindLong(_argIndex, drivingDirectionId);
    }
    // The arguments are bound once, before the flow is created, and every emission reuses them; a
    // different object or direction needs a new call.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"controlled_section"}, new Callable<List<ControlledSectionEntity>>() {
      @Override
      @NonNull
      public List<ControlledSectionEntity> call() throws Exception {
        // The mapping matches the unfiltered selectAllFlow. Rows are appended in cursor order, so
        // the ORDER BY from the SQL carries into the list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final List<ControlledSectionEntity> _result = new ArrayList<ControlledSectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlledSectionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_3 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_5;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _item = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization for the same reason as in the unfiltered flow: each re-run needs
      // the arguments bound above.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A one-shot read of the whole table, returned once. With no ORDER BY, the row order is whatever
  // SQLite yields.
  @Override
  public Object selectAllOnce(final Continuation<? super List<ControlledSectionEntity>> $completion) {
    final String _sql = "SELECT * FROM controlled_section";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal goes to CoroutinesRoom.execute along with the Callable, tying this
    // read to the calling coroutine's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs this as a plain read, not inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ControlledSectionEntity>>() {
      @Override
      @NonNull
      public List<ControlledSectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          // An empty table gives an empty list, not null, since the list exists before the loop
          // starts.
          final List<ControlledSectionEntity> _result = new ArrayList<ControlledSectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlledSectionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_3 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_5;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _item = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so unlike in the flows it goes back to the pool as soon as
          // the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one section by its external UUID and resumes with null when no row matches.
  @Override
  public Object getByExternalId(final UUID controlledSectionExternalId,
      final Continuation<? super ControlledSectionEntity> $completion) {
    final String _sql = "SELECT * FROM controlled_section WHERE external_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final DbConverters __dbConverters = DbConverters.INSTANCE;
    // The UUID is converted with the same DbConverters.uuidToString used on writes, so the text
    // compared is the text stored. If the conversion yields null, NULL is bound, and since
    // external_id = NULL is never true, the result is null.
    final String _tmp = DbConverters.uuidToString(controlledSectionExternalId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The method's result is nullable, which is why this Callable is annotated @Nullable while the
    // list reads are @NonNull.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ControlledSectionEntity>() {
      @Override
      @Nullable
      public ControlledSectionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final ControlledSectionEntity _result;
          // moveToFirst is false for an empty result, which leads to the null branch. If several
          // rows share the external id, only the first one returned is mapped.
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
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final UUID _tmp_2 = DbConverters.stringToUUID(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_2;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_3);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_4 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_2 = DbConverters.INSTANCE;
            final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_6;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _result = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
          } else {
            // No match gives null instead of an exception.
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

  // The same lookup as getById, but run as a plain read without an explicit transaction. It also
  // resumes with null for an unknown id.
  @Override
  public Object getByIdLegacy(final int controlledSectionId,
      final Continuation<? super ControlledSectionEntity> $completion) {
    final String _sql = "SELECT * FROM controlled_section WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding, and the SQL compares it with the stored key.
    _statement.bindLong(_argIndex, controlledSectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ControlledSectionEntity>() {
      @Override
      @Nullable
      public ControlledSectionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final ControlledSectionEntity _result;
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
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_3 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_5;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _result = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the cursor is closed, as in every one-shot read here.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads one section by id inside an explicit transaction, resuming with null when none exists.
  @Override
  public Object getById(final int controlledSectionId,
      final Continuation<? super ControlledSectionEntity> $completion) {
    final String _sql = "SELECT * FROM controlled_section WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, controlledSectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true sends this read through the transaction path, matching the beginTransaction below.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ControlledSectionEntity>() {
      @Override
      @Nullable
      public ControlledSectionEntity call() throws Exception {
        // The transaction begins before the query. The inner finally closes the cursor and
        // releases the statement before the outer finally ends the transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
            final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
            final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
            final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
            final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
            final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
            final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
            final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
            final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
            final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
            final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
            final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
            // Mapped the same way as getByIdLegacy; only the transaction around it differs.
            final ControlledSectionEntity _result;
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
              final DbConverters __dbConverters = DbConverters.INSTANCE;
              final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
              } else {
                _tmpExternalId = _tmp_1;
              }
              final int _tmpControlledObjectId;
              _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
              final DrivingDirection _tmpDrivingDirection;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfDrivingDirection);
              }
              final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
              _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
              final int _tmpRoadCategoryId;
              _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
              final Integer _tmpIndorRoadAxisId;
              if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
                _tmpIndorRoadAxisId = null;
              } else {
                _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
              }
              final boolean _tmpIsWholeObject;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsWholeObject);
              _tmpIsWholeObject = _tmp_3 != 0;
              final Integer _tmpIndorRoadLinkId;
              if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
                _tmpIndorRoadLinkId = null;
              } else {
                _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
              }
              final String _tmpShortName;
              if (_cursor.isNull(_cursorIndexOfShortName)) {
                _tmpShortName = null;
              } else {
                _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
              }
              final int _tmpMaintenanceLevelId;
              _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
              final Date _tmpUpdatedTs;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedTs);
              }
              final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
              final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
              if (_tmp_5 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpUpdatedTs = _tmp_5;
              }
              final PositionOnRoad _tmpPosition;
              final int _tmpPositionStartKm;
              _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
              final double _tmpPositionStartM;
              _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
              final int _tmpPositionFinishKm;
              _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
              final double _tmpPositionFinishM;
              _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
              _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
              _result = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
            } else {
              _result = null;
            }
            // Marked successful only after mapping has succeeded. If mapping throws,
            // endTransaction still runs and the transaction ends without being marked successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Runs whether the read succeeded or threw, so the transaction opened above is always
          // closed on this path.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resumes with the owning object's id for a section, or null when the id has no row. A NULL
  // column would also give null, so null alone does not show which case occurred.
  @Override
  public Object getControlledObjectId(final int controlledSectionId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT controlled_object_id FROM controlled_section WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, controlledSectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Only the first row is looked at, and the single selected column is read at position 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  // Lists every section as an (external UUID, local id) pair, reading only those two columns.
  @Override
  public Object selectSyncOnce(final Continuation<? super List<GUIDtoDbId>> $completion) {
    final String _sql = "SELECT id, external_id FROM controlled_section";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GUIDtoDbId>>() {
      @Override
      @NonNull
      public List<GUIDtoDbId> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The count-sized list is filled one pair per row; an empty table gives an empty list.
          final List<GUIDtoDbId> _result = new ArrayList<GUIDtoDbId>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GUIDtoDbId _item;
            final int _tmpId;
            // Columns are read by position because the query names them: 0 is id and 1 is
            // external_id. Reordering them in the SQL means swapping these indexes.
            _tmpId = _cursor.getInt(0);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(1);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              // A NULL or unconvertible external id fails the whole list here, as it does in the
              // full-entity reads.
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            // GUIDtoDbId takes the UUID first and the id second, the reverse of the column order.
            _item = new GUIDtoDbId(_tmpExternalId,_tmpId);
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

  // A one-shot list of the sections belonging to one controlled object. Without ORDER BY the row
  // order is not defined, and an object id with no sections gives an empty list.
  @Override
  public Object selectByControlledObjectId(final int controlledObjectId,
      final Continuation<? super List<ControlledSectionEntity>> $completion) {
    final String _sql = "Select * from controlled_section WHERE controlled_object_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before execute is called; the statement is released in the Callable's finally after
    // its single run.
    _statement.bindLong(_argIndex, controlledObjectId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ControlledSectionEntity>>() {
      @Override
      @NonNull
      public List<ControlledSectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final List<ControlledSectionEntity> _result = new ArrayList<ControlledSectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlledSectionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_3 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_5;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _item = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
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

  // The flow form of selectByControlledObjectId. Because invalidation is per table, it re-emits
  // after any committed change to controlled_section, including changes to other objects' rows.
  @Override
  public Flow<List<ControlledSectionEntity>> selectByControlledObjectIdFlow(
      final int controlledObjectId) {
    final String _sql = "Select * from controlled_section WHERE controlled_object_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The object id is fixed for the lifetime of this flow; the pooled statement keeps it across
    // re-runs until finalization.
    _statement.bindLong(_argIndex, controlledObjectId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"controlled_section"}, new Callable<List<ControlledSectionEntity>>() {
      @Override
      @NonNull
      public List<ControlledSectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final List<ControlledSectionEntity> _result = new ArrayList<ControlledSectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlledSectionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_3 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_5;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _item = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A flow of one object's sections with exactly the given direction. Unlike the Integer filter in
  // selectAllFlow, rows with a NULL direction are left out.
  @Override
  public Flow<List<ControlledSectionEntity>> selectByControlledObjectIdWithDrivingDirection(
      final int controlledObjectId, final DrivingDirection drivingDirection) {
    final String _sql = "Select * from controlled_section WHERE controlled_object_id=? AND driving_direction=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, controlledObjectId);
    _argIndex = 2;
    final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
    // The enum is converted with the same drivingDirectionToInt used on writes. A null conversion
    // binds NULL, and driving_direction = NULL matches nothing, so the flow then emits only empty
    // lists.
    final Integer _tmp = DbCuratorConverters.drivingDirectionToInt(drivingDirection);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Watches the same single table as the other flows, so any write to it re-runs this filtered
    // query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"controlled_section"}, new Callable<List<ControlledSectionEntity>>() {
      @Override
      @NonNull
      public List<ControlledSectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final List<ControlledSectionEntity> _result = new ArrayList<ControlledSectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlledSectionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_2 = DbConverters.stringToUUID(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_2;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters_1 = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_3);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_4 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_6;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _item = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on finalization, because both bound arguments are needed on every re-run.
        _statement.release();
      }
    });
  }

  // A one-shot list of an object's sections whose direction differs from the given one. SQL's !=
  // yields NULL, not true, for rows whose direction is NULL, so those rows are excluded as well.
  // Example: with rows of direction 1, 2 and NULL and an enum stored as 1, only the row with 2 is
  // returned.
  @Override
  public Object selectByControlledObjectIdExceptGivenDrivingDirection(final int controlledObjectId,
      final DrivingDirection drivingDirection,
      final Continuation<? super List<ControlledSectionEntity>> $completion) {
    final String _sql = "Select * from controlled_section WHERE controlled_object_id=? AND driving_direction!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, controlledObjectId);
    _argIndex = 2;
    final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
    // If the enum converts to null, NULL is bound, and driving_direction != NULL is never true, so
    // the list is empty.
    final Integer _tmp = DbCuratorConverters.drivingDirectionToInt(drivingDirection);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A plain read with the coroutine's cancellation signal, like the other one-shot list queries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ControlledSectionEntity>>() {
      @Override
      @NonNull
      public List<ControlledSectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final List<ControlledSectionEntity> _result = new ArrayList<ControlledSectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlledSectionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_2 = DbConverters.stringToUUID(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_2;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters_1 = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_3);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_4 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_6;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _item = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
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

  // Resumes with the local id for an external id given as text, or null when none matches.
  @Override
  public Object getDbIdByServerId(final String controlledSectionExternalId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT id FROM controlled_section WHERE external_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The string is bound as is, without UUID conversion, so it has to match the stored text of
    // external_id exactly; any other spelling matches no row and gives null.
    _statement.bindString(_argIndex, controlledSectionExternalId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A single-column result read at position 0, giving null both for no row and for a NULL
          // id.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  // The same query and mapping as selectAllOnce: the full table, returned once and unordered.
  @Override
  public Object selectAll(final Continuation<? super List<ControlledSectionEntity>> $completion) {
    final String _sql = "SELECT * FROM controlled_section";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ControlledSectionEntity>>() {
      @Override
      @NonNull
      public List<ControlledSectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfControlledObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "controlled_object_id");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfRoadCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "road_category_id");
          final int _cursorIndexOfIndorRoadAxisId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_axis_id");
          final int _cursorIndexOfIsWholeObject = CursorUtil.getColumnIndexOrThrow(_cursor, "is_whole_object");
          final int _cursorIndexOfIndorRoadLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "indor_road_link_id");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
          final int _cursorIndexOfMaintenanceLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_level_id");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          // Filled in cursor order, and empty when the table has no rows.
          final List<ControlledSectionEntity> _result = new ArrayList<ControlledSectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlledSectionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters __dbConverters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpControlledObjectId;
            _tmpControlledObjectId = _cursor.getInt(_cursorIndexOfControlledObjectId);
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters __dbCuratorConverters = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
            final int _tmpRoadCategoryId;
            _tmpRoadCategoryId = _cursor.getInt(_cursorIndexOfRoadCategoryId);
            final Integer _tmpIndorRoadAxisId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadAxisId)) {
              _tmpIndorRoadAxisId = null;
            } else {
              _tmpIndorRoadAxisId = _cursor.getInt(_cursorIndexOfIndorRoadAxisId);
            }
            final boolean _tmpIsWholeObject;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWholeObject);
            _tmpIsWholeObject = _tmp_3 != 0;
            final Integer _tmpIndorRoadLinkId;
            if (_cursor.isNull(_cursorIndexOfIndorRoadLinkId)) {
              _tmpIndorRoadLinkId = null;
            } else {
              _tmpIndorRoadLinkId = _cursor.getInt(_cursorIndexOfIndorRoadLinkId);
            }
            final String _tmpShortName;
            if (_cursor.isNull(_cursorIndexOfShortName)) {
              _tmpShortName = null;
            } else {
              _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
            }
            final int _tmpMaintenanceLevelId;
            _tmpMaintenanceLevelId = _cursor.getInt(_cursorIndexOfMaintenanceLevelId);
            final Date _tmpUpdatedTs;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters __dbConverters_1 = DbConverters.INSTANCE;
            final Date _tmp_5 = DbConverters.longToDate(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_5;
            }
            final PositionOnRoad _tmpPosition;
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final int _tmpPositionFinishKm;
            _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            final double _tmpPositionFinishM;
            _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            _tmpPosition = new PositionOnRoad(_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM);
            _item = new ControlledSectionEntity(_tmpId,_tmpExternalId,_tmpControlledObjectId,_tmpDrivingDirection,_tmpRoadCategoryId,_tmpIndorRoadAxisId,_tmpIsWholeObject,_tmpIndorRoadLinkId,_tmpShortName,_tmpPosition,_tmpMaintenanceLevelId,_tmpUpdatedTs);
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

  // Empty because this DAO calls its converters through static methods, so the database needs no
  // converter instances supplied for it.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
