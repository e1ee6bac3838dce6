/*
 * Button for answer-card items that picks its background from selection state, correctness and
 * question type. Its own mSelected flag backs isSelected and changes only through the
 * three-argument setSelected.
 */
package com.ld.android_exam_nj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.common.NJEnum;

public class SelectButton extends Button {
	private boolean mSelected = false;
	private Context context;

	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * Only the first question type is read, and a missing or null type counts as not a paper. A
	 * selected non-paper item gets the right or wrong background, a selected paper item one
	 * highlight, and an unselected item the plain background.
	 */
	public void setSelected(boolean selected, boolean right_or_wrong, NJEnum.QuestionsType... questionsTypes) {
		mSelected = selected;
		setSelected(selected);
		NJEnum.QuestionsType questionsType = null;
		if (questionsTypes != null && questionsTypes.length > 0) {
			questionsType = questionsTypes[0];
		}
		if (mSelected) {
			if (!NJEnum.QuestionsType.试卷.equals(questionsType)) {
				if (right_or_wrong) {
					setBackground(context.getResources().getDrawable(R.drawable.answer_card_right));
				} else {
					setBackground(context.getResources().getDrawable(R.drawable.answer_card_wrong));
				}
			} else {
				setBackground(context.getResources().getDrawable(R.drawable.pager_type_select_bg));
			}
		} else {
			setBackground(context.getResources().getDrawable(R.drawable.answer_card_item_bg));
		}
	}

	@Override
	public boolean isSelected() {
		return mSelected;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

}
