/*
 * Adapter for an expandable list whose group headers come from a fixed title list and whose child
 * rows come from a map narrowed by a search query. There are two filtering paths:
 * onQueryTextChange calls filterChildren directly, while getFilter hands out a ListFilter whose
 * performFiltering builds a new map on the Filter worker thread and whose publishResults swaps
 * that map in. filterChildren clears and refills the existing filteredChildren map, whereas
 * publishResults replaces the reference. Both end with notifyDataSetChanged so the list view
 * re-reads counts, children and views from filteredChildren.
 */
package app.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.appcompat.widget.SearchView;

import oblavik.mathobac.R;

/**
 * Expandable list adapter: groups follow the order of groupTitles, and each group's children are
 * looked up in filteredChildren (childrenByGroup narrowed by the search field) by the group's title.
 */
public class FilterableExpandableAdapter extends BaseExpandableListAdapter implements Filterable, SearchView.OnQueryTextListener {

    public final int groupType = 0;
    public final int childType = 1;
    public Context context;
    public List<String> groupTitles;
    public HashMap<String, List<String>> childrenByGroup;
    public HashMap<String, List<String>> filteredChildren;

    public FilterableExpandableAdapter(Context context, List<String> groupTitles, HashMap<String, List<String>> childrenByGroup) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childrenByGroup = childrenByGroup;
        // Starts as a shallow copy so every group has an entry before any search; the child lists
        // are shared with childrenByGroup, and filtering builds new lists rather than editing
        // them.
        filteredChildren = new HashMap<>(this.childrenByGroup);
    }

    /**
     * Keeps only the children that contain the text, ignoring case; a group with no match keeps
     * an empty list. Empty text restores every group. A null argument throws NullPointerException.
     */
    public void filterChildren (String charText) {
        // Case is folded twice (lower here, upper in the comparison) so matching ignores case; for
        // example "Alp" becomes "alp" and then "ALP", which matches "alpha" as "ALPHA".
        charText = charText.toLowerCase();
        filteredChildren.clear();

        if (charText.length() == 0) {
            filteredChildren.putAll(childrenByGroup);
        } else {
            // Walks groupTitles by index up to the map's size, so it relies on groupTitles having
            // at least as many entries as childrenByGroup and on each of those titles being a key
            // in it.
            for (int j = 0; j < childrenByGroup.size(); j ++) {
                List<String> childrenToFilter = new ArrayList<>();
                for (int i = 0; i < childrenByGroup.get(groupTitles.get(j)).size(); i++) {
                    if (childrenByGroup.get(groupTitles.get(j)).get(i).toUpperCase().contains(charText.toUpperCase())) {
                        childrenToFilter.add(childrenByGroup.get(groupTitles.get(j)).get(i));
                    }
                }
                // An empty list is still stored for a group with no match, so getChildrenCount
                // finds an entry and reports zero.
                filteredChildren.put(groupTitles.get(j), childrenToFilter);

            }
        }

        notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterChildren(newText);
        // Returning true marks the change as handled here, so SearchView does not run its default
        // suggestion behaviour.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false on submit leaves the default submit action to SearchView; filtering has
        // already happened on each keystroke.
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts and children are read from filteredChildren, so a title with no entry there throws
        // NullPointerException.
        return filteredChildren.get(groupTitles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String header = (String) getGroup(groupPosition);
        // A recycled header view is reused as is, so every attribute below is set on each call to
        // clear state left by another group.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.list_group, parent, false);
        }

        TextView header_textview = convertView.findViewById(R.id.header);
        header_textview.setText(header);

        // The eight-digit strings are #AARRGGBB with the same color: expanded headers use alpha
        // 0x3A (about 23% opaque) with bold text, and collapsed ones use alpha 0 (fully
        // transparent).
        if (isExpanded) {
            header_textview.setBackgroundColor(Color.parseColor("#3A008577"));
            header_textview.setTypeface(null, Typeface.BOLD);
            // Arguments are left, top, right, bottom, so the expand or collapse icon sits at the
            // right end of the header.
            header_textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.collapse, 0);
        } else {
            header_textview.setBackgroundColor(Color.parseColor("#00008577"));
            header_textview.setTypeface(null, Typeface.NORMAL);
            header_textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand, 0);
        }
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition must be below getChildrenCount for this group, because both read the same
        // filtered list.
        return filteredChildren.get(groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String child = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.list_item, parent, false);
        }

        TextView txtListChild = convertView.findViewById(R.id.child);
        txtListChild.setText(child);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and filtering shifts which child sits at each position, so ids cannot
        // be declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        return new ListFilter();
    }

    /**
     * Produces a fresh map on each run instead of touching filteredChildren, which leaves
     * assignment of the result to publishResults.
     */
    public class ListFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() <= 0) {
                // count holds the number of groups rather than children; nothing here reads it.
                results.count = childrenByGroup.size();
                results.values = new HashMap<>(childrenByGroup);
            } else {
                HashMap<String, List<String>> values = new HashMap<>();
                for (String title : groupTitles) {
                    // Each title gets a list even if nothing matches. Unlike filterChildren, this
                    // loop iterates groupTitles directly, so a title missing from childrenByGroup
                    // makes the inner loop throw NullPointerException.
                    values.put(title, new ArrayList<String>());
                    for (String child : childrenByGroup.get(title)) {
                        if (child.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            values.get(title).add(child);
                        }
                    }
                }
                results.count = values.size();
                results.values = values;
            }
            Log.e("ERR", childrenByGroup.values().toString());
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the whole map reference with the one built in performFiltering;
            // getChildrenCount and getChild read from it after the notify below.
            filteredChildren = (HashMap<String, List<String>>) results.values;
            if (results.values != null) {
                Log.e("ERR", results.values.toString());
            }
            notifyDataSetChanged();
        }
    }
}
