package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.library.utils.DateUtil;
import com.library.utils.LogUtil;
import com.library.utils.Preconditions;
import com.quatevik.R;
import com.quatevik.bean.CalendarGroupBean;
import com.quatevik.bean.CalendarTaskBean;

import java.util.List;

/**
 * @ClassName: CalendarTaskAdapter
 */
public class CalendarTaskAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private List<CalendarGroupBean> groups;
    private Context context;

    /**
     * The list is kept by reference, not copied, so edits to it show up after
     * notifyDataSetChanged.
     */
    public CalendarTaskAdapter(List<CalendarGroupBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Gets the data associated with the given child within the given
     * group. The return value can be either a {@link View} or a
     * {@link String}. If your UI adapter for the child objects requires the
     * data to be filtered, override {@link Object#toString()} to
     * return a filterable string representation of your object.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the data
     *                      is desired) within the group
     * @return the data of the requested child
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a label made from the two positions, not the task bean. For example, group 1,
        // child 2 gives "12".
        return "" + groupPosition + childPosition;
    }

    /**
     * Gets the ID for the given child within the given group. This ID must be
     * unique across all children within the group. The combined ID (see
     * {@link ExpandableListView#getExpandableListPosition(int)}) must be
     * unique across ALL items (groups and all children).
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group for which
     *                      the ID is wanted
     * @return the ID associated with the child
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (groupPosition + 1) * (childPosition + 1);
    }

    /**
     * Gets a View that displays the data for the given child within the given
     * group.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the View is
     *                      returned) within the group
     * @param isLastChild   Whether the child is the last child within the group
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Recycled child views were inflated here and carry a ChildViewHolder tag, so the cast in
        // the else branch holds.
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task_list, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The framework asks only for positions below getChildrenCount. That count is 0 for a null
        // list, so getList() is non-null whenever this runs.
        CalendarGroupBean groupBean = groups.get(groupPosition);
        CalendarTaskBean.ItemsBean itemsBean = groupBean.getList().get(childPosition);

        //时间
        String time = DateUtil.formatTime(itemsBean.getStartTime());
        childViewHolder.time.setText(time);
        //标题
        String title = itemsBean.getTitle();
        childViewHolder.title.setText(title);
        return convertView;
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the position of the group for which the children
     *                      count should be returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null task list counts as an empty group.
        CalendarGroupBean groupBean = groups.get(groupPosition);
        List<CalendarTaskBean.ItemsBean> list = groupBean.getList();
        String mooing = groupBean.getMooing();
        LogUtil.log("mooing: " + mooing + " ,list: " + (list == null ? "null" : list.size()));
        return list == null ? 0 : list.size();
    }

    /**
     * Gets the data associated with the given group.
     *
     * @param groupPosition the position of the group
     * @return the data child for the specified group
     */
    @Override
    public Object getGroup(int groupPosition) {
        // This is called only for positions below getGroupCount, so groups is non-null here.
        return groups.get(groupPosition);
    }

    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        // A null group list gives an empty adapter instead of throwing.
        return groups == null ? 0 : groups.size();
    }

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {@link ExpandableListView#getExpandableListPosition(int)}) must be
     * unique across ALL items (groups and all children).
     *
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        // The group ID is the position, so it changes whenever groups are inserted or removed.
        return groupPosition;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link ExpandableListAdapter#getChildView(int, int, boolean, View, ViewGroup)}.
     *
     * @param groupPosition the position of the group for which the View is
     *                      returned
     * @param isExpanded    whether the group is expanded or collapsed
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view carries a GroupViewHolder tag set in the branch below.
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task_list_group, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Visibility is set in both cases because recycled views keep their last state. The first
        // group never shows the indicator.
        groupViewHolder.indicator.setVisibility(groupPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        CalendarGroupBean groupBean = groups.get(groupPosition);
        groupViewHolder.title.setText(groupBean.getMooing());
        return convertView;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the
     * underlying data.
     *
     * @return whether or not the same ID always refers to the same object
     * @see BaseAdapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        // IDs are derived from positions, so they do not follow a bean when the data changes.
        return false;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views so findViewById runs once per inflated row.
     */
    final static class GroupViewHolder {
        View rootView;

        TextView title;
        View indicator;

        GroupViewHolder(View rootView) {
            Preconditions.checkNotNull(rootView);
            this.rootView = rootView;
            title = (TextView) rootView.findViewById(R.id.item_task_list_group_title);
            indicator = this.rootView.findViewById(R.id.item_task_list_group_indicator);
        }
    }

    /**
     * Caches the task row's views so findViewById runs once per inflated row.
     */
    final static class ChildViewHolder {
        View rootView;

        TextView time;
        TextView title;
        View divider;

        ChildViewHolder(View rootView) {
            Preconditions.checkNotNull(rootView);
            this.rootView = rootView;
            title = (TextView) rootView.findViewById(R.id.item_task_list_title);
            time = (TextView) this.rootView.findViewById(R.id.item_task_list_time);
            divider = this.rootView.findViewById(R.id.item_task_list_group_divider);
        }
    }
}
