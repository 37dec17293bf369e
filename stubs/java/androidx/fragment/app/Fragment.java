// Stand-in for androidx Fragment: a screen part hosted by the stand-in FragmentActivity's manager,
// with the lifecycle methods under the names the app calls (NOTES §4).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.n.b.d_2;

public class Fragment {
    FragmentManager manager;
    FragmentManager children;
    int id;
    String tag;
    View view;
    /** 0 = no view, 1 = view created, 2 = started, 3 = resumed. */
    int state;
    boolean added;
    private Bundle arguments;
    private Fragment target;

    /** onCreateView under its short name: the manager calls this one. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onStart. */
    public void m0() {
    }

    /** onResume. */
    public void l0() {
    }

    /** Teardown, first step (pause): called when the fragment leaves the screen. */
    public void j0() {
    }

    /** Teardown, second step (destroy view). */
    public void g0() {
    }

    /** onActivityResult under its short name. */
    public void a(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        i().startActivityForResult(intent, requestCode);
    }

    /** getActivity. */
    public d_2 i() {
        return manager == null ? null : manager.activity;
    }

    public d_2 getActivity() {
        return i();
    }

    /** getContext. */
    public Context p() {
        return i();
    }

    public Context getContext() {
        return p();
    }

    /** getArguments. */
    public Bundle n() {
        return arguments;
    }

    /** setArguments. */
    public void m(Bundle args) {
        arguments = args;
    }

    public void setArguments(Bundle args) {
        m(args);
    }

    /** getTag. */
    public String K() {
        return tag;
    }

    /** getView. */
    public View O() {
        return view;
    }

    /** getResources. */
    public Resources E() {
        return i().getResources();
    }

    /** getString. */
    public String a(int resId) {
        return i().getString(resId);
    }

    /** isAdded. */
    public boolean e0() {
        return added;
    }

    /** setTargetFragment. */
    public void a(Fragment fragment, int requestCode) {
        target = fragment;
    }

    /** getTargetFragment. */
    public Fragment L() {
        return target;
    }

    /** getChildFragmentManager: hosts fragments into this fragment's views (also {@code <fragment>} tags). */
    public FragmentManager o() {
        if (children == null) {
            children = new FragmentManager(manager.activity, this, 0);
        }
        return children;
    }

    /** Brings the fragment to {@code target}: creates the view in its container, starts, resumes; 0 tears it down. */
    void moveTo(int target) {
        if (target == 0) {
            if (state == 0) {
                return;
            }
            state = 0;
            j0();
            g0();
            if (children != null) {
                children.clear();
            }
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
            return;
        }
        if (state == 0) {
            ViewGroup container = manager.container(id);
            LayoutInflater inflater = LayoutInflater.from(manager.activity).cloneInContext(manager.activity);
            inflater.setFactory2(o());
            view = a(inflater, container, null);
            state = 1;
            if (view != null && container != null && view.getParent() == null) {
                container.addView(view);
            }
        }
        if (target >= 2 && state < 2) {
            state = 2;
            m0();
        }
        if (target >= 3 && state < 3) {
            state = 3;
            l0();
        }
        state = Math.min(state, target);
        o().dispatch(state);
    }
}
