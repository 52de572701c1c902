/*
 * Callers pass a list of image addresses and a start index through the static starters, which
 * store them as intent extras. initViews reads them back and hands them to showImages. showImages
 * copies the addresses into mImgs and installs a pager adapter that builds one Glide-loaded
 * ImageView per page from that list. It then clamps the start index and sets the counter, which
 * the page listener keeps current as the user swipes.
 */
package com.smart.maerkang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.maerkang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 看大图：左右滑动翻看图片，显示第几张，点图片返回
 */
public class ScanPictureActivity extends RxBaseActivity {

    protected ViewPager mPager;
    protected TextView mIndex;
    /**
     * Shared by the adapter and the counter; showImages replaces its contents rather than the list
     * object, so the adapter always reads the current addresses.
     */
    private List<String> mImgs = new ArrayList<>();

    public static void startActivity(Context context, String[] imgs, int position) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra("send_strings", imgs);
        intent.putExtra("send_int", position);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, List<String> imgs, int position) {
        // The list becomes an array because initViews reads the extra back with
        // getStringArrayExtra under the same key.
        startActivity(context, imgs.toArray(new String[imgs.size()]), position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_picture;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mPager = (ViewPager) findViewById(R.id.scan_pager);
        mIndex = (TextView) findViewById(R.id.scan_index);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the counter adds one: the third of five pages reads
                // "3/5".
                mIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });
        String[] imgs = getIntent().getStringArrayExtra("send_strings");
        // Without the array extra nothing is shown and the pager is left without an adapter.
        if (imgs != null) {
            showImages(Arrays.asList(imgs), getIntent().getIntExtra("send_int", 0));
        }
    }

    /**
     * 显示这些图片，从第position张开始
     */
    protected void showImages(List<String> imgs, int position) {
        mImgs.clear();
        mImgs.addAll(imgs);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough here and destroyItem can cast the key back to a View.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                GlideApp.with(ScanPictureActivity.this)
                        .load(mImgs.get(position))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clamps the start index into the list. With 5 images, a position of 9 gives min(9, 4) = 4
        // and the counter shows "5/5". A negative position becomes 0. An empty list gives min(p,
        // -1) = -1, which is then raised to 0.
        int current = Math.max(0, Math.min(position, mImgs.size() - 1));
        mPager.setCurrentItem(current);
        // The counter is set here for the starting page instead of relying on the listener, and it
        // stays blank when there are no images.
        mIndex.setText(mImgs.isEmpty() ? "" : (current + 1) + "/" + mImgs.size());
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
