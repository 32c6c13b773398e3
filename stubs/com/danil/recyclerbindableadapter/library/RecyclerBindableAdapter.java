package com.danil.recyclerbindableadapter.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the RecyclerBindableAdapter library, which no package registry serves, written
 * from its callers: a RecyclerView.Adapter over a list of items. A subclass names each item type's
 * layout and holder and binds the rows.
 */
public abstract class RecyclerBindableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> mItems = new ArrayList<>();

    public void add(T item) {
        mItems.add(item);
        notifyItemInserted(mItems.size() - 1);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false);
        return viewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position, getItemViewType(position));
    }

    /** The type of the item at position; one type unless overridden. */
    protected int getItemType(int position) {
        return 0;
    }

    protected abstract void onBindItemViewHolder(VH holder, int position, int type);

    protected abstract VH viewHolder(View view, int type);

    protected abstract int layoutId(int type);
}
