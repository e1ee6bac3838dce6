/*
 * Shows the chapter list of error or collected questions. The question type from the intent sets
 * the title, and the list fragment receives the same extras.
 */
package com.ld.android_exam_nj.activityejsl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.fragment.ErrorOrCollectionQuestionsListFragment;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 错题或者收藏页面
 */
public class ErrorOrCollectionChapterListActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView backImg;
	
	@ViewInject(id = R.id.chapter_list_linear)
	LinearLayout chapter_list_linear;
	
	@ViewInject(id = R.id.title)
	TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_or_collection_question_chapter_list_activity);
		initView();
		initData();
	}

	@Override
	public void initData() {
		// Callers must put a NJEnum.QuestionsType under "KEY_QUESTION_TYPE"; without it, the title
		// line below throws on a null value.
		NJEnum.QuestionsType questionsType = (NJEnum.QuestionsType) getIntent().getSerializableExtra(
				"KEY_QUESTION_TYPE");
		// The title is a fixed prefix plus the enum constant's declared name, so renaming a
		// constant changes the visible text.
		title.setText("我的"+questionsType.name());
		ErrorOrCollectionQuestionsListFragment errorOrCollectionQuestionsListFragment = new ErrorOrCollectionQuestionsListFragment();
		errorOrCollectionQuestionsListFragment.setArguments(getIntent().getExtras());
		changeFragment(R.id.chapter_list_linear, errorOrCollectionQuestionsListFragment);
	}

	@Override
	public void onClick(View v) {
		if(v==backImg){
			finish();
		}
	}
}
