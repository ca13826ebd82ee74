/*
 * Base for the record screens on record_activity. initView reads the "name" and "type" extras,
 * sets up the calendar, the date label and the list, then calls initViews so that subclasses
 * configure mRecyclerView after it has its layout manager. The date label shows the current day at
 * start and then follows each calendar selection; the refresh icon scrolls the calendar back to
 * today. Subclasses also supply initData.
 */
package com.selviro.ysframework.ui.record.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

/**
 * 记录页面基类（record_activity）：标题 "name"，类型 "type"，日历和列表
 */
public abstract class BaseRecordActivity extends AppActivity implements CalendarView.OnCalendarSelectListener {

    protected RecyclerView mRecyclerView;
    /** 训练类型（或项目编码） */
    protected String mDrillType;

    private CalendarView mCalendarView;
    private TextView mTvDate;

    @Override
    protected int getLayoutId() {
        return R.layout.record_activity;
    }

    @Override
    protected void initView() {
        mDrillType = getString("type");
        if (mDrillType == null) {
            // A missing extra becomes "", so subclasses can pass mDrillType on without a null
            // check.
            mDrillType = "";
        }
        setTitle(getString("name"));

        mCalendarView = findViewById(R.id.calendar_view);
        mTvDate = findViewById(R.id.tv_date);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mCalendarView.setOnCalendarSelectListener(this);
        // Fills the label with today's date before any day is selected.
        showDate(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        setOnClickListener(R.id.iv_date_refresh);

        // Called last, so mDrillType and mRecyclerView are ready when the subclass runs.
        initViews();
    }

    protected abstract void initViews();

    @Override
    protected abstract void initData();

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_date_refresh) {
            // 回到今天
            mCalendarView.scrollToCurrent();
        }
    }

    /**
     * 超出日历范围的日期不能选择，选中的日期不变
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Updates the label for every selection, whatever the value of isClick.
        showDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    private void showDate(int year, int month, int day) {
        // Year, month and day fill record_calendar_date in that order.
        mTvDate.setText(getString(R.string.record_calendar_date, year, month, day));
    }
}
