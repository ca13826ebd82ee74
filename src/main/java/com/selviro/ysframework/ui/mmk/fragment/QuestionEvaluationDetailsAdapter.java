/*
 * Binds one questionnaire item per row: a numbered title and a RadioGroup rebuilt from that item's
 * options on every bind. A checked radio writes its index and text back into the item itself, so
 * the list from getData carries the answers, and mSelectListener is told after each choice. The
 * group's listener is removed before it is rebuilt and its choice restored, so only user choices
 * reach an item. mRecyclerView is held only while the adapter is attached and is handed to the
 * item click listener.
 */
package com.selviro.ysframework.ui.mmk.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.http.api.LoadQuestionDetailsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷题目列表：每项显示题目和选项，选择后记录到题目并通知界面
 */
public final class QuestionEvaluationDetailsAdapter extends RecyclerView.Adapter<QuestionEvaluationDetailsAdapter.ViewHolder> {

    public interface OnSelectListener {
        void onSelect();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    private final Context mContext;
    private final OnSelectListener mSelectListener;
    private final List<LoadQuestionDetailsApi.Bean.Item> mData = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach, so it is null whenever the adapter is
     * not attached.
     */
    private RecyclerView mRecyclerView;

    public QuestionEvaluationDetailsAdapter(Context context, OnSelectListener listener) {
        mContext = context;
        mSelectListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setData(List<LoadQuestionDetailsApi.Bean.Item> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; its items hold the selections made in the rows.
     */
    public List<LoadQuestionDetailsApi.Bean.Item> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.question_evaluation_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoadQuestionDetailsApi.Bean.Item item = mData.get(position);
        // Numbering starts at 1 from the position, so the first row's title is prefixed with "1、".
        holder.tvTitle.setText((position + 1) + "、" + item.getTitle());

        // Removing the listener first keeps removeAllViews and the check below from writing a
        // change into the item this recycled holder showed before.
        holder.rgOptions.setOnCheckedChangeListener(null);
        holder.rgOptions.removeAllViews();
        List<String> options = item.getOptions();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                RadioButton button = new RadioButton(mContext);
                // 选项下标 + 1 作为 id，0 留给“未选择”
                button.setId(i + 1);
                button.setText(options.get(i));
                holder.rgOptions.addView(button);
            }
        }
        // -1 means no answer yet; a saved index of 2 checks the radio with id 3.
        if (item.getSelectPosition() != -1) {
            holder.rgOptions.check(item.getSelectPosition() + 1);
        }
        holder.rgOptions.setOnCheckedChangeListener((group, checkedId) -> {
            int index = checkedId - 1;
            // Ignores ids outside the built range; a cleared group reports -1, which gives index
            // -2 and returns without touching the item.
            if (index < 0 || options == null || index >= options.size()) {
                return;
            }
            // Stores both the index, used to restore the check on rebind, and the option text.
            item.setSelectPosition(index);
            item.setSelectAnswer(options.get(index));
            if (mSelectListener != null) {
                mSelectListener.onSelect();
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The position is read at click time, so it stays correct after rows move
                // following the bind.
                mItemClickListener.onItemClick(mRecyclerView, v, holder.getAdapterPosition());
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tvTitle;
        final RadioGroup rgOptions;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rgOptions = itemView.findViewById(R.id.rg_options);
        }
    }
}
