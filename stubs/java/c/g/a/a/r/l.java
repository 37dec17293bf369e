// Stand-in for Google Play services' Task: a finished task; listeners run on the main looper.
package c.g.a.a.r;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class l<T> {
    private final T result;
    private final Exception exception;

    public l(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    // isSuccessful
    public boolean e() {
        return exception == null;
    }

    // getResult
    public T b() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    // getException
    public Exception a() {
        return exception;
    }

    // addOnCompleteListener
    public l<T> a(final e_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(l.this);
            }
        });
        return this;
    }

    public l<T> a(Activity activity, e_2<T> listener) {
        return a(listener);
    }
}
