/*
 * Callback for a tap on a row, given the tapped view and its position.
 */
package com.smart.maerkang.adapter.section;

import android.view.View;

/**
 * 搜索面板条目的点击
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
