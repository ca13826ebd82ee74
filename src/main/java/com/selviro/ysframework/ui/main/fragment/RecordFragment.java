/*
 * Shows record counts for several categories and opens a record list screen when a category row is
 * tapped. Each time the fragment resumes, loadData requests the counts, fills five count views,
 * and caches the response in mLoadRecordCountBean and on the application instance. A separate
 * login through KfqHttpUtils fills the sixth count. onClick turns the tapped row into a display
 * name and category code. For one row it also builds a sub-category list whose counts come from
 * the cached response, then starts RecordActivity.
 */
package com.selviro.ysframework.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.TitleBarFragment;
import com.selviro.ysframework.http.api.LoadRecordCountApi;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.record.activity.RecordActivity;

import java.util.ArrayList;

public final class RecordFragment extends TitleBarFragment<HomeActivity> {

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_fragment;
    }

    /**
     * Count labels bound in initView; the first five are filled from the LoadRecordCountApi
     * response and tv_kfqxl_count from the KfqHttpUtils drill count.
     */
    TextView tv_xbkf_count;
    TextView tv_fbkf_count;
    TextView tv_pdjkf_count;
    TextView tv_pdjxl_count;
    TextView tv_pdjpg_count;
    TextView tv_kfqxl_count;

    /**
     * Latest successful count response; stays null until the first onSucceed, and onClick
     * substitutes 0 for every count while it is null.
     */
    LoadRecordCountApi.Bean mLoadRecordCountBean;

    @Override
    protected void initView() {

        tv_xbkf_count = findViewById(R.id.tv_xbkf_count);
        tv_fbkf_count = findViewById(R.id.tv_fbkf_count);
        tv_pdjkf_count = findViewById(R.id.tv_pdjkf_count);
        tv_pdjxl_count = findViewById(R.id.tv_pdjxl_count);
        tv_pdjpg_count = findViewById(R.id.tv_pdjpg_count);
        tv_kfqxl_count = findViewById(R.id.tv_kfqxl_count);

        // Six rows share this fragment as click listener, and onClick has one case for each of
        // them.
        setOnClickListener(R.id.ll_xbkf, R.id.ll_fbkf, R.id.ll_pdjkf, R.id.ll_pdjxl, R.id.ll_pdjpg, R.id.ll_kfqxl);


    }


    @Override
    protected void initData() {

    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of whatever the base fragment reports.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onResume() { //生命周期、再次显示fragment会触发
        super.onResume();
        // Reloading here refreshes the counts every time the fragment becomes visible again, not
        // only on first creation.
        loadData();
    }

    private void loadData() {
        EasyHttp.post(this)
                .api(new LoadRecordCountApi())
                .request(new HttpCallback<HttpData<LoadRecordCountApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoadRecordCountApi.Bean> data) {
                        tv_xbkf_count.setText(String.valueOf(data.getData().getChestcount()));
                        tv_fbkf_count.setText(String.valueOf(data.getData().getAbdomencount()));
                        tv_pdjkf_count.setText(String.valueOf(data.getData().getRecoverycount()));
                        tv_pdjxl_count.setText(String.valueOf(data.getData().getTrainingcount()));
                        tv_pdjpg_count.setText(String.valueOf(data.getData().getAssessmentcount()));

                        // The same bean is also stored in AppApplication's mRecordCountBean field.
                        mLoadRecordCountBean = data.getData();
                        AppApplication.getInstance().mRecordCountBean = mLoadRecordCountBean;

                    }
                });

        // Login has to finish before the drill count is read; with a user id of zero or less, no
        // read is made and tv_kfqxl_count keeps its previous text.
        KfqHttpUtils.login(getAttachActivity(), kfqUserId -> {
            if (kfqUserId > 0) {
                KfqHttpUtils.readDrillCount(getAttachActivity(), bean -> {
                    tv_kfqxl_count.setText(String.valueOf(bean.getTotalCount()));
                });
            }
        });


    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // These empty defaults are replaced in each of the six cases below.
        String recordName = "";
        String recordCateCode = "";
        ArrayList<LoadRecordListCountApi.Bean> typeCategoryList = new ArrayList<>();

        // Each case takes its display name from a string resource and sets a fixed category code
        // that is passed on to RecordActivity.
        switch (view.getId()) {
            case R.id.ll_xbkf:
                recordName = StringUtils.getString(R.string.xbkf_record);
                recordCateCode = "2001";
                break;
            case R.id.ll_fbkf:
                recordName = StringUtils.getString(R.string.fbkf_record);
                recordCateCode = "2101";
                break;
            case R.id.ll_pdjkf:
                recordName = StringUtils.getString(R.string.pdjkf_record);
                recordCateCode = "2201";
                break;
            case R.id.ll_kfqxl:
                recordName = StringUtils.getString(R.string.kfqxl_record);
                recordCateCode = "22222";
                break;
            case R.id.ll_pdjxl:

                recordName = StringUtils.getString(R.string.pdjxl_record);
                recordCateCode = "11111";

                // Only the ll_pdjxl row builds sub-categories: five entries, each with a name, a
                // fixed id parsed from a string to a long, and a count from the cached bean. For
                // example, if the count request has not succeeded yet, all five counts are 0.
                typeCategoryList.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_ylswfkxl), Long.parseLong("374944849490608128"), mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.getStressbiofeedbackcount()));
                // This entry reads the count field directly instead of through a getter, and its
                // name is a literal rather than a string resource.
                typeCategoryList.add(new LoadRecordListCountApi.Bean("压力生物反馈训练(进阶版)", Long.parseLong("617316025200803840"), mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.stressbiofeedbackaecount));

                typeCategoryList.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_jdswfkxl), Long.parseLong("374946750315626496"), mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.getEmgbiofeedbackcount()));
                typeCategoryList.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_jdcfxl), Long.parseLong("3401"), mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.getMyoelectrictriggeringcount()));
                typeCategoryList.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pdjxl_pnxl), Long.parseLong("374947262222041088"), mLoadRecordCountBean == null ? 0 : mLoadRecordCountBean.getUrinationcount()));
                break;
            case R.id.ll_pdjpg:

                recordName = StringUtils.getString(R.string.pdjpg_record);
                recordCateCode = "33333";

                break;

        }

        // Every case except ll_pdjxl passes an empty sub-category list.
        RecordActivity.start(getContext(), recordName, recordCateCode, typeCategoryList);

    }
}
