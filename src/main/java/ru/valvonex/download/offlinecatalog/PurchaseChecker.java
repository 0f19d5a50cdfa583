package ru.valvonex.download.offlinecatalog;

import ru.valvonex.models.billing.ProductOptions;

/**
 * Asks the server what the user owns of a downloaded content; the listener gets the product
 * options, or null when they could not be had.
 */
public interface PurchaseChecker {

    public static interface Listener {
        public void onResult(ProductOptions productOptions);
    }

    public void checkPurchase(int contentId, Listener listener);
}
