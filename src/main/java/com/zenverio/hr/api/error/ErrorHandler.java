/*
 * Turns a failure into one long toast. Network, timeout, URL, I/O and JSON exceptions map to fixed
 * string resources, and an ApiException shows its own message. code only matters for I/O errors,
 * where 500 selects the server-error text.
 */
package com.zenverio.hr.api.error;

import android.content.Context;
import android.widget.Toast;

import com.zenverio.hr.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ErrorHandler {

	/**
	 * Order matters: the earlier network exceptions are IOException subclasses, so a
	 * SocketTimeoutException with code 500 shows the timeout text. Other types leave message null.
	 * Failures while toasting are printed and swallowed.
	 */
	public static void showError(Context context, int code, Throwable throwable) {
		try {
			String message = null;
			if (throwable instanceof UnknownHostException) {
				message = context.getString(R.string.error_unavailable_network);
			} else if (throwable instanceof ConnectTimeoutException || throwable instanceof SocketTimeoutException) {
				message = context.getString(R.string.error_connect_timeout);
			} else if (throwable instanceof MalformedURLException) {
				message = context.getString(R.string.error_invalid_url_format);
			} else if (throwable instanceof IOException) {
				if (code == 500) {
					message = context.getString(R.string.error_internal_server);
				} else {
					message = context.getString(R.string.error_io);
				}
			} else if (throwable instanceof JSONException) {
				message = context.getString(R.string.error_json_parse);
			} else if (throwable instanceof ApiException) {
				ApiException e = (ApiException) throwable;
				switch (e.getCode()) {
				default:
					message = e.getMessage();
					break;
				}
			}
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
