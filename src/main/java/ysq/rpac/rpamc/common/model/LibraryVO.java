/*
 * Serializable holder for one library entry: a code, a URL, proChange, a size, a version and a
 * second URL held in libKdUrl. Fields are set either all at once through the six-argument
 * constructor, in the order libCode, libUrl, proChange, libSize, libVer, libKdUrl, or one by one
 * through the setters after the no-argument constructor.
 */
package ysq.rpac.rpamc.common.model;

import java.io.Serializable;

public class LibraryVO implements Serializable{
	private String libCode;
	private String libUrl;
	private String proChange;
	private Integer libSize;
	private String libVer;
	private String libKdUrl;

	public LibraryVO(String libCode, String libUrl, String proChange, Integer libSize, String libVer, String libKdUrl) {
		this.libCode = libCode;
		this.libUrl = libUrl;
		this.proChange = proChange;
		this.libSize = libSize;
		this.libVer = libVer;
		this.libKdUrl = libKdUrl;
	}

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public LibraryVO() { }

	public String getLibCode() {
		return libCode;
	}

	public void setLibCode(String libCode) {
		this.libCode = libCode;
	}

	public String getLibUrl() {
		return libUrl;
	}

	public void setLibUrl(String libUrl) {
		this.libUrl = libUrl;
	}

	public String getProChange() {
		return proChange;
	}

	public void setProChange(String proChange) {
		this.proChange = proChange;
	}

	public Integer getLibSize() {
		return libSize;
	}

	public void setLibSize(Integer libSize) {
		this.libSize = libSize;
	}

	public String getLibVer() {
		return libVer;
	}

	public void setLibVer(String libVer) {
		this.libVer = libVer;
	}

	public String getLibKdUrl() {
		return libKdUrl;
	}

	public void setLibKdUrl(String libKdUrl) {
		this.libKdUrl = libKdUrl;
	}
}
