package com.smart.core.listener;

/**
 * Callback of a dialog with an OK and a cancel button.
 */
public interface OnOkCancelListener {

    /**
     * Called when the OK button is pressed.
     */
    void onOk();

    /**
     * Called when the cancel button is pressed.
     */
    void onCancel();
}
