/*
 * Shows the current subject's chapter tree as a flat, expandable list that the adapter filters by
 * a search string. The list starts as the top-level chapters, stored under key "0" in
 * BaseApplication.getCurrentSubjectChapterMap(), which maps a chapter id to its child chapters.
 * Tapping a chapter that has children either inserts them right after it or removes them with
 * their open descendants, toggling isOpen_. The search button only hands the trimmed text to the
 * adapter and leaves the list itself unchanged.
 */
package com.ld.android_exam_nj.activityejsl;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.adapter.SearchQuestionsAdapter;
import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class QuestionsSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	@ViewInject(click = "onClick", id = R.id.back_btn)
	ImageView back_btn;
	
	@ViewInject(click = "onClick", id = R.id.search_btn)
	TextView search_btn;
	
	@ViewInject(id = R.id.question_condition)
	EditText question_condition;
	
	@ViewInject(id = R.id.listView, itemClick = "onItemClick")
	ListView listView;
	
	@ViewInject(id = R.id.empty_view)
	TextView empty_view;
	
	IQuestionDao questionDao = new _QuestionDaoImpl();
	List<Exam_Chapter_Entity> list = new ArrayList<Exam_Chapter_Entity>();
	SearchQuestionsAdapter questionsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions_search_view);
		initView();
		initData();
	}
	
	@Override
	public void initData() {
		// Key "0" holds the top-level chapters; the adapter starts with an empty condition.
		list = BaseApplication.getCurrentSubjectChapterMap().get("0");
		questionsAdapter = new SearchQuestionsAdapter(this, list, "");
		listView.setAdapter(questionsAdapter);
		listView.setEmptyView(empty_view);
	}

	@Override
	public void onClick(View v) {
		if(v == back_btn) {
			finish();
		}
		else if(v == search_btn) {
			// Trimmed, so a query of only spaces becomes "", the same condition as at start.
			String condition = StringUtils.trimToEmpty(question_condition.getText().toString());
			questionsAdapter.setCondition(condition);
			questionsAdapter.notifyDataSetChanged();
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Exam_Chapter_Entity chapter = (Exam_Chapter_Entity)adapterView.getItemAtPosition(position);
		synchronized (list) {
			// Only chapters that appear as keys in the map expand or collapse; taps on any other
			// row change nothing.
			if (BaseApplication.getCurrentSubjectChapterMap().containsKey(chapter.id)) {
				if (!chapter.isOpen_) {
					openTree(position, chapter);
					questionsAdapter.notifyDataSetChanged(list);
				} else {
					closeByEntity(chapter);
					questionsAdapter.notifyDataSetChanged(list);
				}
			}
		}
	}
	
	private void openTree(int position, Exam_Chapter_Entity chapter) {
		// Children go right after the tapped row; tapping row 2 of a chapter with 3 children puts
		// them at rows 3 to 5 and shifts later rows down.
		list.addAll(position+1, BaseApplication.getCurrentSubjectChapterMap().get(chapter.id));
		chapter.isOpen_ = true;
	}
	
	// Removes the shown children of chapter, and theirs in turn, from the list
	void closeByEntity(Exam_Chapter_Entity chapter) {
		// Each removed child is closed in turn, which removes its own open subtree and resets its
		// isOpen_, so reopening this chapter shows its children collapsed.
		List<Exam_Chapter_Entity> tempList = BaseApplication.getCurrentSubjectChapterMap().get(chapter.id);
		if (tempList != null) {
			for (int i = 0; i < tempList.size(); i++) {
				Exam_Chapter_Entity childEntity = tempList.get(i);
				
				if (list.contains(childEntity)&&childEntity != null) {
					list.remove(childEntity);
					closeByEntity(childEntity);
				}
			}
		}
		// Reset even when no children were found, so the next tap on this chapter tries to open it
		// again.
		chapter.isOpen_ = false;
	}
}
