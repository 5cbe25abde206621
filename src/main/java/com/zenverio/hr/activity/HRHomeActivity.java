/*
 * Runs the home screen: a tab strip, a view pager of tab fragments and a sliding side menu, and
 * offers an update dialog on creation. Tabs and pages are kept in step both ways: a tab change
 * moves the pager and asks that page's fragment to load its content, and a swipe checks the
 * matching tab. The person icon on the tab strip opens the side menu. Back must be pressed twice,
 * because the first press only sets a flag and posts a delayed BackExitTask.
 */
package com.zenverio.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.zenverio.hr.R;
import com.zenverio.hr.activity.fragment.HRBaseFragment;
import com.zenverio.hr.adapter.HRHomePagerAdapter;
import com.zenverio.hr.config.dialog.UpdateDialog;
import com.zenverio.hr.model.CityDetail;
import com.zenverio.hr.util2.AppUpdateHelper;
import com.zenverio.hr.views.HRHomeTabView;
import com.zenverio.hr.views.SlidingMenuView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class HRHomeActivity extends HRBaseFragmentActivity implements HRHomeTabView.OnHomeTabChangedListener, HRHomeTabView.OnPersonClickListener{

    private HRHomeTabView tabView;
    private ViewPager viewPager;
    private SlidingMenu slidingMenu;
    private HRHomePagerAdapter pagerAdapter;

    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, HRHomeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initViews must run first, because initPager uses the viewPager and tabView that it looks
        // up.
        initViews();
        initPager();
        initSlidingMenu();

        checkUpdate();
    }

    private void initViews() {
        tabView = (HRHomeTabView) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabView.setOnHomeTabChangedListener(this);
        tabView.setOnHomeTabPersonClickListener(this);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when they leave the screen.
        viewPager.setOffscreenPageLimit(3);
    }

    private void initPager() {
        pagerAdapter = new HRHomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A swipe checks the page's tab, which loads its content like a tap.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabView.setChecked(position);
            }
        });
    }

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(1);
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, 0);
        // The menu content is a SlidingMenuView; onPersonClick is what opens it.
        slidingMenu.setMenu(new SlidingMenuView(this));
    }
    

    private void checkUpdate(){
        // Nothing is shown unless AppUpdateHelper reports that an update should be offered; the
        // version name, notes and mustUpdate flag all come from the CityDetail it returns.
        if (AppUpdateHelper.shouldShowUpdate(this)){
            Log.d("HRHomeActivity", "检测到新版本，可以展示版本更新对话框");
            
            CityDetail cityDetail = AppUpdateHelper.getUpdateConfig(this);
            // mustUpdate 1 makes the update dialog forced; any other value lets the user cancel.
            boolean isForce = cityDetail.getMustUpdate() == 1;
            UpdateDialog updateDialog = new UpdateDialog(this, isForce, true);
            // The title is update_find_new formatted with the version name, the release notes are
            // the body, and the listener receives this activity and the same config.
            updateDialog.showDialog(String.format(getString(R.string.update_find_new), cityDetail.getVersionName()), cityDetail.getReleaseNotes(), getString(R.string.update_now), getString(R.string.cancel), new UpdateDialogListener(this, cityDetail));
        }
    }


    @Override
    public void onTabChanged(int tabId) {
        Log.d("HRHomeActivity", "tabId:" + tabId);
        // The tab id is used directly as the pager position, so tab ids must match adapter
        // positions counting from 0; false jumps without the scroll animation.
        viewPager.setCurrentItem(tabId, false);

        // Every page fragment must extend HRBaseFragment or this cast fails; null means no
        // fragment exists under that tag yet, and then the tab change only logs a warning.
        HRBaseFragment fragment = (HRBaseFragment) getTabFragment(tabId);
        if (fragment != null){
            fragment.loadContent();
        }else{
            Log.w("HRHomeActivity", "fragment is null where tabId="
                    +tabId+" when call onFragmentSelected");
        }
    }

    public Fragment getTabFragment(int tabId) {
        // Rebuilds the tag that FragmentPagerAdapter gives a page when its item id equals its
        // position, e.g. pager id 42 and tab 1 give "android:switcher:42:1"; if the adapter tags
        // fragments differently the lookup returns null.
        String tag = "android:switcher:" + viewPager.getId() + ":" + tabId;
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onPersonClick() {
        slidingMenu.showMenu(true);
    }

    /**
     * Set by the first back press; while it is true, the next press goes to the default back
     * handling.
     */
    boolean backPressedOnce;
    private Handler handler;

    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            // Created once, on first need, and reused for later presses.
            if (handler == null)
                handler = new Handler();

            // 2 * 1000 ms, so BackExitTask runs two seconds after the first press.
            handler.postDelayed(new BackExitTask(this), 2 * 1000);
            return;
        }
        super.onBackPressed();
    }
}
