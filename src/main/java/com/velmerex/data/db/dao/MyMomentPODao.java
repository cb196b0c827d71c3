package com.velmerex.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velmerex.data.db.converter.MomentDetailConverter;
import com.velmerex.data.db.po.MyMomentPO;
import com.velmerex.data.model.MomentDetail;

import java.util.Date;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Maps MyMomentPO to MY_MOMENT_PO, the cache of the user's
 * own moments, keyed by the MOMENT_ID text column. MomentDetail is
 * stored as TEXT through MomentDetailConverter, and createTime as INTEGER milliseconds.
 */
public class MyMomentPODao extends AbstractDao<MyMomentPO, String> {

    public static final String TABLENAME = "MY_MOMENT_PO";

    /**
     * Properties of entity MyMomentPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets used when reading. Each bind index in bindValues
         * is the ordinal plus one.
         */
        public final static Property MomentId = new Property(0, String.class, "momentId", true, "MOMENT_ID");
        public final static Property CreateTime = new Property(1, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property MomentDetail = new Property(2, String.class, "momentDetail", false, "MOMENT_DETAIL");
    }

    private final MomentDetailConverter momentDetailConverter = new MomentDetailConverter();


    public MyMomentPODao(DaoConfig config) {
        super(config);
    }

    public MyMomentPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_MOMENT_PO\" (" + //
                "\"MOMENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: momentId
                "\"CREATE_TIME\" INTEGER," + // 1: createTime
                "\"MOMENT_DETAIL\" TEXT);"); // 2: momentDetail
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_MOMENT_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyMomentPO entity) {
        // Cleared first because the statement is reused. Fields skipped below as null then stay
        // NULL instead of carrying the previous row's value.
        stmt.clearBindings();

        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(1, momentId);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as epoch milliseconds from getTime(). A Date 1.5 seconds after the epoch is
            // written as 1500 and read back as new Date(1500).
            stmt.bindLong(2, createTime.getTime());
        }

        MomentDetail momentDetail = entity.getMomentDetail();
        if (momentDetail != null) {
            stmt.bindString(3, momentDetailConverter.convertToDatabaseValue(momentDetail));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyMomentPO entity) {
        stmt.clearBindings();

        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(1, momentId);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }

        MomentDetail momentDetail = entity.getMomentDetail();
        if (momentDetail != null) {
            stmt.bindString(3, momentDetailConverter.convertToDatabaseValue(momentDetail));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0)?null:cursor.getString(offset + 0);
    }

    @Override
    public MyMomentPO readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading. A NULL CREATE_TIME or MOMENT_DETAIL
        // gives a null field, and the converter is not called.
        MyMomentPO entity = new MyMomentPO( //
                cursor.isNull(offset + 0)?null:cursor.getString(offset + 0), // momentId
                cursor.isNull(offset + 1)?null:new Date(cursor.getLong(offset + 1)), // createTime
                cursor.isNull(offset + 2)?null:momentDetailConverter.convertToEntityProperty(cursor.getString(offset + 2)) // momentDetail
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyMomentPO entity, int offset) {
        entity.setMomentId(cursor.isNull(offset + 0)?null:cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1)?null:new Date(cursor.getLong(offset + 1)));
        entity.setMomentDetail(cursor.isNull(offset + 2)?null:momentDetailConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final String updateKeyAfterInsert(MyMomentPO entity, long rowId) {
        return entity.getMomentId();
    }

    @Override
    public String getKey(MyMomentPO entity) {
        if (entity != null) {
            return entity.getMomentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyMomentPO entity) {
        return entity.getMomentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
