/*
 * Shows the given plans in a list dialog and keeps a single selection through the isSelected flags
 * on the beans themselves. Tapping a row clears every flag, sets the tapped one and remembers that
 * bean. Confirm with nothing picked shows a toast; otherwise it passes the bean and this builder
 * to the OnOkClickListener. Cancel dismisses.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.api.LoadMyPlanListApi;
import com.selviro.ysframework.ui.common.adapter.SelectPlanAdapter;

import java.util.List;

public class SelectPlanDialog {


    public static final class Builder
            extends CommonDialog.Builder<Builder> {


        private SelectPlanAdapter mAdapter = null;
        private RecyclerView planList = null;

        private LoadMyPlanListApi.Bean mSelectedBean = null;

        private OnOkClickListener mListener = null;

        /**
         * The adapter and the click handler share the caller's list, so isSelected changes land on
         * the caller's beans.
         */
        public Builder(Context context, List<LoadMyPlanListApi.Bean> plans) {
            super(context);

            setTitle(R.string.plan_selected);
            setCancel(R.string.plan_no_selected);
            setCustomView(R.layout.select_plan_dialog);

            planList = findViewById(R.id.planList);
            planList.setAdapter(mAdapter = new SelectPlanAdapter());
            mAdapter.setList(plans);

            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                for (LoadMyPlanListApi.Bean item : plans) {
                    item.isSelected = false;
                }
                // The position indexes plans directly, which relies on the adapter still holding
                // this same list.
                plans.get(position).isSelected = true;

                mSelectedBean = plans.get(position);

                // A full refresh, because two rows change: the one just cleared and the one just
                // selected.
                mAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            int viewId = view.getId();

            if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();

            } else if (viewId == R.id.tv_ui_confirm) {

                // Only a tap in this dialog sets mSelectedBean; a bean already flagged isSelected
                // when passed in does not count.
                if (mSelectedBean == null) {
                    ToastUtils.showShort(R.string.plan_selected_one);
                } else {
                    // Unlike Cancel, this branch does not call autoDismiss; the listener gets the
                    // builder along with the bean.
                    if (mListener != null) {
                        mListener.onOkClick(mSelectedBean, this);
                    }
                }
            }
        }

        public Builder setOnOkClickListener(OnOkClickListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnOkClickListener {
        void onOkClick(LoadMyPlanListApi.Bean bean, Builder dialog);
    }

}
