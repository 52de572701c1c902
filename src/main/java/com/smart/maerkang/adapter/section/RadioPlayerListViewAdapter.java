/*
 * Binds a list of live or replayed radio programs to list rows, coloring each row's title and
 * status by the program's state and by whether it is the one playing. changeData marks a single
 * position as playing and refreshes the list, and getView reads that flag back when drawing rows.
 * Rows reaching a position beyond the furthest one seen so far are animated through AnimHelper, so
 * each position animates at most once.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.maerkang.R;

import java.util.List;

public class RadioPlayerListViewAdapter extends BaseAdapter {

    private List<ProgramInfoList.LiveProgram> mList;
    private LayoutInflater mInflater;
    private ListView mListView;

    /**
     * Position of the first row that was animated; it stays -1 until then and is set only once.
     */
    private int mFirstAnimatedPosition = -1;
    /**
     * Highest position animated so far. Only rows beyond it animate, so rows scrolled back into
     * view appear without animation.
     */
    private int mLastAnimatedPosition;

    /**
     * Passed unchanged to AnimHelper; nothing in this adapter changes it.
     */
    private long mAnimationStartMillis = -1;

    public RadioPlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> list, ListView listView) {
        this.mList = list;
        this.mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Walks the whole list so that afterwards only the item at position is flagged as playing. For
     * example, with items 1 and 3 playing and position 3, item 1 is cleared and item 3 stays. A
     * position outside the list clears every flag.
     */
    public void changeData(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isPlaying() && i != position) {
                mList.get(i).setPlaying(false);
            } else if (!mList.get(i).isPlaying() && i == position) {
                mList.get(i).setPlaying(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // A fresh row inflates its child views and caches them in a Holder tag; a recycled row
        // reuses that tag.
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.radio_player_list_item, null);
            holder.title = (TextView) view.findViewById(R.id.play_program_name);
            holder.time = (TextView) view.findViewById(R.id.play_time);
            holder.state = (TextView) view.findViewById(R.id.play_state);
            holder.bestIcon = (ImageView) view.findViewById(R.id.radio_best);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        //animation start
        if (position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) mFirstAnimatedPosition = position;
            AnimHelper.buildShowAnimatorList(parent, mListView, view, mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition).start();
            mLastAnimatedPosition = position;
        }
        //animation end
        String titleStr = "";
        int titleColor = Color.parseColor("#ffffff");
        ProgramInfoList.LiveProgram info = mList.get(position);
        // States 0 and 1 use the highlight color and the "now" label only while playing. State 3
        // shows the replay label and any other state shows the waiting label, both in gray
        // whatever the playing flag. The icon is visible only for state 1.
        if (info.getState() == 0) {
            if (info.isPlaying()) {
                titleColor = Color.parseColor("#f7b94b");
                titleStr = "正在回播";
            } else {
                titleStr = "回播";
                titleColor = Color.parseColor("#ffffff");
            }
            holder.bestIcon.setVisibility(View.INVISIBLE);
        } else if (info.getState() == 1) {
            if (info.isPlaying()) {
                titleColor = Color.parseColor("#f7b94b");
                titleStr = "正在直播";
            } else {
                titleStr = "直播";
                titleColor = Color.parseColor("#ffffff");
            }
            holder.bestIcon.setVisibility(View.VISIBLE);
        } else if (info.getState() == 3) {
            titleColor = Color.GRAY;
            titleStr = "回播";
            holder.bestIcon.setVisibility(View.INVISIBLE);
        } else {
            titleColor = Color.GRAY;
            titleStr = "等待";
            holder.bestIcon.setVisibility(View.INVISIBLE);
        }
        //title
        holder.title.setTextColor(titleColor);
        holder.title.setText(info.getTitle());
        //time
        holder.time.setText(info.getTime());
        //state
        holder.state.setTextColor(titleColor);
        holder.state.setText(titleStr);
        // The status view carries its row position as a tag, so the position can be read back from
        // the view.
        holder.state.setTag(position);

        return view;
    }


    /**
     * Caches the row's child views so getView skips repeated lookups on recycled rows.
     */
    class Holder {
        TextView title;
        TextView time;
        TextView state;
        ImageView bestIcon;
    }

}
