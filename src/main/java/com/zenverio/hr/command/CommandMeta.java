package com.zenverio.hr.command;

/**
 * Key, tag and value holder. tag can be set but has no getter.
 */
public class CommandMeta {

    private String key;
    private String tag;
    private String value;

    public CommandMeta() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
