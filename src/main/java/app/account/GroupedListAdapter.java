/*
 * Feeds a plain list of strings to an ExpandableListView as headers that have no children.
 * getGroupCount and getGroup read the shared groups list directly, so changes to that list show up
 * on the next refresh. getChildrenCount returns 0, so the child methods are only there to satisfy
 * the base class. getGroupView inflates the header layout once per recycled row and resets its
 * text on every call.
 */
package app.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

import oblavik.mathobac.R;

public class GroupedListAdapter extends BaseExpandableListAdapter implements Filterable
{
    public Context context;
    public List<String> groups;

    public GroupedListAdapter(Context context, List<String> groups)
    {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Filter getFilter()
    {
        return null;
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return 0; // NOTRE EXPANDABLE LISTVIEW N'A PAS D'ITEMS CHILD
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // The position doubles as the id, so ids shift whenever groups changes; hasStableIds
        // returning false tells the list not to rely on them across changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        String header = (String) getGroup(groupPosition);
        // convertView is a recycled row from the list; inflating only when it is null keeps one
        // layout per visible row.
        if(convertView == null)
        {
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_group_for_super_admin_expandable_listview, parent, false);
        }
        ((TextView)convertView.findViewById(R.id.header)).setText(header);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        String child = (String) getChild(groupPosition, childPosition);
        // Follows the same recycle-then-bind pattern as getGroupView, using the list_item layout
        // and the child text view.
        if(convertView == null)
        {
            convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item, parent, false);
        }
        ((TextView)convertView.findViewById(R.id.child)).setText(child);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
