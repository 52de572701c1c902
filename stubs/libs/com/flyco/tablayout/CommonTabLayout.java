package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (not served): a bar of equal tabs, each an icon over
 * a title, built from CustomTabEntity items. Its first child is the LinearLayout holding the tabs.
 * The selected tab shows its selected icon and the theme's primary colour. A click on another tab,
 * or setCurrentTab, selects that tab and calls onTabSelect, so the page follows the bar (MainActivity
 * switches pages from a broadcast with setCurrentTab); a click on the selected tab calls
 * onTabReselect. It draws no indicator.
 */
public class CommonTabLayout extends FrameLayout {
    private static final int UNSELECTED_COLOR = 0xff888888;

    private final LinearLayout mTabsContainer;
    private final int mSelectedColor;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private int mTabPadding;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TypedValue value = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        mSelectedColor = found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : 0xff333333;
    }

    /**
     * Builds one tab per entity, in order, and selects the first without calling the listener.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list gives an empty bar here, and null throws NullPointerException; the library
        // throws IllegalStateException for either.
        mTabEntities = tabEntities;
        mTabsContainer.removeAllViews();
        int iconSize = dp(24);
        for (int i = 0; i < tabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(tabEntities.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = 0;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Selects the tab and calls onTabSelect; selecting the tab that is already selected does nothing.
     */
    public void setCurrentTab(int currentTab) {
        // Here selecting the current tab does nothing, and any other tab calls onTabSelect; the
        // library's setCurrentTab calls no listener.
        if (currentTab == mCurrentTab) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabs();
        if (mListener != null) {
            mListener.onTabSelect(currentTab);
        }
    }

    public ImageView getIconView(int tab) {
        return (ImageView) ((ViewGroup) mTabsContainer.getChildAt(tab)).getChildAt(0);
    }

    public TextView getTitleView(int tab) {
        return (TextView) ((ViewGroup) mTabsContainer.getChildAt(tab)).getChildAt(1);
    }

    /**
     * Left and right padding of every tab, in dp.
     */
    public void setTabPadding(float padding) {
        mTabPadding = dp(padding);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setPadding(mTabPadding, 0, mTabPadding, 0);
        }
    }

    /**
     * This bar draws no indicator under its tabs (its callers turn it off with 0), so the width is
     * not used.
     */
    public void setIndicatorWidth(float indicatorWidth) {
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            getIconView(i).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            getTitleView(i).setTextColor(selected ? mSelectedColor : UNSELECTED_COLOR);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
