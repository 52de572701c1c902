/*
 * Binds a list of problem classes to selectable rows in a RecyclerView, with at most one entry
 * marked as selected. notifychange rewrites the selected flag on every item and then rebinds all
 * rows. onBindViewHolder reads that flag to choose each row's background drawable and text color.
 * The list is held by reference, so its items and their selected flags are shared with whoever
 * passed it in.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

public class ChannelAdapter extends BaseRecyclerViewAdapter {

    private List<ProblemClassList.ProblemClass> mClassList;

    public ChannelAdapter(RecyclerView view, List<ProblemClassList.ProblemClass> classList) {
        super(view);
        this.mClassList = classList;
    }

    /**
     * Sets only the item at position as selected, clears every other flag, then redraws all rows.
     * For example, with four items and position 2, index 2 is selected and indices 0, 1 and 3 are
     * cleared. A position outside 0..size-1 leaves nothing selected.
     */
    public void notifychange(int position) {
        for (int i = 0; i < mClassList.size(); i++) {
            if (i == position) {
                mClassList.get(i).setSelected(true);
            } else {
                mClassList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only ChannelViewHolder rows are styled here; any other holder type goes straight to the
        // base binding below.
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            channelViewHolder.title.setText(mClassList.get(position).getName());
            if (mClassList.get(position).isSelected()) {
                channelViewHolder.root.setBackgroundResource(R.drawable.border_select);
                channelViewHolder.title.setTextColor(Color.parseColor("#ffffff"));
            } else {
                channelViewHolder.root.setBackgroundResource(R.drawable.border_select_nor);
                channelViewHolder.title.setTextColor(Color.parseColor("#666666"));
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but notifychange and onBindViewHolder still read mClassList
        // without this check.
        return mClassList == null ? 0 : mClassList.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored first because getContext() in the inflate call below reads it.
        bindContext(parent.getContext());
        return new ChannelViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.helpitem_channel, parent, false));
    }

    /**
     * Keeps the whole item view as root, so the selected background covers the full row and not
     * only the text.
     */
    public class ChannelViewHolder extends BaseViewHolder {
        View root;
        public TextView title;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            title = $(R.id.tvChannel);
            this.root = itemView;
        }

    }

}
