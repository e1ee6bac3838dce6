/*
 * Answer-card adapter: each question becomes a button numbered from 1. Its background shows
 * whether the question is unanswered or answered, or, when judging is on, whether the answer is
 * right or wrong. The count passed in is only stored and handed back by getTempCount.
 */
package com.ld.android_exam_nj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.entity.Exam_QuestionEntity;
import com.ld.android_exam_nj.utils.StringUtils;

import java.util.List;

public class ChoicesAdapter extends BaseAdapter<Exam_QuestionEntity>{

	private int tempCount;
	private boolean judgeRightOrWrong;

	public ChoicesAdapter(Context context, List<Exam_QuestionEntity> list,
			int tempCount, boolean judgeRightOrWrong) {
		super(context, list);
		this.tempCount = tempCount;
		this.judgeRightOrWrong = judgeRightOrWrong;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.choice_item, null);
	}
	
	public int getTempCount() {
		return tempCount;
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new ChoiceItemHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, final Exam_QuestionEntity t) {
		ChoiceItemHolder choiceItemHolder = (ChoiceItemHolder) holder;
		choiceItemHolder.choiceItemButton.setText(position + 1 + "");
		// A blank myAnswer gives the normal card whether or not judging is on. With judging off,
		// any answer gives the selected style. When judging, question types other than the three
		// handled below set no background, so a reused button keeps its previous one.
		if (StringUtils.isNotBlank(t.myAnswer)) {
			if (judgeRightOrWrong) {
				if (NJEnum.QuestionType.多项选择题.id()
						.equals(t.questionTypeId)) {
					// Multiple choice counts as right only when the number of picked options
					// equals the number of letters in the answer and every picked option occurs in
					// the answer. For answer "A、C", "C、A" is right, "A" fails the count, and "A、B"
					// fails because "B" is not in it.
					String[] myanwser = t.myAnswer.split("、");
					// 正确答案中的"、"不计入选项数
					if (myanwser.length == t.answer.replace("、", "").length()) {
						boolean flag = false;
						for (int i = 0; i < myanwser.length; i++) {
							if (t.answer.contains(myanwser[i])) {
								flag = true;
							} else {
								flag = false;
								break;
							}
						}
						if (flag) {
							choiceItemHolder.choiceItemButton
									.setBackground(getDrawable(R.drawable.answer_card_right));
						} else {
							choiceItemHolder.choiceItemButton
									.setBackground(getDrawable(R.drawable.answer_card_wrong));
						}
					} else {
						choiceItemHolder.choiceItemButton
								.setBackground(getDrawable(R.drawable.answer_card_wrong));
					}
				} else if (NJEnum.QuestionType.单项选择题.id().equals(
						t.questionTypeId)) {
					// Single choice needs an exact string match, so letter order and separators
					// matter.
					if (t.answer.equals(t.myAnswer)) {
						choiceItemHolder.choiceItemButton
								.setBackground(getDrawable(R.drawable.answer_card_right));
					} else {
						choiceItemHolder.choiceItemButton
								.setBackground(getDrawable(R.drawable.answer_card_wrong));
					}
				} else if (NJEnum.QuestionType.问答题.id().equals(t.questionTypeId)) {
					// For this type myAnswer holds a self-marked result: "1" is right, "0" is
					// wrong, and any other value sets nothing.
					if ("1".equals(t.myAnswer)) {
						choiceItemHolder.choiceItemButton
								.setBackground(getDrawable(R.drawable.answer_card_right));
					} else if ("0".equals(t.myAnswer)) {
						choiceItemHolder.choiceItemButton
								.setBackground(getDrawable(R.drawable.answer_card_wrong));
					}
				}
			} else {
				choiceItemHolder.choiceItemButton
						.setBackground(getDrawable(R.drawable.pager_type_select_bg));
			}
		} else {
			choiceItemHolder.choiceItemButton
					.setBackground(getDrawable(R.drawable.answer_card_normal));
		}
	}

	class ChoiceItemHolder extends BaseHolder {
		Button choiceItemButton = (Button) super.findViewById(R.id.choice_btn);

		public ChoiceItemHolder(View view) {
			super(view);
		}
	}

}
