/*
 * Header shared by every parsed reply: type is the tag echoed by the server, code is its errcode
 * (0 means success to ResponseParser), message is its text, and data is the user id field.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

public class BaseResponse {
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int errcode) {
		this.code = errcode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	private int type ;
	
	private int code  ;
	private String message ;
	
	private String data ;
	
}
