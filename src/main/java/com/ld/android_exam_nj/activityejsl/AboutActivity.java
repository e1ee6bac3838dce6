/*
 * Shows the installed version name on an about screen and handles two of its bound clicks: the
 * phone row starts a call to the number in the tel string resource, and the back button closes the
 * screen.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.version_code)
	TextView version_code;
	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView back_btn;
	@ViewInject(click = "onClick", id = R.id.version_linear)
	LinearLayout version_linear;
	@ViewInject(click = "onClick", id = R.id.producer_linear)
	LinearLayout producer_linear;
	@ViewInject(id = R.id.producer)
	TextView producer;
	@ViewInject(click = "onClick", id = R.id.tel_linear)
	LinearLayout tel_linear;
	@ViewInject(id = R.id.tel_text)
	TextView tel_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_view);
		// Views must be injected before initData writes to version_code.
		initView();//View的初始化
		initData();//数据的初始化
	}

	@Override
	public void initData() {
		PackageManager packageManager = getPackageManager();
		try {
			// If the lookup fails, the label keeps its layout text.
			version_code.setText(packageManager.getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tel_linear) {
			// ACTION_CALL places the call directly instead of opening the dialer.
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.tel)));
			startActivity(phoneIntent);
		} else if (v == back_btn) {
			finish();
		}
	}
}
