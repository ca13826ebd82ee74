/*
 * Turns a flat record list into month groups, each shown as a collapsible header over a nested
 * list of its records. setRecords builds the groups and passes them to EmptyViewAdapter.setList.
 * Each GroupHolder owns an ItemAdapter, which onBindItem refills with the group's records and the
 * number of the group's first record. Numbers count down from the total across all groups, so both
 * group order and record order decide the number text. Record taps go up through mListener; header
 * taps flip Group.expanded and rebind that group.
 */
package com.selviro.ysframework.ui.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.RecordBean;
import com.selviro.ysframework.databinding.ItemFshxRecordBinding;
import com.selviro.ysframework.databinding.ItemFshxRecordListBinding;
import com.selviro.ysframework.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练记录按月分组（item_fshx_record），组内每条记录（item_fshx_record_list）
 */
public final class RecordListAdapter extends EmptyViewAdapter<RecordListAdapter.Group> {

    public interface OnRecordClickListener {
        void onRecordClick(RecordBean record);
    }

    /** 一个月的记录 */
    public static final class Group {
        /** "yyyy-MM" */
        public final String month;
        public final List<RecordBean> records = new ArrayList<>();
        /**
         * Groups start expanded; the flag lives on the group rather than the holder, so it
         * survives recycling but resets when setRecords builds new groups.
         */
        public boolean expanded = true;

        Group(String month) {
            this.month = month;
        }
    }

    private OnRecordClickListener mListener;
    /** 记录总条数，用于显示"第N次" */
    private int mTotal;

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        mListener = listener;
    }

    /**
     * 记录需已按时间倒序（最新的在前）
     */
    public void setRecords(List<RecordBean> records) {
        // A new group starts whenever a record's month differs from the previous record's: months
        // A, A, B, A give three groups, not two, so the input must already be sorted.
        List<Group> groups = new ArrayList<>();
        // The total counts every record, including those whose month key is empty.
        mTotal = records == null ? 0 : records.size();
        if (records != null) {
            Group group = null;
            for (RecordBean record : records) {
                String month = getMonth(record.getStartDate());
                if (group == null || !group.month.equals(month)) {
                    group = new Group(month);
                    groups.add(group);
                }
                group.records.add(record);
            }
        }
        setList(groups);
    }

    private static String getMonth(String date) {
        // A null date or one shorter than seven characters gives "", so consecutive records like
        // that share one group with an empty key.
        return date != null && date.length() >= 7 ? date.substring(0, 7) : "";
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        GroupHolder holder = new GroupHolder(ItemFshxRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        holder.binding.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        holder.binding.recyclerView.setAdapter(holder.adapter);
        // Set once per holder; the position is read at click time, and notifyItemChanged makes
        // onBindItem apply the new arrow rotation and list visibility.
        holder.binding.layoutTitle.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Group group = getItem(position);
            group.expanded = !group.expanded;
            notifyItemChanged(position);
        });
        return holder;
    }

    @Override
    protected void onBindItem(@NonNull RecyclerView.ViewHolder holder, Group item, int position) {
        GroupHolder groupHolder = (GroupHolder) holder;
        ItemFshxRecordBinding binding = groupHolder.binding;
        // A "yyyy-MM" key splits into two parts for the formatted title; an empty key splits into
        // one part and is shown as it is.
        String[] month = item.month.split("-");
        binding.tvTitle.setText(month.length == 2
                ? binding.getRoot().getContext().getString(R.string.record_month, month[0], month[1])
                : item.month);
        binding.tvCount.setText(binding.getRoot().getContext().getString(R.string.record_group_count, item.records.size()));
        binding.tvNewRecord.setText(R.string.record_new);
        // Only the first group gets the new-record label, which is the newest month when the input
        // is newest first.
        binding.tvNewRecord.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.ivArrow.setRotation(item.expanded ? 90 : 0);
        binding.recyclerView.setVisibility(item.expanded ? View.VISIBLE : View.GONE);

        // Adds up the record counts of all earlier groups on every bind. With 5 records in groups
        // of 2 and 3, the first group starts at 5 and shows 5, 4; the second has before = 2,
        // starts at 3 and shows 3, 2, 1.
        int before = 0;
        for (int i = 0; i < position; i++) {
            before += getItem(i).records.size();
        }
        groupHolder.adapter.setRecords(item.records, mTotal - before);
    }

    private final class GroupHolder extends RecyclerView.ViewHolder {

        private final ItemFshxRecordBinding binding;
        private final ItemAdapter adapter = new ItemAdapter();

        GroupHolder(ItemFshxRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 组内的记录：日期、时间、时长、第几次
     */
    private final class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        private final List<RecordBean> mRecords = new ArrayList<>();
        /** 组内第一条是第几次 */
        private int mFirstNumber;

        void setRecords(List<RecordBean> records, int firstNumber) {
            mRecords.clear();
            // Copied into the holder's own list, so records added to the group later are not shown
            // until the group is bound again.
            mRecords.addAll(records);
            mFirstNumber = firstNumber;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemHolder holder = new ItemHolder(ItemFshxRecordListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            // Looks up the record at click time and passes the RecordBean itself, not its index.
            holder.binding.getRoot().setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onRecordClick(mRecords.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            RecordBean record = mRecords.get(position);
            ItemFshxRecordListBinding binding = holder.binding;
            binding.tvDate.setText(record.getStartDate());
            binding.tvTime.setText(record.getStartTime());
            binding.tvDuration.setText(TimeUtils.second2Duration(record.getRealTime()));
            // The first row shows mFirstNumber and each row below it shows one less.
            binding.tvCount.setText(binding.getRoot().getContext().getString(R.string.record_number, mFirstNumber - position));
            // Hides the divider under the last row only.
            binding.viewLine.setVisibility(position == mRecords.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return mRecords.size();
        }
    }

    private static final class ItemHolder extends RecyclerView.ViewHolder {

        private final ItemFshxRecordListBinding binding;

        ItemHolder(ItemFshxRecordListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
