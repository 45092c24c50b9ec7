/*
 * Holds one key string and one value string, set only through the two setters.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

public class KeyValue {

	private String key ;
	private String value ;
	
	
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}


}
