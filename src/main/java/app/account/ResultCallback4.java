package app.account;

import java.util.ArrayList;

public interface ResultCallback4 {
 void onResult (boolean isActive, boolean check, ArrayList<PendingSubscription> pendingSubscription);
}
