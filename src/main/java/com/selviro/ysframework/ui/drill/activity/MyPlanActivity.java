/*
 * Lists the current user's plans and lets the user pick one to refresh with its detail. initData
 * loads the whole list into mPlans, and showPlans switches between the list and the empty view.
 * The dialog from onClick passes the chosen plan to loadPlanDetail, which swaps that entry for the
 * detail response and redraws only that row. PlanAdapter reads mPlans directly, so every change to
 * the list must be followed by a notify call on the adapter.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.databinding.MyPlanActivityBinding;
import com.selviro.ysframework.databinding.MyPlanItemBinding;
import com.selviro.ysframework.http.api.LoadMyPlanListApi;
import com.selviro.ysframework.http.api.MyPlanDetailApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.ui.common.dialog.SelectPlanDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的方案：当前用户的方案列表；选择一个方案后读取它的详情（训练情况）并显示在列表中
 */
public final class MyPlanActivity extends AppActivity {

    /**
     * Set in initView; the HTTP callbacks and showPlans use it, so it must be bound before any
     * request returns.
     */
    private MyPlanActivityBinding mBinding;
    /**
     * Shared between the request callbacks and PlanAdapter; it is only changed on the callbacks,
     * each followed by an adapter notify.
     */
    private final List<LoadMyPlanListApi.Bean> mPlans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.my_plan_activity;
    }

    @Override
    protected void initView() {
        // Binds to the first child of the content frame. This relies on the getLayoutId layout
        // already being inflated there when initView runs.
        mBinding = MyPlanActivityBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        setTitle(R.string.entry_my_plan);
        // The adapter is set before any data arrives; getItemCount reads the empty mPlans until
        // the list request succeeds.
        mBinding.recyclerView.setAdapter(new PlanAdapter());
        setOnClickListener(R.id.planSelected, R.id.planQuestion);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LoadMyPlanListApi())
                .request(new HttpCallback<HttpData<List<LoadMyPlanListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<LoadMyPlanListApi.Bean>> result) {
                        // The list is cleared before adding, so a repeated load replaces the plans
                        // instead of appending. A null data field leaves the list empty, and the
                        // empty view is shown.
                        mPlans.clear();
                        if (result.getData() != null) {
                            mPlans.addAll(result.getData());
                        }
                        showPlans();
                    }
                });
    }

    private void showPlans() {
        boolean empty = mPlans.isEmpty();
        mBinding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mBinding.viewEmpty.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
        // A full refresh is used because the entire list may have changed.
        mBinding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.planSelected) {
            // The dialog is only opened when there is something to pick; an empty list shows a
            // toast instead.
            if (mPlans.isEmpty()) {
                toast(R.string.drill_list_null);
                return;
            }
            new SelectPlanDialog.Builder(this, mPlans)
                    .setOnOkClickListener((bean, dialog) -> {
                        dialog.dismiss();
                        loadPlanDetail(bean);
                    })
                    .show();
        } else if (viewId == R.id.planQuestion) {
            DialogUtils.showTip(this, R.string.entry_plan_question);
        }
    }

    /**
     * 读取方案详情，替换列表中的该方案并滚动到它
     */
    private void loadPlanDetail(LoadMyPlanListApi.Bean plan) {
        // The request is keyed by the plan's docmentschemeCode. The response bean replaces the
        // list entry entirely.
        EasyHttp.post(this)
                .api(new MyPlanDetailApi(plan.getDocmentschemeCode()))
                .request(new HttpCallback<HttpData<LoadMyPlanListApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoadMyPlanListApi.Bean> result) {
                        // The plan is looked up again when the response arrives, because the list
                        // may have been reloaded in the meantime. If it is no longer found (index
                        // -1), or the data is null, the response is dropped.
                        int index = mPlans.indexOf(plan);
                        if (index < 0 || result.getData() == null) {
                            return;
                        }
                        mPlans.set(index, result.getData());
                        // Only the changed row is rebound. The scroll then brings the updated plan
                        // into view.
                        mBinding.recyclerView.getAdapter().notifyItemChanged(index);
                        mBinding.recyclerView.scrollToPosition(index);
                    }
                });
    }

    private final class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(MyPlanItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Binds one plan row. The creation time, last drill time and duration go through
            // nullToEmpty before they reach the format strings.
            LoadMyPlanListApi.Bean plan = mPlans.get(position);
            MyPlanItemBinding binding = holder.binding;
            binding.tvName.setText(plan.getDocmentschemeName());
            binding.tvStatus.setText(plan.getDocmentschemeStatus());
            binding.planCreateTime.setText(getString(R.string.entry_plan_create_time, nullToEmpty(plan.getDocmentschemeCreatetime())));
            // 训练情况来自方案详情
            boolean hasDrill = !TextUtils.isEmpty(plan.getDocmentschemeFirstdrilltime());
            binding.rlDrillTime.setVisibility(hasDrill ? View.VISIBLE : View.GONE);
            if (hasDrill) {
                binding.tvFirstDrillTime.setText(getString(R.string.entry_plan_first_drill_time, plan.getDocmentschemeFirstdrilltime()));
                binding.tvLastDrillTime.setText(getString(R.string.entry_plan_last_drill_time, nullToEmpty(plan.getDocmentschemeLastdrilltime())));
                binding.tvDuration.setText(getString(R.string.entry_plan_duration, nullToEmpty(plan.getDocmentschemeDuration())));
            }
            // The divider is hidden under the last row only. For example, with 3 plans, position 2
            // has no line.
            binding.viewLine.setVisibility(position == mPlans.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return mPlans.size();
        }

        final class ViewHolder extends RecyclerView.ViewHolder {

            private final MyPlanItemBinding binding;

            ViewHolder(MyPlanItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * String.format prints a null %s argument as "null". This helper turns it into an empty
     * string, so a plan with no create time shows a blank after the label.
     */
    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
