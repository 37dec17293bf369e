// Stand-in for androidx FragmentTransaction: one replace (or add, with no container), optionally on
// the back stack; commit runs it on the main looper.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    int containerId;
    Fragment fragment;
    String tag;
    String name;
    boolean onBackStack;
    /** The fragments this transaction took out of the container, put back when it is popped. */
    final List<Fragment> removed = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment takes the place of those in the container (0: added with no view container). */
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        // androidx's replace throws IllegalArgumentException for a zero container id, which this
        // stub accepts.
        this.containerId = containerViewId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        this.name = name;
        this.onBackStack = true;
        return this;
    }

    public void commit() {
        manager.post(this);
    }

    /** The same as commit here. */
    public void commitAllowingStateLoss() {
        commit();
    }
}
