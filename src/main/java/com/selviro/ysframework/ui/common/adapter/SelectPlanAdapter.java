/*
 * Shows plans as rows, each with a name and a radio button that reflects the bean's isSelected
 * flag. The radio state changes only when the data is rebound, through setList or a notify call.
 * Clicks go to the listener with the row's current position.
 */
package com.selviro.ysframework.ui.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.http.api.LoadMyPlanListApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择方案列表：方案名称和是否选中
 */
public final class SelectPlanAdapter extends RecyclerView.Adapter<SelectPlanAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SelectPlanAdapter adapter, View view, int position);
    }

    /**
     * The adapter's own copy of the rows. setList replaces its contents rather than keeping a
     * reference to the caller's list.
     */
    private final List<LoadMyPlanListApi.Bean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    /**
     * A null list clears all rows. The whole list is redrawn on every call.
     */
    public void setList(List<LoadMyPlanListApi.Bean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoadMyPlanListApi.Bean bean = mList.get(position);
        holder.nameView.setText(bean.getDocmentschemeName());
        holder.checkView.setChecked(bean.isSelected);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time rather than captured at bind, so it stays correct
            // after rows move. Clicks on a row that is being removed (NO_POSITION) are dropped.
            int index = holder.getBindingAdapterPosition();
            if (mListener != null && index != RecyclerView.NO_POSITION) {
                mListener.onItemClick(this, view, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final RadioButton checkView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_plan_name);
            checkView = itemView.findViewById(R.id.rb_plan_check);
        }
    }
}
