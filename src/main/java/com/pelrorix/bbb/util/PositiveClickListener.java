/*
 * Ignores which button fired; dismiss() closes the dialog without running its cancel listener,
 * unlike cancel().
 */
package com.pelrorix.bbb.util;

import android.content.DialogInterface;

/**
 * The confirm button of BbbUtilTool's notice dialog: it closes the dialog.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
