/*
 * Copies the header fields of a BaseResponse; value holds the token field that
 * ResponseParser.parseValue reads from a codeInit reply.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

public class ValueResponse extends BaseResponse {

	private String value ;

	public ValueResponse(BaseResponse response) {
		setType(response.getType());
		setMessage(response.getMessage());
		setCode(response.getCode());
		setData(response.getData());
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
