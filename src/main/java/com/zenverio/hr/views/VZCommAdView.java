/*
 * Shows a ChannelConfig's ad list as a ViewPager carousel of images or GIFs. setAdData sizes the
 * ads, builds one reusable item view per ad, attaches AdPagerAdapter and starts AdCountDownTimer.
 * The timer counts the seconds of one cycle and jumps to the page whose trigger second is listed
 * in the config codes, then returns to the first page and starts again. The adapter loads each
 * page's picture when the pager asks for it, choosing a GIF or still image by the URL ending.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenverio.hr.R;
import com.zenverio.hr.model.AdItem;
import com.zenverio.hr.model.ChannelConfig;
import com.zenverio.hr.util2.DensityUtil;
import com.zenverio.hr.util2.DownloadUtils;
import com.zenverio.hr.util2.GifUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用广告页
 */
public class VZCommAdView extends LinearLayout {

    Context context;

    private ChannelConfig adData;//广告数据
    private AdPagerAdapter pagerAdapter;

    private List<View> itemViews;
    /**
     * Ads shown, one pager page each; never null after setAdData.
     */
    List<AdItem> adList;
    /**
     * 图片显示属性
     */
    private DisplayImageOptions displayOptions;

    /**
     * Page the timer last moved to; 0 at the start of each cycle.
     */
    private int currentIndex = 0;

    /**
     * 广告轮播时机
     */
    private List<Integer> adPositions;
    /**
     * Seconds elapsed in the current cycle, reset by startTimer.
     */
    private int tickCount;

    private AdCountDownTimer timer;
    private int cycleSeconds;//轮播一圈的时间。某些位置的广告可以不规定轮播一圈的时间。

    /**
     * 广告样式
     */
    private int adStyle;
    /**
     * Width and height in px given to GIF views; set only for style 15 and otherwise left at their
     * earlier values, 0 at first.
     */
    private float adWidth;
    private float adHeight;

    ViewPager viewPager;

    public VZCommAdView(Context context) {
        this(context, null);
    }

    public VZCommAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_comm_ad, this);
        this.viewPager = (ViewPager) this
                .findViewById(R.id.view_pager);
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageOnFail(null)
                .showImageForEmptyUri(null)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).build();
    }

    /****************************** 广告相关 ********************************/

    public void setAdData(ChannelConfig adData_, int style) {
        this.adStyle = style;

        updateAdSize();

        // A null config becomes an empty one, and null lists are replaced and written back into
        // it, so later code uses adList and adPositions without null checks.
        this.adData = adData_ == null ? new ChannelConfig() : adData_;
        this.adList = this.adData.getChannels();
        if (this.adList == null) {
            this.adList = new ArrayList<>();
            this.adData.setChannels(this.adList);
        }
        this.adPositions = this.adData.getCodes();
        if (this.adPositions == null) {
            this.adPositions = new ArrayList<>();
            this.adData.setCodes(this.adPositions);
        }
        cycleSeconds = this.adData.getLimit();
        // Item views must exist before the adapter is attached, since instantiateItem takes them
        // by position.
        createItemViews();

        this.pagerAdapter = new AdPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        startTimer();
    }

    /**
     * 设置广告尺寸
     */
    private void updateAdSize() {
        // Example: if dpToPx turns 80 and 60 dp into 240 and 180 px on a 1080-px-wide screen, the
        // ad is 1080 − 240 − 180 = 660 by 180 px.
        if(adStyle == 15) {
            adWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(getContext(), 80) - DensityUtil.dpToPx(getContext(), 60);
            adHeight = DensityUtil.dpToPx(getContext(), 60);
        }
    }

    private void createItemViews() {
        if (this.itemViews == null)
            this.itemViews = new ArrayList<View>();
        // Cleared so a repeated setAdData does not keep views from the earlier list.
        this.itemViews.clear();

        for (int i = 0; i < this.adList.size(); i++) {
            // Inflated with no parent; the pager container becomes its parent in instantiateItem.
            RelativeLayout item = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.list_item_ad, null);
            this.itemViews.add(item);
        }
    }

    private void loadAdItem(ImageView adImage, HRGifView adGifView, int position) {
        AdItem adItem = adList.get(position);
        String adUrl = adItem.getUrl();
        // Only a lower-case .gif ending selects the GIF view; any other URL is shown as a still
        // image.
        if(adUrl.endsWith(".gif")) {
            Log.v("VZCommAdView", "gif adUrl:" + adUrl);
            adGifView.setVisibility(VISIBLE);
            adImage.setVisibility(GONE);
            loadGif(adUrl, adGifView, adWidth, adHeight);
        } else {
            adImage.setVisibility(VISIBLE);
            adGifView.setVisibility(GONE);
            // Cleared here because resetViewBeforeLoading is off, so a reused view would otherwise
            // show its previous picture until the new one arrives.
            adImage.setImageBitmap(null);
            loadImage(adImage, adUrl);
        }
    }

    private void loadGif(String adUrl, HRGifView gifView, float adWidth, float adHeight) {
        gifView.setTag(adUrl);
        String sdState = GifUtils.getGifCacheDir(context);
        // An empty cache directory is treated as storage being unavailable and the view gets a
        // null file; a cached file is shown at once; otherwise the GIF is downloaded and
        // AdGifHandler receives the result.
        if(TextUtils.isEmpty(sdState)) {
            Log.d("VZCommAdView", "SD卡不可用");
            gifView.setGifFile(null, adWidth, adHeight);
        } else if(GifUtils.isGifCached(context, adUrl)) {
            Log.d("VZCommAdView", ">>本地有，展示本地" + GifUtils.getFileName(adUrl));
            File filePath = GifUtils.getCachedFilePath(context, adUrl);
            gifView.setGifFile(filePath, adWidth, adHeight);
        } else {
            Log.d("VZCommAdView", ">>本地没有，下载_" + GifUtils.getFileName(adUrl));
            AdGifHandler handler = new AdGifHandler(this, adUrl, adWidth, adHeight);
            DownloadUtils.download(context, adUrl, handler);
        }
    }

    private void loadImage(ImageView adImage, String url) {
        // Images are kept in the memory cache and decoded as RGB_565 with no scaling, and no
        // placeholder shows while loading, on failure or for an empty URL.
        ImageLoader.getInstance().displayImage(
                url,
                adImage, displayOptions,
                new AdImageLoadListener(this));
    }

    /**
     * 广告展示循环
     */
    private void startTimer() {
        // Any running timer is cancelled first, so each call leaves at most one timer running.
        cancelTimer();
        tickCount = 0;
        // With zero or one ad nothing rotates and no timer is started.
        if(adList.size() > 1) {
            if(cycleSeconds <= 0) {
                // Example: a limit of 0 with 4 ads gives a 12-second cycle, ticking once a second.
                cycleSeconds = adList.size() * 3;
            }
            timer = new AdCountDownTimer(cycleSeconds * 1000, 1000);
            timer.start();
        }
    }

    private void cancelTimer() {
        if(timer != null)
            timer.cancel();
        timer = null;
    }

    public void stop() {
        cancelTimer();
    }

    public class AdCountDownTimer extends CountDownTimer {

        public AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // Ticks at or past the cycle length do nothing; onFinish handles the return to page 0.
            if(tickCount >= cycleSeconds) return;

            if (adPositions.contains(tickCount)) {
                // The page is one past the trigger's place in codes, page 0 being the cycle start.
                // Example: codes [3, 6, 9] show page 1 at second 3, page 2 at second 6 and page 3
                // at second 9.
                currentIndex = adPositions.indexOf(tickCount) + 1;
                viewPager.setCurrentItem(currentIndex, true);
            }
        }

        @Override
        public void onFinish() {
            currentIndex = 0;
            viewPager.setCurrentItem(currentIndex, true);
            // startTimer resets tickCount and begins a new cycle, so rotation repeats until stop
            // or setAdData cancels it.
            startTimer();
        }
    }

    public class AdPagerAdapter extends PagerAdapter {
        /**
         * Outer view kept for AdPagerClickListener, which receives this adapter.
         */
        final VZCommAdView adView = VZCommAdView.this;

        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout item = (RelativeLayout)itemViews.get(position);
            ImageView adImage = (ImageView)item.findViewById(R.id.comm_ad_pic);
            HRGifView adGifView = (HRGifView)item.findViewById(R.id.gif_ad_pic);
            ViewGroup parent = (ViewGroup)item.getParent();
            // A View can have only one parent, so a still-attached item is detached by clearing
            // every child of its old parent before it is added again.
            if(parent != null) parent.removeAllViews();

            loadAdItem(adImage, adGifView, position);
            // A new listener each time binds the click to this page's position.
            item.setOnClickListener(new AdPagerClickListener(this, position));
            container.addView(item);
            // 返回视图
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(itemViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the item view itself, so an identity comparison is enough.
            return view == object;
        }

    }

}
