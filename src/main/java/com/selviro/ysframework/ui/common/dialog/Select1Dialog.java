/*
 * Lists strings and reports the tapped position. The confirm button is hidden, so tapping a row or
 * cancel is the only way to close it. A tap on a row dismisses the dialog first, then calls the
 * listener with the position.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表对话框：点击一项即选中并关闭
 */
public final class Select1Dialog {

    public static final class Builder
            extends CommonDialog.Builder<Builder> {

        private OnListener mListener;

        private final ArrayAdapter<String> mAdapter;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_select1);
            setConfirm(null);
            setCancel(R.string.framework_dialog_cancel);

            ListView listView = findViewById(R.id.lv_select1_list);
            mAdapter = new ArrayAdapter<>(context, R.layout.dialog_select1_item, R.id.tv_select1_item, new ArrayList<>());
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), position);
                }
            });
        }

        public Builder setData(List<String> data) {
            // Replaces any earlier items. A null list leaves the dialog empty.
            mAdapter.clear();
            if (data != null) {
                for (String item : data) {
                    // Null entries become empty rows, so positions still match the caller's list.
                    mAdapter.add(item == null ? "" : item);
                }
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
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
         * 选中某一项时回调
         */
        void onSelected(BaseDialog dialog, int position);
    }
}
