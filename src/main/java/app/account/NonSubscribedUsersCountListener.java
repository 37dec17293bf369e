/*
 * Receives whether a count was read, plus that count as unparsed text.
 */
package app.account;

public interface NonSubscribedUsersCountListener {
    void onUsersCountLoaded(boolean succeeded, String userCount);
}
