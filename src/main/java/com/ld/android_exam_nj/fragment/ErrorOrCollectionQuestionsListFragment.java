/*
 * Shows a chapter list for the 收藏 or 错题 question type that expands and collapses in place.
 * initData reads the type from the fragment arguments and refreshes the matching application map
 * for the current subject. It then gives the adapter a list from that map, and the fragment keeps
 * the same list object. Clicking a chapter that has children in the subject chapter map either
 * inserts those children right after it or removes them and their open descendants, then tells the
 * adapter to redraw the list.
 */
package com.ld.android_exam_nj.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.adapter.Error_or_CollectionQuestionTypeAdapter_;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.entity.ErrorOrCollectionType;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.utils.TestDateUtils;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class ErrorOrCollectionQuestionsListFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	@ViewInject(id=R.id.question_list , itemClick = "onItemClick")ListView mQuestionListView;
	@ViewInject(id = R.id.empty_view) TextView empty_view;
	/**
	 * The same object the adapter displays; openTree and closeByEntity edit it in place, and
	 * onItemClick locks on it.
	 */
	List<Exam_Chapter_Entity> list ;//总的list
	Error_or_CollectionQuestionTypeAdapter_ adapter_;
	String type;
	Map<String,ErrorOrCollectionType> entitiesMap ;
	NJEnum.QuestionsType questionsType;
	@Override
	protected View inflactContentView(ViewGroup viewGroup) {
		return inflater.inflate(R.layout.error_or_collection_question_chapter_list_view, null);
	
	}
	@Override
	public void initData() {
		questionsType = (NJEnum.QuestionsType) getArguments().getSerializable("KEY_QUESTION_TYPE");
		// The empty view is attached for either type; for any other type, no adapter or list is
		// set.
		if(NJEnum.QuestionsType.收藏.equals(questionsType)) {
			BaseApplication.collection_map.put(BaseApplication.currentSubjectId, TestDateUtils.getChapterList(BaseApplication.currentSubjectId));
			mQuestionListView.setAdapter(adapter_ = new Error_or_CollectionQuestionTypeAdapter_(getActivity(), list = BaseApplication.getCollectionChapterMap().get("0"),questionsType));
			empty_view.setText("养成良好收藏习惯,必将考出优异成绩");
		}else if(NJEnum.QuestionsType.错题.equals(questionsType)) {
			BaseApplication.error_map.put(BaseApplication.currentSubjectId, TestDateUtils.getChapterList(BaseApplication.currentSubjectId));
			mQuestionListView.setAdapter(adapter_ = new Error_or_CollectionQuestionTypeAdapter_(getActivity(), list = BaseApplication.getErrorChapterMap().get("0"),questionsType));
			empty_view.setText("失败是成功之母,没有错题哪来好成绩");
		}
		mQuestionListView.setEmptyView(empty_view);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Exam_Chapter_Entity t = (Exam_Chapter_Entity) parent.getItemAtPosition(position);
		synchronized (list) {
			// Only chapters with an entry in the subject chapter map toggle; other rows are
			// ignored.
			if(BaseApplication.getCurrentSubjectChapterMap().containsKey(t.id)){
				if(!t.isOpen_){
					openTree(position,t);
					adapter_.notifyDataSetChanged(list);
				}else{
					closeByEntity(t);
					adapter_.notifyDataSetChanged(list);
				}
			}
		}
	}
	private void openTree(int position,Exam_Chapter_Entity t){
		// Example: list [A, B] with A at position 0 and children [a1, a2] becomes [A, a1, a2, B].
		list.addAll(position+1, BaseApplication.getCurrentSubjectChapterMap().get(t.id));
		t.isOpen_ = true;
	}
	
	/**
	 * The recursion also resets each removed child's isOpen_, so reopening the parent shows its
	 * children collapsed.
	 */
	void closeByEntity(Exam_Chapter_Entity t){
		List<Exam_Chapter_Entity> tempList = BaseApplication.getCurrentSubjectChapterMap().get(t.id);
		if(tempList!=null){
			for (int i = 0; i < tempList.size(); i++) {
				Exam_Chapter_Entity chapter_Entity = tempList.get(i);
				if(list.contains(chapter_Entity)) {
					if(chapter_Entity != null) {
						list.remove(chapter_Entity);
						closeByEntity(chapter_Entity);
					}
				}
			}
		}
		t.isOpen_ = false;
	}
}
