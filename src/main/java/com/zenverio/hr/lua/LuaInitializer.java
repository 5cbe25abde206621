package com.zenverio.hr.lua;

import android.content.Context;
import android.util.Log;

import com.zenverio.hr.util.XxteaCipher;

import java.io.File;

import org.luaj.vm2.Globals;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.luaj.vm2.lib.jse.LuajavaLib;

/**
 * Runs every script of the script folder, decrypted, in one Lua engine on its own thread (the
 * scripts use the synchronous LuaHttpClient).
 */
public class LuaInitializer {

    public static void init(Context context) {
        final File[] scripts = new File("/data/data/" + context.getPackageName() + File.separator + "lua").listFiles();
        if (scripts == null || scripts.length == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Globals globals = JsePlatform.standardGlobals();
                globals.load(new AppJavaLib());
                for (File script : scripts) {
                    try {
                        globals.load(XxteaCipher.decryptFile(script.getPath()), script.getName()).call();
                    } catch (Exception e) {
                        Log.e("LuaInitializer", "script " + script.getName() + " failed", e);
                    }
                }
            }
        }).start();
    }

    /**
     * luajava looks classes up in the system class loader, which lacks the app's classes.
     */
    public static class AppJavaLib extends LuajavaLib {
        @Override
        protected Class classForName(String name) throws ClassNotFoundException {
            return Class.forName(name, true, AppJavaLib.class.getClassLoader());
        }
    }
}
