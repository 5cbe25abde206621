package com.zenverio.hr.command;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped creator: every parcel becomes a plain Command.
 */
final class CommandCreator implements Parcelable.Creator {

    CommandCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createCommand(parcel);
    }

    public Command createCommand(Parcel parcel) {
        return new Command(parcel);
    }

    /**
     * The array is a Command[], so callers can cast it to Command[].
     */
    @Override
    public Object[] newArray(int size) {
        return this.newCommandArray(size);
    }

    public Command[] newCommandArray(int size) {
        return new Command[size];
    }
}
