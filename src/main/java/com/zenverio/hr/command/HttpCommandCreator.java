package com.zenverio.hr.command;

import android.os.Parcel;
import android.os.Parcelable;

final class HttpCommandCreator implements Parcelable.Creator<HttpCommand> {

    @Override
    public HttpCommand createFromParcel(Parcel parcel) {
        return new HttpCommand(parcel);
    }

    @Override
    public HttpCommand[] newArray(int size) {
        return new HttpCommand[size];
    }
}
