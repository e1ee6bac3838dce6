/*
 * Bean for the activation reply; code stays a String, so callers compare "1" or "0" as text.
 */
package com.ld.android_exam_nj.entity;

/**
 * 激活接口的返回:{"code":"1"|"0","message":...}
 */
public class RespJson {

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
