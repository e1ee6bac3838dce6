/*
 * Builds the server URLs from a host and port read from the exam.server.ip and exam.server.port
 * system properties, with defaults, once when the class loads. Most URLs share BASE_URL's host,
 * port and userCenter path. Templates with %n$s slots are filled by String.format.
 */
package com.ld.android_exam_nj.common;

/**
 * 网络请求中相应的URL地址，如上传更新日志地址等
 * 
 */
public class URLConstance {
	/** 服务器IP **/
	public static final String SERVER_IP = System.getProperty("exam.server.ip", "exam-server.example");

	/** 服务器port **/
	public static final String SERVER_PORT = System.getProperty("exam.server.port", "80");

	/** 服务器项目名 **/
	public static final String SERVER_NAME = "userCenter";

	public static final String BASE_URL = "http://"+SERVER_IP+":"+SERVER_PORT+"/"+SERVER_NAME;

	public static final String SVN_URL = BASE_URL + "/app/data/diff";
	
	/**
	 * Ends with a slash, unlike SVN_URL, so a path segment appended to it needs no separator.
	 */
	public static final String SVN_URL_BASE = BASE_URL + "/app/data/";

	/**
	 * String.format fills slot 1 with appVersion and slot 2 with dbVersion; softId is fixed from
	 * Constants.SOFTID.
	 */
	public static final String UPDATE_VERSION="http://"+SERVER_IP+":"+SERVER_PORT+"/"+SERVER_NAME+"/system/updateclient/android/productUpgrade?appVersion=%1$s&dbVersion=%2$s&softId="+Constants.SOFTID;
    
    public static final String DATA_VERSION="http://"+SERVER_IP+":"+SERVER_PORT+"/"+SERVER_NAME+"/system/updateclient/android/dataUpgrade?appVersion=%1$s&dbVersion=%2$s&softId="+Constants.SOFTID;

    /**
     * Skips the userCenter path and takes eleven positional arguments in order, from seriesId to
     * ctmEmail.
     */
    public static final String REGIST_LMPT_URL="http://"+SERVER_IP+":"+SERVER_PORT+"/lmpt/online/snActivate?seriesId=%1$s&softId=%2$s&companyId=%3$s&robotCode=%4$s&signure=%5$s&softSN=%6$s&" +
    		                                   "ctmName=%7$s&ctmMobile=%8$s&ctmQQ=%9$s&ctmAddr=%10$s&ctmEmail=%11$s";
    
    /**
     * 上传BUG地址
     */
    public static final String BUG_SUBMIT= "http://"+SERVER_IP+":"+SERVER_PORT+"/"+SERVER_NAME+"/system/clientbug/update";
    
	/**
     * 注册地址
     */
    public static final String REGIST_UERCENTER_URL="http://"+SERVER_IP+":"+SERVER_PORT+"/"+SERVER_NAME+"/app/reg";
    
    /**
     * 错误反馈地址
     */
    public static final String ERROR_UPLOAD= "http://"+SERVER_IP+":"+SERVER_PORT+"/"+SERVER_NAME+"/system/clientbug/update";
    
    //获取通知
    public static final String GET_NOTIFY="http://"+SERVER_IP+":"+SERVER_PORT+"/"+SERVER_NAME+"/system/ofmessage/khd/xitong/updatelist/json?id=%1$s&from=android&softId=%2$s";
    
}
