/*
 * Shows the user's orders as three rows, train, plane and hotel; a tap on a row opens HRH5Activity
 * at AppConfig.baseUrl followed by a fixed path for that kind of order.
 */
package com.zenverio.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.config.AppConfig;

public class HROrderManagerActivity extends BaseActivity implements View.OnClickListener{

    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, HROrderManagerActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manger);

        TextView title = (TextView) findViewById(R.id.title_text);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        // The back icon in the title bar is made visible, and the title reads order_mine.
        titleBack.setVisibility(View.VISIBLE);

        title.setText(getString(R.string.order_mine));

        RelativeLayout rlTrain = (RelativeLayout) findViewById(R.id.order_train);
        RelativeLayout rlPlane = (RelativeLayout) findViewById(R.id.order_plane);
        RelativeLayout rlHotel = (RelativeLayout) findViewById(R.id.order_hotel);

        rlTrain.setOnClickListener(this);
        rlPlane.setOnClickListener(this);
        rlHotel.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing.
        switch (v.getId()){

            case R.id.order_train:
                // The path is appended to baseUrl as it is, so the base must not end with a slash
                // or the URL gets a doubled one.
                HRH5Activity.start(HROrderManagerActivity.this, AppConfig.baseUrl+"/h5/trainorder");
                break;
            case R.id.order_plane:
                HRH5Activity.start(HROrderManagerActivity.this, AppConfig.baseUrl+"/h5/ctripFlightOrder");
                break;
            case R.id.order_hotel:
                HRH5Activity.start(HROrderManagerActivity.this, AppConfig.baseUrl+"/h5/hotelOrder");

                break;

        }
    }
}
