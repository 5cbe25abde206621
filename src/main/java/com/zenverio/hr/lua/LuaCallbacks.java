package com.zenverio.hr.lua;

public class LuaCallbacks {

    public interface LuaCallback {
        void onSuccess();

        void onError(int code, Throwable error);
    }
}
