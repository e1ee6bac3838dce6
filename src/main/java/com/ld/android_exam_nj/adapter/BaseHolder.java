/*
 * Holds a row's root view and finds child views inside it by id.
 */
package com.ld.android_exam_nj.adapter;

import android.view.View;

public class BaseHolder {

	View view;
	
	public BaseHolder(View view) {
		this.view = view;
	}
	
	View findViewById(int id){
		return view.findViewById(id);
	}
}
