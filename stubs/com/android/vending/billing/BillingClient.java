/*
 * Stand-in for Google Play in-app billing (see README). No payment can be made here: the store's
 * payment step declines every purchase, so the buyer is told it was cancelled and gets nothing.
 */
package com.android.vending.billing;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class BillingClient {

	public static final int RESULT_USER_CANCELED = 1;
	public static final String CURRENCY = "USD";

	private static final Map<String, Long> PRICE_MICROS = new HashMap<String, Long>();
	static {
		PRICE_MICROS.put("snack_pack", 990000L);
		PRICE_MICROS.put("pile_of_coins", 1990000L);
		PRICE_MICROS.put("stack_of_coins", 4990000L);
		PRICE_MICROS.put("bag_of_snacks", 9990000L);
		PRICE_MICROS.put("bunch_of_snacks", 19990000L);
	}

	/** The store's payment step: whether the buyer paid for the product. */
	interface PaymentFlow {
		boolean pay(String sku);
	}

	private static PaymentFlow paymentFlow = new PaymentFlow() {
		@Override
		public boolean pay(String sku) {
			return false;
		}
	};
	private static int orders;

	static void setPaymentFlow(PaymentFlow flow) {
		paymentFlow = flow;
	}

	public interface PurchaseListener {
		void onPurchased(Purchase purchase);

		void onPurchaseFailed(String sku, int response);
	}

	public static final class Purchase {
		public final String orderId;
		public final String purchaseToken;
		public final String sku;
		public final long priceMicros;
		public final String currency;

		Purchase(String orderId, String purchaseToken, String sku, long priceMicros, String currency) {
			this.orderId = orderId;
			this.purchaseToken = purchaseToken;
			this.sku = sku;
			this.priceMicros = priceMicros;
			this.currency = currency;
		}
	}

	public static void purchase(Activity activity, String sku, PurchaseListener listener) {
		Long price = PRICE_MICROS.get(sku);
		if (price == null || !paymentFlow.pay(sku)) {
			listener.onPurchaseFailed(sku, RESULT_USER_CANCELED);
			return;
		}
		int order;
		synchronized (BillingClient.class) {
			order = ++orders;
		}
		listener.onPurchased(new Purchase("order-" + order, "token-" + order, sku, price, CURRENCY));
	}
}
