// Stands in for FinalDb of the outside library afinal (net.tsz.afinal):
// a small replacement written for this project, with only execSQL, which DBHelper calls.
package net.tsz.afinal;

import android.database.sqlite.SQLiteDatabase;

public class FinalDb {
	private final SQLiteDatabase db;

	public FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}
}
