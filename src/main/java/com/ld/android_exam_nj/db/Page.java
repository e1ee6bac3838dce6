package com.ld.android_exam_nj.db;

/**
 * 分页参数(目前只作参数类型)
 */
public class Page {

}
