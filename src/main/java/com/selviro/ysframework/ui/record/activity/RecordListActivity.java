/*
 * Lists the training records for the type and code passed to start, grouped by month through
 * RecordListAdapter on the calendar screen of BaseRecordActivity. initViews, called from the base
 * initView, builds the adapter with an empty view and a record click handler. initData then posts
 * one list request and hands the result to the adapter. A tapped record opens either the EMG
 * report or the playback screen, as chosen by isEMGReport.
 */
package com.selviro.ysframework.ui.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.RecordPlaybackActivity;
import com.selviro.ysframework.activity.ReportEMGPrivateFirstActivity;
import com.selviro.ysframework.bean.RecordBean;
import com.selviro.ysframework.http.api.LoadRecordListApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.ui.record.adapter.RecordListAdapter;
import com.selviro.ysframework.ui.record.base.BaseRecordActivity;

import java.util.List;

/**
 * 训练记录列表：某一类型（或项目）的记录，按月分组，最新的在前；点击打开回放或评估报告
 */
public final class RecordListActivity extends BaseRecordActivity {

    /**
     * @param typeOrCode 项目类型ID，或项目编码
     * @param code       项目编码，或项目类型ID
     */
    public static void start(Context context, String title, String typeOrCode, String code) {
        // BaseRecordActivity reads "name" as the title and "type" as mDrillType, and initData here
        // reads "code"; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("type", typeOrCode);
        intent.putExtra("code", code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RecordListAdapter mAdapter;

    @Override
    protected void initViews() {
        mAdapter = new RecordListAdapter();
        View emptyView = View.inflate(this, R.layout.view_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_text)).setText(R.string.no_record_data);
        // EmptyViewAdapter shows this as the only row while there are no groups, including before
        // the request returns.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnRecordClickListener(this::openRecord);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The adapter groups only consecutive records of the same month and numbers them from the
        // top, so the order of the returned list decides both the grouping and the numbers.
        EasyHttp.post(this)
                .api(new LoadRecordListApi(mDrillType, getString("code")))
                .request(new HttpCallback<HttpData<List<RecordBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<RecordBean>> data) {
                        mAdapter.setRecords(data.getData());
                    }
                });
    }

    /**
     * 带报告的肌电评估记录打开评估报告，其他记录打开回放
     */
    private void openRecord(RecordBean record) {
        // Only type ids 1101 to 1104 that also have a non-null report param open the report; the
        // same types without a param, and every other type, open playback.
        if (isEMGReport(record)) {
            Intent intent = new Intent(this, ReportEMGPrivateFirstActivity.class);
            // The report screen gets the bundle built by startBundle from this record's code.
            intent.putExtras(ReportEMGPrivateFirstActivity.startBundle(record.getRecordCode(), null));
            startActivity(intent);
        } else {
            RecordPlaybackActivity.start(this, record, record.getReportParam());
        }
    }

    private static boolean isEMGReport(RecordBean record) {
        switch (record.getTypeId()) {
            case 1101:
            case 1102:
            case 1103:
            case 1104:
                return record.getReportParam() != null;
            default:
                return false;
        }
    }
}
