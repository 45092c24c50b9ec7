/*
 * Copies the four header fields from a BaseResponse and adds the list of FontObject items that
 * ResponseParser.parseFontList fills.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

import java.util.ArrayList;

public class FontListResponse extends BaseResponse {

	public FontListResponse(BaseResponse response) {
		setType(response.getType());
		setMessage(response.getMessage());
		setCode(response.getCode());
		setData(response.getData());
	}
	
	private ArrayList fonts ;

	public ArrayList getFonts() {
		return fonts;
	}

	public void setFonts(ArrayList fonts) {
		this.fonts = fonts;
	}

}
