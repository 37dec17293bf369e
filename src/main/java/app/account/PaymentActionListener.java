package app.account;

public interface PaymentActionListener {

    void onComplete(/* @Boolean */ Boolean paymentActionSucceeded);
}
