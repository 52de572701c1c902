/*
 * Callback for deleting a row, given the tapped view and its position.
 */
package com.smart.maerkang.adapter.section;

import android.view.View;

/**
 * 搜索历史条目的删除
 */
public interface OnItemDeleteListener {
    void onItemDelete(View view, int position);
}
