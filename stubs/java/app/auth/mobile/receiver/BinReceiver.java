// Stand-in for the 3-D Secure SDK's processBin callback.
package app.auth.mobile.receiver;

public interface BinReceiver {
    void onComplete();
}
