package com.zenverio.hr.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A script command: its name, the extra data and the callback name handed back to the script.
 */
public class Command implements Parcelable {
    public static final Parcelable.Creator<Command> CREATOR = new CommandCreator();
    protected String command;
    protected String extra;
    protected String callback;

    public Command() {
    }

    protected Command(Parcel parcel) {
        this.command = parcel.readString();
        this.extra = parcel.readString();
        this.callback = parcel.readString();
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.command);
        out.writeString(this.extra);
        out.writeString(this.callback);
    }
}
