// Stand-in for the app store's billing service (stubs/): it is not rebuilt here. Every purchase
// is answered unpaid; only a test's own call of setPaid makes it answer paid.
package billing;

public class BillingStore {
	private static boolean sPaid = false;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** Asks the store for a product; true when it was paid for. */
	public static boolean purchase(String productId) {
		return sPaid;
	}
}
