/*
 * A single-method callback that the name dialog invokes; its owner decides what BACK does.
 */
package com.melverio.api.scoreclient.widget;

/**
 * Called when BACK is released on the name dialog.
 */
public interface OnBackPressedListener {

    void OnBackPressed();
}
