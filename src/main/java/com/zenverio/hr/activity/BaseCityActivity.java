/*
 * Base screen for picking a city: onCreate inflates the city layout, looks up the head view and
 * base view, and registers this activity as their condition, letter and list-item listener, so
 * subclasses only implement those callbacks. The helper methods pass side bar visibility and
 * result state on to the base view. cancelTask stops an async task only when it exists and has not
 * already been cancelled.
 */
package com.zenverio.hr.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenverio.hr.R;
import com.zenverio.hr.views.HRCityBaseView;
import com.zenverio.hr.views.HRCityHeadView;

/**
 * =========================================
 * 城市选择页面基类。
 * 提供 HeadView + BaseView 的组合和事件绑定。
 * =========================================
 */
public abstract class BaseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, HRCityBaseView.OnLetterSelectListener, HRCityHeadView.OnConditionChangeListener {

    /**
     * Public so the city loading and search tasks can reach the list view and side bar directly.
     */
    public HRCityBaseView baseView;

    public HRCityHeadView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // initViews must run after setContentView, because findViewById only finds these views
        // once the layout is inflated.
        initViews();
    }

    private void initViews() {
        headView = (HRCityHeadView) findViewById(R.id.city_head_view);
        baseView = (HRCityBaseView) findViewById(R.id.city_base_view);

        // 注册两个 View 的事件监听
        headView.setOnConditionChangeListener(this);
        baseView.setOnLetterSelectListener(this);

        // 设置列表项点击监听（由子类实现具体逻辑）
        baseView.getListView().setOnItemClickListener(this);
        baseView.getListView().setVerticalScrollBarEnabled(false);
    }

    /**
     * 设置侧边栏可见性。
     *
     * @param hidden 是否隐藏
     */
    public void setSideBarHidden(boolean hidden) {
        // A true argument maps to GONE, so the side bar takes no space, and false shows it.
        baseView.setSideBarVisible(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置是否有搜索结果。
     * 用于控制空状态显示。
     *
     * @param hasResult 是否有结果
     */
    public void setHaveResult(boolean hasResult) {
        baseView.setHaveResult(hasResult);
    }

    /**
     * 安全取消异步任务。
     * 检查任务是否存在及是否已取消，避免重复取消或空指针。
     *
     * @param task 要取消的任务，可以为 null
     */
    public void cancelTask(AsyncTask<?, ?, ?> task) {
        if (task == null || task.isCancelled()) {
            return;
        }
        // Passing true also lets the task's running thread be interrupted.
        task.cancel(true);
    }
}
