/*
 * Builds one pager page per paper type read from the dictionary DAO; each page is a list fragment
 * filtered by that type's id, and the tab title is the type's name.
 */
package com.ld.android_exam_nj.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.db.IDicDataDao;
import com.ld.android_exam_nj.db.impl._DicDataDaoImpl;
import com.ld.android_exam_nj.entity.Exam_DicData_Entity;
import com.ld.android_exam_nj.fragment.PapersListByPaperTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class PapersAdapter extends FragmentStatePagerAdapter {
	Activity context;
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
		// instead of keeping the old fragments.
		return POSITION_NONE;
	}
	List<Fragment> list=new ArrayList<Fragment>();
	private IDicDataDao dicDataDao=new _DicDataDaoImpl();
	/**
	 * Field initializers run in textual order after super(fm), so dicDataDao exists before this
	 * query; the types are read once, and the page count and titles stay fixed for this adapter.
	 */
	List<Exam_DicData_Entity> paperTypeList=dicDataDao.getPaperType();
	String subjectId=BaseApplication.currentSubjectId;
	public PapersAdapter(FragmentManager fm) {
		super(fm);
	}
	@Override
	public Fragment getItem(int position) {
		PapersListByPaperTypeFragment fragment=new PapersListByPaperTypeFragment();
		fragment.setPaperTypeId(paperTypeList.get(position).id);
		return fragment;
	}

	@Override
	public int getCount() {
		return paperTypeList.size();
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return paperTypeList.get(position).name;
	}
	
}
