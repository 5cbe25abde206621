/*
 * Supplies the three pages of the home pager, building a train ticket, plane ticket or hotel
 * fragment for page 0, 1 or 2.
 */
package com.zenverio.hr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenverio.hr.activity.fragment.HRBaseFragment;
import com.zenverio.hr.activity.fragment.HRHotelFragment;
import com.zenverio.hr.activity.fragment.HRPlaneTicketFragment;
import com.zenverio.hr.activity.fragment.HRTrainTicketFragment;

public class HRHomePagerAdapter extends FragmentPagerAdapter {

    public HRHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {

        HRBaseFragment fragment;
        // Page order is fixed here, and any index outside 0 to 2 throws, so getCount must match
        // the number of cases.
        switch (i) {
            case 0:
                fragment = new HRTrainTicketFragment();
                break;
            case 1:
                fragment = new HRPlaneTicketFragment();
                break;
            case 2:
                fragment = new HRHotelFragment();
                break;
            default:
                throw new RuntimeException("no fragment match the index " + i);
        }

        return fragment;
    }

    @Override
    public int getCount() {

        return 3;
    }
}
