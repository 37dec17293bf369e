/*
 * Shows an admin menu as an expandable list of two group titles and, when a group is tapped, swaps
 * the matching screen into the activity's fragment_container. The tapped group position chooses
 * the screen, so the order of titles added in bindViews must stay aligned with the switch cases in
 * the click listener.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import oblavik.mathobac.R;

public class AdminDashboardFragment extends Fragment {
    public ExpandableListView adminMenuList;
    public View rootView;

    public AdminDashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(oblavik.mathobac.R.layout.fragment_admin_dashboard, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view){
        adminMenuList = view.findViewById(R.id.admin_expandable_listview);

        //Prepare list of menu items
        ArrayList<String> items = new ArrayList<>();
        // Order matters: position 0 opens PendingSubscriptionsFragment and position 1 opens
        // PendingSsaidFragment in the listener below, so inserting a title shifts every later
        // mapping.
        items.add("Abonnements en attente");
        items.add("Gestion de clés de licence");

        GroupedListAdapter adapter = new GroupedListAdapter(getActivity(), items);
        adminMenuList.setAdapter(adapter);

        adminMenuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                Fragment fragment;
                FragmentTransaction transaction;
                String tag;
                // i is the group position; each case only picks the fragment, starts a transaction
                // and sets a tag, and the shared commit below applies them.
                switch (i){
                    case 0:
                        fragment = new PendingSubscriptionsFragment();
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        tag = "pendingSubscriptionsFragment";
                        break;
                    case 1:
                        //SSAIDs handling
                        fragment = new PendingSsaidFragment();
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        tag = "pendingUpdateSSAIDFragment";
                        break;
                    default:
                        // Positions without a case open nothing and leave the click to the list's
                        // default handling.
                        return false;
                }
                // replace removes whatever fragment is in fragment_container, and addToBackStack
                // lets the back key restore the dashboard; the tag lets later code look this
                // fragment up by name.
                FragmentTransaction transaction1 = transaction.replace(R.id.fragment_container, fragment, tag);
                transaction1.addToBackStack(null);
                transaction1.commit();
                // Returning false does not consume the click, so the list still runs its own
                // expand/collapse handling after the navigation is committed.
                return false;
            }
        });
    }
}
