/*
 * Backs a list view of live channels, one live_list_item row per entry showing the channel title.
 * The row at the position given to changeData is marked as playing: its title uses colorPrimary
 * and its state label is shown. Every other row uses text_dark with the label hidden. Rows are
 * recycled through a Holder kept in the view's tag.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.maerkang.R;

import java.util.List;

/**
 * 换台列表：频道名, 正在播放的频道标红并注明
 */
public class LiveListAdapter extends BaseAdapter {

    private Context mContext;
    private List<LiveList.Liveinfor> mList;
    /**
     * -1 matches no position, since positions start at 0, so no row is marked until changeData is
     * called.
     */
    private int mPlaying = -1;

    public LiveListAdapter(Context context, List<LiveList.Liveinfor> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 标记正在播放的频道
     */
    public void changeData(int position) {
        mPlaying = position;
        // A full refresh redraws every visible row, which clears the old mark as well as setting
        // the new one. For example, after changeData(2) only row 2 is marked.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never called on it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when there is no view to reuse; later calls take the holder back
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.live_list_item, parent, false);
            holder = new Holder();
            holder.title = (TextView) view.findViewById(R.id.live_item_title);
            holder.state = (TextView) view.findViewById(R.id.live_item_state);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.title.setText(mList.get(position).getTitle());
        // Color and label visibility are both set on each call because a recycled row may carry
        // the previous row's playing state.
        boolean playing = position == mPlaying;
        holder.title.setTextColor(mContext.getResources().getColor(playing ? R.color.colorPrimary : R.color.text_dark));
        holder.state.setVisibility(playing ? View.VISIBLE : View.GONE);
        return view;
    }

    class Holder {
        TextView title;
        TextView state;
    }
}
