/*
 * Click handler bound to one city tag that passes its CityEntry and position on to the tag view's
 * tagClickListener.
 */
package com.zenverio.hr.views;

import android.text.TextUtils;
import android.view.View;

import com.zenverio.hr.model.CityEntry;

class CityTagClickListener implements View.OnClickListener {

    final HRCityTagView tagView;
    final String cityName;
    final CityEntry city;
    final int position;

    CityTagClickListener(HRCityTagView tagView, String cityName, CityEntry city,
                         int position) {
        this.tagView = tagView;
        this.cityName = cityName;
        this.city = city;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing is reported when no listener is set or the tag's city name is null or empty.
        if(tagView.tagClickListener != null && !TextUtils.isEmpty(cityName)) {
            tagView.tagClickListener.onTagClick(city, position);
        }
    }
}
