/*
 * Builds a home screen's bottom bar: three radio tabs (train tickets, plane tickets, hotel) and a
 * separate person-centre button. Checking a tab, whether by touch or through setChecked, reports
 * that tab's index (0, 1 or 2) to the tab listener. Pressing the person-centre button goes to a
 * separate click listener. The view registers itself as the listener on all four child views after
 * inflating its layout.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zenverio.hr.R;

/**
 * Title: HRHomeTabView.java
 * Description: 首页底部 的 tab 切换
 */
public class HRHomeTabView extends RelativeLayout implements View.OnClickListener, RadioButton.OnCheckedChangeListener {
    //train ticket
    private RadioButton trainTicketTab;
    //plane ticket
    private RadioButton planeTicketTab;
    //hotel
    private RadioButton hotelTab;
    //person center
    private Button personCenterButton;

    private OnHomeTabChangedListener tabChangedListener;
    private OnPersonClickListener personClickListener;

    public HRHomeTabView(Context context) {
        this(context, null);
    }

    public HRHomeTabView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context, attr);
    }

    /**
     * 加载 view
     */
    private void initView(Context context, AttributeSet attr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this view, so the lookups below find the inflated children.
        inflater.inflate(R.layout.view_home_tab, this);

        trainTicketTab = (RadioButton) findViewById(R.id.home_tab_train_ticket);
        planeTicketTab = (RadioButton) findViewById(R.id.home_tab_plane_ticket);
        hotelTab = (RadioButton) findViewById(R.id.home_tab_hotel);
        personCenterButton = (Button) findViewById(R.id.home_tab_person_center);
        /**------相关事件响应-----*/
        trainTicketTab.setOnCheckedChangeListener(this);
        planeTicketTab.setOnCheckedChangeListener(this);
        hotelTab.setOnCheckedChangeListener(this);
        personCenterButton.setOnClickListener(this);

    }

    /**
     * 设置 checked item（0 火车票，1 飞机票，2 酒店）
     */
    public void setChecked(int which) {
        // Checking a button that is not yet checked fires onCheckedChanged, so callers who set a
        // tab in code also get onTabChanged. Checking a button that is already checked changes
        // nothing and reports nothing. Any other index is only logged.
        switch (which) {
            case 0:
                trainTicketTab.setChecked(true);
                break;

            case 1:
                planeTicketTab.setChecked(true);
                break;

            case 2:
                hotelTab.setChecked(true);
                break;

            default:
                Log.e("HRHomeTabView", "this tab is error:" + which);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Callbacks for a button becoming unchecked are ignored, so only the newly checked tab is
        // reported. A tab checked before a listener is registered is never reported to it.
        if (isChecked && tabChangedListener != null) {
            switch (compoundButton.getId()) {
                case R.id.home_tab_train_ticket:
                    // The indexes here match the ones setChecked accepts: 0 train, 1 plane, 2
                    // hotel.
                    tabChangedListener.onTabChanged(0);
                    break;

                case R.id.home_tab_plane_ticket:
                    tabChangedListener.onTabChanged(1);
                    break;
                case R.id.home_tab_hotel:
                    tabChangedListener.onTabChanged(2);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The person-centre button is a plain Button outside the tab set, so pressing it does
            // not change which tab is checked.
            case R.id.home_tab_person_center://点击人物中心，主要是 MY Page
                if (personClickListener != null) {
                    personClickListener.onPersonClick();
                }
                break;

            default:
                break;
        }
    }

    /**
     * set tab listener 主要是 切换火车票，飞机票，宾馆tab 用
     */
    public void setOnHomeTabChangedListener(OnHomeTabChangedListener listener) {
        // Replaces any earlier listener; null turns off tab reports.
        tabChangedListener = listener;
    }

    /**
     * set person center tab listener; - my page;
     */
    public void setOnHomeTabPersonClickListener(OnPersonClickListener listener) {
        personClickListener = listener;
    }

    /**
     * home tab changed;
     */
    public interface OnHomeTabChangedListener {
        public void onTabChanged(int tabIndex);
    }

    /**
     * personal center tab;
     */
    public interface OnPersonClickListener {
        public void onPersonClick();
    }

}
