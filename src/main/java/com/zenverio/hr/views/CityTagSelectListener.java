/*
 * Click handler for a city tag's delete control, holding that tag's position and CityEntry.
 */
package com.zenverio.hr.views;

import android.view.View;

import com.zenverio.hr.model.CityEntry;

/**
 * 城市删除标签响应
 */
class CityTagSelectListener implements View.OnClickListener {

    final HRCityTagView tagView;
    final int position;
    final CityEntry city;

    CityTagSelectListener(HRCityTagView tagView, int position, CityEntry city) {
        this.tagView = tagView;
        this.position = position;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        // The tag is removed only when a delete listener is set; it is removed first, then the
        // listener gets the city and its old position.
        if(tagView.tagDeleteListener != null) {
            tagView.removeTag(position);
            tagView.tagDeleteListener.onTagDelete(city, position);
        }
    }
}
