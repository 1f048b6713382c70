/*
 * Shows the quit dialog, takes it from Robolectric's record of the latest dialog, and clicks one
 * of its three buttons. It then checks the logged event and whether the activity is finishing.
 * Exit finishes the activity unless a listener is given, cancel closes the dialog, and more opens
 * the offers wall.
 */
package com.telleria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuitAdTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private AlertDialog click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		return dialog;
	}

	@Test
	public void exitFinishesTheActivityOrTellsTheListener() {
		QuitAd.getInstance().show(activity, false);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("waps{QuitAd=exitBtn}"), AdControllerTest.events());
		assertTrue(activity.isFinishing());

		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] exited = {false};
		// With a listener passed, exit calls the listener and leaves this activity running.
		QuitAd.getInstance().show(other, true, false, () -> exited[0] = true);
		click(DialogInterface.BUTTON_POSITIVE);
		// events is called only to idle the main looper, so anything that exit posted there runs
		// before exited is read. Its list is not checked.
		AdControllerTest.events();
		assertTrue(exited[0]);
		assertFalse(other.isFinishing());
	}

	@Test
	public void cancelClosesTheDialog() {
		QuitAd.getInstance().show(activity, true);
		AlertDialog dialog = click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("waps{QuitAd=cancelBtn}"), AdControllerTest.events());
		// Cancel dismisses the dialog and leaves the activity running.
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreOpensTheOffersWall() {
		QuitAd.getInstance().show(activity, true);
		click(DialogInterface.BUTTON_NEUTRAL);
		// More logs its own click first, then the offers-wall open.
		assertEquals(Arrays.asList("waps{QuitAd=moreBtn}", "waps{Offers=show}"), AdControllerTest.events());
		assertFalse(activity.isFinishing());
	}
}
