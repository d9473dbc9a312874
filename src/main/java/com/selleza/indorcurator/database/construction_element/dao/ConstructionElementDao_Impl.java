/*
 * Stores and reads rows of the construction_element table through Room on SQLite, exposing methods
 * that take a Continuation and two Flow streams. The constructor builds one statement adapter per
 * kind of write: insert-or-replace, delete by id, update, and an upsert that pairs a plain insert
 * with an update. It also builds two shared delete statements. Every write runs its adapter inside
 * a begin, set-successful, end transaction on Room's executor. Readers bind parameters into a
 * pooled query, walk the cursor and build entities through the DbConverters and
 * DbCuratorConverters mappers. Readers that attach a type or linked section ids walk the cursor
 * twice: once to collect keys, then again after the two private fetch helpers have run one batched
 * lookup.
 */
package com.selleza.indorcurator.database.construction_element.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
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
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selleza.indorcurator.database.GUIDtoDbId;
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity;
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect;
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementTransfer;
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementWithType;
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity;
import com.selleza.indorcurator.database.utility.DbConverters;
import com.selleza.indorcurator.database.utility.DbCuratorConverters;
import com.selleza.indorcurator.model.enums.DrivingDirection;
import com.selleza.indorcurator.model.enums.GeometryType;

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
public final class ConstructionElementDao_Impl implements ConstructionElementDao {
  // Database that every adapter, shared statement and query in this class is bound to. Its
  // beginTransaction, setTransactionSuccessful and endTransaction trio frames each write and each
  // read that loads related rows. A transaction is committed only when setTransactionSuccessful
  // was reached before endTransaction.
  private final RoomDatabase __db;

  // Insert-or-replace adapter, used only by insert(). A row that clashes with the new one on its
  // id, or on another unique constraint, is deleted and the new row is written in its place. A
  // clashing id therefore never makes insert() fail; the existing row is silently overwritten.
  private final EntityInsertionAdapter<ConstructionElementEntity> __insertionAdapterOfConstructionElementEntity;

  // Delete adapter keyed only on the entity's id. Every other field of the passed entity is
  // ignored, so even a stale copy of an entity removes the current row that has the same id.
  private final EntityDeletionOrUpdateAdapter<ConstructionElementEntity> __deletionAdapterOfConstructionElementEntity;

  // Update adapter used by update(). It rewrites all eighteen columns of the row whose id matches,
  // and aborts that statement if it breaks a constraint.
  private final EntityDeletionOrUpdateAdapter<ConstructionElementEntity> __updateAdapterOfConstructionElementEntity;

  // Compiled DELETE by id that is shared across deleteById calls. acquire() hands the statement
  // out and release() gives it back, so every acquire has to be paired with a release in a finally
  // block, or later callers cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Compiled, unfiltered DELETE that deleteAll reuses on every call; it has no parameters to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Upsert pair used by upsert() and bulkUpsert(). The plain INSERT is tried first. If that INSERT
  // fails on a uniqueness conflict, the UPDATE keyed on id is run for the same entity instead.
  private final EntityUpsertionAdapter<ConstructionElementEntity> __upsertionAdapterOfConstructionElementEntity;

  // Builds all adapters and shared statements once, when the DAO is created. None of them touches
  // the database at this point; each SQL string is compiled only when its statement is first used.
  public ConstructionElementDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds the eighteen entity fields to the eighteen placeholders, in the same order as the
    // column list in the SQL.
    this.__insertionAdapterOfConstructionElementEntity = new EntityInsertionAdapter<ConstructionElementEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 18 used in bind(). nullif(?, 0) turns an
        // id of 0 into NULL, and SQLite then assigns a fresh rowid. For example, an entity with id
        // 0 gets the next free id, while an entity with id 42 is written as 42 and replaces any
        // row already holding 42.
        return "INSERT OR REPLACE INTO `construction_element` (`id`,`external_id`,`construction_element_type_id`,`geometry_type`,`driving_direction`,`placement`,`placement_str`,`distance`,`maintenance_position_km`,`maintenance_position_m`,`position_start_km`,`position_start_m`,`position_finish_km`,`position_finish_m`,`beginning`,`ending`,`extended_info`,`updatedTs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConstructionElementEntity entity) {
        // The id is always bound, even when it is 0. It is the nullif in the SQL, not a check
        // here, that maps 0 to an auto-assigned id.
        statement.bindLong(1, entity.getId());
        final DbConverters _converters = DbConverters.INSTANCE;
        // The UUID is stored as text through the shared converter. A null result is bound as NULL,
        // but every reader in this class rejects such a row with an IllegalStateException, so it
        // cannot be read back.
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Bound as a plain long with no null check, because the getter yields a number directly.
        // Nothing here checks that a matching construction_element_type row exists.
        statement.bindLong(3, entity.getConstructionElementTypeId());
        final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
        // Enum values are stored as integers chosen by DbCuratorConverters, and the readers decode
        // them with that same converter. Changing the converter's numbering would make existing
        // rows decode to different enum values.
        final Integer _tmp_1 = DbCuratorConverters.geometryTypeToInt(entity.getGeometryType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
        // The driving direction may be stored as NULL. Unlike the geometry type, readers accept a
        // null direction without throwing.
        final Integer _tmp_2 = DbCuratorConverters.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        // Each nullable boxed field goes through bindNull when it is absent. Passing a null
        // Integer or Double to bindLong or bindDouble would throw a NullPointerException on
        // unboxing.
        if (entity.getPlacement() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPlacement());
        }
        if (entity.getPlacementStr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlacementStr());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getDistance());
        }
        if (entity.getMaintenancePositionKm() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getMaintenancePositionKm());
        }
        if (entity.getMaintenancePositionM() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getMaintenancePositionM());
        }
        // The start position, in km and metres, is bound without null checks. These two columns
        // are what the sorted select and the closest-element search order by.
        statement.bindLong(11, entity.getPositionStartKm());
        statement.bindDouble(12, entity.getPositionStartM());
        if (entity.getPositionFinishKm() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPositionFinishKm());
        }
        if (entity.getPositionFinishM() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getPositionFinishM());
        }
        if (entity.getBeginning() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getBeginning());
        }
        if (entity.getEnding() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getEnding());
        }
        if (entity.getExtendedInfo() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtendedInfo());
        }
        final DbConverters _converters_3 = DbConverters.INSTANCE;
        // The timestamp is stored as a long through DbConverters. A null timestamp is bound as
        // NULL, and every element reader then throws for that row.
        final Long _tmp_3 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_3 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_3);
        }
      }
    };
    // Deletion adapter whose bind() fills only the id. It runs inside delete()'s transaction, and
    // the row count that handle() reports is discarded.
    this.__deletionAdapterOfConstructionElementEntity = new EntityDeletionOrUpdateAdapter<ConstructionElementEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `construction_element` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConstructionElementEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Update adapter whose nineteenth parameter repeats the id for the WHERE clause. An entity
    // whose id matches no row changes nothing and raises no error.
    this.__updateAdapterOfConstructionElementEntity = new EntityDeletionOrUpdateAdapter<ConstructionElementEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint failure undo this one statement and throw. That throw skips
        // setTransactionSuccessful in update(), so the surrounding transaction is rolled back as
        // well.
        return "UPDATE OR ABORT `construction_element` SET `id` = ?,`external_id` = ?,`construction_element_type_id` = ?,`geometry_type` = ?,`driving_direction` = ?,`placement` = ?,`placement_str` = ?,`distance` = ?,`maintenance_position_km` = ?,`maintenance_position_m` = ?,`position_start_km` = ?,`position_start_m` = ?,`position_finish_km` = ?,`position_finish_m` = ?,`beginning` = ?,`ending` = ?,`extended_info` = ?,`updatedTs` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConstructionElementEntity entity) {
        // SET id = ? writes the same value the row is matched on, so this update never changes a
        // row's key.
        statement.bindLong(1, entity.getId());
        final DbConverters _converters = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getConstructionElementTypeId());
        final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
        final Integer _tmp_1 = DbCuratorConverters.geometryTypeToInt(entity.getGeometryType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
        final Integer _tmp_2 = DbCuratorConverters.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        if (entity.getPlacement() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPlacement());
        }
        if (entity.getPlacementStr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlacementStr());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getDistance());
        }
        if (entity.getMaintenancePositionKm() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getMaintenancePositionKm());
        }
        if (entity.getMaintenancePositionM() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getMaintenancePositionM());
        }
        statement.bindLong(11, entity.getPositionStartKm());
        statement.bindDouble(12, entity.getPositionStartM());
        if (entity.getPositionFinishKm() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPositionFinishKm());
        }
        if (entity.getPositionFinishM() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getPositionFinishM());
        }
        if (entity.getBeginning() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getBeginning());
        }
        if (entity.getEnding() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getEnding());
        }
        if (entity.getExtendedInfo() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtendedInfo());
        }
        final DbConverters _converters_3 = DbConverters.INSTANCE;
        final Long _tmp_3 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_3 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_3);
        }
        // Parameter 19 feeds WHERE id = ?. Both this parameter and parameter 1 come from getId(),
        // so the two are always equal.
        statement.bindLong(19, entity.getId());
      }
    };
    // DELETE by id as a shared statement, so deleteById can remove a row from a bare int without
    // building an entity.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM construction_element WHERE id=?";
        return _query;
      }
    };
    // Unfiltered DELETE that removes every row of construction_element and leaves the table empty.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM construction_element";
        return _query;
      }
    };
    // The upsert gets its own insert and update adapters rather than reusing the fields above. Its
    // insert must not use OR REPLACE: the insert has to fail on a conflict for the update fallback
    // to run at all.
    this.__upsertionAdapterOfConstructionElementEntity = new EntityUpsertionAdapter<ConstructionElementEntity>(new EntityInsertionAdapter<ConstructionElementEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Plain INSERT with no conflict clause. A row whose id already exists raises a constraint
        // exception; the upsertion adapter catches it and runs the UPDATE that follows. As with
        // insert(), an id of 0 becomes NULL and receives a fresh rowid.
        return "INSERT INTO `construction_element` (`id`,`external_id`,`construction_element_type_id`,`geometry_type`,`driving_direction`,`placement`,`placement_str`,`distance`,`maintenance_position_km`,`maintenance_position_m`,`position_start_km`,`position_start_m`,`position_finish_km`,`position_finish_m`,`beginning`,`ending`,`extended_info`,`updatedTs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConstructionElementEntity entity) {
        // The binding order matches the insert-or-replace adapter, so both adapters produce
        // identical column values for the same entity.
        statement.bindLong(1, entity.getId());
        final DbConverters _converters = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getConstructionElementTypeId());
        final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
        final Integer _tmp_1 = DbCuratorConverters.geometryTypeToInt(entity.getGeometryType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
        final Integer _tmp_2 = DbCuratorConverters.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        if (entity.getPlacement() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPlacement());
        }
        if (entity.getPlacementStr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlacementStr());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getDistance());
        }
        if (entity.getMaintenancePositionKm() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getMaintenancePositionKm());
        }
        if (entity.getMaintenancePositionM() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getMaintenancePositionM());
        }
        statement.bindLong(11, entity.getPositionStartKm());
        statement.bindDouble(12, entity.getPositionStartM());
        if (entity.getPositionFinishKm() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPositionFinishKm());
        }
        if (entity.getPositionFinishM() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getPositionFinishM());
        }
        if (entity.getBeginning() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getBeginning());
        }
        if (entity.getEnding() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getEnding());
        }
        if (entity.getExtendedInfo() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtendedInfo());
        }
        final DbConverters _converters_3 = DbConverters.INSTANCE;
        final Long _tmp_3 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_3 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_3);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<ConstructionElementEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fallback UPDATE with no OR ABORT, keyed on the id in parameter 19. It runs only for an
        // entity whose insert hit a uniqueness conflict, and it overwrites all columns of that
        // existing row.
        return "UPDATE `construction_element` SET `id` = ?,`external_id` = ?,`construction_element_type_id` = ?,`geometry_type` = ?,`driving_direction` = ?,`placement` = ?,`placement_str` = ?,`distance` = ?,`maintenance_position_km` = ?,`maintenance_position_m` = ?,`position_start_km` = ?,`position_start_m` = ?,`position_finish_km` = ?,`position_finish_m` = ?,`beginning` = ?,`ending` = ?,`extended_info` = ?,`updatedTs` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConstructionElementEntity entity) {
        statement.bindLong(1, entity.getId());
        final DbConverters _converters = DbConverters.INSTANCE;
        final String _tmp = DbConverters.uuidToString(entity.getExternalId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getConstructionElementTypeId());
        final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
        final Integer _tmp_1 = DbCuratorConverters.geometryTypeToInt(entity.getGeometryType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
        final Integer _tmp_2 = DbCuratorConverters.drivingDirectionToInt(entity.getDrivingDirection());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        if (entity.getPlacement() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getPlacement());
        }
        if (entity.getPlacementStr() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlacementStr());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getDistance());
        }
        if (entity.getMaintenancePositionKm() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getMaintenancePositionKm());
        }
        if (entity.getMaintenancePositionM() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getMaintenancePositionM());
        }
        statement.bindLong(11, entity.getPositionStartKm());
        statement.bindDouble(12, entity.getPositionStartM());
        if (entity.getPositionFinishKm() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPositionFinishKm());
        }
        if (entity.getPositionFinishM() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getPositionFinishM());
        }
        if (entity.getBeginning() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getBeginning());
        }
        if (entity.getEnding() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getEnding());
        }
        if (entity.getExtendedInfo() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtendedInfo());
        }
        final DbConverters _converters_3 = DbConverters.INSTANCE;
        final Long _tmp_3 = DbConverters.dateToLong(entity.getUpdatedTs());
        if (_tmp_3 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_3);
        }
        statement.bindLong(19, entity.getId());
      }
    });
  }

  // Inserts or replaces one row on Room's transaction executor and suspends until the write is
  // done. The continuation receives the rowid that SQLite reports; for an entity with id 0, that
  // is the newly assigned id.
  @Override
  public Object insert(final ConstructionElementEntity constructionElement,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Explicit transaction around the write. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally rolls the write
        // back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfConstructionElementEntity.insertAndReturnId(constructionElement);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose id equals the entity's id. A missing row is not an error, and the call
  // still completes with Unit.
  @Override
  public Object delete(final ConstructionElementEntity constructionElement,
      final Continuation<? super Unit> $completion) {
    // true makes CoroutinesRoom run the Callable on the transaction executor, which matches the
    // explicit transaction opened inside it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConstructionElementEntity.handle(constructionElement);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites all columns of the row with the entity's id inside a transaction. An unknown id
  // leaves the table unchanged, and the call still completes normally.
  @Override
  public Object update(final ConstructionElementEntity constructionElement,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConstructionElementEntity.handle(constructionElement);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default deleteByIds body inside withTransaction. Every statement that
  // body issues therefore commits together or, if any of them throws, rolls back together. The
  // lambda receives its own continuation and passes it on to the default method.
  @Override
  public Object deleteByIds(final List<Integer> constructionElementIds,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ConstructionElementDao.DefaultImpls.deleteByIds(ConstructionElementDao_Impl.this, constructionElementIds, __cont), $completion);
  }

  // Deletes by id through the shared statement. The id is bound before the transaction starts, and
  // the outer finally releases the statement even when the delete throws.
  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire() may hand back the same compiled statement on every call. That is why binding,
        // executing and releasing all stay within this one Callable run.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of removed rows, which is 0 or 1 for a
            // primary-key match. That count is not passed on to the caller.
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

  // Empties the table in one transaction. As in deleteById, the outer finally releases the shared
  // statement whether or not the delete succeeded.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // This statement has no parameters, so nothing is bound between acquiring and executing
        // it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes one entity by insert-then-update. When the insert path ran, the continuation receives
  // the new rowid. When the update fallback ran, Room's upsertion adapter returns -1 instead of an
  // id.
  @Override
  public Object upsert(final ConstructionElementEntity constructionElement,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert fails for any reason other than a uniqueness conflict, the exception
          // escapes, setTransactionSuccessful is skipped and nothing is kept.
          final Long _result = __upsertionAdapterOfConstructionElementEntity.upsertAndReturnId(constructionElement);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Upserts each entity of the list in order inside a single transaction and returns one id per
  // entity in the same order, with -1 for entities that were updated. An exception other than a
  // handled uniqueness conflict rolls back the whole batch. An empty list writes nothing and
  // yields an empty list.
  @Override
  public Object bulkUpsert(final List<ConstructionElementEntity> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __upsertionAdapterOfConstructionElementEntity.upsertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits the whole table as a list, and re-runs the query whenever Room reports a change to
  // construction_element. The pooled query is acquired once, outside the Callable, and every
  // emission reuses it. It can therefore be released only when the Callable itself is discarded,
  // which is what finalize() does.
  @Override
  public Flow<List<ConstructionElementEntity>> selectAllFlow() {
    final String _sql = "SELECT * FROM construction_element";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction is opened: only one table is read, with a single statement.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"construction_element"}, new Callable<List<ConstructionElementEntity>>() {
      @Override
      @NonNull
      public List<ConstructionElementEntity> call() throws Exception {
        // maybeCopy is false because this cursor is walked only once, so it never needs an
        // in-memory copy.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run. getColumnIndexOrThrow fails at once
          // if the result lacks a column, for example after the table changed without a matching
          // change to the entity.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
          final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
          final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
          final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
          final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
          final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          // getCount() sizes the list up front, and it equals the number of rows the loop adds.
          final List<ConstructionElementEntity> _result = new ArrayList<ConstructionElementEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConstructionElementEntity _item;
            final int _tmpId;
            // id is read with getInt and no null check, since the primary key column is not read
            // as nullable anywhere in this class.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            // external_id is read as nullable text and handed to the converter. A null converter
            // result throws IllegalStateException, which aborts this emission and reaches the
            // flow's collector as an error.
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpConstructionElementTypeId;
            _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
            final GeometryType _tmpGeometryType;
            final Integer _tmp_2;
            // The geometry type is read as a nullable int and must convert to a non-null enum. If
            // the converter returns null for the stored value, including a NULL cell, the row is
            // rejected with IllegalStateException.
            if (_cursor.isNull(_cursorIndexOfGeometryType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfGeometryType);
            }
            final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
            final GeometryType _tmp_3 = DbCuratorConverters.intToGeometryType(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
            } else {
              _tmpGeometryType = _tmp_3;
            }
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
            // The driving direction is the only converted column that may stay null: the
            // converter's result is taken as it is.
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_4);
            final Integer _tmpPlacement;
            // isNull is checked before getInt or getDouble because the cursor returns 0 for a NULL
            // cell. Without the check, a missing placement or distance would read back as 0
            // instead of null.
            if (_cursor.isNull(_cursorIndexOfPlacement)) {
              _tmpPlacement = null;
            } else {
              _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
            }
            final String _tmpPlacementStr;
            if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
              _tmpPlacementStr = null;
            } else {
              _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
            }
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            final Integer _tmpMaintenancePositionKm;
            if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
              _tmpMaintenancePositionKm = null;
            } else {
              _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
            }
            final Double _tmpMaintenancePositionM;
            if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
              _tmpMaintenancePositionM = null;
            } else {
              _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
            }
            final int _tmpPositionStartKm;
            // The start km and metre are primitives in the entity, so they are read directly; a
            // NULL in either column would come back as 0.
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final Integer _tmpPositionFinishKm;
            if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
              _tmpPositionFinishKm = null;
            } else {
              _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            }
            final Double _tmpPositionFinishM;
            if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
              _tmpPositionFinishM = null;
            } else {
              _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            }
            final Double _tmpBeginning;
            if (_cursor.isNull(_cursorIndexOfBeginning)) {
              _tmpBeginning = null;
            } else {
              _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
            }
            final Double _tmpEnding;
            if (_cursor.isNull(_cursorIndexOfEnding)) {
              _tmpEnding = null;
            } else {
              _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
            }
            final String _tmpExtendedInfo;
            if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
              _tmpExtendedInfo = null;
            } else {
              _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
            }
            final Date _tmpUpdatedTs;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters _converters_3 = DbConverters.INSTANCE;
            // updatedTs is required on read. A single row written with a null timestamp makes
            // every full read of the table throw at this point.
            final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_6;
            }
            // Arguments are passed by position in the entity constructor's order. A new column
            // needs both a read above and a matching slot in this call.
            _item = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission, but _statement is kept so the next emission
          // can reuse it.
          _cursor.close();
        }
      }

      // Gives the pooled query back once the Callable is garbage-collected, that is, after nothing
      // references the flow any more. Releasing it earlier would break the re-query on the next
      // table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every element paired with its construction_element_type row. Both tables are observed,
  // so editing a type also re-emits the list. Each run loads the elements, then fetches all needed
  // types in one batched query, inside one transaction so both reads see the same data.
  @Override
  public Flow<List<ConstructionElementWithType>> selectAllWithTypeFlow() {
    final String _sql = "SELECT * FROM construction_element";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"construction_element_type",
        "construction_element"}, new Callable<List<ConstructionElementWithType>>() {
      @Override
      @NonNull
      public List<ConstructionElementWithType> call() throws Exception {
        // The transaction ties the element scan and the type fetch to one consistent view, so a
        // type cannot change between the two reads.
        __db.beginTransaction();
        try {
          // maybeCopy is true because the cursor is walked twice, once for keys and once for rows.
          // Room may copy the rows into memory when they do not fit in one cursor window, so the
          // second pass reads the same rows as the first.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
            final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
            final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
            final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
            final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
            final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
            final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
            final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
            final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
            final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
            final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
            final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
            final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
            final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
            // Keys are the distinct type ids of all rows: putting the same key twice keeps one
            // entry. For example, rows with types 3, 3 and 7 give the map {3, 7} and a lookup with
            // two placeholders. Every value starts as null, and the fetch helper fills it in.
            final LongSparseArray<ConstructionElementTypeEntity> _collectionConstructionElementType = new LongSparseArray<ConstructionElementTypeEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _collectionConstructionElementType.put(_tmpKey, null);
            }
            // Rewinds to before the first row, so that the second loop's moveToNext starts again
            // at row 0.
            _cursor.moveToPosition(-1);
            // Fills the map in place with type entities. A key that has no matching type row keeps
            // its null value.
            __fetchRelationshipconstructionElementTypeAscomSellezaIndorcuratorDatabaseConstructionElementTypeEntityConstructionElementTypeEntity(_collectionConstructionElementType);
            final List<ConstructionElementWithType> _result = new ArrayList<ConstructionElementWithType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ConstructionElementWithType _item;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final UUID _tmpExternalId;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfExternalId);
              }
              final DbConverters _converters = DbConverters.INSTANCE;
              final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
              } else {
                _tmpExternalId = _tmp_1;
              }
              final int _tmpConstructionElementTypeId;
              _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
              final GeometryType _tmpGeometryType;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfGeometryType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfGeometryType);
              }
              final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
              final GeometryType _tmp_3 = DbCuratorConverters.intToGeometryType(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
              } else {
                _tmpGeometryType = _tmp_3;
              }
              final DrivingDirection _tmpDrivingDirection;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfDrivingDirection);
              }
              final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
              _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_4);
              final Integer _tmpPlacement;
              if (_cursor.isNull(_cursorIndexOfPlacement)) {
                _tmpPlacement = null;
              } else {
                _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
              }
              final String _tmpPlacementStr;
              if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
                _tmpPlacementStr = null;
              } else {
                _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
              }
              final Double _tmpDistance;
              if (_cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              }
              final Integer _tmpMaintenancePositionKm;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
                _tmpMaintenancePositionKm = null;
              } else {
                _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
              }
              final Double _tmpMaintenancePositionM;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
                _tmpMaintenancePositionM = null;
              } else {
                _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
              }
              final int _tmpPositionStartKm;
              _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
              final double _tmpPositionStartM;
              _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
              final Integer _tmpPositionFinishKm;
              if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
                _tmpPositionFinishKm = null;
              } else {
                _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
              }
              final Double _tmpPositionFinishM;
              if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
                _tmpPositionFinishM = null;
              } else {
                _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
              }
              final Double _tmpBeginning;
              if (_cursor.isNull(_cursorIndexOfBeginning)) {
                _tmpBeginning = null;
              } else {
                _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
              }
              final Double _tmpEnding;
              if (_cursor.isNull(_cursorIndexOfEnding)) {
                _tmpEnding = null;
              } else {
                _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
              }
              final String _tmpExtendedInfo;
              if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
                _tmpExtendedInfo = null;
              } else {
                _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
              }
              final Date _tmpUpdatedTs;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
              }
              final DbConverters _converters_3 = DbConverters.INSTANCE;
              final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
              if (_tmp_6 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpUpdatedTs = _tmp_6;
              }
              final ConstructionElementEntity _tmpConstructionElement;
              _tmpConstructionElement = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
              final ConstructionElementTypeEntity _tmpConstructionElementType;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              // The type comes from the prefilled map, not from a join. A dangling type id
              // therefore yields an item whose type is null, rather than dropping the element.
              _tmpConstructionElementType = _collectionConstructionElementType.get(_tmpKey_1);
              _item = new ConstructionElementWithType(_tmpConstructionElement,_tmpConstructionElementType);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has been built. Any
            // exception before this point ends the read transaction without success, which for a
            // read changes no data.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Same release-on-collection rule as in selectAllFlow: the query object has to outlive
        // every single emission of this flow.
        _statement.release();
      }
    });
  }

  // One-shot read of the elements whose ids are in the list, each paired with its type. The SQL is
  // built at call time with one placeholder per list entry; for example, ids [4, 9, 9] become IN
  // (?,?,?) bound to 4, 9 and 9. A duplicate id only repeats a bind and does not duplicate rows.
  // Rows come back in SQLite's scan order, not in the list's order.
  @Override
  public Object selectByIdsWithTypeOnce(final List<Integer> constructionElementIds,
      final Continuation<? super List<ConstructionElementWithType>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM construction_element WHERE construction_element.id  IN (");
    // An empty list produces IN (), which SQLite accepts and which matches no row, so the result
    // is an empty list. A list with more entries than SQLite's variable limit makes the statement
    // fail to compile.
    final int _inputSize = constructionElementIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Unboxing each Integer here throws NullPointerException if the list holds a null, before any
    // query runs.
    for (int _item : constructionElementIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The signal is handed to CoroutinesRoom.execute, which cancels it when the calling coroutine
    // is cancelled while this read is pending.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ConstructionElementWithType>>() {
      @Override
      @NonNull
      public List<ConstructionElementWithType> call() throws Exception {
        __db.beginTransaction();
        try {
          // The same two-pass walk as the type flow, but the query here is single-use; it is
          // released together with the cursor.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
            final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
            final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
            final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
            final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
            final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
            final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
            final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
            final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
            final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
            final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
            final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
            final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
            final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
            final LongSparseArray<ConstructionElementTypeEntity> _collectionConstructionElementType = new LongSparseArray<ConstructionElementTypeEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _collectionConstructionElementType.put(_tmpKey, null);
            }
            // Rewinds so that the element pass sees every row that the key pass saw.
            _cursor.moveToPosition(-1);
            __fetchRelationshipconstructionElementTypeAscomSellezaIndorcuratorDatabaseConstructionElementTypeEntityConstructionElementTypeEntity(_collectionConstructionElementType);
            final List<ConstructionElementWithType> _result = new ArrayList<ConstructionElementWithType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ConstructionElementWithType _item_1;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final UUID _tmpExternalId;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfExternalId);
              }
              final DbConverters _converters = DbConverters.INSTANCE;
              final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
              } else {
                _tmpExternalId = _tmp_1;
              }
              final int _tmpConstructionElementTypeId;
              _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
              final GeometryType _tmpGeometryType;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfGeometryType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfGeometryType);
              }
              final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
              final GeometryType _tmp_3 = DbCuratorConverters.intToGeometryType(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
              } else {
                _tmpGeometryType = _tmp_3;
              }
              final DrivingDirection _tmpDrivingDirection;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfDrivingDirection);
              }
              final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
              _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_4);
              final Integer _tmpPlacement;
              if (_cursor.isNull(_cursorIndexOfPlacement)) {
                _tmpPlacement = null;
              } else {
                _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
              }
              final String _tmpPlacementStr;
              if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
                _tmpPlacementStr = null;
              } else {
                _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
              }
              final Double _tmpDistance;
              if (_cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              }
              final Integer _tmpMaintenancePositionKm;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
                _tmpMaintenancePositionKm = null;
              } else {
                _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
              }
              final Double _tmpMaintenancePositionM;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
                _tmpMaintenancePositionM = null;
              } else {
                _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
              }
              final int _tmpPositionStartKm;
              _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
              final double _tmpPositionStartM;
              _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
              final Integer _tmpPositionFinishKm;
              if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
                _tmpPositionFinishKm = null;
              } else {
                _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
              }
              final Double _tmpPositionFinishM;
              if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
                _tmpPositionFinishM = null;
              } else {
                _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
              }
              final Double _tmpBeginning;
              if (_cursor.isNull(_cursorIndexOfBeginning)) {
                _tmpBeginning = null;
              } else {
                _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
              }
              final Double _tmpEnding;
              if (_cursor.isNull(_cursorIndexOfEnding)) {
                _tmpEnding = null;
              } else {
                _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
              }
              final String _tmpExtendedInfo;
              if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
                _tmpExtendedInfo = null;
              } else {
                _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
              }
              final Date _tmpUpdatedTs;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
              }
              final DbConverters _converters_3 = DbConverters.INSTANCE;
              final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
              if (_tmp_6 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpUpdatedTs = _tmp_6;
              }
              final ConstructionElementEntity _tmpConstructionElement;
              _tmpConstructionElement = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
              final ConstructionElementTypeEntity _tmpConstructionElementType;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _tmpConstructionElementType = _collectionConstructionElementType.get(_tmpKey_1);
              _item_1 = new ConstructionElementWithType(_tmpConstructionElement,_tmpConstructionElementType);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Unlike the flows, this query serves a single call, so it is released as soon as the
            // cursor is closed.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads one element and its type by id, or hands null to the continuation when no row has that
  // id. The key pass and the type fetch run even for this single row, so it takes the same
  // two-step path as the list readers.
  @Override
  public Object getConstructionElementWithTypeById(final int constructionElementId,
      final Continuation<? super ConstructionElementWithType> $completion) {
    final String _sql = "SELECT * FROM construction_element WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, constructionElementId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ConstructionElementWithType>() {
      @Override
      @Nullable
      public ConstructionElementWithType call() throws Exception {
        __db.beginTransaction();
        try {
          // Copying may apply here as well, because the key pass and the single-row read traverse
          // the cursor separately.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
            final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
            final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
            final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
            final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
            final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
            final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
            final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
            final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
            final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
            final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
            final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
            final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
            final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
            final LongSparseArray<ConstructionElementTypeEntity> _collectionConstructionElementType = new LongSparseArray<ConstructionElementTypeEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _collectionConstructionElementType.put(_tmpKey, null);
            }
            // After the rewind, moveToFirst below returns to the only row that a primary-key match
            // can produce.
            _cursor.moveToPosition(-1);
            __fetchRelationshipconstructionElementTypeAscomSellezaIndorcuratorDatabaseConstructionElementTypeEntityConstructionElementTypeEntity(_collectionConstructionElementType);
            final ConstructionElementWithType _result;
            // Only the first row is used. With an id match there is at most one row, so no row is
            // ever skipped.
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
              final DbConverters _converters = DbConverters.INSTANCE;
              final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
              } else {
                _tmpExternalId = _tmp_1;
              }
              final int _tmpConstructionElementTypeId;
              _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
              final GeometryType _tmpGeometryType;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfGeometryType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfGeometryType);
              }
              final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
              final GeometryType _tmp_3 = DbCuratorConverters.intToGeometryType(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
              } else {
                _tmpGeometryType = _tmp_3;
              }
              final DrivingDirection _tmpDrivingDirection;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfDrivingDirection);
              }
              final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
              _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_4);
              final Integer _tmpPlacement;
              if (_cursor.isNull(_cursorIndexOfPlacement)) {
                _tmpPlacement = null;
              } else {
                _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
              }
              final String _tmpPlacementStr;
              if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
                _tmpPlacementStr = null;
              } else {
                _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
              }
              final Double _tmpDistance;
              if (_cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              }
              final Integer _tmpMaintenancePositionKm;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
                _tmpMaintenancePositionKm = null;
              } else {
                _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
              }
              final Double _tmpMaintenancePositionM;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
                _tmpMaintenancePositionM = null;
              } else {
                _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
              }
              final int _tmpPositionStartKm;
              _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
              final double _tmpPositionStartM;
              _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
              final Integer _tmpPositionFinishKm;
              if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
                _tmpPositionFinishKm = null;
              } else {
                _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
              }
              final Double _tmpPositionFinishM;
              if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
                _tmpPositionFinishM = null;
              } else {
                _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
              }
              final Double _tmpBeginning;
              if (_cursor.isNull(_cursorIndexOfBeginning)) {
                _tmpBeginning = null;
              } else {
                _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
              }
              final Double _tmpEnding;
              if (_cursor.isNull(_cursorIndexOfEnding)) {
                _tmpEnding = null;
              } else {
                _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
              }
              final String _tmpExtendedInfo;
              if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
                _tmpExtendedInfo = null;
              } else {
                _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
              }
              final Date _tmpUpdatedTs;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
              }
              final DbConverters _converters_3 = DbConverters.INSTANCE;
              final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
              if (_tmp_6 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpUpdatedTs = _tmp_6;
              }
              final ConstructionElementEntity _tmpConstructionElement;
              _tmpConstructionElement = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
              final ConstructionElementTypeEntity _tmpConstructionElementType;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _tmpConstructionElementType = _collectionConstructionElementType.get(_tmpKey_1);
              _result = new ConstructionElementWithType(_tmpConstructionElement,_tmpConstructionElementType);
            } else {
              // No row matched: null is returned, and the transaction still commits.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns every element as a pair of its external UUID and its local id, in scan order, without
  // a transaction. A null UUID in any row throws and fails the whole call.
  @Override
  public Object selectSyncOnce(final Continuation<? super List<GUIDtoDbId>> $completion) {
    final String _sql = "SELECT id, external_id FROM construction_element";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GUIDtoDbId>>() {
      @Override
      @NonNull
      public List<GUIDtoDbId> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GUIDtoDbId> _result = new ArrayList<GUIDtoDbId>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GUIDtoDbId _item;
            final int _tmpId;
            // Columns are read by fixed position, 0 and 1, matching the SELECT list order of id,
            // then external_id. Reordering that list requires swapping these indexes.
            _tmpId = _cursor.getInt(0);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(1);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            // GUIDtoDbId takes the UUID first and the local id second, which is the reverse of the
            // column order.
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

  // Elements linked to one controlled section through controlled_section_construction_element_ref,
  // each paired with its type. Because this is an inner join, an element appears once per matching
  // link row, and elements with no link to that section are absent. A section with no links gives
  // an empty list.
  @Override
  public Object selectAllFromControlledSectionWithType(final int controlledSectionId,
      final Continuation<? super List<ConstructionElementWithType>> $completion) {
    final String _sql = "\n        SELECT * FROM construction_element\n            INNER JOIN controlled_section_construction_element_ref cscer\n                ON cscer.construction_element_id = construction_element.id\n            WHERE cscer.controlled_section_id=?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The section id is bound as a long; the type fetch later adds its own placeholders in a
    // separate query.
    _statement.bindLong(_argIndex, controlledSectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ConstructionElementWithType>>() {
      @Override
      @NonNull
      public List<ConstructionElementWithType> call() throws Exception {
        __db.beginTransaction();
        try {
          // Join rows are walked twice, so the result may be copied into memory first.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
            final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
            final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
            final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
            final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
            final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
            final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
            final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
            final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
            final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
            final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
            final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
            final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
            final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
            final LongSparseArray<ConstructionElementTypeEntity> _collectionConstructionElementType = new LongSparseArray<ConstructionElementTypeEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _collectionConstructionElementType.put(_tmpKey, null);
            }
            // Rewinds before building items, so each join row yields exactly one item.
            _cursor.moveToPosition(-1);
            __fetchRelationshipconstructionElementTypeAscomSellezaIndorcuratorDatabaseConstructionElementTypeEntityConstructionElementTypeEntity(_collectionConstructionElementType);
            final List<ConstructionElementWithType> _result = new ArrayList<ConstructionElementWithType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ConstructionElementWithType _item;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final UUID _tmpExternalId;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfExternalId);
              }
              final DbConverters _converters = DbConverters.INSTANCE;
              final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
              } else {
                _tmpExternalId = _tmp_1;
              }
              final int _tmpConstructionElementTypeId;
              _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
              final GeometryType _tmpGeometryType;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfGeometryType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfGeometryType);
              }
              final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
              final GeometryType _tmp_3 = DbCuratorConverters.intToGeometryType(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
              } else {
                _tmpGeometryType = _tmp_3;
              }
              final DrivingDirection _tmpDrivingDirection;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfDrivingDirection);
              }
              final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
              _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_4);
              final Integer _tmpPlacement;
              if (_cursor.isNull(_cursorIndexOfPlacement)) {
                _tmpPlacement = null;
              } else {
                _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
              }
              final String _tmpPlacementStr;
              if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
                _tmpPlacementStr = null;
              } else {
                _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
              }
              final Double _tmpDistance;
              if (_cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              }
              final Integer _tmpMaintenancePositionKm;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
                _tmpMaintenancePositionKm = null;
              } else {
                _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
              }
              final Double _tmpMaintenancePositionM;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
                _tmpMaintenancePositionM = null;
              } else {
                _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
              }
              final int _tmpPositionStartKm;
              _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
              final double _tmpPositionStartM;
              _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
              final Integer _tmpPositionFinishKm;
              if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
                _tmpPositionFinishKm = null;
              } else {
                _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
              }
              final Double _tmpPositionFinishM;
              if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
                _tmpPositionFinishM = null;
              } else {
                _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
              }
              final Double _tmpBeginning;
              if (_cursor.isNull(_cursorIndexOfBeginning)) {
                _tmpBeginning = null;
              } else {
                _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
              }
              final Double _tmpEnding;
              if (_cursor.isNull(_cursorIndexOfEnding)) {
                _tmpEnding = null;
              } else {
                _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
              }
              final String _tmpExtendedInfo;
              if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
                _tmpExtendedInfo = null;
              } else {
                _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
              }
              final Date _tmpUpdatedTs;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
              }
              final DbConverters _converters_3 = DbConverters.INSTANCE;
              final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
              if (_tmp_6 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpUpdatedTs = _tmp_6;
              }
              final ConstructionElementEntity _tmpConstructionElement;
              _tmpConstructionElement = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
              final ConstructionElementTypeEntity _tmpConstructionElementType;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _tmpConstructionElementType = _collectionConstructionElementType.get(_tmpKey_1);
              _item = new ConstructionElementWithType(_tmpConstructionElement,_tmpConstructionElementType);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The query is released only after the cursor closes, since the cursor still reads
            // from it until then.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Loads one element by local id together with the ids of every controlled section linked to it,
  // or null when the id is unknown. There is no explicit transaction here: the element query and
  // the link query run as two separate reads.
  @Override
  public Object getById(final int localId,
      final Continuation<? super ConstructionElementTransfer> $completion) {
    final String _sql = "SELECT * FROM construction_element WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConstructionElementTransfer>() {
      @Override
      @Nullable
      public ConstructionElementTransfer call() throws Exception {
        // The cursor is walked twice, for keys and then for the row, so the copy-if-needed flag is
        // set here too.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
          final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
          final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
          final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
          final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
          final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          // Map from element id to its list of section ids. Each key gets an empty list up front,
          // so an element with no links ends up with an empty list, not null. containsKey keeps
          // the list already created for a repeated id.
          final LongSparseArray<ArrayList<Integer>> _collectionControlledSectionIds = new LongSparseArray<ArrayList<Integer>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            if (!_collectionControlledSectionIds.containsKey(_tmpKey)) {
              _collectionControlledSectionIds.put(_tmpKey, new ArrayList<Integer>());
            }
          }
          _cursor.moveToPosition(-1);
          // Appends every linked section id to the list of its element.
          __fetchRelationshipcontrolledSectionAsjavaLangInteger(_collectionControlledSectionIds);
          final ConstructionElementTransfer _result;
          if (_cursor.moveToFirst()) {
            final ConstructionElementEntity _tmpConstructionElement;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpConstructionElementTypeId;
            _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
            final GeometryType _tmpGeometryType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGeometryType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfGeometryType);
            }
            final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
            final GeometryType _tmp_3 = DbCuratorConverters.intToGeometryType(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
            } else {
              _tmpGeometryType = _tmp_3;
            }
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_4);
            final Integer _tmpPlacement;
            if (_cursor.isNull(_cursorIndexOfPlacement)) {
              _tmpPlacement = null;
            } else {
              _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
            }
            final String _tmpPlacementStr;
            if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
              _tmpPlacementStr = null;
            } else {
              _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
            }
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            final Integer _tmpMaintenancePositionKm;
            if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
              _tmpMaintenancePositionKm = null;
            } else {
              _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
            }
            final Double _tmpMaintenancePositionM;
            if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
              _tmpMaintenancePositionM = null;
            } else {
              _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
            }
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final Integer _tmpPositionFinishKm;
            if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
              _tmpPositionFinishKm = null;
            } else {
              _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            }
            final Double _tmpPositionFinishM;
            if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
              _tmpPositionFinishM = null;
            } else {
              _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            }
            final Double _tmpBeginning;
            if (_cursor.isNull(_cursorIndexOfBeginning)) {
              _tmpBeginning = null;
            } else {
              _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
            }
            final Double _tmpEnding;
            if (_cursor.isNull(_cursorIndexOfEnding)) {
              _tmpEnding = null;
            } else {
              _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
            }
            final String _tmpExtendedInfo;
            if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
              _tmpExtendedInfo = null;
            } else {
              _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
            }
            final Date _tmpUpdatedTs;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters _converters_3 = DbConverters.INSTANCE;
            final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_6;
            }
            _tmpConstructionElement = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
            final ArrayList<Integer> _tmpControlledSectionIdsCollection;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            // The attached list is the one from the map, seeded as empty, so a found element never
            // carries a null list.
            _tmpControlledSectionIdsCollection = _collectionControlledSectionIds.get(_tmpKey_1);
            _result = new ConstructionElementTransfer(_tmpConstructionElement,_tmpControlledSectionIdsCollection);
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

  // Looks up an element by external UUID, inside one transaction, and attaches its linked section
  // ids. If several rows shared the UUID, only the first row SQLite returns would be used.
  @Override
  public Object selectByExternalId(final UUID id,
      final Continuation<? super ConstructionElementTransfer> $completion) {
    final String _sql = "SELECT * FROM construction_element WHERE external_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final DbConverters _converters = DbConverters.INSTANCE;
    // The UUID goes through the same text converter used on write, so the comparison is plain text
    // equality. A null converter result is bound as NULL, and external_id = NULL matches nothing,
    // giving a null result.
    final String _tmp = DbConverters.uuidToString(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ConstructionElementTransfer>() {
      @Override
      @Nullable
      public ConstructionElementTransfer call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
            final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
            final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
            final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
            final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
            final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
            final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
            final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
            final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
            final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
            final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
            final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
            final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
            final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
            final LongSparseArray<ArrayList<Integer>> _collectionControlledSectionIds = new LongSparseArray<ArrayList<Integer>>();
            // Keys here are element ids, not type ids, because the related data hangs off the
            // element itself.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionControlledSectionIds.containsKey(_tmpKey)) {
                _collectionControlledSectionIds.put(_tmpKey, new ArrayList<Integer>());
              }
            }
            _cursor.moveToPosition(-1);
            // The link rows are read within the same transaction as the element row, so both reads
            // see the same data.
            __fetchRelationshipcontrolledSectionAsjavaLangInteger(_collectionControlledSectionIds);
            final ConstructionElementTransfer _result;
            if (_cursor.moveToFirst()) {
              final ConstructionElementEntity _tmpConstructionElement;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final UUID _tmpExternalId;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfExternalId);
              }
              final DbConverters _converters_1 = DbConverters.INSTANCE;
              final UUID _tmp_2 = DbConverters.stringToUUID(_tmp_1);
              if (_tmp_2 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
              } else {
                _tmpExternalId = _tmp_2;
              }
              final int _tmpConstructionElementTypeId;
              _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
              final GeometryType _tmpGeometryType;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfGeometryType)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfGeometryType);
              }
              final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
              final GeometryType _tmp_4 = DbCuratorConverters.intToGeometryType(_tmp_3);
              if (_tmp_4 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
              } else {
                _tmpGeometryType = _tmp_4;
              }
              final DrivingDirection _tmpDrivingDirection;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfDrivingDirection);
              }
              final DbCuratorConverters _converters_3 = DbCuratorConverters.INSTANCE;
              _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_5);
              final Integer _tmpPlacement;
              if (_cursor.isNull(_cursorIndexOfPlacement)) {
                _tmpPlacement = null;
              } else {
                _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
              }
              final String _tmpPlacementStr;
              if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
                _tmpPlacementStr = null;
              } else {
                _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
              }
              final Double _tmpDistance;
              if (_cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              }
              final Integer _tmpMaintenancePositionKm;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
                _tmpMaintenancePositionKm = null;
              } else {
                _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
              }
              final Double _tmpMaintenancePositionM;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
                _tmpMaintenancePositionM = null;
              } else {
                _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
              }
              final int _tmpPositionStartKm;
              _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
              final double _tmpPositionStartM;
              _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
              final Integer _tmpPositionFinishKm;
              if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
                _tmpPositionFinishKm = null;
              } else {
                _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
              }
              final Double _tmpPositionFinishM;
              if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
                _tmpPositionFinishM = null;
              } else {
                _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
              }
              final Double _tmpBeginning;
              if (_cursor.isNull(_cursorIndexOfBeginning)) {
                _tmpBeginning = null;
              } else {
                _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
              }
              final Double _tmpEnding;
              if (_cursor.isNull(_cursorIndexOfEnding)) {
                _tmpEnding = null;
              } else {
                _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
              }
              final String _tmpExtendedInfo;
              if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
                _tmpExtendedInfo = null;
              } else {
                _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
              }
              final Date _tmpUpdatedTs;
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedTs);
              }
              final DbConverters _converters_4 = DbConverters.INSTANCE;
              final Date _tmp_7 = DbConverters.longToDate(_tmp_6);
              if (_tmp_7 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpUpdatedTs = _tmp_7;
              }
              _tmpConstructionElement = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
              final ArrayList<Integer> _tmpControlledSectionIdsCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpControlledSectionIdsCollection = _collectionControlledSectionIds.get(_tmpKey_1);
              _result = new ConstructionElementTransfer(_tmpConstructionElement,_tmpControlledSectionIdsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the local id for an external id given as text, or null when none matches. The text is
  // compared exactly, case included, with the stored column, so it must have the form that
  // DbConverters.uuidToString writes.
  @Override
  public Object selectDbIdByServerId(final String id, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT id FROM construction_element WHERE external_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // id is checked for NULL and boxed, so the continuation receives null both when no row
            // matches and when the cell is NULL.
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

  // One-shot counterpart of selectAllFlow, with the same column mapping and the same required
  // non-null external id, geometry type and timestamp. The query is released right after this
  // single read.
  @Override
  public Object selectAllOnce(final Continuation<? super List<ConstructionElementEntity>> $completion) {
    final String _sql = "SELECT * FROM construction_element";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConstructionElementEntity>>() {
      @Override
      @NonNull
      public List<ConstructionElementEntity> call() throws Exception {
        // Single pass, no relations: no copy and no transaction are needed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
          final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
          final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
          final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
          final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
          final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
          final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
          final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
          final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
          final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
          final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
          final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
          final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
          final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
          final List<ConstructionElementEntity> _result = new ArrayList<ConstructionElementEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConstructionElementEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final UUID _tmpExternalId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfExternalId);
            }
            final DbConverters _converters = DbConverters.INSTANCE;
            final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpExternalId = _tmp_1;
            }
            final int _tmpConstructionElementTypeId;
            _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
            final GeometryType _tmpGeometryType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGeometryType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfGeometryType);
            }
            final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
            final GeometryType _tmp_3 = DbCuratorConverters.intToGeometryType(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
            } else {
              _tmpGeometryType = _tmp_3;
            }
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDrivingDirection);
            }
            final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_4);
            final Integer _tmpPlacement;
            if (_cursor.isNull(_cursorIndexOfPlacement)) {
              _tmpPlacement = null;
            } else {
              _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
            }
            final String _tmpPlacementStr;
            if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
              _tmpPlacementStr = null;
            } else {
              _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
            }
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            final Integer _tmpMaintenancePositionKm;
            if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
              _tmpMaintenancePositionKm = null;
            } else {
              _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
            }
            final Double _tmpMaintenancePositionM;
            if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
              _tmpMaintenancePositionM = null;
            } else {
              _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
            }
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
            final Integer _tmpPositionFinishKm;
            if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
              _tmpPositionFinishKm = null;
            } else {
              _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
            }
            final Double _tmpPositionFinishM;
            if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
              _tmpPositionFinishM = null;
            } else {
              _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
            }
            final Double _tmpBeginning;
            if (_cursor.isNull(_cursorIndexOfBeginning)) {
              _tmpBeginning = null;
            } else {
              _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
            }
            final Double _tmpEnding;
            if (_cursor.isNull(_cursorIndexOfEnding)) {
              _tmpEnding = null;
            } else {
              _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
            }
            final String _tmpExtendedInfo;
            if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
              _tmpExtendedInfo = null;
            } else {
              _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
            }
            final Date _tmpUpdatedTs;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
            }
            final DbConverters _converters_3 = DbConverters.INSTANCE;
            final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpUpdatedTs = _tmp_6;
            }
            _item = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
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

  // Finds the element whose start lies nearest a given km and metre position. Km distance is
  // compared first; metre distance only breaks ties between equal km distances.
  @Override
  public Object getIdOfClosestElementToKmMeterInSortedList(final int km, final double meter,
      final Continuation<? super Integer> $completion) {
    // Rows are ordered by ABS(km difference), then by ABS(m difference). For a target of km 10, m
    // 900 and elements at (10, 500) and (11, 20), the differences are (0, 400) and (1, 880), so
    // the first wins. For km 11, m 900 they are (1, 400) and (0, 880), so the second wins despite
    // its larger metre gap.
    final String _sql = "\n        SELECT id FROM construction_element ORDER BY ABS(position_start_km-?),ABS(position_start_m-?) LIMIT 1\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, km);
    _argIndex = 2;
    // The metre is bound as a double, so fractional metres take part in the second sort key.
    _statement.bindDouble(_argIndex, meter);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // An empty table yields 0 rather than null, so the continuation receives 0 whenever no
            // element exists.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists every element together with its type name, sorted by start km and then start metre. The
  // inner join drops any element whose type id has no construction_element_type row.
  @Override
  public Object getForSelectSorted(
      final Continuation<? super List<ConstructionElementInSelect>> $completion) {
    // The aliases fix column positions 0 to 11, which are read by index below. Adding or
    // reordering a selected column requires shifting those indexes.
    final String _sql = "\n        SELECT ce.id as id,\n            ce.construction_element_type_id as construction_element_type_id,\n            ce.geometry_type as geometry_type,\n            ct.type_name as type_name,\n            ce.extended_info as extended_info,\n            ce.driving_direction as driving_direction,\n            ce.position_start_km as position_start_km,\n            ce.position_start_m as position_start_m,\n            ce.position_finish_km as position_finish_km,\n            ce.position_finish_m as position_finish_m,\n            ce.distance as distance,\n            ce.placement as placement\n            FROM construction_element as ce JOIN construction_element_type as ct ON\n        ce.construction_element_type_id=ct.id\n        ORDER BY position_start_km ASC,position_start_m ASC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ConstructionElementInSelect>>() {
      @Override
      @NonNull
      public List<ConstructionElementInSelect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ConstructionElementInSelect> _result = new ArrayList<ConstructionElementInSelect>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ConstructionElementInSelect _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(1);
            final GeometryType _tmpGeometryType;
            final Integer _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(2);
            }
            final DbCuratorConverters _converters = DbCuratorConverters.INSTANCE;
            final GeometryType _tmp_1 = DbCuratorConverters.intToGeometryType(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
            } else {
              _tmpGeometryType = _tmp_1;
            }
            final String _tmpTypeName;
            // type_name is read without an isNull check, so a NULL name reaches the constructor as
            // null.
            _tmpTypeName = _cursor.getString(3);
            final String _tmpExtendedInfo;
            if (_cursor.isNull(4)) {
              _tmpExtendedInfo = null;
            } else {
              _tmpExtendedInfo = _cursor.getString(4);
            }
            final DrivingDirection _tmpDrivingDirection;
            final Integer _tmp_2;
            if (_cursor.isNull(5)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(5);
            }
            final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
            _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_2);
            final int _tmpPositionStartKm;
            _tmpPositionStartKm = _cursor.getInt(6);
            final double _tmpPositionStartM;
            _tmpPositionStartM = _cursor.getDouble(7);
            final Integer _tmpPositionFinishKm;
            if (_cursor.isNull(8)) {
              _tmpPositionFinishKm = null;
            } else {
              _tmpPositionFinishKm = _cursor.getInt(8);
            }
            final Double _tmpPositionFinishM;
            if (_cursor.isNull(9)) {
              _tmpPositionFinishM = null;
            } else {
              _tmpPositionFinishM = _cursor.getDouble(9);
            }
            final Double _tmpDistance;
            if (_cursor.isNull(10)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(10);
            }
            final String _tmpPlacementStr;
            if (_cursor.isNull(11)) {
              _tmpPlacementStr = null;
            } else {
              _tmpPlacementStr = _cursor.getString(11);
            }
            // Arguments go in the constructor's order, which differs from the column order: the
            // type name comes before the type id.
            _item = new ConstructionElementInSelect(_tmpId,_tmpGeometryType,_tmpTypeName,_tmpTypeId,_tmpExtendedInfo,_tmpDrivingDirection,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpDistance,_tmpPlacementStr);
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

  // Same as the single-section reader, but for a list of section ids, each with its own
  // placeholder. An element linked to two listed sections comes back twice; for example, element 5
  // linked to sections 1 and 2, with input [1, 2], yields two items for element 5. An empty list
  // produces IN () and no rows.
  @Override
  public Object selectAllFromControlledSections(final List<Integer> controlledSectionIds,
      final Continuation<? super List<ConstructionElementWithType>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM construction_element");
    _stringBuilder.append("\n");
    _stringBuilder.append("            INNER JOIN controlled_section_construction_element_ref cscer");
    _stringBuilder.append("\n");
    _stringBuilder.append("                ON cscer.construction_element_id = construction_element.id");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE cscer.controlled_section_id IN (");
    final int _inputSize = controlledSectionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null entry in the list fails on unboxing here, before any query runs.
    for (int _item : controlledSectionIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ConstructionElementWithType>>() {
      @Override
      @NonNull
      public List<ConstructionElementWithType> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfConstructionElementTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "construction_element_type_id");
            final int _cursorIndexOfGeometryType = CursorUtil.getColumnIndexOrThrow(_cursor, "geometry_type");
            final int _cursorIndexOfDrivingDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_direction");
            final int _cursorIndexOfPlacement = CursorUtil.getColumnIndexOrThrow(_cursor, "placement");
            final int _cursorIndexOfPlacementStr = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_str");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfMaintenancePositionKm = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_km");
            final int _cursorIndexOfMaintenancePositionM = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_position_m");
            final int _cursorIndexOfPositionStartKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_km");
            final int _cursorIndexOfPositionStartM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_start_m");
            final int _cursorIndexOfPositionFinishKm = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_km");
            final int _cursorIndexOfPositionFinishM = CursorUtil.getColumnIndexOrThrow(_cursor, "position_finish_m");
            final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
            final int _cursorIndexOfEnding = CursorUtil.getColumnIndexOrThrow(_cursor, "ending");
            final int _cursorIndexOfExtendedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extended_info");
            final int _cursorIndexOfUpdatedTs = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTs");
            final LongSparseArray<ConstructionElementTypeEntity> _collectionConstructionElementType = new LongSparseArray<ConstructionElementTypeEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _collectionConstructionElementType.put(_tmpKey, null);
            }
            // Rewinds so the item pass starts at the first join row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipconstructionElementTypeAscomSellezaIndorcuratorDatabaseConstructionElementTypeEntityConstructionElementTypeEntity(_collectionConstructionElementType);
            final List<ConstructionElementWithType> _result = new ArrayList<ConstructionElementWithType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ConstructionElementWithType _item_1;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final UUID _tmpExternalId;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfExternalId)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfExternalId);
              }
              final DbConverters _converters = DbConverters.INSTANCE;
              final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
              } else {
                _tmpExternalId = _tmp_1;
              }
              final int _tmpConstructionElementTypeId;
              _tmpConstructionElementTypeId = _cursor.getInt(_cursorIndexOfConstructionElementTypeId);
              final GeometryType _tmpGeometryType;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfGeometryType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfGeometryType);
              }
              final DbCuratorConverters _converters_1 = DbCuratorConverters.INSTANCE;
              final GeometryType _tmp_3 = DbCuratorConverters.intToGeometryType(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.selleza.indorcurator.model.enums.GeometryType', but it was NULL.");
              } else {
                _tmpGeometryType = _tmp_3;
              }
              final DrivingDirection _tmpDrivingDirection;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfDrivingDirection)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfDrivingDirection);
              }
              final DbCuratorConverters _converters_2 = DbCuratorConverters.INSTANCE;
              _tmpDrivingDirection = DbCuratorConverters.intToDrivingDirection(_tmp_4);
              final Integer _tmpPlacement;
              if (_cursor.isNull(_cursorIndexOfPlacement)) {
                _tmpPlacement = null;
              } else {
                _tmpPlacement = _cursor.getInt(_cursorIndexOfPlacement);
              }
              final String _tmpPlacementStr;
              if (_cursor.isNull(_cursorIndexOfPlacementStr)) {
                _tmpPlacementStr = null;
              } else {
                _tmpPlacementStr = _cursor.getString(_cursorIndexOfPlacementStr);
              }
              final Double _tmpDistance;
              if (_cursor.isNull(_cursorIndexOfDistance)) {
                _tmpDistance = null;
              } else {
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              }
              final Integer _tmpMaintenancePositionKm;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionKm)) {
                _tmpMaintenancePositionKm = null;
              } else {
                _tmpMaintenancePositionKm = _cursor.getInt(_cursorIndexOfMaintenancePositionKm);
              }
              final Double _tmpMaintenancePositionM;
              if (_cursor.isNull(_cursorIndexOfMaintenancePositionM)) {
                _tmpMaintenancePositionM = null;
              } else {
                _tmpMaintenancePositionM = _cursor.getDouble(_cursorIndexOfMaintenancePositionM);
              }
              final int _tmpPositionStartKm;
              _tmpPositionStartKm = _cursor.getInt(_cursorIndexOfPositionStartKm);
              final double _tmpPositionStartM;
              _tmpPositionStartM = _cursor.getDouble(_cursorIndexOfPositionStartM);
              final Integer _tmpPositionFinishKm;
              if (_cursor.isNull(_cursorIndexOfPositionFinishKm)) {
                _tmpPositionFinishKm = null;
              } else {
                _tmpPositionFinishKm = _cursor.getInt(_cursorIndexOfPositionFinishKm);
              }
              final Double _tmpPositionFinishM;
              if (_cursor.isNull(_cursorIndexOfPositionFinishM)) {
                _tmpPositionFinishM = null;
              } else {
                _tmpPositionFinishM = _cursor.getDouble(_cursorIndexOfPositionFinishM);
              }
              final Double _tmpBeginning;
              if (_cursor.isNull(_cursorIndexOfBeginning)) {
                _tmpBeginning = null;
              } else {
                _tmpBeginning = _cursor.getDouble(_cursorIndexOfBeginning);
              }
              final Double _tmpEnding;
              if (_cursor.isNull(_cursorIndexOfEnding)) {
                _tmpEnding = null;
              } else {
                _tmpEnding = _cursor.getDouble(_cursorIndexOfEnding);
              }
              final String _tmpExtendedInfo;
              if (_cursor.isNull(_cursorIndexOfExtendedInfo)) {
                _tmpExtendedInfo = null;
              } else {
                _tmpExtendedInfo = _cursor.getString(_cursorIndexOfExtendedInfo);
              }
              final Date _tmpUpdatedTs;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedTs);
              }
              final DbConverters _converters_3 = DbConverters.INSTANCE;
              final Date _tmp_6 = DbConverters.longToDate(_tmp_5);
              if (_tmp_6 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              } else {
                _tmpUpdatedTs = _tmp_6;
              }
              final ConstructionElementEntity _tmpConstructionElement;
              _tmpConstructionElement = new ConstructionElementEntity(_tmpId,_tmpExternalId,_tmpConstructionElementTypeId,_tmpGeometryType,_tmpDrivingDirection,_tmpPlacement,_tmpPlacementStr,_tmpDistance,_tmpMaintenancePositionKm,_tmpMaintenancePositionM,_tmpPositionStartKm,_tmpPositionStartM,_tmpPositionFinishKm,_tmpPositionFinishM,_tmpBeginning,_tmpEnding,_tmpExtendedInfo,_tmpUpdatedTs);
              final ConstructionElementTypeEntity _tmpConstructionElementType;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfConstructionElementTypeId);
              _tmpConstructionElementType = _collectionConstructionElementType.get(_tmpKey_1);
              _item_1 = new ConstructionElementWithType(_tmpConstructionElement,_tmpConstructionElementType);
              _result.add(_item_1);
            }
            // Committed only after every join row has become an item, so a conversion failure
            // leaves no partial success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empty because no converter instances have to be supplied from outside: every converter used in
  // this class is called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills a map keyed by construction_element_type id with the matching type rows. It runs while
  // the caller's cursor and transaction are open, and issues one IN query per call. A key with no
  // row keeps its null value.
  private void __fetchRelationshipconstructionElementTypeAscomSellezaIndorcuratorDatabaseConstructionElementTypeEntityConstructionElementTypeEntity(
      @NonNull final LongSparseArray<ConstructionElementTypeEntity> _map) {
    // No keys means no query, so an empty element result costs nothing extra.
    if (_map.isEmpty()) {
      return;
    }
    // Above Room's bind-parameter cap of 999, the map is split into smaller maps within the cap,
    // and this method re-enters for each; the results are copied back into _map. For example, 2500
    // keys are fetched as 999, 999 and 502. false marks the values as single entities.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipconstructionElementTypeAscomSellezaIndorcuratorDatabaseConstructionElementTypeEntityConstructionElementTypeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list keeps the fixed indexes 0 to 6 below valid, whatever the table's
    // physical column order.
    _stringBuilder.append("SELECT `id`,`external_id`,`construction_element_group_id`,`construction_element_group_report_id`,`type_name`,`priority`,`updatedTs` FROM `construction_element_type` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so placeholders are bound in ascending id order; the
    // order does not affect the IN match.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _cursorIndexOfId
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // If the result has no id column, no key can be matched, so the map keeps its null values.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfExternalId = 1;
      final int _cursorIndexOfConstructionElementGroupId = 2;
      final int _cursorIndexOfConstructionElementGroupReportId = 3;
      final int _cursorIndexOfTypeName = 4;
      final int _cursorIndexOfPriority = 5;
      final int _cursorIndexOfUpdatedTs = 6;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Keeps put() from adding keys that the caller never asked for. It only replaces the null
        // that the caller seeded.
        if (_map.containsKey(_tmpKey)) {
          final ConstructionElementTypeEntity _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final UUID _tmpExternalId;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfExternalId)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfExternalId);
          }
          final DbConverters _converters = DbConverters.INSTANCE;
          final UUID _tmp_1 = DbConverters.stringToUUID(_tmp);
          if (_tmp_1 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
          } else {
            _tmpExternalId = _tmp_1;
          }
          final int _tmpConstructionElementGroupId;
          _tmpConstructionElementGroupId = _cursor.getInt(_cursorIndexOfConstructionElementGroupId);
          final Integer _tmpConstructionElementGroupReportId;
          if (_cursor.isNull(_cursorIndexOfConstructionElementGroupReportId)) {
            _tmpConstructionElementGroupReportId = null;
          } else {
            _tmpConstructionElementGroupReportId = _cursor.getInt(_cursorIndexOfConstructionElementGroupReportId);
          }
          final String _tmpTypeName;
          // type_name is read without isNull, so a NULL name is passed on as null.
          _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
          final Integer _tmpPriority;
          if (_cursor.isNull(_cursorIndexOfPriority)) {
            _tmpPriority = null;
          } else {
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          }
          final Date _tmpUpdatedTs;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfUpdatedTs)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedTs);
          }
          final DbConverters _converters_1 = DbConverters.INSTANCE;
          // Unlike the element readers, this one lets the type's updatedTs be null: the
          // converter's result is passed on without a check.
          _tmpUpdatedTs = DbConverters.longToDate(_tmp_2);
          _item_1 = new ConstructionElementTypeEntity(_tmpId,_tmpExternalId,_tmpConstructionElementGroupId,_tmpConstructionElementGroupReportId,_tmpTypeName,_tmpPriority,_tmpUpdatedTs);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map from construction element id to the list of controlled_section ids linked to it
  // through controlled_section_construction_element_ref. The lists must already exist in the map;
  // this method only appends to them.
  private void __fetchRelationshipcontrolledSectionAsjavaLangInteger(
      @NonNull final LongSparseArray<ArrayList<Integer>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks the same way as the type fetch once the map exceeds the bind cap, but true marks the
    // values as collections, so chunk results are merged as lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipcontrolledSectionAsjavaLangInteger(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner join with controlled_section means a link row that points at a missing section
    // adds nothing. Column 0 is the section id, and column 1 is the element id used as the key.
    _stringBuilder.append("SELECT `controlled_section`.`id` AS `id`,_junction.`construction_element_id` FROM `controlled_section_construction_element_ref` AS _junction INNER JOIN `controlled_section` ON (_junction.`controlled_section_id` = `controlled_section`.`id`) WHERE _junction.`construction_element_id` IN (");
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
      // _cursorIndexOfConstructionElementId
      final int _itemKeyIndex = 1;
      // _cursorIndexOfId
      final int _tmpRelationIndex = 0;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A key that is not in the map returns null, and the row is skipped. Duplicate link rows
        // add the same section id twice.
        final ArrayList<Integer> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Integer _item_1;
          // Section ids are appended in the order SQLite returns the join rows, which the query
          // does not specify.
          _item_1 = _cursor.getInt(_tmpRelationIndex);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
