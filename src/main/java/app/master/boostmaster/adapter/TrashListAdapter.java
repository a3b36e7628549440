/*
 * Feeds an ExpandableListView. Each TrashGroup becomes a two-line header with its name and
 * formatted size. When showChildren is set, each of the group's items becomes a CheckBox row. The
 * lists and the checked array are held by reference as the caller passed them, so the caller's
 * later changes appear when the list redraws. Ticking a row writes both checkedStates and the
 * item's own checked flag, and TrashHandler.clean reads that flag to decide what to remove.
 */
package app.master.boostmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.master.boostmaster.bean.TrashGroupState;
import master.app.libcleaner.space.TrashGroup;
import master.app.libcleaner.space.TrashViewItem;
import master.app.libcleaner.utils.StringUtils;

public class TrashListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<TrashGroup> groups;
    private List<TrashGroupState> states;
    private HashMap<Integer, Boolean> expanded;
    private boolean showChildren;
    /**
     * Per-group sizes appended while the scan runs. groupSize reads only the last four entries,
     * picking one of them by group position.
     */
    private ArrayList<Long> sizeHistory;
    /**
     * Indexed [groupPosition][childPosition]. It must be at least as large as the groups and their
     * children, or binding a row throws ArrayIndexOutOfBoundsException.
     */
    private boolean[][] checkedStates;

    public TrashListAdapter(Context context, List<TrashGroup> groups, List<TrashGroupState> states, HashMap<Integer, Boolean> expanded, boolean showChildren, ArrayList<Long> sizeHistory, boolean[][] checkedStates) {
        this.context = context;
        this.groups = groups;
        this.states = states;
        this.expanded = expanded;
        this.showChildren = showChildren;
        this.sizeHistory = sizeHistory;
        this.checkedStates = checkedStates;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With showChildren false every group reports no children, so expanding a group shows
        // nothing beneath it.
        return showChildren ? groups.get(groupPosition).getChildItems().size() : 0;
    }

    @Override
    public TrashGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public TrashViewItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Until the group's scan has finished, the size comes from the last four sizeHistory entries.
     * With 10 entries, group 2 reads index 10 - 4 + 2 = 8. With fewer than 4 entries the size is
     * 0.
     */
    private long groupSize(int groupPosition) {
        TrashGroupState state = states.get(groupPosition);
        if (state.isScanFinished()) {
            return state.getSize();
        }
        // Grown by the scan thread: size() is read once, and a half-published entry counts as 0.
        int count = sizeHistory.size();
        if (count < 4) {
            return 0;
        }
        try {
            return sizeHistory.get(count - 4 + groupPosition);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's two-line item supplies the text1 and text2 ids used below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(StringUtils.formatBytes(groupSize(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only a CheckBox can be reused; any other recycled view is replaced by a new CheckBox.
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final TrashViewItem item = getChild(groupPosition, childPosition);
        box.setText(item.getName() + "  " + StringUtils.formatBytes(item.getSize()));
        // The listener is dropped first so a recycled row does not report the new state.
        box.setOnCheckedChangeListener(null);
        // The shown state comes from checkedStates, not from item.isChecked(), so the array drives
        // what the rows display.
        box.setChecked(checkedStates[groupPosition][childPosition]);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both are written: the array keeps a recycled row correct, and the item carries
                // the choice to the cleaning code.
                checkedStates[groupPosition][childPosition] = isChecked;
                item.setChecked(isChecked);
            }
        });
        return box;
    }
}
