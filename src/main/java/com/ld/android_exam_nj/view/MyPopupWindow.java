/*
 * Shows an HTML message in a full-screen popup centred on the anchor view given at construction;
 * tapping the close icon or the background dismisses it. Each showMyPop call inflates a fresh view
 * and window and replaces pop.
 */
package com.ld.android_exam_nj.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;

public class MyPopupWindow implements View.OnClickListener {
	PopupWindow pop;
	TextView textView;
	View locationView;
	ImageView close;
	private Activity mActivity;

	public MyPopupWindow(View locationView, Activity mContext) {
		mActivity = mContext;
		this.locationView = locationView;
	}

	public void showMyPop(String msg) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.tigan_show_view, null);
		textView = (TextView) view.findViewById(R.id.show_tigan);
		textView.setText(Html.fromHtml(msg));
		// Setting even a null listener makes the text clickable, so taps on the text are consumed
		// there and do not reach the root view's dismissing listener.
		textView.setOnClickListener(null);
		close = (ImageView) view.findViewById(R.id.close);
		close.setOnClickListener(this);
		view.setOnClickListener(this);
		pop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.showAtLocation(locationView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		pop.dismiss();
	}
}
