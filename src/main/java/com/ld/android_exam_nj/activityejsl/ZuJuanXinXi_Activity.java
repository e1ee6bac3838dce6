/*
 * Shows the name, total score and pass score of the exam paper passed in the starting intent.
 * Below them it lists the caption names that the question DAO finds for that paper id, one styled
 * TextView each. Tapping kaoshi_btn shows the loading dialog and forwards the same intent, with
 * its extras, to QuestionsActivity before closing this screen.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.android_exam_nj.db.IQuestionDao;
import com.ld.android_exam_nj.db.impl._QuestionDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;
import com.ld.android_exam_nj.entity.Exam_Paper_Static_Entity;
import com.ld.android_exam_nj.view.LoadingDialogView;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ZuJuanXinXi_Activity extends BaseActivity implements View.OnClickListener {
	
	public static final String EXAM_TYPE_KEY = "EXAM_TYPE_KEY";
	public static final String EXAM_TYPE_LIANXI = "EXAM_TYPE_KEY_1";
	public static final String EXAM_TYPE_KAOSHI = "EXAM_TYPE_KEY_2";
	@ViewInject(id=R.id.pagerName)
	TextView pagerName;
	@ViewInject(id=R.id.cent)
	TextView cent;
	@ViewInject(id=R.id.exam_type_linear)
	LinearLayout exam_type_linear;
	
	@ViewInject(id=R.id.kaoshi_btn,click="onClick")
	LinearLayout kaoshi_btn;
	Intent intent;
	Exam_Paper_Entity entity;
	LoadingDialogView dialogView=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent=getIntent();
		dialogView=new LoadingDialogView(this);
		setContentView(R.layout.exam_type_activity);
		// The intent must carry KEY_PAPER_ENTITY, since initDate reads its fields without a null
		// check.
		entity=(Exam_Paper_Entity) getIntent().getSerializableExtra("KEY_PAPER_ENTITY");
		initView();
		initDate();
		initListener();
	}
	
	private void initDate(){
		pagerName.setText(entity.name);
		cent.setText("试卷总分:"+entity.totalCent+"/及格分:"+entity.passCent);
		initAllPagerQuestionType();
	}
	
	void initAllPagerQuestionType(){
		IQuestionDao dao=new _QuestionDaoImpl();
		
		List<Exam_Paper_Static_Entity>  list=dao.findAllCaptionsByPaperId(entity.id);
		// Captions are appended in the order the DAO returns them; an empty list leaves
		// exam_type_linear unchanged.
		for(Exam_Paper_Static_Entity caption:list){
			TextView textView=getExamTypeTextView(caption.captionName);
			exam_type_linear.addView(textView);
		}
	}
	TextView getExamTypeTextView(String textContent){
		TextView textView=new TextView(this);
		// Each row fills the width and wraps its height, with 8 px padding on all sides.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setPadding(8, 8, 8, 8);
		textView.setBackgroundResource(R.drawable.question_type_text_bg);
		textView.setText(textContent);
		return textView;
	}
	@Override
	public void onClick(View v) {
		// The dialog is shown for any clicked view, and onPause hides it once the next screen
		// covers this one.
		dialogView.show();
		if(v==kaoshi_btn){
			intent.setClass(this, QuestionsActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		dialogView.hidden();
	}
}
