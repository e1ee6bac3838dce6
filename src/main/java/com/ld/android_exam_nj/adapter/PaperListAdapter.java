/*
 * Lists exam papers as rows showing each paper's name and year, read straight from the list passed
 * in, with the position doubling as the item id.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.db.IExamCountDao;
import com.ld.android_exam_nj.db.impl._ExamCountDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;

import java.util.List;

public class PaperListAdapter extends android.widget.BaseAdapter {
	Context context;
	List<Exam_Paper_Entity> list;
	LayoutInflater inflater;
	TextView paperTitle;
	TextView year;
	IExamCountDao countDao;
	public PaperListAdapter(Context context ,List<Exam_Paper_Entity> list) {
		this.context=context;
		// The caller's list is held by reference, so changes the caller makes to it appear after
		// notifyDataSetChanged.
		this.list=list;
		inflater=LayoutInflater.from(context);
		countDao=new _ExamCountDaoImpl();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Exam_Paper_Entity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, so the shared paperTitle and year fields always
		// point at the row being built when setText runs.
		convertView=inflater.inflate(R.layout.papers_list_item, null);
		paperTitle=(TextView) convertView.findViewById(R.id.paper_title);
		year=(TextView) convertView.findViewById(R.id.year);
		Exam_Paper_Entity t=getItem(position);
		paperTitle.setText(t.name);
		year.setText(t.year);
		return convertView;
	}

	

}
