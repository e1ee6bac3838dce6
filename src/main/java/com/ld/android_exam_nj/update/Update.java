package com.ld.android_exam_nj.update;

/**
 * 版本检查(productUpgrade / dataUpgrade)的返回数据,两个接口返回同一结构:
 * {"versionCode":2,"versionName":"1.1","updateLog":"...","downloadUrl":"http://...",
 *  "dbVersion":3,"dataUrl":"http://..."}
 * 服务器上没有对应的包时 versionCode / dbVersion 为 0。
 */
public class Update {

	public int versionCode;// 最新安装包版本号

	public String versionName;// 最新安装包版本名称

	public String updateLog;// 更新说明

	public String downloadUrl;// 安装包下载地址

	public int dbVersion;// 最新数据包版本号

	public String dataUrl;// 数据包下载地址
}
