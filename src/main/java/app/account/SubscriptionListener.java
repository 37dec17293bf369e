/*
 * Callback for reporting a finished subscription update with the order details to show.
 */
package app.account;

public interface SubscriptionListener {
    void onSubscriptionUpdated(boolean success, boolean isToReviewOrderVisible, String  paymentTypeAsString, String finalPriceAsString, String moduleCodeText, String moduleTitleText, String finalPriceAsInt , String isPartial);
}
