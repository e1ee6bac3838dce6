/*
 * Shows a cancelable confirm dialog with a message from the caller and OK and cancel buttons. Both
 * buttons use this class's own onClick, and only OK reaches the caller, through
 * OnOkButtonClickListener, after the dialog is dismissed.
 */
package com.ld.android_exam_nj.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;

public class MyAlertDialog implements View.OnClickListener {
	Dialog dialog = null;
	Button ok_btn, cancle_btn;

	public MyAlertDialog(Activity activity, String warningMeg, OnOkButtonClickListener listener) {
		dialog = new Dialog(activity, R.style.loading_dialog);
		View v = LayoutInflater.from(activity).inflate(R.layout.my_alert_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.ok_cancle_view);
		TextView message = (TextView) v.findViewById(R.id.message);
		cancle_btn = (Button) v.findViewById(R.id.cancle);
		ok_btn = (Button) v.findViewById(R.id.ok);
		message.setText(warningMeg);
		buttonClickListener = listener;
		ok_btn.setOnClickListener(this);
		cancle_btn.setOnClickListener(this);
		dialog.setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
	}

	public void show() {
		dialog.show();
	}

	public void hidden() {
		dialog.dismiss();
	}

	OnOkButtonClickListener buttonClickListener;

	/**
	 * Receives the dialog, already dismissed, and the OK button view.
	 */
	public interface OnOkButtonClickListener {
		public void onClick(Dialog dialog, View v);
	}

	@Override
	public void onClick(View v) {
		// Cancel, the back key and outside touches close the dialog with no callback; with a null
		// listener OK only closes it.
		if (v == cancle_btn) {
			dialog.dismiss();
		} else if (v == ok_btn) {
			dialog.dismiss();
			if (buttonClickListener != null) {
				buttonClickListener.onClick(dialog, v);
			}
		}
	}
}
