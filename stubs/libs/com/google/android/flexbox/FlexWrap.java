package com.google.android.flexbox;

/**
 * Stand-in for flexbox (not served for the support library): whether items wrap onto new rows.
 * Only the value the app uses exists, which is what FlexboxLayoutManager does.
 */
public interface FlexWrap {
    /**
     * Flexbox gives WRAP 1; the value is ignored here.
     */
    int WRAP = 0;
}
