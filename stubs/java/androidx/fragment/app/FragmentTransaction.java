// Stand-in for androidx FragmentTransaction: one replace (or add, with no container), optionally on
// the back stack; commit runs it on the main looper. b.n.b.r is the same transaction (it extends this).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

import b.n.b.r;

public abstract class FragmentTransaction {
    private final FragmentManager manager;
    int containerId;
    Fragment fragment;
    String tag;
    String name;
    boolean onBackStack;
    /** The fragments this transaction took out of the container, put back when it is popped. */
    final List<Fragment> removed = new ArrayList<>();

    protected FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** replace: the fragment takes the place of those in the container (0: added with no view container). */
    public r b(int containerViewId, Fragment fragment, String tag) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        this.tag = tag;
        return (r) this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return b(containerViewId, fragment, tag);
    }

    /** addToBackStack. */
    public r a(String name) {
        this.name = name;
        this.onBackStack = true;
        return (r) this;
    }

    public FragmentTransaction addToBackStack(String name) {
        return a(name);
    }

    /** commit. */
    public void f() {
        manager.post(this);
    }

    public void commit() {
        f();
    }

    /** commitAllowingStateLoss: the same as commit here. */
    public void g() {
        f();
    }
}
