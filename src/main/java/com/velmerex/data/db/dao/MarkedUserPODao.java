/*
 * Converts MarkedUserPO objects to and from table rows for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity into a prepared
 * statement by 1-based index, and readKey and the readEntity methods rebuild it from a cursor at a
 * given offset. Property ordinals, bind indices and cursor offsets must stay aligned: ordinal n is
 * read at offset + n and bound at index n + 1. After an insert, the new row id is written back
 * into the entity as its userId.
 */
package com.velmerex.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velmerex.data.db.converter.UserConverter;
import com.velmerex.data.db.po.MarkedUserPO;
import com.velmerex.data.model.User;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Maps MarkedUserPO to MARKED_USER_PO, keyed by the user id (the SQLite row id). The User is
 * stored as TEXT through UserConverter, updateTime as INTEGER milliseconds.
 */
public class MarkedUserPODao extends AbstractDao<MarkedUserPO, Long> {

    public static final String TABLENAME = "MARKED_USER_PO";

    /**
     * Properties of entity MarkedUserPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to the _id column, declared INTEGER PRIMARY KEY, so in SQLite it is the row
         * id itself. Inserting with a null userId leaves the parameter NULL, and SQLite then
         * assigns the next row id.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        /**
         * The primitive long matches the NOT NULL column. It is always bound and read without a
         * NULL check, and an unset value is 0.
         */
        public final static Property UpdateTime = new Property(1, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property User = new Property(2, String.class, "user", false, "USER");
    }

    /**
     * One converter instance serves every write and read, so the stored text and the parsed User
     * must round-trip through the same UserConverter.
     */
    private final UserConverter userConverter = new UserConverter();


    public MarkedUserPODao(DaoConfig config) {
        super(config);
    }

    public MarkedUserPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MARKED_USER_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 1: updateTime
                "\"USER\" TEXT);"); // 2: user
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKED_USER_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkedUserPO entity) {
        // The statement is reused across entities. Without clearing, a null userId or user would
        // keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
        stmt.bindLong(2, entity.getUpdateTime());

        User user = entity.getUser();
        if (user != null) {
            stmt.bindString(3, userConverter.convertToDatabaseValue(user));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkedUserPO entity) {
        // This overload takes the platform SQLiteStatement and must bind the same indices, in the
        // same way, as the DatabaseStatement overload above.
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
        stmt.bindLong(2, entity.getUpdateTime());

        User user = entity.getUser();
        if (user != null) {
            stmt.bindString(3, userConverter.convertToDatabaseValue(user));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarkedUserPO readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals. updateTime is read with no isNull check
        // because the column is NOT NULL, and a NULL USER gives a null user without calling the
        // converter.
        MarkedUserPO entity = new MarkedUserPO( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
                cursor.getLong(offset + 1), // updateTime
                cursor.isNull(offset + 2) ? null : userConverter.convertToEntityProperty(cursor.getString(offset + 2)) // user
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarkedUserPO entity, int offset) {
        // This in-place variant refreshes an existing instance, so every field must be
        // overwritten, including those that come back null.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdateTime(cursor.getLong(offset + 1));
        entity.setUser(cursor.isNull(offset + 2) ? null : userConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(MarkedUserPO entity, long rowId) {
        // Example: inserting with userId null, SQLite assigns row id 7 and the entity's userId
        // becomes 7. Inserting with userId 42 stores the row at id 42, and rowId is 42.
        entity.setUserId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarkedUserPO entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarkedUserPO entity) {
        // False until a userId is set by the caller or assigned by an insert.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
