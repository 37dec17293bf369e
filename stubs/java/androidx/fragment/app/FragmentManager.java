// Stand-in for androidx FragmentManager: the fragments added to an activity (or to a fragment's
// views), their back stack, and transactions run on the main looper as the real one posts them.
package androidx.fragment.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager implements LayoutInflater.Factory2 {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    final FragmentActivity activity;
    private final Fragment parent;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state;

    public FragmentManager(FragmentActivity activity, Fragment parent, int state) {
        this.activity = activity;
        this.parent = parent;
        this.state = state;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        // Only added fragments are searched; androidx also finds fragments that a back-stack entry
        // took out and still holds.
        for (Fragment f : added) {
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (Fragment f : added) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    /** Pops the top entry on the main looper. */
    public void popBackStack() {
        popBackStack(null, 0);
    }

    /** Pops down to the entry named {@code name}, that one too with flag 1 (inclusive); a null name with flag 1 pops all. */
    public void popBackStack(final String name, final int flags) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pop(name, flags);
            }
        });
    }

    /**
     * Transactions committed but not yet run on the looper are not on the stack, so they are not
     * popped; androidx's popBackStackImmediate first runs its pending transactions.
     */
    public boolean popBackStackImmediate() {
        return pop(null, 0);
    }

    private boolean pop(String name, int flags) {
        int index = backStack.size() - 1;
        if (name != null) {
            while (index >= 0 && !name.equals(backStack.get(index).name)) {
                index--;
            }
            if (index < 0) {
                return false;
            }
        }
        if ((flags & 1) == 0 && name != null) {
            index++;
        } else if ((flags & 1) != 0 && name == null) {
            index = 0;
        }
        if (index < 0 || index >= backStack.size()) {
            return false;
        }
        // As the real one, only what the last entry popped had replaced comes back: the entries in
        // between create no view.
        List<Fragment> back = new ArrayList<>();
        while (backStack.size() > index) {
            FragmentTransaction t = backStack.remove(backStack.size() - 1);
            if (!back.remove(t.fragment)) {
                remove(t.fragment);
            }
            back.addAll(t.removed);
        }
        for (Fragment f : back) {
            add(f, f.id, f.tag);
        }
        return true;
    }

    void post(final FragmentTransaction t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                execute(t);
            }
        });
    }

    private void execute(FragmentTransaction t) {
        if (t.containerId != 0) {
            for (Fragment f : getFragments()) {
                if (f.id == t.containerId) {
                    remove(f);
                    t.removed.add(f);
                }
            }
        }
        add(t.fragment, t.containerId, t.tag);
        if (t.onBackStack) {
            backStack.add(t);
        }
    }

    private void add(Fragment f, int id, String tag) {
        f.manager = this;
        f.id = id;
        f.tag = tag;
        f.added = true;
        added.add(f);
        f.moveTo(Math.max(state, 1));
    }

    /** Removes a fragment at once, tearing its view down (used by the stand-in DialogFragment on dismiss). */
    public void remove(Fragment f) {
        if (added.remove(f)) {
            f.added = false;
            f.moveTo(0);
        }
    }

    /** Moves every added fragment to the host's state (the stand-in FragmentActivity's lifecycle). */
    public void dispatch(int newState) {
        state = newState;
        for (Fragment f : getFragments()) {
            f.moveTo(newState);
        }
    }

    void clear() {
        for (Fragment f : getFragments()) {
            remove(f);
        }
        backStack.clear();
        state = 0;
    }

    ViewGroup container(int id) {
        if (id == 0) {
            return null;
        }
        View root = parent == null ? activity.findViewById(id) : parent.view == null ? null : parent.view.findViewById(id);
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    /** Inflates a {@code <fragment android:name=... android:id=...>} tag of a layout into this manager. */
    @Override
    public View onCreateView(View parentView, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return null;
        }
        // Only android:name is read here; androidx reads the class attribute first and throws
        // IllegalArgumentException when the tag has no id, no tag and no parent container id.
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        Fragment f;
        try {
            // A new instance is made on every inflation; androidx first reuses a fragment it
            // already holds under this id, tag or container id.
            f = (Fragment) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create fragment " + className, e);
        }
        add(f, attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID), attrs.getAttributeValue(ANDROID_NS, "tag"));
        if (f.view == null) {
            f.view = new View(context);
        }
        f.view.setId(f.id);
        return f.view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
