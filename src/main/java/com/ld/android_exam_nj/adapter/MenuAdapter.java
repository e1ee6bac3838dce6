/*
 * Side-menu adapter over all subjects, loaded from the subject DAO when constructed. The row at
 * the selected index is drawn highlighted and the rest are transparent.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.db.ISubjectDao;
import com.ld.android_exam_nj.db.impl._SubjectDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Subject_Entity;

public class MenuAdapter extends BaseAdapter<Exam_Subject_Entity> {

	/**
	 * Starts at 0, so the first subject is highlighted until setSelection is called.
	 */
	private int selection;
	ISubjectDao subjectDao = new _SubjectDaoImpl();

	public MenuAdapter(Context context) {
		super(context);
		list = subjectDao.findAll();
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.slidingmenu_menu_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new MenuItemHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, Exam_Subject_Entity t) {
		MenuItemHolder itemHolder = (MenuItemHolder) holder;
		itemHolder.textView.setText(t.name);
		// Both branches set the background and the text color, so a reused row never keeps a stale
		// highlight.
		if (selection == position) {
			itemHolder.view.setBackgroundColor(0xfff8f8f8);
			itemHolder.textView.setTextColor(0xff00695c);
		} else {
			itemHolder.view.setBackgroundColor(Color.TRANSPARENT);
			itemHolder.textView.setTextColor(0xff4f5c6d);

		}
	}

	public int getSelection() {
		return selection;
	}

	/**
	 * Only stores the index; colors change when rows are next bound, so the caller has to trigger
	 * a redraw.
	 */
	public void setSelection(int selection) {
		this.selection = selection;
	}

	class MenuItemHolder extends BaseHolder {
		ImageView imageView;
		TextView textView;

		public MenuItemHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.menu_icon);
			textView = (TextView) view.findViewById(R.id.menu_name);
		}
	}
}
