/*
 * Carries a numeric error code with its message; ErrorHandler toasts that message.
 */
package com.zenverio.hr.api.error;

public class ApiException extends Throwable {
	protected int code;

	public ApiException(int code, String detailMessage) {
		super(detailMessage);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
