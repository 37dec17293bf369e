// Stand-in for Braintree's DropInResult: the payment method nonce the drop-in returns.
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

public class DropInResult implements Parcelable {
    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";
    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult(in.readString());
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };

    private final PaymentMethodNonce nonce;

    /**
     * Holds only the nonce string; the real result also reports the payment method type and device
     * data.
     */
    public DropInResult(String nonce) {
        this.nonce = new PaymentMethodNonce(nonce);
    }

    // getPaymentMethodNonce
    public PaymentMethodNonce g() {
        return nonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nonce.g());
    }

    public static class PaymentMethodNonce {
        private final String nonce;

        PaymentMethodNonce(String nonce) {
            this.nonce = nonce;
        }

        // getNonce
        public String g() {
            return nonce;
        }
    }
}
