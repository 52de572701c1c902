/*
 * Builds list rows in the convert-view way. get either inflates a new row and tags it with a fresh
 * holder, or returns the holder already stored in a recycled row's tag. Views found by id are
 * cached per holder, so repeated setText calls on the same id search the row only once.
 */
package com.smart.core.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View holder for list adapters: inflates the row once, keeps it in the row's tag and caches
 * the child views it looks up.
 */
public class SmartViewHolder {

    /**
     * Keyed by view id. An id that is not in the row yields null, and setText then throws a
     * NullPointerException.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private SmartViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the adapter hands the row back.
        mConvertView.setTag(this);
    }

    /**
     * 复用convertView中的holder, 没有时填充新的一行
     */
    public static SmartViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // layoutId is only used for new rows, so every recycled row must come from the same
        // layout.
        if (convertView == null) {
            return new SmartViewHolder(context, parent, layoutId);
        }
        // Assumes each non-null convertView was made here; any other tag type throws
        // ClassCastException.
        return (SmartViewHolder) convertView.getTag();
    }

    /**
     * The cast is unchecked, so the caller's expected type must match the real view, or a
     * ClassCastException appears at the assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public SmartViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
