/*
 * Binds each Baoliao entry to a row showing a circular avatar, the poster's name, a formatted
 * time, the title, the content and an attachment grid. Each row builds its own BaoliaoGirdAdapter
 * for the grid. A tap in that grid comes back through the grid's listener to showAttach.
 * showAttach either starts the video player or builds the image list for the picture viewer. The
 * list is held by reference, so the row count follows whatever the caller puts in it.
 */
package com.smart.maerkang.adapter.section;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.SmartGridView;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.PlayVideoActivity;
import com.smart.maerkang.activity.ScanPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料列表：爆料人、时间、标题、内容和附件网格；点图片看大图，点视频播放
 */
public class BaoliaoAdapter extends BaseRecyclerViewAdapter {
    private List<MyBaoliao.Baoliao> _list;

    public BaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows, so onBindViewHolder is never asked to index into null.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only holders of this adapter's own type are filled. Any other holder the base class
        // supplies goes straight to the base bind below.
        if (holder instanceof BaoliaoViewHolder) {
            BaoliaoViewHolder viewHolder = (BaoliaoViewHolder) holder;
            MyBaoliao.Baoliao item = _list.get(position);
            GlideApp.with(getContext()).load(item.getUgcuface())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(getContext()))
                    .into(viewHolder.face);
            viewHolder.name.setText(item.getUgcuname());
            // addtime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
            // so a seconds count held in an int cannot overflow when it is scaled.
            viewHolder.time.setText(DateUtil.getDateThree(item.getAddtime() * 1000L));
            viewHolder.title.setText(item.getTitle());
            viewHolder.content.setText(item.getContent());
            final List<MyBaoliao.Attachlist> attachlist = item.getAttachlist();
            // Visibility is set both ways on every bind because recycled rows keep the previous
            // entry's state. An entry without attachments must hide a grid that an earlier entry
            // showed.
            viewHolder.grid.setVisibility(attachlist == null || attachlist.isEmpty() ? View.GONE : View.VISIBLE);
            // A fresh grid adapter is set on every bind. The listener closes over this entry's
            // final attachlist, so a tap opens the attachments of the row it belongs to, not those
            // of a recycled row.
            viewHolder.grid.setAdapter(new BaoliaoGirdAdapter(getContext(), attachlist, new BaoliaoGirdAdapter.MyClickListener() {
                @Override
                public void onItemImgClick(MyBaoliao.Attachlist attach, int position) {
                    showAttach(attachlist, attach);
                }
            }));
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * 视频附件播放，图片附件在这条爆料的图片里从它开始看
     */
    private void showAttach(List<MyBaoliao.Attachlist> attachlist, MyBaoliao.Attachlist attach) {
        // A video attachment short-circuits the method. Its file path goes to PlayVideoActivity
        // under the "send_string" extra, and the return skips building any image list.
        if ("video".equals(attach.getFiletype())) {
            Intent intent = new Intent(getContext(), PlayVideoActivity.class);
            intent.putExtra("send_string", attach.getFilepath());
            getContext().startActivity(intent);
            return;
        }
        // Only non-video attachments are collected, and index records where the tapped one lands
        // among them. Example: for attachments [image A, video V, image B], tapping B gives imgs
        // [A, B] and index 1.
        List<String> imgs = new ArrayList<>();
        int index = 0;
        for (MyBaoliao.Attachlist a : attachlist) {
            if (!"video".equals(a.getFiletype())) {
                // The match is by identity, so it only hits the same object the grid handed back.
                // If nothing matches, index stays 0 and the viewer opens at the first image.
                if (a == attach) {
                    index = imgs.size();
                }
                imgs.add(a.getFilepath());
            }
        }
        ScanPictureActivity.startActivity(getContext(), imgs, index);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is handed to the base adapter before getContext() is read to
        // inflate the row.
        bindContext(parent.getContext());
        return new BaoliaoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoliao_list_item, parent, false));
    }

    /**
     * Each field is filled by $ in its initializer. Java runs those initializers after the
     * super(view) call, so the lookups see the inflated row view.
     */
    private class BaoliaoViewHolder extends BaseViewHolder {
        ImageView face = $(R.id.baoliao_face);
        TextView name = $(R.id.baoliao_name);
        TextView time = $(R.id.baoliao_time);
        TextView title = $(R.id.baoliao_title);
        TextView content = $(R.id.baoliao_content);
        SmartGridView grid = $(R.id.baoliao_grid);

        BaoliaoViewHolder(View view) {
            super(view);
        }
    }
}
