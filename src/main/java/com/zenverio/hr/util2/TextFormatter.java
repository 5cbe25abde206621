package com.zenverio.hr.util2;

import android.text.TextUtils;

/**
 * Display text of a value, "--" where the value is missing.
 */
public class TextFormatter {

	private static final String NONE = "--";

	public static String format(String text) {
		return TextUtils.isEmpty(text) ? NONE : text;
	}

	/**
	 * A price of 0 or less is missing; whole prices drop the decimals.
	 */
	public static String format(float price) {
		if (price <= 0) return NONE;
		return price == (int) price ? String.valueOf((int) price) : String.valueOf(price);
	}
}
