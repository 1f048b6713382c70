/*
 * A callback whose name argument is null whenever a saved name was used instead.
 */
package com.melverio.api.scoreclient.ui;

/**
 * Called when a score goes to the scores screen: with the name typed in the name dialog, or null
 * when a name was already saved.
 */
public interface OnSubmitListener {

    void OnSubmit(String name);
}
