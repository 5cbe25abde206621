/*
 * Shows the hotel page in a web view under a titled header, reusing the plane ticket fragment's
 * layout. After the activity is created the title is set and the view holds about:blank; the hotel
 * URL, built from AppConfig.baseUrl, is fetched only when loadContent is called, so the page loads
 * on demand rather than at creation. onDestroy returns the view to a blank page. The fields are
 * set in onViewCreated, so loadContent needs the view to exist.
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

public class HRHotelFragment extends HRBaseFragment {

    private static final String hotelUrl = AppConfig.baseUrl + "/h5/hotelSchedule";
    private TextView titleView;
    private HRWebView webView;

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
        titleView.setText(getString(R.string.home_tab_name_hotel));
        webView.loadUrl("about:blank");
    }

    @Override
    public void loadContent() {
        super.loadContent();
        webView.reloadUrl(hotelUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.loadBlank();
    }
}
