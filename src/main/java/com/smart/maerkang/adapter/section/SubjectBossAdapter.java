/*
 * Builds one card per subject figure: a circular portrait, name and title, a link to a headline
 * article, a "more" link, a list of related news and a two-column grid of related columns. On
 * first bind, each figure's item list is split so that its first item becomes the headline article
 * and the rest feed the nested news list. Each bind creates fresh nested adapters. Their click
 * handlers either mark a news item read and open it, or start TypeinforActivity for the chosen
 * column.
 */
package com.smart.maerkang.adapter.section;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectBossList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.TypeinforActivity;

import java.util.List;

public class SubjectBossAdapter extends BaseRecyclerViewAdapter {

    private List<SubjectBossList.SubjectBoss> _list = null;

    public SubjectBossAdapter(RecyclerView recyclerView, List<SubjectBossList.SubjectBoss> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    /**
     * Holds the card's views, including the two nested RecyclerViews that receive new adapters on
     * every bind.
     */
    public class SubjectBossViewHolder extends BaseViewHolder {
        ImageView faceImage;
        TextView nameText;
        TextView positionText;
        TextView desText;
        TextView moreText;
        RecyclerView newsRecycler;
        RecyclerView colsRecycler;

        public SubjectBossViewHolder(View v) {
            super(v);
            faceImage = $(R.id.boss_faceimg);
            nameText = $(R.id.boss_name);
            positionText = $(R.id.boss_position);
            desText = $(R.id.boss_des);
            moreText = $(R.id.boss_more);

            newsRecycler = $(R.id.news_recycle);
            colsRecycler = $(R.id.cols_recycle);
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof SubjectBossViewHolder) {
            final SubjectBossViewHolder bossViewHolder = (SubjectBossViewHolder) holder;
            final SubjectBossList.SubjectBoss boss = _list.get(position);

            //区分第一条数据，以便得到点击详情的id
            if (boss.getNewsdes() == null && boss.getItems() != null && boss.getItems().size() > 0) {
                for (int c = 0; c < boss.getItems().size(); c++) {
                    if (c == 0) {
                        boss.setNewsdes(boss.getItems().get(c));
                    }
                    boss.getItems().get(c).setStyle(-998);
                }
                // Removing the first item changes the figure's own list in place, and that same
                // list is handed to the nested news adapter below.
                boss.getItems().remove(0);
            }

            //是否读取
            NewsUtil.isRead(boss.getItems());

            //头像
            if (boss.getImg() != null && boss.getImg().length() > 0) {
                // Loads the portrait cropped to a circle, with the default icon shown while it
                // loads.
                GlideApp.with(getContext())
                        .load(boss.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(getContext()))
                        .dontAnimate()
                        .into(bossViewHolder.faceImage);
            } else {
                // With no image address the last image loaded into this recycled view is cleared
                // and the default icon becomes the background.
                GlideApp.with(getContext()).clear(bossViewHolder.faceImage);
                bossViewHolder.faceImage.setBackgroundResource(R.mipmap.default_myicon);
            }

            //name，position，des
            bossViewHolder.nameText.setText(boss.getTitle());
            bossViewHolder.positionText.setText(boss.getDes());
            // The listener is replaced on each bind, so it always refers to the figure now shown
            // in this row.
            bossViewHolder.desText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (boss.getNewsdes() != null) {
                        NewsUtil.showNewsContent(getContext(), boss.getNewsdes());
                    }
                }
            });
            //点击更多
            bossViewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the figure's full news list by its id.
                    NewsUtil.GoTypeinforActivity(getContext(), boss.getId(),
                            "BossSubjectNewsFragment", "", 1);
                }
            });


            //news
            bossViewHolder.newsRecycler.setHasFixedSize(true);
            // A new layout manager and adapter are set on every bind, so the nested list always
            // shows this figure's current items.
            final LinearLayoutManager newsLLM = new LinearLayoutManager(getContext());
            bossViewHolder.newsRecycler.setLayoutManager(newsLLM);
            final NewsLinerAdapter newsAdapter = new NewsLinerAdapter(bossViewHolder.newsRecycler, boss.getItems());
            newsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseViewHolder holder) {
                    //点击未读状态
                    if (!boss.getItems().get(position).isReaded()) {
                        //保存点击已读
                        if (DBHelper.getInstance().addNews(boss.getItems().get(position).getId())) {
                            boss.getItems().get(position).setReaded(true);
                            NewsUtil.updateView(holder, position);
                        }
                    }
                    //显示详情
                    NewsUtil.showNewsContent(getContext(), boss.getItems().get(position));
                }
            });
            bossViewHolder.newsRecycler.setAdapter(newsAdapter);
            //col
            bossViewHolder.colsRecycler.setHasFixedSize(true);
            // Columns are laid out two per row.
            final GridLayoutManager colsLLM = new GridLayoutManager(getContext(), 2);
            bossViewHolder.colsRecycler.setLayoutManager(colsLLM);
            final SubjectColAdapter colsAdapter = new SubjectColAdapter(bossViewHolder.colsRecycler, boss.getSpeciallm());
            colsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseViewHolder viewHolder) {
                    // Passes the chosen column's name, type id and special id, together with the
                    // fragment name, to TypeinforActivity.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), TypeinforActivity.class);
                    intent.putExtra("send_title", boss.getSpeciallm().get(position).getCtypename());
                    intent.putExtra("send_int", boss.getSpeciallm().get(position).getCtypeid());
                    intent.putExtra("send_fragmenttype", "BossLmNewsFragment");
                    intent.putExtra("send_int_string", 1);
                    intent.putExtra("send_strings", boss.getSpeciallm().get(position).getSpecialid());
                    getContext().startActivity(intent);
                }
            });
            bossViewHolder.colsRecycler.setAdapter(colsAdapter);
        }

        // The base adapter's own binding runs after the card is filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound first because getContext supplies it for inflation here
        // and for Glide and click handling in later binds.
        bindContext(parent.getContext());
        return new SubjectBossViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.subjectboss_item, parent, false));
    }
}
