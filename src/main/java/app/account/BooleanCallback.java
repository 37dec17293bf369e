package app.account;

public interface BooleanCallback {

    void onResult(Boolean loginPasswordChecked);
}
