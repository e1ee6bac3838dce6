/*
 * Fills each notification row from a TongZhiInfo entry by giving the project's BaseAdapter a
 * layout, a holder and a bind step, which show the title and an unread marker.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.entity.TongZhiInfo;

import java.util.List;

public class NotifyCenterAdapter extends BaseAdapter<TongZhiInfo> {
	

	public NotifyCenterAdapter(Context mContext,List<TongZhiInfo> list) {
		super(mContext, list);
	}

	@Override
	public View initView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.notify_center_item, null);
	}

	@Override
	public BaseHolder getHolder(View convertView) {
		return new NotifyItemHolder(convertView);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position,
			 TongZhiInfo info) {
		final NotifyItemHolder h = (NotifyItemHolder) holder;
		h.title.setText(info.getTitle());
		// Only an isRead of exactly "0" shows the marker; "1", null or any other value hides it.
		if("0".equals(info.isRead)){
			h.isRead.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the marker's space, so titles line up whether or
			// not the row is read.
			h.isRead.setVisibility(View.INVISIBLE);
		}
	}

	
	
	class NotifyItemHolder extends BaseHolder {
		TextView title;
		ImageView isRead;

		public NotifyItemHolder(View view) {
			super(view);
			title = (TextView) findViewById(R.id.title);
			isRead=(ImageView) findViewById(R.id.isRead);
			
		}

	}




	
}
