package com.google.android.flexbox;

/**
 * Stand-in for flexbox (not served for the support library): where items are placed along a row.
 * Only the value the app uses exists, which is what FlexboxLayoutManager does.
 */
public interface JustifyContent {
    int FLEX_START = 0;
}
