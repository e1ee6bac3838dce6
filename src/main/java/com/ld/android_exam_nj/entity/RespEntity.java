/*
 * Wrapper holding the sync reply's data object; declared Serializable with a fixed
 * serialVersionUID of 1.
 */
package com.ld.android_exam_nj.entity;

import java.io.Serializable;

/**
 * 同步接口的返回:{"data":SVNDataBean}
 */
public class RespEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private SVNDataBean data;

	public SVNDataBean getData() {
		return data;
	}

	public void setData(SVNDataBean data) {
		this.data = data;
	}
}
