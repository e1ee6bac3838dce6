/*
 * Hosts a learning-plan screen. After the layout and injected views are set up, it places a
 * LearnScheduleFragment in the container and hands it this activity's incoming extras unchanged,
 * so values such as the date sent by the caller reach the fragment. The back button closes the
 * screen, and the create-plan button opens CreateLearningPlanActivity.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.android_exam_nj.fragment.LearnScheduleFragment;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 *
 * 学习计划的Activity,具体内容由LearnScheduleFragment显示
 *
 */
public class LearnScheduleShowActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView backImg;

	@ViewInject(click = "onClick", id = R.id.createPlan)
	TextView createPlan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_schedule_show_layout);
		initView();
		initData();
	}

	@Override
	public void initData() {
		LearnScheduleFragment learnScheduleFragment = new LearnScheduleFragment();
		// getExtras() returns null when the caller sent no extras, and the fragment then gets null
		// arguments.
		learnScheduleFragment.setArguments(getIntent().getExtras());
		changeFragment(R.id.learn_schedule_container, learnScheduleFragment);
	}

	@Override
	public void onClick(View view) {
		if (view == backImg) {
			finish();
		} else if (view == createPlan) {
			Intent intent = new Intent(this, CreateLearningPlanActivity.class);
			startActivity(intent);
		}
	}

	public TextView getCreatePlan() {
		return createPlan;
	}
}
