/*
 * Home train tab where the user picks departure and arrival stations, a date and the high-speed
 * option, then opens the train list screen. Stations come from StationStore and every change is
 * saved back; the date lives in searchDate plus strings that setSearchDate derives together; the
 * high-speed choice is saved through SettingUtil. City and calendar pickers return through
 * onActivityResult under request codes 0 departure, 1 arrival and 2 date. The swap button slides
 * the two labels past each other, and SwitchAnimatorListener swaps the stations and flips
 * isSwitched when it ends. A CursorLoader fills the list of recent routes.
 */
package com.zenverio.hr.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zenverio.hr.R;
import com.zenverio.hr.activity.HRCalendarActivity;
import com.zenverio.hr.activity.HRCityActivity;
import com.zenverio.hr.activity.HRTrainTicketListActivity;
import com.zenverio.hr.adapter.HRCityPairsHistoryAdapter;
import com.zenverio.hr.config.SettingUtil;
import com.zenverio.hr.database.provider.HRContract;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.RoutePair;
import com.zenverio.hr.util2.DateUtil;
import com.zenverio.hr.util2.DensityUtil;
import com.zenverio.hr.util2.StationStore;
import com.zenverio.hr.views.HRCityHeadView;
import com.zenverio.hr.views.HRMaxTextView;
import com.zenverio.hr.views.HRSwitchView;

import java.util.Calendar;

public class HRTrainTicketFragment extends HRBaseFragment implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, AdapterView.OnItemClickListener, HRSwitchView.HighSpeedCheckListener {


    // --------------------------------------------------------
    // --------- Views
    // --------------------------------------------------------

    private HRMaxTextView depCityView;
    private HRMaxTextView arrCityView;
    private TextView dateText;
    private TextView weekText;
    private HRSwitchView highSpeedSwitch;

    /**
     * Package-visible so HistoryEmptyStateListener can show or hide it.
     */
    LinearLayout historyLayout;
    private ListView historyList;

    // --------------------------------------------------------
    // --------- Data
    // --------------------------------------------------------


    CityEntry depStation;
    /**
     * Package-visible with depStation so SwitchAnimatorListener can swap them; depStation is the
     * one shown on the labels' starting side, on depCityView normally and on arrCityView while
     * isSwitched is true.
     */
    CityEntry arrStation;

    /**
     * Change the date only through setSearchDate, which rebuilds the strings below from it so they
     * stay in step.
     */
    private Calendar searchDate;
    private String dateKey;
    private String dateLabelFull;
    private String dateLabelShort;
    private String weekLabel;

    private HRCityPairsHistoryAdapter historyAdapter;

    /**
     * Copy of the saved high-speed setting; searchTrains reads the saved value, not this field.
     */
    private boolean isHighSpeed = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_train_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView switchView = (ImageView) view.findViewById(R.id.image_city_change);
        depCityView = (HRMaxTextView) view.findViewById(R.id.city_dep);
        // Taps are caught by the _click views, not by the labels that animateSwitch translates;
        // city_dep_click always opens the departure picker for depStation.
        HRMaxTextView depShadowView = (HRMaxTextView) view.findViewById(R.id.city_dep_click);
        arrCityView = (HRMaxTextView) view.findViewById(R.id.city_arr);
        HRMaxTextView arrShadowView = (HRMaxTextView) view.findViewById(R.id.city_arr_click);
        RelativeLayout dateView = (RelativeLayout) view.findViewById(R.id.date);
        dateText = (TextView) view.findViewById(R.id.date_text);
        weekText = (TextView) view.findViewById(R.id.date_week);
        highSpeedSwitch = (HRSwitchView)view.findViewById(R.id.is_query_hight);
        Button searchView = (Button) view.findViewById(R.id.search);
        historyLayout = (LinearLayout)view.findViewById(R.id.history);
        historyList = (ListView) view.findViewById(R.id.history_list);


        switchView.setOnClickListener(this);
        depShadowView.setOnClickListener(this);
        arrShadowView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        historyList.setOnItemClickListener(this);
        highSpeedSwitch.setOnCheckedChangeListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset on each creation because updateCityViews below then shows each station on its own
        // label.
        isSwitched = false;
        Calendar tempSearchDate = Calendar.getInstance();
        if(savedInstanceState != null){
            // Restores a date saved by onSaveInstanceState; a missing entry gives null, which
            // setSearchDate turns into the current time.
            tempSearchDate = (Calendar)savedInstanceState.getSerializable("mSearchCal");
        }
        // Order matters: stations and date must be set before the views that show them are
        // updated.
        loadStations();
        setSearchDate(tempSearchDate);
        updateCityViews();
        updateDateViews();
        loadHighSpeedSetting();
        initHistory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Calendar is Serializable, so the whole date and time survive recreation.
        outState.putSerializable("mSearchCal",searchDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A date left in the past while the screen was away is moved to now before the user sees
        // it.
        refreshDateIfPast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // change city or date
            case R.id.date:
                Intent calendarIntent = HRCalendarActivity.
                        createIntent(getActivity(), dateLabelFull);
                startActivityForResult(calendarIntent, 2);
                break;
            case R.id.image_city_change:
                animateSwitch();
                break;
            case R.id.city_dep_click:
                chooseCity(HRCityHeadView.CityHeadDirection.DEP);
                break;
            case R.id.city_arr_click:
                chooseCity(HRCityHeadView.CityHeadDirection.ARR);
                break;

            // start search
            case R.id.search:
                submitSearch();
                break;
        }

    }

    // ------------------------------------------------
    // ----- Data Operation
    // ------------------------------------------------


    private void loadStations() {
        RoutePair stations = StationStore.getRoute(getActivity());
        depStation = stations.getOrigin();
        arrStation = stations.getDestination();
    }

    /**
     * 设置日期变量，为空时使用当前日期
     */
    private void setSearchDate(Calendar date) {
        searchDate = date;
        if (searchDate == null) {
            searchDate = Calendar.getInstance();
        }

        // 搜索的key
        dateKey = DateUtil.formatCalendar(searchDate, getString(R.string.pattern));
        // 选择日期的完整文字描述
        dateLabelFull = DateUtil.formatCalendar(searchDate, getString(R.string.pattern4));
        // 选择日期的简要描述
        dateLabelShort = DateUtil.formatCalendar(searchDate, getString(R.string.pattern2));
        // 选择日期星期几的简单描述
        weekLabel = DateUtil.getShortWeekday(searchDate);
    }

    // ------------------------------------------------
    // ----- View Operation
    // ------------------------------------------------

    private void updateCityViews() {
        // While isSwitched the labels sit swapped, so depCityView shows arrStation: after one swap
        // of A to B, depStation is B and depCityView still reads A.
        if(isSwitched){
            depCityView.setMaxText(arrStation.getCityName());
            arrCityView.setMaxText(depStation.getCityName());
        }else{
            depCityView.setMaxText(depStation.getCityName());
            arrCityView.setMaxText(arrStation.getCityName());
        }
    }

    private void updateDateViews() {
        dateText.setText(dateLabelShort);
        weekText.setText(weekLabel);
    }

    private void loadHighSpeedSetting() {
        isHighSpeed = SettingUtil.getInstance().getHighSpeedFlag(getActivity());
        highSpeedSwitch.setChecked(isHighSpeed);
    }

    /**
     * Compares full timestamps: a date set at 08:00 and checked at 09:30 the same day is also
     * replaced by now, giving the same day labels; yesterday becomes today.
     */
    private void refreshDateIfPast() {
        Calendar cal = Calendar.getInstance();
        if (searchDate.compareTo(cal) < 0) {
            setSearchDate(Calendar.getInstance());
            updateDateViews();
        }
    }

    // ------------------------------------------------
    // ----- History
    // ------------------------------------------------

    private void initHistory() {
        // HistoryEmptyStateListener hides historyLayout while the adapter has no rows.
        historyAdapter = new HRCityPairsHistoryAdapter(getActivity(), null,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, new HistoryEmptyStateListener(this));
        historyList.setAdapter(historyAdapter);
        // Loader id 0 on the activity's loader manager with this fragment as callbacks; initLoader
        // reuses a loader that already has that id.
        getActivity().getSupportLoaderManager().initLoader(0, null, this);
    }


    // ------------------------------------------------
    // ----- Activity Result
    // ------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or results with no Intent change nothing.
        if (resultCode == Activity.RESULT_OK
                && data != null) {
            if (requestCode == 2) {
                // A missing extra yields 0, the epoch; onResume, which runs after this callback,
                // then resets such a past date to now.
                long timestamp = data.getLongExtra("key_time", 0L);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timestamp);
                setSearchDate(cal);
                updateDateViews();
            } else if (requestCode == 0) {
                depStation = data.getParcelableExtra("key_result");
                StationStore.saveDepStation(getActivity(), depStation);
                if(isSwitched){
                    // While switched both labels are rewritten and their offsets corrected;
                    // otherwise only the departure label changes.
                    handleSwitchLocationOffset();
                }else{
                    depCityView.setMaxText(depStation.getCityName());
                }
            } else if (requestCode == 1) {
                arrStation = data.getParcelableExtra("key_result");
                StationStore.saveArrStation(getActivity(), arrStation);
                if(isSwitched){
                    handleSwitchLocationOffset();
                }else{
                    arrCityView.setMaxText(arrStation.getCityName());
                }
            }
        }
    }

    // ------------------------------------------------
    // ----- History Click
    // ------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of the history list are RoutePair items; picking one replaces and saves both
        // stations.
        RoutePair pair = (RoutePair) historyList.getItemAtPosition(position);
        if (pair != null) {
            depStation = pair.getOrigin();
            arrStation = pair.getDestination();

            StationStore.saveDepStation(getActivity(), depStation);
            StationStore.saveArrStation(getActivity(), arrStation);

            if(isSwitched){
                handleSwitchLocationOffset();
            }else{
                depCityView.setMaxText(depStation.getCityName());
                arrCityView.setMaxText(arrStation.getCityName());
            }
        }
    }

    // ------------------------------------------------
    // ----- Switch City
    // ------------------------------------------------

    boolean isSwitched = false;
    /**
     * Non-null while a swap animation runs, so animateSwitch ignores taps until
     * SwitchAnimatorListener clears it at the end.
     */
    ObjectAnimator switchAnimator;
    private void animateSwitch() {
        if (switchAnimator == null) {
            // Row width is the screen width less 15 dp on each side: at 1080 px and density 3 this
            // is 1080 - 45 * 2 = 990 px.
            float maxWidth =  DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 15) * 2;
            float depTextWidth = depCityView.getTextWidth();
            float arrTextWidth = arrCityView.getTextWidth();
            Log.d("HRTrainTicketFragment", "anim depText:"+depCityView.getText().toString() +" depTextWidth:"+depTextWidth+" arrText:"+arrCityView.getText().toString()+"  arrTextWidth:"+arrTextWidth);
            // Unswitched, the departure label slides from 0 to maxWidth minus its width, ending
            // flush with the far edge (990 - 200 = 790 for 200 px text), while the arrival label
            // slides the same way in the negative direction; switched, both slide back to 0.
            float depStartX = isSwitched ? maxWidth - depTextWidth : 0;
            float depEndX = isSwitched ? 0 : maxWidth - depTextWidth;
            float arrStartX = isSwitched ? -(maxWidth - arrTextWidth) : 0;
            float arrEndX = isSwitched ? 0 : -(maxWidth - arrTextWidth);

            switchAnimator = ObjectAnimator.ofFloat(depCityView, "translationX", new float[]{depStartX, depEndX});
            switchAnimator.setDuration(300L);
            switchAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Only the departure animator has the listener; both last 300 ms, so its end stands
            // for the end of the swap.
            switchAnimator.addListener(new SwitchAnimatorListener(this));

            ObjectAnimator arrSwitchAnimator = ObjectAnimator.ofFloat(arrCityView, "translationX", new float[]{arrStartX, arrEndX});
            arrSwitchAnimator.setDuration(300L);
            arrSwitchAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            switchAnimator.start();
            arrSwitchAnimator.start();
        }
    }

    /**
     * While switched each label sits translated by maxWidth minus its text width, so new text of
     * another width needs the translation shifted by the width change to stay flush: 200 px text
     * at 790 replaced by 150 px text moves to 790 + 50 = 840. Zero-length animators apply the
     * shift at once; unswitched, nothing happens.
     */
    private void handleSwitchLocationOffset() {
        Log.i("HRTrainTicketFragment", "handleSwitchLocationOffset isSwitch:"+isSwitched);
        if(isSwitched){

            float maxWidth =  DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 15) * 2;

            float depTextWidth = depCityView.getTextWidth();
            float depOffset = maxWidth - depTextWidth;

            depCityView.setMaxText(arrStation.getCityName());

            float depNewWidth = depCityView.getTextWidth();
            float depDeltaWidth = depTextWidth - depNewWidth;
            if(depDeltaWidth != 0){
                ObjectAnimator depAnimatorAdjust= ObjectAnimator.ofFloat(depCityView, "translationX", new float[]{depOffset, depOffset + depDeltaWidth});
                depAnimatorAdjust.setDuration(0L);
                depAnimatorAdjust.start();
            }

            float arrTextWidth = arrCityView.getTextWidth();
            float arrOffset = maxWidth - arrTextWidth;

            arrCityView.setMaxText(depStation.getCityName());
            float arrNewWidth = arrCityView.getTextWidth();
            float arrDeltaWidth = arrTextWidth - arrNewWidth;

            if(arrDeltaWidth != 0){
                // The arrival label is translated in the negative direction, so its correction is
                // subtracted: at -790, 200 px text becoming 150 px moves it to -840.
                ObjectAnimator arrAnimatorAdjust= ObjectAnimator.ofFloat(arrCityView, "translationX", new float[]{0 - arrOffset, 0 - arrOffset - arrDeltaWidth});
                arrAnimatorAdjust.setDuration(0L);
                arrAnimatorAdjust.start();
            }
        }
    }

    /**
     * Request code 0 marks the departure picker and 1 the arrival picker, matching
     * onActivityResult; with no current station for that side no picker opens.
     */
    private void chooseCity(HRCityHeadView.CityHeadDirection locType) {
        CityEntry cityEntry = null;
        int requestCode = -1;
        switch (locType) {
            case DEP:
                cityEntry = depStation;
                requestCode = 0;
                break;
            case ARR:
                cityEntry = arrStation;
                requestCode = 1;
                break;
        }
        if (cityEntry != null) {
            Intent cityIntent = HRCityActivity.createIntent(getActivity(), locType, cityEntry);
            startActivityForResult(cityIntent, requestCode);
        }
    }

    private void submitSearch() {
        // Compares names only, so two entries with the same name count as the same station and the
        // list screen is not opened.
        if (depStation.getCityName().equals(arrStation.getCityName())) {
            Toast.makeText(getActivity(), getString(R.string.train_dep_arr_name_not_same), Toast.LENGTH_SHORT).show();
            return;
        }
        // dateKey is the date in R.string.pattern form.
        HRTrainTicketListActivity.start(getActivity(), dateKey, depStation, arrStation);
    }

    // ------------------------------------------------
    // ----- Loader Callback
    // ------------------------------------------------


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The sort order "_id desc Limit 5 Offset 0" lists the five routes with the highest _id
        // first.
        return new CursorLoader(
                getActivity(),
                HRContract.TableUris.PAIRS_HISTORY,
                null,
                null,null,
                "_id desc Limit 5 Offset 0");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The callbacks are declared raw, so the loader and data are cast to their cursor types
        // here.
        showHistory((Loader<Cursor>)loader, (Cursor)data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor when the loader resets so no stale rows stay bound.
        historyAdapter.swapCursor(null);
    }

    public void showHistory(Loader<Cursor> cursorLoader, Cursor data) {
        historyAdapter.swapCursor(data);

        // Moves the list to its first row only when there are rows and the list is already at the
        // top.
        if (historyAdapter.getCount() > 0 && historyList.getFirstVisiblePosition() == 0) {
            historyList.setSelection(0);
        }
    }

    // ------------------------------------------------
    // ----- HighSpeed CheckChangeListener
    // ------------------------------------------------

    @Override
    public void onHighSpeedChanged(boolean checked) {
        isHighSpeed = checked;
        // Saved at once, so later searches from any screen read the new value.
        SettingUtil.getInstance().setHighSpeedFlag(getActivity(), isHighSpeed);
    }

}
