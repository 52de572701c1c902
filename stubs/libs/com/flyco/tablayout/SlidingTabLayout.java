/*
 * Each style setter reapplies itself to the titles already built, and select recolours the titles
 * and scrolls the chosen one to the centre.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served): a horizontally scrolling strip of
 * title TextViews, one per page of a ViewPager's adapter (its page titles). A click on a title
 * switches the pager to that page; a page change selects its title (selected text colour, scrolled
 * into view) and moves the indicator bar drawn under it.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mIndicatorWidth;
    private int mTextSelectColor = 0xff000000;
    private int mTextUnselectColor = 0xff888888;
    private float mTextsize = 14;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The bar only jumps when a page is selected, while FlycoTabLayout also slides it in
            // onPageScrolled as the pager is dragged.
            select(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(0xff000000);
        mIndicatorHeight = dp(2);
    }

    /**
     * Rebuilds the titles from the pager's current adapter and follows the pager's page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.removeOnPageChangeListener(mPageListener);
        viewPager.addOnPageChangeListener(mPageListener);
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter fails here with a NullPointerException, while FlycoTabLayout
        // checks first and throws IllegalStateException.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(dp(10), 0, dp(10), 0);
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This switches pages even for the selected title, while FlycoTabLayout
                    // reports that click as onTabReselect.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        select(viewPager.getCurrentItem());
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    /**
     * Title text size in sp.
     */
    public void setTextsize(float textsize) {
        mTextsize = textsize;
        updateTabStyles();
    }

    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    /**
     * Width of the indicator bar in pixels, centred under the selected title; 0 or less spans the
     * whole title.
     */
    public void setIndicatorWidth(float indicatorWidth) {
        // This stub takes the width in pixels, while FlycoTabLayout takes it in dp and converts
        // it.
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    private void select(int position) {
        mCurrentTab = position;
        updateTabStyles();
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = getTitleView(i);
            title.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextsize);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float width = mIndicatorWidth > 0 ? mIndicatorWidth : tab.getWidth();
        float centre = mTabsContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(centre - width / 2, getHeight() - mIndicatorHeight, centre + width / 2, getHeight(),
                mIndicatorPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
