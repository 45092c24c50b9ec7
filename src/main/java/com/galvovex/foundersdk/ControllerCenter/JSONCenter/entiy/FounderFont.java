/*
 * Serializable record of one catalogue font, built from a FontObject or from just an id and a
 * version. Only id and version take part in equality and hashing, so a bare (id, version) font
 * equals the full catalogue entry; downLoaded is the one field that changes after construction.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

import java.io.Serializable;
import java.util.Objects;

/**
 * The font an app gets; two fonts are equal when id and version match.
 */
public class FounderFont implements Serializable {

	private int fontID;
	private String name;
	private String language;
	private String size;
	private String version;
	private String imageUrl;
	private boolean downLoaded;

	public FounderFont(FontObject fontObject) {
		this(fontObject.getFontId(), fontObject.getName(), fontObject.getLanguage(),
				fontObject.getSize(), fontObject.getVersion(), fontObject.getImageUrl());
	}

	/**
	 * Leaves name, language, size and imageUrl null, which is enough for comparing against
	 * catalogue fonts.
	 */
	public FounderFont(int fontID, String version) {
		this.fontID = fontID;
		this.version = version;
	}

	public FounderFont(int fontID, String name, String language, String size,
			String version, String imageUrl) {
		this.fontID = fontID;
		this.name = name;
		this.language = language;
		this.size = size;
		this.version = version;
		this.imageUrl = imageUrl;
	}

	public int getFontID() {
		return fontID;
	}

	public String getName() {
		return name;
	}

	public String getLanguage() {
		return language;
	}

	public String getSize() {
		return size;
	}

	public String getVersion() {
		return version;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isDownLoaded() {
		return downLoaded;
	}

	public void setDownLoaded(boolean downLoaded) {
		this.downLoaded = downLoaded;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also turns away null.
		if (!(o instanceof FounderFont)) {
			return false;
		}
		FounderFont other = (FounderFont) o;
		// Objects.equals lets two null versions match; new FounderFont(1, "1.0") equals a fully
		// filled font 1 at version 1.0 whatever its name or downLoaded flag.
		return fontID == other.fontID && Objects.equals(version, other.version);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields as equals, so equal fonts land together in sets and maps.
		return Objects.hash(fontID, version);
	}

	@Override
	public String toString() {
		return "FounderFont{" +
				"fontID=" + fontID +
				", name='" + name + '\'' +
				", language='" + language + '\'' +
				", size='" + size + '\'' +
				", version='" + version + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", downLoaded=" + downLoaded +
				'}';
	}
}
