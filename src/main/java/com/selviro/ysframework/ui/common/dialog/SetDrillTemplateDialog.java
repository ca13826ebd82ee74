/*
 * Lets the user pick a training template of one type from the server. setData stores the type and
 * a preferred scroll position. show then requests the list. The reply fills mTemplates and the
 * adapter in the same order, so a tapped position indexes the matching template. Picking a
 * template dismisses the dialog and calls both selection callbacks with it.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.ProjectBean;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.http.api.LoadDrillProjectListApi;
import com.selviro.ysframework.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置训练模板：列出服务器上某一训练类型的模板（项目），点击一项即选中并关闭
 */
public final class SetDrillTemplateDialog {

    public static final class Builder
            extends CommonDialog.Builder<Builder> {

        private OnListener mListener;

        private final ListView mListView;
        private final ArrayAdapter<String> mAdapter;
        /**
         * Kept parallel to the adapter rows: row i shows the name of template i.
         */
        private final List<ProjectBean> mTemplates = new ArrayList<>();

        /** 训练类型 */
        private String mTypeId;
        /** 列表显示时滚动到的位置 */
        private int mPosition;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_select1);
            setTitle(R.string.set_drill_template);
            setConfirm(null);
            setCancel(R.string.framework_dialog_cancel);

            mListView = findViewById(R.id.lv_select1_list);
            mAdapter = new ArrayAdapter<>(context, R.layout.dialog_select1_item, R.id.tv_select1_item, new ArrayList<>());
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                autoDismiss();
                // With no listener, a tap only closes the dialog.
                if (mListener == null) {
                    return;
                }
                ProjectBean bean = mTemplates.get(position);
                // Both callbacks fire for one tap: first with the code, name and parameters, then
                // with the whole bean.
                mListener.onSelected(getDialog(), bean.getProjectCode(), bean.getProjectName(), bean.getDrillParam());
                mListener.onSelectedProject(getDialog(), bean);
            });
        }

        /**
         * @param typeId   训练类型（如 3601 躺姿、3602 坐姿）
         * @param position 列表显示时滚动到的位置
         */
        public Builder setData(String typeId, int position) {
            // Must be called before show, because show reads the type to build the request.
            mTypeId = typeId;
            mPosition = position;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void show() {
            super.show();
            // The request starts each time the dialog is shown. loadTemplates casts the context to
            // LifecycleOwner, so the builder must be created with such a context, for example an
            // activity, or the cast throws.
            loadTemplates();
        }

        /**
         * 从服务器加载该类型的模板
         */
        private void loadTemplates() {
            // 对话框跟随所在界面的生命周期
            EasyHttp.post((LifecycleOwner) getContext())
                    .api(new LoadDrillProjectListApi(mTypeId))
                    .request(new HttpCallback<HttpData<List<ProjectBean>>>(null) {

                        @Override
                        public void onSucceed(HttpData<List<ProjectBean>> result) {
                            // Both lists are cleared before filling, so a repeated show does not
                            // append duplicates.
                            mTemplates.clear();
                            mAdapter.clear();
                            if (result.getData() != null) {
                                mTemplates.addAll(result.getData());
                            }
                            // An empty or null reply leaves the list blank and shows a no-data
                            // toast.
                            if (mTemplates.isEmpty()) {
                                ToastUtils.showShort(R.string.no_data);
                                return;
                            }
                            for (ProjectBean bean : mTemplates) {
                                // Null names become empty rows, so every template still gets its
                                // own row.
                                mAdapter.add(bean.getProjectName() == null ? "" : bean.getProjectName());
                            }
                            // Clamps the stored position into range. With 5 templates, -2 becomes
                            // 0 and 9 becomes 4.
                            mListView.setSelection(Math.min(Math.max(mPosition, 0), mTemplates.size() - 1));
                        }

                        @Override
                        public void onFail(Exception e) {
                            // A failed request only shows the error message. The dialog stays open
                            // with whatever rows it already had.
                            ToastUtils.showShort(e.getMessage());
                        }
                    });
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_ui_cancel) {
                autoDismiss();
            }
        }
    }

    public interface OnListener {

        /**
         * 选中模板时回调：模板编码、名称和参数
         */
        void onSelected(BaseDialog dialog, String projectCode, String templateName, List<ProjectParamBean> projectParamList);

        /**
         * 选中模板时回调：模板（项目）
         */
        void onSelectedProject(BaseDialog dialog, ProjectBean bean);

        /**
         * 删除模板时回调（这里列出的是服务器的模板，不能删除）
         */
        void onDelete(long projectCode);
    }
}
