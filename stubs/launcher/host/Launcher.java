// Stand-in for the device that hosts the app: starts the backend replacement, launches MainActivity
// under Robolectric, prints the texts on the screen, and plays the user from the commands it reads
// on standard input (one a line; "help" lists them). Run through stubs/start.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import io.github.kexanie.library.MathView;
import oblavik.mathobac.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String HELP = "commands: tap <text> | type <field id> <text> | done <field id> | pick <list id> <item> | menu | back"
            + " | location <lat> <lng> | show | quit";

    private Activity activity;
    private int logsSeen;

    public static void main(String[] args) throws Exception {
        BackendServer.start();
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        BackendServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1].trim() : "";
            System.out.println("> " + line.trim());
            if (!act(words[0], rest)) {
                System.out.println(words[0].isEmpty() ? HELP : "(nothing done) " + HELP);
            }
            settle();
        }
    }

    private boolean act(String command, String rest) {
        switch (command) {
            case "tap":
                return tap(top(), rest);
            case "type":
            case "done": {
                String[] parts = rest.split(" ", 2);
                View view = top().findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
                if (!(view instanceof EditText)) {
                    return false;
                }
                if (command.equals("type")) {
                    ((EditText) view).setText(parts.length > 1 ? parts[1] : "");
                } else {
                    ((EditText) view).onEditorAction(EditorInfo.IME_ACTION_DONE);
                }
                return true;
            }
            case "pick": {
                String[] parts = rest.split(" ", 2);
                View view = top().findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
                if (!(view instanceof Spinner) || parts.length < 2) {
                    return false;
                }
                Spinner spinner = (Spinner) view;
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (String.valueOf(spinner.getItemAtPosition(i)).trim().equals(parts[1])) {
                        spinner.setSelection(i);
                        return true;
                    }
                }
                return false;
            }
            case "menu":
                return activity.findViewById(oblavik.mathobac.R.id.acticity_main_toolbar) != null
                        && tap(activity.findViewById(oblavik.mathobac.R.id.acticity_main_toolbar), "");
            case "back":
                activity.onBackPressed();
                return true;
            case "location": {
                String[] parts = rest.split(" ");
                Application app = RuntimeEnvironment.getApplication();
                shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(parts[0]));
                location.setLongitude(Double.parseDouble(parts[1]));
                location.setTime(System.currentTimeMillis());
                LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
                shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
                return true;
            }
            case "show":
                return true;
            default:
                return false;
        }
    }

    /** The dialog on top, else the activity's window. */
    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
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
                        return list.performItemClick(child, list.getFlatListPosition(packed), adapter.getChildId(g, c));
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

    /** Runs the app's due work as the clock moves on, until no task is visibly running. */
    private void settle() throws InterruptedException {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - start < 20000) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (busy(top()) || busy(activity.getWindow().getDecorView())) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                break;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsSeen, ShadowLog.getLogs().size())) {
            if (item.tag.equals("PhoneAuthProvider")) {
                System.out.println("[" + item.msg + "]");
            }
        }
        logsSeen = ShadowLog.getLogs().size();
        System.out.println("---- " + activity.getTitle() + (activity.isFinishing() ? " (closed)" : ""));
        System.out.print(texts(activity.getWindow().getDecorView()));
        if (top() != activity.getWindow().getDecorView()) {
            System.out.println("---- dialog");
            System.out.print(texts(top()));
        }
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
            return "[" + id + ": " + shown + "]" + (edit.getError() != null ? " ! " + edit.getError() : "") + "\n";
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
