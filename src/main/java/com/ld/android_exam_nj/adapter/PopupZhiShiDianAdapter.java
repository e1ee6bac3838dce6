/*
 * Shows chapter entries in a popup list, each row holding only the entry's name, through the
 * layout, holder and bind hooks of the project's BaseAdapter.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.db.IChapterDao;
import com.ld.android_exam_nj.db.impl._ChapterDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupZhiShiDianAdapter extends BaseAdapter<Exam_Chapter_Entity> {
	IChapterDao chapterDao=new _ChapterDaoImpl();
	Map<Integer,PopupZhiShiDianHolder> map=new HashMap<Integer, PopupZhiShiDianHolder>();
	/**
	 * The row chosen through openAtPosition; it is 0 until that is called.
	 */
	private int currentIndex;
	public PopupZhiShiDianAdapter(Context mContext,
			List<Exam_Chapter_Entity> list) {
		super(mContext, list);
	}

	@Override
	public View initView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.popup_zhishidian_item, null);
	}

	@Override
	public BaseHolder getHolder(View convertView) {

		return new PopupZhiShiDianHolder(convertView);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, Exam_Chapter_Entity entity) {
		// The cast holds because getHolder only ever creates PopupZhiShiDianHolder instances.
		PopupZhiShiDianHolder h = (PopupZhiShiDianHolder) holder;
		h.jingjiang_name.setText(entity.name);
	}
	
	/**
	 * Stores the chosen position, then notifies observers so the list binds its rows again.
	 */
	public void openAtPosition(int position){
		currentIndex=position;
		PopupZhiShiDianAdapter.this.notifyDataSetChanged();
	}
	

	class PopupZhiShiDianHolder extends BaseHolder {
		TextView jingjiang_name;
		TextView jingjiang_content;
		
		public PopupZhiShiDianHolder(View view) {
			super(view);
			jingjiang_name=(TextView) findViewById(R.id.jingjiang_name);
		}
		
	}

}
