/*
 * Bean for the notice list reply; data is null until set, so callers check it before iterating.
 */
package com.ld.android_exam_nj.entity;

import java.util.List;

/**
 * 通知接口的返回:{"data":[{"id":..,"title":..,"content":..}]}
 */
public class TongZhiEntity {

	private List<TongZhiInfo> data;

	public List<TongZhiInfo> getData() {
		return data;
	}

	public void setData(List<TongZhiInfo> data) {
		this.data = data;
	}
}
