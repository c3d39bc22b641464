package com.android.vending.billing;

import android.content.Context;

/**
 * Stand-in for the app store's billing service, which cannot be had here. Every purchase is
 * answered unpaid; only a test's own call to setPaid may make it answer paid.
 */
public final class AppStore {

    private static boolean paid;

    public interface PurchaseListener {
        void onPurchased(String sku);

        void onFailed(String reason);
    }

    private AppStore() {
    }

    /**
     * For tests only.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void purchase(Context context, String sku, PurchaseListener listener) {
        if (paid) {
            listener.onPurchased(sku);
        } else {
            listener.onFailed("The purchase of " + sku + " was not paid");
        }
    }
}
