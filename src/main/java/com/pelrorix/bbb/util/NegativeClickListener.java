/*
 * Ignores which button fired; cancel(), unlike dismiss(), also runs the dialog's cancel listener
 * before closing it.
 */
package com.pelrorix.bbb.util;

import android.content.DialogInterface;

/**
 * The cancel button of BbbUtilTool's notice dialog: it cancels the dialog.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
