package com.zenverio.hr.model;

/**
 * Answer of a booking: a notice to show, or the H5 address that books the seat.
 */
public class TipsInfo {
	private String message;
	private String url;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
