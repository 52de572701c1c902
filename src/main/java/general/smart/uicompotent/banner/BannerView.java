/*
 * A frame holding a ViewPager of pages built by the ItemViewCreate callback, with a row of dot
 * images overlaid in the bottom-right corner. build copies the list into mData, installs a new
 * adapter and recreates the dots; each page change then moves the selected dot. Auto-advance is a
 * Runnable posted on this view every mDelayTime seconds, which reposts itself. startScroll only
 * posts it while the view is attached and not being dragged, with a positive delay and at least
 * two items. Dot images and size are read when build and selectPoint run, so setPointsRes has to
 * come before build.
 */
package general.smart.uicompotent.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件：逐页显示由ItemViewCreate创建的条目视图，底部圆点标出当前页；
 * 设置了delayTime时按间隔自动翻到下一页(最后一页之后回到第一页)，点击条目回调ItemClick。
 * build()为结束标志，每次build按传入列表此刻的内容重建。
 */
public class BannerView extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mPoints;
    /**
     * Private copy of the list from the last build; the caller's list is not read again after
     * build.
     */
    private final List<Object> mData = new ArrayList<>();

    private int mPointSelected = 0;
    private int mPointNormal = 0;
    private int mPointSize = 0;
    /*
     * 自动翻页间隔(秒)，0为不自动翻页
     */
    private int mDelayTime = 0;
    /**
     * Attach state and drag state both gate startScroll.
     */
    private boolean isAttached = false;
    private boolean isDragging = false;

    private ItemClick mItemClick;
    private ItemViewCreate mItemViewCreate;

    /**
     * Wraps from the last page back to the first: with 3 items, page 2 goes to (2+1)%3 = 0. The
     * task then reposts itself through startScroll, which keeps the timer loop going.
     */
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
            }
            startScroll();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        // The pager is added first, so the dot row added after it draws on top.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        mPoints.setOrientation(LinearLayout.HORIZONTAL);
        // 6 dp of padding converted to pixels with the screen density, e.g. 12 px at density 2.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mPoints.setPadding(padding, padding, padding, padding);
        //浅色圆点在亮底上也看得清
        mPoints.setBackgroundColor(0x33000000);
        addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停自动翻页，松开后重新计时
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (isDragging) {
                    stopScroll();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Reached when the pager settles, whether after a finger drag or a
                    // programmatic page change.
                    startScroll();
                }
            }
        });
    }

    /**
     * 设置圆点
     *
     * @param selectedRes 当前页圆点
     * @param normalRes   其他页圆点
     * @param size        圆点直径(px)
     */
    public void setPointsRes(int selectedRes, int normalRes, int size) {
        mPointSelected = selectedRes;
        mPointNormal = normalRes;
        mPointSize = size;
    }

    /**
     * 没有条目时显示的背景
     */
    public void setDefaultBackGround(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * 自动翻页间隔(秒)
     */
    public BannerView delayTime(int seconds) {
        // Read each time a scroll is scheduled, so a new value takes effect from the next
        // startScroll.
        mDelayTime = seconds;
        return this;
    }

    public BannerView setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
        return this;
    }

    public BannerView setItemViewCreate(ItemViewCreate itemViewCreate) {
        mItemViewCreate = itemViewCreate;
        return this;
    }

    /**
     * 按列表此刻的内容重建各页和圆点，回到第一页
     */
    public void build(List<Object> list) {
        // Any pending scroll is cancelled first, so it cannot run against the old data.
        stopScroll();
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        // A new adapter instance makes the pager drop its old pages and show the first one.
        mPager.setAdapter(new BannerAdapter());
        mPoints.removeAllViews();
        // A single item or an empty list gets no dots and no auto-scroll.
        mPoints.setVisibility(mData.size() > 1 ? VISIBLE : GONE);
        if (mData.size() > 1) {
            for (int i = 0; i < mData.size(); i++) {
                ImageView point = new ImageView(getContext());
                // Each dot is a square of mPointSize with a third of that as side margins, e.g. 12
                // px dots with 4 px margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPointSize, mPointSize);
                lp.setMargins(mPointSize / 3, 0, mPointSize / 3, 0);
                mPoints.addView(point, lp);
            }
        }
        // Dot 0 is marked because the new adapter starts on page 0.
        selectPoint(0);
        startScroll();
    }

    private void selectPoint(int position) {
        // When there are no dots, for example after building one item, this loop does nothing.
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            ((ImageView) mPoints.getChildAt(i)).setImageResource(i == position ? mPointSelected : mPointNormal);
        }
    }

    private void startScroll() {
        // The task is always removed first, so at most one scroll task is pending.
        removeCallbacks(mScrollTask);
        if (isAttached && !isDragging && mDelayTime > 0 && mData.size() > 1) {
            // Converts seconds to milliseconds as a long, e.g. 3 becomes 3000.
            postDelayed(mScrollTask, mDelayTime * 1000L);
        }
    }

    private void stopScroll() {
        removeCallbacks(mScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before stopping, so any later startScroll call finds isAttached
        // false and posts nothing.
        isAttached = false;
        stopScroll();
        super.onDetachedFromWindow();
    }

    /**
     * 条目点击
     */
    public interface ItemClick {
        void onItemClick(Object dataObj);
    }

    /**
     * 由条目数据创建一页的视图
     */
    public interface ItemViewCreate {
        View oneItemCreate(Object dataObj);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports no pages until an ItemViewCreate is set, so instantiateItem never runs
            // without one.
            return mItemViewCreate == null ? 0 : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Object data = mData.get(position);
            // A new view is created on every instantiation; the pager destroys off-screen pages,
            // so the same item can be created more than once.
            View view = mItemViewCreate.oneItemCreate(data);
            if (mItemClick != null) {
                // The listener captures this page's data object and passes it back unchanged.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClick.onItemClick(data);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
