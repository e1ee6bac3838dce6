/*
 * Pages through a list of questions with one QuestionFragment per position, set up from the list
 * and from a Bundle holding the paper or chapter id, the question type and an analysis flag.
 * Fragments are cached by position, so getItem and getItemAtPosition return the same instance once
 * it exists.
 */
package com.ld.android_exam_nj.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.IPaperStaticDao;
import com.ld.android_exam_nj.db.impl._PaperStaticDaoImpl;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.fragment.QuestionFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionsViewPagerAdapter extends FragmentStatePagerAdapter {
	
	public List<? extends Exam_QuestionEntity> questions;
	private Bundle bundle;
	private int qustionTypeCount;
	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt on notifyDataSetChanged, but getItem serves them from the map, so each
		// position gets its earlier fragment back.
		return POSITION_NONE;
	}
	IPaperStaticDao dao=new _PaperStaticDaoImpl();
	Map<Integer ,QuestionFragment> map=new HashMap<Integer, QuestionFragment>();
	
	public QuestionsViewPagerAdapter(FragmentManager fm,List<? extends Exam_QuestionEntity> questions ,Bundle bundle) {
		super(fm);
		this.questions=questions;
		this.bundle=bundle;
		// The bundle must not be null; the type count is queried once here and shared by every
		// page.
		this.qustionTypeCount = dao.countQuestionTypeByPaperId(bundle.getString("KEY_PAPER_OR_CHAPTER_ID"));
	}
	
	@Override
	public QuestionFragment getItem(int num) {
		Exam_QuestionEntity question = questions.get(num);
		QuestionFragment questionFragment = map.get(num);
		if(questionFragment!=null){
			return questionFragment;
		}else{
			questionFragment = new QuestionFragment();
			questionFragment.setEntity(question);
			questionFragment.setPosition_(num);
			// The total is read when the fragment is first made; a cached fragment keeps that
			// number.
			questionFragment.setAllCount(this.getCount());
			questionFragment.setQuestionTypeCount(this.qustionTypeCount);
			questionFragment.setQuestionsType((NJEnum.QuestionsType) bundle.getSerializable("KEY_QUESTION_TYPE"));
			questionFragment.setFromShiJuanJieXi(bundle.getBoolean("KEY_IS_FROM_JIEXI"));
			map.put(num, questionFragment);
			return questionFragment;
		}
		
	}

	@Override
	public int getCount() {
		return questions.size();
	}
	public QuestionFragment getItemAtPosition(int position){
		// Returns null for a position whose page has not yet been requested.
		return map.get(position);
	}
}
