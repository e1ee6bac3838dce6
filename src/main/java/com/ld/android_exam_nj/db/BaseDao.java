/*
 * Shares one SQLiteDatabase taken from BaseApplication among all DAOs and forwards raw SQL and
 * transaction calls to it. Callers run beginTransaction, then setTransactionSuccessful to commit,
 * then endTransaction.
 */
package com.ld.android_exam_nj.db;

import android.database.sqlite.SQLiteDatabase;

import com.ld.android_exam_nj.BaseApplication;

public class BaseDao<T> implements IBaseDao<T> {

    protected BaseApplication mApplication = BaseApplication.instance;

    /**
     * The reference is copied once per instance, so BaseApplication.liteDatabase must be set
     * before any DAO is built.
     */
    protected SQLiteDatabase database = BaseApplication.liteDatabase;

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public SQLiteDatabase getSqliteDB() {
        return database;
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        // This guard lets callers end a transaction even when none is open.
        if (database.inTransaction()) {
            database.endTransaction();
        }
    }

    /**
     * 空实现，不执行任何操作
     *
     * @param assetsSqlFile
     */
    public static void exportDatebase(String assetsSqlFile) {
    }

}
