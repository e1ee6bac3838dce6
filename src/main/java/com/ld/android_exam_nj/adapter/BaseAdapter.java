/*
 * Base for list adapters over a List<T>. Subclasses supply row creation, holder wrapping and
 * binding, and getView reuses rows by keeping the holder as the view's tag. getCount tolerates a
 * null list, but getItem needs a list to be set.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter whose rows are made by initView, wrapped in a BaseHolder kept as the row's tag, and
 * filled by bindDate2View. A null list shows no rows.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	protected Context mContext;
	protected List<T> list;

	public BaseAdapter(Context context) {
		this.mContext = context;
	}

	public BaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever setList changes the order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder;
		// A recycled convertView already carries its holder, so initView and getHolder run only
		// for new rows; binding runs every time because a recycled row may now show another item.
		if (convertView == null) {
			convertView = initView(LayoutInflater.from(mContext));
			holder = getHolder(convertView);
			convertView.setTag(holder);
		} else {
			// The cast relies on every recycled row having been created by this adapter's getView.
			holder = (BaseHolder) convertView.getTag();
		}
		bindDate2View(holder, position, getItem(position));
		return convertView;
	}

	/**
	 * 创建一行的视图
	 */
	public abstract View initView(LayoutInflater inflater);

	/**
	 * 包装一行的视图
	 */
	public abstract BaseHolder getHolder(View view);

	/**
	 * 把数据绑定到一行
	 */
	public abstract void bindDate2View(BaseHolder holder, int position, T t);

	/**
	 * 只替换数据,刷新由调用者notifyDataSetChanged
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	public Drawable getDrawable(int resId) {
		return mContext.getResources().getDrawable(resId);
	}
}
