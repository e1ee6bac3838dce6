/*
 * Declares the raw-SQL and transaction operations that the DAO interfaces inherit.
 */
package com.ld.android_exam_nj.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据操作基础接口
 */
public interface IBaseDao<T> {

	/** 执行SQL语句 */
	public void execSQL(String sql);

	/** 获取数据库sqlite实例 */
	public SQLiteDatabase getSqliteDB();


	/** 开始一个事务 */
	public void beginTransaction();

	/**
	 * Without this call, endTransaction rolls the transaction back.
	 */
	public void setTransactionSuccessful();

	/** 结束当前事务 */
	public void endTransaction();

}
