/*
 * Counts, for each subject, the number of distinct days the app was used. It stores the last day
 * and the count in a preferences file named after the subject id. getInstance caches one instance
 * per subject id in a static map and keeps the first Context passed for that id. initLastDay is
 * the only method that advances the count.
 */
package com.ld.android_exam_nj.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.ld.android_exam_nj.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * app的学习天数
 * 
 */
public class StudyDaysCountSP{
	
	private Context context;
	SharedPreferences preferences;
    SharedPreferences.Editor editor;
	private static Map<String,StudyDaysCountSP> map=new HashMap<String, StudyDaysCountSP>();
	private StudyDaysCountSP(Context context,String currentSubId){
		this.context=context;
		preferences=context.getSharedPreferences(currentSubId + ".db", Context.MODE_PRIVATE);
		editor=preferences.edit();
	}
	
	public static StudyDaysCountSP getInstance(Context context,String currentSubId){
		StudyDaysCountSP sp;
		if(map.containsKey(currentSubId)){
			sp=map.get(currentSubId);
		}else{
			StudyDaysCountSP countSP=new StudyDaysCountSP(context,currentSubId);
			map.put(currentSubId, countSP);
			sp=map.get(currentSubId);
		}
		return sp;
	}
	
	public void initLastDay(){
		// Dates are compared as yyyy/MM/dd strings. The first call on any day that differs from
		// the stored one raises the count by one, and later calls that day change nothing.
		String today = DateFormat.format("yyyy/MM/dd", Calendar.getInstance())
				.toString();
		String dbToday = preferences.getString(Constants.KEY_LASTDAY, "");
		if(StringUtils.isBlank(dbToday)){
			//空则是第一次安装
			saveToday(today);
		}else{
			if(!today.equals(dbToday)){
				saveToday(today);
			}
		}
	}
	
	public int getStudyCount(){
		return preferences.getInt(Constants.KEY_STUDY_DAYS, 0);
	}
	
	public String getLastStudyDate(){
		return preferences.getString(Constants.KEY_LASTDAY, "");
	}
	
	private void saveToday(String dateTime){
		editor.putString(Constants.KEY_LASTDAY, dateTime);
		int count=getStudyCount();
		count++;
		editor.putInt(Constants.KEY_STUDY_DAYS, count);
		editor.commit();
	}
	

}
