package com.google.android.flexbox;

/**
 * Stand-in for flexbox (not served for the support library): the direction items are laid out in.
 * Only the value the app uses exists, which is what FlexboxLayoutManager does.
 */
public interface FlexDirection {
    int ROW = 0;
}
