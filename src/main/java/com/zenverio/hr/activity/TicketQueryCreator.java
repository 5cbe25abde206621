/*
 * Parcelable creator for BaseTrainListActivity.TicketQuery: createFromParcel rebuilds a query
 * through its Parcel constructor, and newArray returns a typed array of the requested size.
 */
package com.zenverio.hr.activity;

import android.os.Parcel;
import android.os.Parcelable;

/** =========================================
 *  Parcel 创建器。
 *  ========================================= */
final class TicketQueryCreator implements Parcelable.Creator<BaseTrainListActivity.TicketQuery> {

    @Override
    public BaseTrainListActivity.TicketQuery createFromParcel(Parcel parcel) {
        return new BaseTrainListActivity.TicketQuery(parcel);
    }

    @Override
    public BaseTrainListActivity.TicketQuery[] newArray(int size) {
        return new BaseTrainListActivity.TicketQuery[size];
    }
}
