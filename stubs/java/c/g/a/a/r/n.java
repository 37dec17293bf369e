// Stand-in for Google Play services' TaskExecutors: a is the main-thread executor.
package c.g.a.a.r;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class n {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
