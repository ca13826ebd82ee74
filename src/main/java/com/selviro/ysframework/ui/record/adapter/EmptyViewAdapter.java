/*
 * Base adapter that holds a list of items plus an optional empty view, shown as a single full-size
 * row while the list is empty. Subclasses create and bind the item holders; this class handles the
 * empty type itself and, when each holder is created, wires the registered child view ids to one
 * child-click listener. setList replaces the data and notifies. getItemCount, getItemViewType and
 * onBindViewHolder all check isShowEmpty, so the empty row never reaches onBindItem.
 */
package com.selviro.ysframework.ui.record.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 记录列表的适配器基类：数据列表、空布局、子控件点击
 */
public abstract class EmptyViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A subclass's getItemType must not return -1, or its rows would be built as the empty row.
     */
    private static final int TYPE_EMPTY = -1;

    public interface OnItemChildClickListener {
        void onItemChildClick(EmptyViewAdapter<?> adapter, View view, int position);
    }

    private final List<T> mData = new ArrayList<>();
    private View mEmptyView;
    private final List<Integer> mChildClickViewIds = new ArrayList<>();
    private OnItemChildClickListener mOnItemChildClickListener;

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindItem(@NonNull RecyclerView.ViewHolder holder, T item, int position);

    protected int getItemType(int position) {
        return 0;
    }

    /**
     * 数据为空时显示的布局
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * Add ids before holders are created: listeners are wired only in onCreateViewHolder, so
     * holders already built do not get the new ids.
     */
    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            mChildClickViewIds.add(id);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 替换全部数据，null 为空列表
     */
    public void setList(Collection<? extends T> list) {
        // Copying before clearing keeps setList(getData()) working; without the copy, clearing
        // mData would also empty the list being added back.
        List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }

    private boolean isShowEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With an empty view set and no items the count is 1, not 0; with no empty view an empty
        // list gives 0.
        return isShowEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowEmpty() ? TYPE_EMPTY : getItemType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A View can have only one parent, and adding it to a second one throws, so the view
            // is detached from an earlier empty frame before it is reused.
            if (mEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            layout.addView(mEmptyView);
            return new RecyclerView.ViewHolder(layout) {
            };
        }
        RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        for (int id : mChildClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            child.setOnClickListener(v -> {
                // The position is read at click time; NO_POSITION, as during a removal, skips the
                // callback.
                int position = holder.getBindingAdapterPosition();
                if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemChildClickListener.onItemChildClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty row has no item, so binding is skipped; mData.get(0) on the empty list would
        // throw.
        if (getItemViewType(position) != TYPE_EMPTY) {
            onBindItem(holder, mData.get(position), position);
        }
    }
}
