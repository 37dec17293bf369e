// Stand-in for the 3-D Secure SDK's data submission (BIN, org unit): the service is billing, so the values are only kept.
package app.auth.mobile.internal.task;

import android.content.Context;

public class DataSubmitTask {
    public final String url;
    public final String[] values;

    public DataSubmitTask(Context context, String url, String... values) {
        this.url = url;
        this.values = values;
    }
}
