/*
 * Copies the header fields of a BaseResponse; text holds the download URL field that
 * ResponseParser.parseText reads for codeWaiting replies.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

public class TextResponse extends BaseResponse {

	
	public TextResponse(BaseResponse response) {
		setType(response.getType());
		setMessage(response.getMessage());
		setCode(response.getCode());
		setData(response.getData());
	}
	
	private String text ;
	
	public void setText(String text) {
		this.text = text;
	}
}
