/*
 * Hosts the personal-center screen by replacing the contents of person_center_linear with a new
 * PersonCenterFragment in one support-library transaction during onCreate.
 */
package com.ld.android_exam_nj.activityejsl;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ld.android_exam_nj.R;
import com.ld.android_exam_nj.fragment.PersonCenterFragment;

public class PersonCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_center_layout);
		PersonCenterFragment personCenterFragment = new PersonCenterFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fm.beginTransaction();
		beginTransaction.replace(R.id.person_center_linear, personCenterFragment);
		// commit schedules the transaction; the fragment is attached asynchronously, not before
		// this call returns.
		beginTransaction.commit();
		
	}

}
