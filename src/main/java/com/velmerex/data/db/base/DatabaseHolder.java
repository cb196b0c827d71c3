/*
 * Keeps one DaoSession for the current application context: getInstance reads BaseApp's context
 * and reopens the database when that context differs from the one the cached holder was built
 * with. newSession() gives session identity scope, so all DAOs from it share one entity cache.
 */
package com.velmerex.data.db.base;

import android.content.Context;

import com.velmerex.base.app.BaseApp;
import com.velmerex.data.db.dao.DaoMaster;
import com.velmerex.data.db.dao.DaoSession;

/**
 * Opens the app's local database once per application context and hands out its DaoSession.
 */
public class DatabaseHolder {

    private static final String DB_NAME = "tagazine.db";

    private static DatabaseHolder sInstance;

    private final Context context;
    private final DaoSession daoSession;

    private DatabaseHolder(Context context) {
        this.context = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DatabaseHolder getInstance() {
        Context context = BaseApp.getContext();
        // Contexts are compared by reference, so a different context object always yields a new
        // holder and session.
        if (sInstance == null || sInstance.context != context) {
            sInstance = new DatabaseHolder(context);
        }
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
