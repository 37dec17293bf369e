package app.account;

public interface BooleanCallback extends BooleanCallback2 {

    void onResult(Boolean loginPasswordChecked);
}
