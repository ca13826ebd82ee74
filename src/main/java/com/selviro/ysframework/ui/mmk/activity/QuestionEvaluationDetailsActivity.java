/*
 * Shows one questionnaire, loaded by the release code passed in the Intent, lets the user pick
 * answers, keeps a step bar and counter in line with how many items have a selection, and posts
 * the chosen answers back. start packs the title and code as extras. initView builds the adapter,
 * whose change callback reruns updateProgress. initData fills the header and requests the items.
 * The submit button gathers each item's selected answer into a JSON array and saves it, then
 * returns RESULT_OK once the user closes the success dialog.
 */
package com.selviro.ysframework.ui.mmk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadQuestionDetailsApi;
import com.selviro.ysframework.http.api.SaveQuestionDetailsApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.mmk.fragment.QuestionEvaluationDetailsAdapter;
import com.selviro.ysframework.widget.ProgressStepView;

import java.util.ArrayList;
import java.util.List;

public final class QuestionEvaluationDetailsActivity extends AppActivity  {
    
    /**
     * Starts for a result so the callback can react to the RESULT_OK set after a successful save;
     * the "title" and "data" keys must match the getString and getLong reads in initData.
     */
    public static void start(AppActivity activity, String title, long data, BaseActivity.OnActivityCallback callback) {
        activity.startActivityForResult(new Intent(activity, QuestionEvaluationDetailsActivity.class)
                .putExtra("title", title)
                .putExtra("data", data), callback);
    }

    ImageView iv_image;
    TextView tv_content;
    ProgressStepView step_view;
    TextView tv_step;
    RecyclerView recycler_view;
    QuestionEvaluationDetailsAdapter mQuestionEvaluationDetailsAdapter;
    
    @Override
    protected int getLayoutId() {
        return R.layout.question_evaluation_details_activity;
    }

    @Override
    protected void initView() {
        iv_image = findViewById(R.id.iv_image);
        tv_content = findViewById(R.id.tv_content);
        step_view = findViewById(R.id.step_view);
        tv_step = findViewById(R.id.tv_step);
        recycler_view = findViewById(R.id.recycler_view);

        // The adapter runs this callback when a selection changes, so the progress display is
        // recomputed after each answer.
        mQuestionEvaluationDetailsAdapter = new QuestionEvaluationDetailsAdapter(getContext(), () -> {
            //更新进度
            updateProgress();
        });
        mQuestionEvaluationDetailsAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            
        });
        // Registers the submit button with this activity's click handling, which onClick below
        // receives.
        recycler_view.setAdapter(mQuestionEvaluationDetailsAdapter);
        
        //设置点击
        setOnClickListener(R.id.btn_submit);
        
    }

    @Override
    protected void initData() {
        tv_content.setText(getString("title"));
        // The code is kept in a field because both the load request here and the later save in
        // submit send it.
        mQuestionReleaseCode = getLong("data");
        EasyHttp.post(this)
                .api(new LoadQuestionDetailsApi(String.valueOf(mQuestionReleaseCode)))
                .request(new HttpCallback<HttpData<LoadQuestionDetailsApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoadQuestionDetailsApi.Bean> data) {
                        // Replaces the adapter's items with the loaded content; progress is
                        // recomputed at once, so with N items and none selected the bar starts at
                        // 0 of N.
                        mQuestionEvaluationDetailsAdapter.setData(data.getData().getTbiquestionreleaseContent());
                        updateProgress();
                    }
                });
        
    }

    /**
     * 题本releaseCode
     */
    long mQuestionReleaseCode;

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the submit button is handled; any other registered view falls through without
        // action.
        if(v.getId() == R.id.btn_submit){
            submit();
        }
    }  
    
    /**
     * Counts items whose selectPosition is not -1, the value this loop treats as no choice made.
     */
    private void updateProgress() {
        int answeredCount = 0;
        for (LoadQuestionDetailsApi.Bean.Item item : mQuestionEvaluationDetailsAdapter.getData()) {
            if(item.getSelectPosition() != -1){
                answeredCount++;
            }
        }
        // Example: 10 items with 4 selected shows step 4 of 10.
        step_view.show(false, answeredCount, mQuestionEvaluationDetailsAdapter.getData().size());
        // The format arguments go total first, then answered, so the same example gives (10, 4).
        tv_step.setText(StringUtils.getString(R.string.question_evaluation_progress_d_d, mQuestionEvaluationDetailsAdapter.getData().size(), answeredCount));
        step_view.setVisibility(View.VISIBLE);
    }
    
    /**
     * Builds one entry per adapter item, in display order, from getSelectAnswer, and serializes
     * the list with Gson as a JSON array.
     */
    private void submit() {
        List<String> content = new ArrayList<>();
        for (LoadQuestionDetailsApi.Bean.Item item : mQuestionEvaluationDetailsAdapter.getData()) {
            content.add(item.getSelectAnswer());
        }
        
        UserInfoBean userInfoBean = LoginUtils.readUserInfo();
        
        // Sends a fixed device-info JSON string, the answers JSON, the document index and phone
        // from the stored login info, and the release code read in initData.
        EasyHttp.post(this)
                .api(new SaveQuestionDetailsApi("{\"serialno\": \"无\", \"softname\": \"麻麻康\", \"pcbversion\": \"无\", \"devicemodel\": \"0\", \"softversion\": \"2.0.0\", \"driverversion\": \"无\"}",
                        GsonUtils.toJson(content), userInfoBean.getDocmentidx(), userInfoBean.getPersonphone(), mQuestionReleaseCode))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // The result is set and the activity finished only from the dialog's
                        // callback, so the caller sees RESULT_OK only after a successful save.
                        DialogUtils.showOK(getActivity(), R.string.submit_ok, dialog -> {
                            setResult(RESULT_OK);
                            finish();
                        });
                    }
                    
                });
    }
    
}
