package com.android.vending.billing;

/** Test code alone: a store whose buyer pays for everything. */
public final class PaidStore {
	public static void payForEverything() {
		BillingClient.setPaymentFlow(sku -> true);
	}
}
