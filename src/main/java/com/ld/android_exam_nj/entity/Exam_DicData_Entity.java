/*
 * Maps a t_dic_data row, keyed by id through the afinal annotations, into a dictionary entry with
 * name, code, description, state and type, all kept as text.
 */
package com.ld.android_exam_nj.entity;

import android.database.Cursor;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "t_dic_data")
public class Exam_DicData_Entity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	@Id(column = "id")
	public String id;
	public String name;
	public String code;
	public String description;
	public String state;
	public String type;

	@Override
	public void initData(Cursor cursor) {
		this.id = getString(cursor, "id");
		this.name = getString(cursor, "name");
		this.code = getString(cursor, "code");
		this.description = getString(cursor, "description");
		this.state = getString(cursor, "state");
		// The type field is filled from the typekey column; there is no column named type read
		// here.
		this.type = getString(cursor, "typekey");

	}

}
