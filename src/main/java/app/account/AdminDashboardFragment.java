package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import b.n.b.r;
import oblavik.mathobac.R;

public class AdminDashboardFragment extends Fragment {
    public ExpandableListView adminMenuList;
    public View rootView;

    public AdminDashboardFragment() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(oblavik.mathobac.R.layout.fragment_admin_dashboard, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view){
        adminMenuList = view.findViewById(R.id.admin_expandable_listview);

        //Prepare list of menu items
        ArrayList<String> items = new ArrayList<>();
        items.add("Abonnements en attente");
        items.add("Gestion de clés de licence");

        GroupedListAdapter adapter = new GroupedListAdapter(i(), items);
        adminMenuList.setAdapter(adapter);

        adminMenuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                Fragment fragment;
                r transaction;
                String tag;
                switch (i){
                    case 0:
                        fragment = new PendingSubscriptionsFragment();
                        transaction = i().i().a();
                        tag = "pendingSubscriptionsFragment";
                        break;
                    case 1:
                        //SSAIDs handling
                        fragment = new PendingSsaidFragment();
                        transaction = i().i().a();
                        tag = "pendingUpdateSSAIDFragment";
                        break;
                    default:
                        return false;
                }
                r transaction1 = transaction.b(R.id.fragment_container, fragment, tag);
                transaction1.a((String) null);
                transaction1.f();
                return false;
            }
        });
    }
}
