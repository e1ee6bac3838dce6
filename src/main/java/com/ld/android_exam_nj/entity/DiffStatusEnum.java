/*
 * Status values, each paired with a lowercase code; getName maps a code back to its constant by
 * exact, case-sensitive match.
 */
package com.ld.android_exam_nj.entity;

public enum DiffStatusEnum {/*数据状态枚举*/
	更新("update"),提交("commit"),//普通情况
	冲突("conflict"),//冲突情况
	忽略("ignored");//被忽略情况
	private String value;
	DiffStatusEnum(String value){
		this.value=value;
	}

	public static  DiffStatusEnum getName(String value) {
		for(DiffStatusEnum c:DiffStatusEnum.values())
		{
			if(c.getValue().equals(value))
				return c;
		}
		// An unknown or null code gives null, so callers must check the result.
		return null;
	}


	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
