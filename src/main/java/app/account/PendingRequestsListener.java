/*
 * Hands back a list of PendingSubscription, with flags for success and emptiness.
 */
package app.account;

import java.util.ArrayList;

public interface PendingRequestsListener {
 void onPendingRequests(boolean succeeded, boolean empty, ArrayList<PendingSubscription> requests);
}
