/*
 * Holds one font entry from the font-list reply, filled field by field by ResponseParser. It is
 * Serializable, so whole objects can be written out with Java serialization.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

import java.io.Serializable;

public class FontObject implements Serializable {

	private int fontId;
	private String name;
	private String language;
	/**
	 * size and num stay as the strings the server sent; nothing here converts them to numbers.
	 */
	private String size;
	private String num;
	private String imageUrl;
	/**
	 * state and num have setters but no getters, so outside this class they appear only in
	 * toString.
	 */
	private int state;

	private String downurl;
	private String version;

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getFontId() {
		return fontId;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Language is not included in this output.
		return "FontObject{" +
				"fontId=" + fontId +
				", name='" + name + '\'' +
				", size='" + size + '\'' +
				", num='" + num + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", state=" + state +
				", downurl='" + downurl + '\'' +
				", version='" + version + '\'' +
				'}';
	}
}
