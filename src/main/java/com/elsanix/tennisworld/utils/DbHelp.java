package com.elsanix.tennisworld.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The app's local database "tennis_world.db" (cached home news and columns, search history).
 */
public class DbHelp {
    private static final String DB_NAME = "tennis_world.db";
    private static DbUtils dbUtils;
    private static Context dbContext;

    /**
     * The database, opened once per application; null when it cannot be opened (callers then
     * skip caching).
     */
    public static synchronized DbUtils getDb(Context context) {
        Context appContext = context.getApplicationContext();
        if (dbUtils == null || dbContext != appContext) {
            try {
                dbUtils = DbUtils.create(appContext, DB_NAME);
                dbContext = appContext;
            } catch (RuntimeException e) {
                e.printStackTrace();
                dbUtils = null;
                dbContext = null;
            }
        }
        return dbUtils;
    }
}
