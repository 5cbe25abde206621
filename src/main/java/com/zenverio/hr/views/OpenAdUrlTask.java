/*
 * Runnable that opens one ad URL in HRH5Activity, using the context of the H5 ad view reached
 * through the JavaScript interface holder.
 */
package com.zenverio.hr.views;

import com.zenverio.hr.activity.HRH5Activity;

class OpenAdUrlTask implements Runnable {

    final HRH5AdView.JsInterface holder;
    final String url;

    OpenAdUrlTask(HRH5AdView.JsInterface holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        HRH5Activity.start(this.holder.adView.getContext(), this.url);
    }
}
