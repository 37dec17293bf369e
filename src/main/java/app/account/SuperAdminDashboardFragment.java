/*
 * Builds the super administrator's menu as an ExpandableListView and acts on group clicks. The
 * first three entries open a screen in the activity's fragment container, and the last four start
 * a count task with this fragment as its listener. Each task later calls one of the four listener
 * methods, and all four route to showCount with a fixed title, so one dialog path serves every
 * count. The menu labels and the switch cases share positions, so inserting a label shifts every
 * later case.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import oblavik.mathobac.R;

/**
 * The super administrator's dashboard: what AdminDashboardFragment offers, adding an
 * administrator, and the four user counts.
 */
public class SuperAdminDashboardFragment extends Fragment implements UserCountCallback, SubscriberCountListener,
        NonSubscribedUsersCountListener, EvaluationTestSubscriberCountListener {
    public ExpandableListView superAdminMenuList;

    public SuperAdminDashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super_admin_dashboard, container, false);
        superAdminMenuList = view.findViewById(R.id.super_admin_expandable_listview);

        ArrayList<String> items = new ArrayList<>();
        items.add("Abonnements en attente");
        items.add("Gestion de clés de licence");
        items.add("Ajouter un administrateur");
        items.add("Nombre total d'utilisateurs");
        items.add("Nombre d'abonnés");
        items.add("Nombre d'utilisateurs non abonnés");
        items.add("Nombre d'abonnés aux Tests d'évaluation");
        // The switch below reads the clicked group position as an index into these labels.
        superAdminMenuList.setAdapter(new GroupedListAdapter(getActivity(), items));

        superAdminMenuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        open(new PendingSubscriptionsFragment(), "pendingSubscriptionsFragment");
                        break;
                    case 1:
                        open(new PendingSsaidFragment(), "pendingUpdateSSAIDFragment");
                        break;
                    case 2:
                        open(new CreateAdminFragment(), "createAdminFragment");
                        break;
                    case 3:
                        UserCountTask userCountTask = new UserCountTask(getActivity());
                        userCountTask.setListener(SuperAdminDashboardFragment.this);
                        userCountTask.execute();
                        break;
                    case 4:
                        // SubscribedUsersCountTask opens its progress dialog on this activity and
                        // calls onSubscriberCount when done, so the listener must be set before
                        // execute.
                        SubscribedUsersCountTask subscriberCountTask = new SubscribedUsersCountTask(getActivity());
                        subscriberCountTask.setListener(SuperAdminDashboardFragment.this);
                        subscriberCountTask.execute();
                        break;
                    case 5:
                        NonSubscribedUsersCountTask nonSubscribedTask = new NonSubscribedUsersCountTask(getActivity());
                        nonSubscribedTask.setListener(SuperAdminDashboardFragment.this);
                        nonSubscribedTask.execute();
                        break;
                    case 6:
                        EvaluationTestSubscriberCountTask testSubscriberTask = new EvaluationTestSubscriberCountTask(getActivity());
                        testSubscriberTask.setListener(SuperAdminDashboardFragment.this);
                        testSubscriberTask.execute();
                        break;
                    default:
                        return false;
                }
                // Returning false leaves the click to the list's default handling, so groups still
                // expand or collapse as usual.
                return false;
            }
        });
        return view;
    }

    /**
     * Replaces whatever fills fragment_container and pushes the change onto the back stack, so
     * Back returns to this dashboard.
     */
    private void open(Fragment fragment, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * On success the count string becomes the message. On failure the count is ignored and the
     * title is overridden: with the offline text if SessionStore reports no internet, otherwise
     * with a generic failure, so a null count is never displayed.
     */
    private void showCount(boolean success, String title, String count) {
        String message;
        if (success) {
            message = count;
        } else if (!SessionStore.isInternetAvailable()) {
            title = "Pas de connexion internet";
            message = "Merci de vérifier votre connexion internet!";
        } else {
            title = "Opération échouée";
            message = "Désolé, nous n'avons pas pu récupérer ce nombre. Veuillez réessayer plus tard.";
        }
        // The dialog has only a dismiss button, with no listener.
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setNegativeButton("Ok", null).show();
    }

    @Override
    public void onUserCountReceived(boolean success, String userCount) {
        // Each callback below only pairs its flag and count with the matching menu label.
        showCount(success, "Nombre total d'utilisateurs", userCount);
    }

    @Override
    public void onSubscriberCount(boolean success, String subscriberCount) {
        showCount(success, "Nombre d'abonnés", subscriberCount);
    }

    @Override
    public void onUsersCountLoaded(boolean succeeded, String userCount) {
        showCount(succeeded, "Nombre d'utilisateurs non abonnés", userCount);
    }

    @Override
    public void onEvaluationTestSubscriberCount(boolean succeeded, String subscriberCount) {
        showCount(succeeded, "Nombre d'abonnés aux Tests d'évaluation", subscriberCount);
    }
}
