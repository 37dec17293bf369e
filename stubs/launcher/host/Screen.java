// Stand-in for the device's screen and its user: finds what a user sees in the app's windows (the
// activity and the dialog on top) and acts on it as a user would; the launcher and the tests drive
// the app through it.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.SessionStore;
import io.github.kexanie.library.MathView;
import oblavik.mathobac.MainActivity;

public class Screen {
    public final Activity activity;
    private int logsSeen;
    private int toastsSeen;
    /** An activity the app started for its result (the payment drop-in), while it runs, and its request. */
    private Activity started;
    private Intent startedFor;
    private ShadowActivity.PermissionsRequest answered;

    public Screen(Activity activity) {
        this.activity = activity;
        if (Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            // A real device has its own ANDROID_ID, but here every screen that starts without one
            // gets this same fixed id, so each run looks like the same device until device() sets
            // another.
            device("5f3a9c0e7b21d846");
        }
    }

    /** Taps the first shown view, list row or link whose text is the given one. */
    public boolean tap(String text) {
        return settled(tap(top(), text));
    }

    public boolean type(String fieldId, String text) {
        View view = find(fieldId);
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view instanceof SearchView) {
            ((SearchView) view).setQuery(text, false);
        }
        return settled(view instanceof EditText || view instanceof SearchView);
    }

    /** The keyboard's Done on a field. */
    public boolean done(String fieldId) {
        View view = find(fieldId);
        if (view instanceof EditText) {
            ((EditText) view).onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        return settled(view instanceof EditText);
    }

    /** Taps a check box or switch. */
    public boolean check(String id) {
        View view = find(id);
        if (view instanceof CompoundButton) {
            view.performClick();
        }
        return settled(view instanceof CompoundButton);
    }

    public boolean pick(String listId, String item) {
        View view = find(listId);
        for (int i = 0; view instanceof AdapterView && i < ((AdapterView<?>) view).getCount(); i++) {
            if (String.valueOf(((AdapterView<?>) view).getItemAtPosition(i)).trim().equals(item)) {
                ((AdapterView<?>) view).setSelection(i);
                return settled(true);
            }
        }
        return settled(false);
    }

    /** Opens or closes the drawer with the toolbar's navigation button. */
    public boolean menu() {
        return settled(tap(activity.findViewById(oblavik.mathobac.R.id.acticity_main_toolbar), ""));
    }

    /** The back key: to the dialog on top when one is shown (a cancelable one closes), else to the activity. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            front().onBackPressed();
        }
        settle();
    }

    /**
     * The user closes the app (its activity finishes, as when swiped away) and opens it again on this device:
     * what the app saved on the device stays, what it held in memory goes. Returns the new activity's screen.
     */
    public Screen restart() {
        activity.finish();
        // A new process would start every static field of the app afresh, but here only
        // SessionStore's public non-final String fields are blanked, so any other static state
        // carries over into the restarted activity.
        forgetMemory();
        ShadowDialog.reset();
        Screen next = new Screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        next.logsSeen = logsSeen;
        next.toastsSeen = toastsSeen;
        next.settle();
        return next;
    }

    /** Empties what the app holds only in memory (SessionStore's session), as a new process starts. */
    public static void forgetMemory() {
        try {
            for (Field field : SessionStore.class.getFields()) {
                if (field.getType() == String.class && !Modifier.isFinal(field.getModifiers())) {
                    field.set(null, "");
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants the location permissions (answering the app's pending request) and gives the device a last known location. */
    public void location(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // A device would show the user a permission prompt; here both permissions are granted at
        // once with no prompt.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            // The pending request is answered as granted, since a new int array is all zeros and
            // PERMISSION_GRANTED is 0. Each request is answered only once, however often
            // location() is called.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        settle();
    }

    /** Gives the device an ANDROID_ID (Robolectric starts without one): another id is another device. */
    public void device(String androidId) {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** What the screen shows: the activity's texts, then those of the dialog on top. */
    public String text() {
        String shown = texts(front().getWindow().getDecorView());
        return top() == front().getWindow().getDecorView() ? shown : shown + "---- dialog\n" + texts(top());
    }

    /** The SMS messages the phone received since the last call. */
    public String sms() {
        StringBuilder out = new StringBuilder();
        // These are only the log lines tagged PhoneAuthProvider. A real phone receives its SMS
        // over the network, not from the app's log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsSeen, ShadowLog.getLogs().size())) {
            if (item.tag.equals("PhoneAuthProvider")) {
                out.append(item.msg).append('\n');
            }
        }
        logsSeen = ShadowLog.getLogs().size();
        return out.toString();
    }

    /** The latest toast, when one was shown since the last call. */
    public String toast() {
        int count = ShadowToast.shownToastCount();
        // When several toasts were shown since the last call, only the latest text is returned,
        // though a real screen would have shown each in turn.
        String shown = count > toastsSeen ? "(toast) " + ShadowToast.getTextOfLatestToast() + "\n" : "";
        toastsSeen = count;
        return shown;
    }

    private View find(String id) {
        return top().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private boolean settled(boolean done) {
        settle();
        return done;
    }

    /** The dialog on top, else the activity's window. */
    public View top() {
        if (started != null) {
            return started.getWindow().getDecorView();
        }
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The dialog shown over the app's activity, if any. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return started == null && dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks the first shown view whose text is the given one (empty: the toolbar's navigation button). */
    private boolean tap(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            CharSequence shown = ((TextView) view).getText();
            if (shown instanceof Spanned) {
                Spanned spanned = (Spanned) shown;
                for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().trim().equals(text)) {
                        span.onClick(view);
                        return true;
                    }
                }
            }
            if (shown.toString().trim().equals(text) && view.performClick()) {
                return true;
            }
        }
        if (text.isEmpty() && view instanceof android.widget.ImageButton) {
            return view.performClick();
        }
        if (view instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) view;
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                if (texts(adapter.getGroupView(g, false, null, list)).trim().equals(text)) {
                    long packed = ExpandableListView.getPackedPositionForGroup(g);
                    return list.performItemClick(null, list.getFlatListPosition(packed), adapter.getGroupId(g));
                }
                for (int c = 0; list.isGroupExpanded(g) && c < adapter.getChildrenCount(g); c++) {
                    View child = adapter.getChildView(g, c, false, null, list);
                    if (texts(child).trim().equals(text)) {
                        long packed = ExpandableListView.getPackedPositionForChild(g, c);
                        list.performItemClick(child, list.getFlatListPosition(packed), adapter.getChildId(g, c));
                        return true;
                    }
                }
            }
            return false;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                if (texts(row).trim().equals(text)) {
                    return list.performItemClick(row, i, adapter.getItemId(i));
                }
            }
            return false;
        }
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = ((ViewGroup) view).getChildAt(i);
                if (texts(row).contains(text)) {
                    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 1, row.getTop() + 1, 0));
                    }
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the app's due work as the clock moves on, until no task is visibly running (a spinner in a
     * dialog that asks for input waits for the user).
     */
    public void settle() {
        follow();
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - start < 20000) {
            // A real device's clock runs by itself. Here the main looper's clock moves only 50 ms
            // per pass, and once 20 seconds of wall time pass the loop stops even if a spinner is
            // still turning.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            View top = top();
            boolean asks = top != activity.getWindow().getDecorView() && asksInput(top);
            if ((busy(top) && !asks) || busy(activity.getWindow().getDecorView())) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 150) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens an activity the app started for its result; once it finishes, hands its result back to the app. */
    private void follow() {
        if (started != null && started.isFinishing()) {
            // The started activity's result reaches the app only on the next settle() after it
            // finishes, not at once as on a device.
            shadowOf(activity).receiveResult(startedFor, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
            started = null;
        }
        ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
        if (started == null && next != null && next.intent.getComponent() != null) {
            startedFor = shadowOf(activity).getNextStartedActivityForResult().intent;
            try {
                started = Robolectric.buildActivity(Class.forName(startedFor.getComponent().getClassName()).asSubclass(Activity.class), startedFor).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Activity front() {
        return started != null ? started : activity;
    }

    private static boolean asksInput(View view) {
        if (view instanceof EditText) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (asksInput(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean busy(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof ProgressBar) {
            return ((ProgressBar) view).isIndeterminate();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (busy(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts a user sees in a view, a line each; lists show their rows. */
    private static String texts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            String shown = edit.getText().length() > 0 ? edit.getText().toString() : "(" + (edit.getHint() != null ? edit.getHint() : "") + ")";
            return "[" + (id != null ? id + ": " : "") + shown + "]" + (edit.getError() != null ? " ! " + edit.getError() : "") + "\n";
        }
        if (view instanceof Spinner) {
            return "[" + id + ": " + ((Spinner) view).getSelectedItem() + "]\n";
        }
        if (view instanceof CompoundButton) {
            return (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((TextView) view).getText() + (id != null ? " (" + id + ")" : "") + "\n";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text + "\n" : "";
        }
        if (view instanceof MathView) {
            return "«" + ((MathView) view).getText() + "»\n";
        }
        if (!(view instanceof ViewGroup) && view.getContentDescription() != null) {
            return "(" + view.getContentDescription() + ")\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) view;
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                out.append(texts(adapter.getGroupView(g, list.isGroupExpanded(g), null, list)));
                for (int c = 0; list.isGroupExpanded(g) && c < adapter.getChildrenCount(g); c++) {
                    out.append("    ").append(texts(adapter.getChildView(g, c, false, null, list)));
                }
            }
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.append(texts(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
