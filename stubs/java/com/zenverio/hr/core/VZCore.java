package com.zenverio.hr.core;

import android.content.Context;

/**
 * Stand-in for the app's native core, which can't be had: it hands out the key of the stand-in
 * script package (stubs/server/data/lua, encrypted by the stand-in server under this key).
 */
public class VZCore {

    public static String l(Context context) {
        return "StandInScriptKey";
    }
}
