package app.account;

public interface PasswordUpdateListener {

    void onComplete(/* @Boolean */ Boolean paymentActionSucceeded);
}
