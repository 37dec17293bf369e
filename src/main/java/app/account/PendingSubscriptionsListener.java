/*
 * Callback contract that receives the outcome of the pending subscriptions fetch and the resulting
 * list.
 */
package app.account;

import java.util.ArrayList;

public interface PendingSubscriptionsListener
{
    void onPendingSubscriptions(boolean success, boolean empty, ArrayList<PendingSubscription> pendingList);
}
