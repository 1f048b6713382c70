package billing;

import android.content.Context;

/**
 * Stand-in for the app store's billing service, which can't be had here: every payment is
 * answered unpaid. Only a test's own call to setPaid makes it answer paid.
 */
public class BillingService {

	private static boolean paid;

	/**
	 * Asks the player to pay for the item; true when it is paid.
	 */
	public static boolean pay(Context context, int item) {
		return paid;
	}

	/**
	 * For tests only.
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
