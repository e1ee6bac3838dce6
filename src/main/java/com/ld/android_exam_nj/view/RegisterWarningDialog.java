/*
 * Shows a fixed trial-version notice in a cancelable dialog with OK and cancel buttons. Cancel
 * only dismisses it; OK dismisses it and opens RegistActivity from the activity passed in.
 */
package com.ld.android_exam_nj.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.activityejsl.RegistActivity;

public class RegisterWarningDialog implements View.OnClickListener {
	OnOkButtonClickListener buttonClickListener;
	Dialog dataLoadedDialog = null;
	Button ok_btn, cancle_btn;
	Activity activity;

	public RegisterWarningDialog(Activity activity) {
		dataLoadedDialog = new Dialog(activity, R.style.loading_dialog);
		this.activity = activity;
		View v = LayoutInflater.from(activity).inflate(R.layout.register_warning_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.ok_cancle_view);
		TextView message = (TextView) v.findViewById(R.id.message);
		cancle_btn = (Button) v.findViewById(R.id.cancle);
		ok_btn = (Button) v.findViewById(R.id.ok);
		message.setText("试用版本只提供少量试题，更多内容请激活本软件");
		ok_btn.setOnClickListener(this);
		cancle_btn.setOnClickListener(this);
		dataLoadedDialog.setContentView(v);
		// The back key and outside touches close the dialog without opening the registration
		// screen.
		dataLoadedDialog.setCancelable(true);
		dataLoadedDialog.setCanceledOnTouchOutside(true);
		// -1 is MATCH_PARENT, so the layout fills the dialog in both directions.
		dataLoadedDialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));// 设置布局
	}

	public void show() {
		dataLoadedDialog.show();
	}

	public void hidden() {
		dataLoadedDialog.dismiss();
	}

	public interface OnOkButtonClickListener {
		public void onClick(Dialog dialog, View v);
	}

	@Override
	public void onClick(View v) {
		if (v == cancle_btn) {
			dataLoadedDialog.dismiss();
		} else if (v == ok_btn) {
			dataLoadedDialog.dismiss();
			// The registration screen is started after the dismiss, from the activity given to the
			// constructor.
			Intent intent = new Intent(activity, RegistActivity.class);
			activity.startActivity(intent);
		}
	}
}
