/*
 * Looks up the stored ad JSON under AdRequest.KEY_AD + 14 in AdRequest's private preferences and
 * parses it with AdRequest.parseAd. It returns the first channel whose getEnabled is true, cast to
 * MediaItem. It returns null when nothing is stored, when no channel is enabled or when the JSON
 * fails to parse.
 */
package com.zenverio.hr.util2;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.hr.model.AdItem;
import com.zenverio.hr.model.MediaItem;

import org.json.JSONException;

/**
 * Reads the splash ad (position 14) from the answer AdRequest kept.
 */
public class SplashAdLoader {

	public static MediaItem loadSplashAd(Context context) {
		String json = context.getSharedPreferences(AdRequest.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(AdRequest.KEY_AD + 14, null);
		if (TextUtils.isEmpty(json))
			return null;
		try {
			for (AdItem item : AdRequest.parseAd(json).getChannels()) {
				if (((MediaItem) item).getEnabled())
					return (MediaItem) item;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
