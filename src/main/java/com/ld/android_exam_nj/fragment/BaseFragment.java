/*
 * Base fragment that keeps its content view across view recreation and runs setup once. Subclasses
 * supply inflactContentView and may override initListener or initData, while initView wires
 * @ViewInject fields with afinal. It also offers helpers that read a TextView's text and that fill
 * a TextView with a date picked from a calendar dialog.
 */
package com.ld.android_exam_nj.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.android_exam_nj.IViewInstaller;
import com.ld.android_exam_nj.activityejsl.MainActivity;
import com.ld.android_exam_nj.utils.DateUtils;
import com.ld.android_exam_nj.utils.StringUtils;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalActivity;

/**
 * Base for all fragments. inflater, mContext and mActivity are set in onAttach; the content view
 * is made once by inflactContentView and kept; initView, initListener and initData run once, in
 * onActivityCreated, so before onResume.
 */
public abstract class BaseFragment extends Fragment implements IViewInstaller {

	protected LayoutInflater inflater;
	protected View mView;
	protected Context mContext;
	protected Activity mActivity;
	/**
	 * Both parses the date already in the TextView and formats the date the user picks, so the
	 * text and the preselection use one pattern.
	 */
	protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Survives onDestroyView because the fragment object stays alive, so a fragment returning from
	 * the back stack skips setup and keeps its listeners and data.
	 */
	private boolean initialized;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mContext = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView outlives onDestroyView, so later calls return the same view. Without detaching it
		// from its old parent, the framework's addView would throw IllegalStateException.
		if (mView == null) {
			mView = inflactContentView(container);
		} else if (mView.getParent() != null) {
			// 缓存的视图先从旧的父视图上移除
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 视图被缓存,只初始化一次(否则会重复addHeaderView)
		if (!initialized) {
			initialized = true;
			// initView runs first so injected fields exist by the time initListener and initData
			// use them.
			initView();
			initListener();
			initData();
		}
	}

	/**
	 * 创建内容视图
	 */
	protected abstract View inflactContentView(ViewGroup container);

	/**
	 * 注入@ViewInject的控件和点击事件
	 */
	@Override
	public void initView() {
		FinalActivity.initInjectedView(this, mView);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
	}

	/**
	 * TextView的文字,为空时返回""
	 */
	protected String getTextViewString(TextView textView) {
		// Returns "" for both null and whitespace-only text, so callers need one emptiness check;
		// text that is not blank is returned untrimmed.
		if (textView == null || textView.getText() == null) {
			return "";
		}
		String text = textView.getText().toString();
		return StringUtils.isNotBlank(text) ? text : "";
	}

	/**
	 * 弹出日期选择框,选中的日期按dateFormat写入textView;已有的日期被预先选中
	 */
	protected void inflateDateView(final TextView textView) throws ParseException {
		String text = getTextViewString(textView);
		// Blank text opens the picker with nothing selected. Text not in yyyy-MM-dd form makes
		// parse throw ParseException, which reaches the caller before any dialog is shown.
		Date selected = StringUtils.isBlank(text) ? null : dateFormat.parse(text);
		Date base = selected == null ? new Date() : selected;
		// 可选范围:前一年到后两年
		final CalendarPickerView pickerView = new CalendarPickerView(mContext, null);
		// The range runs from base minus 365 days to base plus 730 days, where base is the
		// selected date or now, so a preselected date always lies inside it.
		CalendarPickerView.FluentInitializer initializer = pickerView.init(
				DateUtils.getAfterDay(-365, base), DateUtils.getAfterDay(2 * 365, base));
		if (selected != null) {
			initializer.withSelectedDate(selected);
		}
		final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(pickerView).create();
		pickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				// Written back in the same pattern that is parsed, so reopening the dialog
				// preselects the picked date.
				textView.setText(dateFormat.format(date));
				dialog.dismiss();
			}

			@Override
			public void onDateUnselected(Date date) {
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				// Deferred to onShow so it runs only once the dialog window exists.
				pickerView.fixDialogDimens();
			}
		});
		dialog.show();
	}

	/**
	 * 打开左侧菜单
	 */
	protected void showSlidingMenu() {
		((MainActivity) getActivity()).getSlidingMenu().showMenu();
	}

	/**
	 * 打开右侧菜单
	 */
	protected void showSecondMenu() {
		((MainActivity) getActivity()).getSlidingMenu().showSecondaryMenu();
	}
}
