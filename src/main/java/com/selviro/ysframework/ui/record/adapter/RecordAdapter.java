/*
 * Shows one row per record category in record_item, with the project description on the left and
 * its record count on the right of sbItem. Empty-list handling and child clicks come from
 * EmptyViewAdapter; this class only creates binding-backed holders and fills them.
 */
package com.selviro.ysframework.ui.record.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.databinding.RecordItemBinding;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;

/**
 * 记录分类：项目名称和记录条数（record_item）
 */
public final class RecordAdapter extends EmptyViewAdapter<LoadRecordListCountApi.Bean> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RecordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void onBindItem(@NonNull RecyclerView.ViewHolder holder, LoadRecordListCountApi.Bean item, int position) {
        // The cast holds because every item holder comes from onCreateItemViewHolder in this
        // class; the empty row never reaches onBindItem.
        RecordItemBinding binding = ((ViewHolder) holder).binding;
        binding.sbItem.setLeftText(item.tbaprojectdesc);
        binding.sbItem.setRightText(String.valueOf(item.twlprojectCount));
    }

    private static final class ViewHolder extends RecyclerView.ViewHolder {

        private final RecordItemBinding binding;

        ViewHolder(RecordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
