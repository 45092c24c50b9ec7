/*
 * Error codes with matching messages that are passed to listener failure callbacks: 1001 for init,
 * 1002 for network and 1003 for file errors.
 */
package com.galvovex.foundersdk;

public class FontErrorCode {
	
	public final static int initError = 1001;
	public final static String initErrorString = "初始化失败";
	
	public final static int netError = 1002;
	public final static String netErrorString = "网络通讯失败";
	
	public final static int fileError = 1003;
	public final static String fileErrorString = "文件不完整,解压缩失败";
	

}
