/*
 * Shows a list of CityEntry tags as a grid with three equal-width tags per row, positioned by
 * RelativeLayout rules rather than a grid container. The available width is fixed at construction:
 * the screen width minus the left and right view margins. Configuration setters only change
 * fields, so their effect appears on the next setData or removeTag, each of which clears and
 * rebuilds every child. Each tag gets id i+1, and later tags anchor to earlier ones by those ids.
 * Tag clicks and delete clicks are wired to per-tag listener objects that receive this view, the
 * entry and its index.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.util2.DensityUtil;

import java.util.List;

/**
 * Title: HRCityTagView.java
 * Description:  搜索城市的 标签 view
 */
public class HRCityTagView extends RelativeLayout {

    private Context context;
    /**
     * 标签内容
     */
    private List<CityEntry> tags;
    /**
     * 当前选中的 tag
     */
    private CityEntry selectedTag;
    /**
     * 整个 view 能显示的所有宽度
     */
    private int tagWidth;
    /**
     * 是否有删除按钮，默认没有
     */
    private boolean deleteVisible = false;
    /**
     * tag control 的实例 view
     */
    private LayoutInflater inflater;
    /**
     * 每一行，每一个view 之间的margin；单位是pix
     */
    private int tagMargin;
    /**
     * 每一行之间的 margin；单位是 pix；
     */
    private int tagLineMargin;
    /**
     * 整个子view 左边的 margin
     */
    private int viewMarginLeft;
    /**
     * 整个子view 右边的 margin
     */
    private int viewMarginRight;

    /**
     * 默认是没准备好的
     */
    private boolean isReady = false;
    OnTagClickListener tagClickListener;
    OnTagDeleteListener tagDeleteListener;


    public HRCityTagView(Context context) {
        this(context, null);
    }

    public HRCityTagView(Context context, AttributeSet attr) {
        super(context, attr);
        initParams(context);
    }

    private void initParams(Context context) {
        this.context = context;
        //init tag config;
        this.tagMargin = DensityUtil.dpToPx(context, 12);
        this.tagLineMargin = DensityUtil.dpToPx(context, 12);
        this.deleteVisible = false;
        this.viewMarginLeft = DensityUtil.dpToPx(context, 15);
        this.viewMarginRight = DensityUtil.dpToPx(context, 35);
        // The inflater is obtained once and reused for every tag on each rebuild.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //get max tag width
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the display width, not this view's own width, so the grid ignores the size the
        // parent gives this view.
        int width = wm.getDefaultDisplay().getWidth();
        // 计算view 最多显示的宽度；
        tagWidth = width - viewMarginLeft - viewMarginRight;
    }

    /**
     * 接受外来数据
     */
    public void setData(List<CityEntry> tags, CityEntry selectedTag) {
        this.tags = tags;
        this.selectedTag = selectedTag;
        //根据数据refresh view；
        refreshTags();
    }

    /**
     * refresh views; 开始刷新 view；
     */
    private void refreshTags() {
        if (tags != null && tags.size() > 0) {
            // Every refresh throws away all old tag views, so ids 1..n are reassigned from scratch
            // each time.
            removeAllViews();
            //left, right border margin
            float paddingWidth = getPaddingLeft() + getPaddingRight();
            //per view width
            final float per = (tagWidth - paddingWidth - tagMargin * 2) / 3;

            int topViewId = 1;
            int leftLineFirstViewId = 1;
            for (int i = 0; i < tags.size(); i++) {

                final CityEntry item = tags.get(i);
                View tag = inflater.inflate(R.layout.list_item_tag, null);
                int currentViewId = i + 1;
                // The id must be set before any later tag refers to it through BELOW or RIGHT_OF.
                tag.setId(currentViewId);

                final String name = item.getCityName();
                tag.setBackgroundResource(R.drawable.bg_tag_select);
                // The index is captured per tag, so a callback reports the position the tag had at
                // the time of this rebuild.
                final int index = i;
                tag.setOnClickListener(new CityTagClickListener(HRCityTagView.this, name, item, index));

                TextView contain = (TextView) tag
                        .findViewById(R.id.tv_tag_item_contain);
                contain.setText(item.getCityName());

                contain.setTextColor(getResources().getColorStateList(
                        R.color.color_city_tag_text_selector));

                TextView delete = (TextView) tag
                        .findViewById(R.id.tv_tag_item_delete);

                if (deleteVisible) {// 设置delete按钮
                    delete.setVisibility(VISIBLE);
                } else {
                    delete.setVisibility(GONE);
                }

                delete.setOnClickListener(new CityTagSelectListener(HRCityTagView.this, index, item));

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) per, LayoutParams.WRAP_CONTENT);

                // Ids start at 1, so column 1 marks the first tag of a row, and columns 2 and 0
                // mark the second and third. Only id 1 has row 0. For example, ids 1, 2, 3 form
                // the first row, and id 4 has row 1 and column 1.
                int row = (currentViewId) / 3;
                int column = (currentViewId) % 3;
                if (column == 1) {
                    if (row == 0) {// 在第一行
                        topViewId = currentViewId;
                        leftLineFirstViewId = currentViewId;
                        addView(tag, lp);
                    } else {
                        // 放在上一行第一个标签的下面
                        lp.addRule(RelativeLayout.BELOW, topViewId);
                        lp.topMargin = tagLineMargin;
                        addView(tag, lp);
                        topViewId = currentViewId;
                        leftLineFirstViewId = currentViewId;
                    }
                } else if (column == 2 || column == 0) {
                    lp.addRule(RelativeLayout.ALIGN_TOP, leftLineFirstViewId);;
                    // The second and third tags of a row sit to the right of the tag just before
                    // them and align to the top of the row's first tag.
                    lp.addRule(RelativeLayout.RIGHT_OF, currentViewId - 1);
                    lp.leftMargin = tagMargin;
                    addView(tag, lp);
                }
            }
        } else {
            removeAllViews();
        }
    }

    /**
     * 移除某个标签
     */
    public void removeTag(int position) {
        // An out-of-range position is ignored silently. A negative position passes this check and
        // goes straight to List.remove.
        if (tags != null && tags.size() > position) {
            tags.remove(position);
            refreshTags();
        }
    }

    /**
     * 设置Tag Margin
     */
    public void setTagMargin(int tagMargin) {
        // Takes dp and converts it to pixels, like the values set at construction.
        this.tagMargin = DensityUtil.dpToPx(context, tagMargin);
    }

    /**
     * 设置标签行与行的距离
     */
    public void setTagLineMargin(int lineMargin) {
        this.tagLineMargin = DensityUtil.dpToPx(context, lineMargin);
    }

    /**
     * 是否显示删除标签按钮（默认是不显示）
     */
    public void setDelectShow(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
    }

    /**
     * 设置view 左边 margin
     */
    public void setViewMarginLeft(int viewMarginLeft) {
        // Moves tagWidth by the difference between the old and new margin, keeping tagWidth equal
        // to screen width minus both margins. The value is used as given, without dp conversion.
        tagWidth += this.viewMarginLeft - viewMarginLeft;
        this.viewMarginLeft = viewMarginLeft;
    }

    /**
     * 设置view 右边 margin
     */
    public void setViewMarginRight(int viewMarginRight) {
        tagWidth += this.viewMarginRight - viewMarginRight;
        this.viewMarginRight = viewMarginRight;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.tagDeleteListener = listener;
    }

    public interface OnTagDeleteListener {
        public void onTagDelete(CityEntry tag, int position);

    }

    public interface OnTagClickListener {
        public void onTagClick(CityEntry tag, int position);
    }

}
