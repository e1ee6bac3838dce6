/*
 * Shows the papers screen: sets the layout, runs initView, and places a new PapersFragment into
 * chapter_list_linear through changeFragment. The back button closes the screen.
 */
package com.ld.android_exam_nj.activityejsl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.android_exam_nj.R;
import com.ld.android_exam_nj.fragment.PapersFragment;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 这是试卷界面
 */
public class PapersActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(click="onClick",id=R.id.back_btn)
	ImageView back_btn;
	
	@ViewInject(id=R.id.chapter_list_linear)
	LinearLayout chapter_list_linear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papers_activity_view);
		initView();
		this.changeFragment(R.id.chapter_list_linear, new PapersFragment());
	}

	@Override
	public void onClick(View v) {
		// The back button is the only clickable view handled, so other views do nothing here.
		if(v == back_btn){
			finish();
		}
	}

}
