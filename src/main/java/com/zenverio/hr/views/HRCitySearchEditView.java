/*
 * Builds a search box: an inflated layout with a magnifier icon, a text field and a clear icon.
 * The view registers itself as the text field's watcher. On every edit it shows the clear icon
 * only when there is text, then passes the new text to the registered listener. Tapping the clear
 * icon empties the field, and that runs the same path: the icon hides and the listener receives
 * empty text.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenverio.hr.R;

/**
 * Title: HRCitySearchEditView.java
 * Description:  搜索框
 */
public class HRCitySearchEditView extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private ImageView searchIcon;//放大镜icon
    private ImageView clearIcon;//清空icon
    private EditText inputEdit;
    private Context context;

    /**
     * May be null. Edits before a listener is set only toggle the clear icon.
     */
    private SearchConditionChangeListener conditionListener;

    public HRCitySearchEditView(Context context) {
        this(context, null);
    }

    public HRCitySearchEditView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView();
    }

    /**
     * 初始化view；
     */
    private void initView() {
        // The layout is inflated into this view itself, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_city_search_edit, this);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        clearIcon = (ImageView) findViewById(R.id.ic_clear);
        inputEdit = (EditText) findViewById(R.id.edit_input);
        /*------相关事件响应----*/
        clearIcon.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        //init
        setClearBtnVisible(false);//先隐藏叉号
    }

    /**
     * clear text;
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_clear://clear text
                // Clearing goes through setText, which fires onTextChanged. That hides the clear
                // icon and reports empty text to the listener, so no separate bookkeeping is
                // needed here.
                inputEdit.setText(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Runs on every change, including programmatic ones, so the icon always matches whether
        // the field currently holds text.
        setClearBtnVisible(charSequence.length() > 0);

        if (conditionListener != null) {
            // Receives the field's whole current text, not just the changed span.
            conditionListener.onConditionChanged(charSequence);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 设置 x 按钮是否显示；
     */
    private void setClearBtnVisible(boolean visible) {
        if (visible) {
            clearIcon.setVisibility(VISIBLE);
        } else {
            clearIcon.setVisibility(GONE);
        }
    }

    /**
     * on search condition changed listerner
     */
    public void setOnSearchConditionChangeListener(SearchConditionChangeListener l) {
        // Replaces any earlier listener; passing null stops notifications.
        conditionListener = l;
    }

    /**
     * 城市搜索内容变化回调
     */
    public interface SearchConditionChangeListener {
        void onConditionChanged(CharSequence charSequence);
    }
}
