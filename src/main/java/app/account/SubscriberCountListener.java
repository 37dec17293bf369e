/*
 * Callback contract that receives whether the subscriber count fetch worked, together with the
 * count as text.
 */
package app.account;

public interface SubscriberCountListener
{
    void onSubscriberCount(boolean success, String subscriberCount);
}
