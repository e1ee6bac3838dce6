/*
 * Hosts the create-learning-plan fragment, passing on this activity's intent extras, with a back
 * button that closes the screen.
 */
package com.ld.android_exam_nj.activityejsl;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.ld.android_exam_nj.fragment.CreateLearningPlanFragment;

import net.tsz.afinal.annotation.view.ViewInject;

public class CreateLearningPlanActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView backImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_learningplan_activity);
		initView();
		initData();
	}

	@Override
	public void initData() {
		CreateLearningPlanFragment createLearningPlanFragment = new CreateLearningPlanFragment();
		createLearningPlanFragment.setArguments(getIntent().getExtras());
		// Equivalent to changeFragment(R.id.container, fragment, R.anim.push_left_in,
		// R.anim.push_right_out) from the base class, written out in full.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// The enter animation applies to the fragment being added, and the exit animation to any
		// fragment it replaces.
		fragmentTransaction.setCustomAnimations(R.anim.push_left_in,
				R.anim.push_right_out);
		fragmentTransaction.replace(R.id.container,
				createLearningPlanFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		if (v == backImg) {
			finish();
		}
	}
}
