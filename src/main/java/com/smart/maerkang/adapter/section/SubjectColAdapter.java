/*
 * Shows the related columns of one subject figure as labeled tiles, each taking one of four
 * bordered backgrounds in turn by its position. SubjectBossAdapter creates it for its nested
 * column grid and sets its click listener.
 */
package com.smart.maerkang.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.SubjectBossList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.maerkang.R;

import java.util.List;

public class SubjectColAdapter extends BaseRecyclerViewAdapter {

    private List<SubjectBossList.Speciallm> _list = null;

    public SubjectColAdapter(RecyclerView recyclerView, List<SubjectBossList.Speciallm> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    public class SubjectColViewHolder extends BaseViewHolder {
        /**
         * The whole item view, whose background is swapped per position.
         */
        View container;
        TextView nameText;

        public SubjectColViewHolder(View v) {
            super(v);
            container = v;
            nameText = $(R.id.boss_name);
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof SubjectColViewHolder) {
            final SubjectColViewHolder colViewHolder = (SubjectColViewHolder) holder;
            final SubjectBossList.Speciallm col = _list.get(position);

            colViewHolder.nameText.setText(col.getCtypename());

            // Backgrounds cycle every four positions. Position 5 gives 5 % 4 = 1 and so the second
            // background; position 8 gives 0 and so the first. Setting a background on every bind
            // stops a recycled tile from keeping its previous one.
            switch (position % 4) {
                case 0:
                    colViewHolder.container.setBackgroundResource(R.drawable.border_boss_blue);
                    break;
                case 1:
                    colViewHolder.container.setBackgroundResource(R.drawable.border_boss_org);
                    break;
                case 2:
                    colViewHolder.container.setBackgroundResource(R.drawable.border_boss_pur);
                    break;
                case 3:
                    colViewHolder.container.setBackgroundResource(R.drawable.border_boss_yell);
                    break;
            }

        }
        // The base binding runs after the tile is filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's context before getContext is used for inflation.
        bindContext(parent.getContext());
        return new SubjectColViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.boss_col_item, parent, false));
    }
}
