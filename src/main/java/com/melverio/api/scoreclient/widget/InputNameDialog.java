/*
 * Shows the name-entry layout in a dialog without a title, reports back-key releases to an
 * optional listener, and lets callers attach a click handler to its submit button.
 */
package com.melverio.api.scoreclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.gzgame.racingmoto.a.R;

public class InputNameDialog extends Dialog {

	private OnBackPressedListener _listener;

	public InputNameDialog(Context context) {
		super(context, R.style.Theme_Dialog_NoTitle);
		init();
	}

	public InputNameDialog(Context context, OnBackPressedListener listener) {
		this(context);
		_listener = listener;
	}

	private void init() {
		setContentView(R.layout.dialog_input_name);
	}

	/**
	 * The listener runs before the default handling, which may dismiss the dialog; with no
	 * listener only the default applies.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (_listener != null) {
				_listener.OnBackPressed();
			}
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Works at any time after construction because the constructor has already set the content
	 * view that holds the button.
	 */
	public void setOnSubmitBtnClickListener(View.OnClickListener listener) {
		ImageButton submitBtn = (ImageButton) findViewById(R.id.dialog_submit_btn);
		submitBtn.setOnClickListener(listener);
	}
}
