/*
 * Persists PublishTaskPO rows in a two-column SQLite table through greenDAO's AbstractDao, keyed
 * by a text UUID that the entity itself supplies rather than by the SQLite row id. The PublishTask
 * value is stored as text. On writes, bindValues passes it through PublishTaskConverter, and on
 * reads, readEntity converts the string back. Column order must agree across Properties,
 * createTable, the 1-based bind indexes and the 0-based cursor offsets; changing one without the
 * others shifts values into the wrong column.
 */
package com.velmerex.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velmerex.data.db.converter.PublishTaskConverter;
import com.velmerex.data.db.po.PublishTaskPO;
import com.velmerex.data.local.PublishTask;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class PublishTaskPODao extends AbstractDao<PublishTaskPO, String> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PUBLISH_TASK_PO";

    /**
     * Properties of entity PublishTaskPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make uuid the entity key; the ordinals match the
         * cursor offsets read below.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property PublishTask = new Property(1, String.class, "publishTask", false, "PUBLISH_TASK");
    }

    /**
     * One converter per DAO instance serves both the write path in bindValues and the read path in
     * readEntity.
     */
    private final PublishTaskConverter publishTaskConverter = new PublishTaskConverter();


    public PublishTaskPODao(DaoConfig config) {
        super(config);
    }

    public PublishTaskPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLISH_TASK_PO\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PUBLISH_TASK\" TEXT);"); // 1: publishTask
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLISH_TASK_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublishTaskPO entity) {
        // Null fields are skipped rather than bound, so clearing first stops a reused statement
        // from writing the previous entity's values. A skipped parameter goes in as NULL, which
        // the NOT NULL key column rejects when uuid is missing.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        PublishTask publishTask = entity.getPublishTask();
        if (publishTask != null) {
            stmt.bindString(2, publishTaskConverter.convertToDatabaseValue(publishTask));
        }
    }

    /**
     * This overload takes the platform SQLiteStatement and must bind exactly as the
     * DatabaseStatement version does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PublishTaskPO entity) {
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        PublishTask publishTask = entity.getPublishTask();
        if (publishTask != null) {
            stmt.bindString(2, publishTaskConverter.convertToDatabaseValue(publishTask));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so offset + 0 is the key
        // column.
        return cursor.isNull(offset + 0)?null:cursor.getString(offset + 0);
    }

    @Override
    public PublishTaskPO readEntity(Cursor cursor, int offset) {
        // The converter runs only for non-null text, so a NULL column gives a null publishTask.
        PublishTaskPO entity = new PublishTaskPO( //
                cursor.isNull(offset + 0)?null:cursor.getString(offset + 0), // uuid
                cursor.isNull(offset + 1)?null:publishTaskConverter.convertToEntityProperty(cursor.getString(offset + 1)) // publishTask
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublishTaskPO entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0)?null:cursor.getString(offset + 0));
        entity.setPublishTask(cursor.isNull(offset + 1)?null:publishTaskConverter.convertToEntityProperty(cursor.getString(offset + 1)));
    }

    @Override
    protected final String updateKeyAfterInsert(PublishTaskPO entity, long rowId) {
        // The rowId is ignored because the key is the string UUID the entity already holds.
        return entity.getUuid();
    }

    @Override
    public String getKey(PublishTaskPO entity) {
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublishTaskPO entity) {
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
