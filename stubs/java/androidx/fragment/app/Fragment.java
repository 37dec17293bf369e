// Stand-in for androidx Fragment: a screen part hosted by the stand-in FragmentActivity's manager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    /** Called when the fragment leaves the screen. */
    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }

    public FragmentActivity getActivity() {
        return manager == null ? null : manager.activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public Resources getResources() {
        return getActivity().getResources();
    }

    public String getString(int resId) {
        return getActivity().getString(resId);
    }

    public boolean isAdded() {
        return added;
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        // The request code is dropped here, where androidx keeps it for getTargetRequestCode.
        target = fragment;
    }

    public Fragment getTargetFragment() {
        return target;
    }

    /** Hosts fragments into this fragment's views (also {@code <fragment>} tags). */
    public FragmentManager getChildFragmentManager() {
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
            // onStop runs here even for a fragment that never started; androidx calls it only on a
            // started fragment.
            onStop();
            onDestroyView();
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
            inflater.setFactory2(getChildFragmentManager());
            view = onCreateView(inflater, container, null);
            state = 1;
            if (view != null && container != null && view.getParent() == null) {
                container.addView(view);
            }
        }
        if (target >= 2 && state < 2) {
            state = 2;
            onStart();
        }
        if (target >= 3 && state < 3) {
            state = 3;
            onResume();
        }
        // Lowering the state only records it: no onPause or onStop runs, unlike androidx, which
        // calls them when a fragment leaves resumed or started.
        state = Math.min(state, target);
        getChildFragmentManager().dispatch(state);
    }
}
