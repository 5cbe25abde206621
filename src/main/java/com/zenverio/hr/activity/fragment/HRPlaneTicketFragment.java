/*
 * Shows the flight schedule page in a web view under a titled header. Once the activity is created
 * the title is set and the view starts on about:blank; the flight URL, built from
 * AppConfig.baseUrl, is fetched only when loadContent is called, so nothing loads from the network
 * just because the fragment was created. onDestroy returns the view to a blank page. webView is
 * set in onViewCreated, so loadContent must come after the view exists.
 */
package com.zenverio.hr.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.views.HRWebView;

public class HRPlaneTicketFragment extends HRBaseFragment {

    private TextView titleView;
    private HRWebView webView;

    private static final String planeUrl = AppConfig.baseUrl + "/h5/flightSchedule";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plane_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.title_text);
        webView = (HRWebView) view.findViewById(R.id.frag_web_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView.setText(getString(R.string.home_tab_name_plane_ticket));
        webView.loadUrl("about:blank");
    }

    @Override
    public void loadContent() {
        super.loadContent();
        webView.reloadUrl(planeUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.loadBlank();
    }
}
