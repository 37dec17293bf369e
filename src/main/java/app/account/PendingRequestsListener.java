package app.account;

import java.util.ArrayList;

public interface PendingRequestsListener {
 void onResult (boolean isActive, boolean check, ArrayList<PendingSubscription> pendingSubscription);
}
