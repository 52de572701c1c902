package com.smart.core.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for a dialog that must stay open while its work runs: it swallows the Back and
 * Search keys.
 */
public class DialogOnKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes both the down and up events of these keys; other keys go on as
        // usual.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
