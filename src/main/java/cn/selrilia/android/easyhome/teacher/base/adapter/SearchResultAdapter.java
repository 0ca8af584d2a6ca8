/*
 * Feeds an ExpandableListView with search results: each SearchBusinessItem in the list is a group
 * that shows its business name, and the entries of its object list are that group's children.
 * Counts, items and ids are read straight from the current list on every query, so a list swapped
 * in through setGroupList is what the view sees next.
 */
package cn.selrilia.android.easyhome.teacher.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.SearchBusinessItem;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.util.List;

public class SearchResultAdapter extends BaseExpandableListAdapter {

    private MainerApplication mApplication;
    private Context mContext;
    /**
     * Shared by reference with the caller and not copied; it may be null, which the count and
     * lookup methods treat as having no groups.
     */
    private List<SearchBusinessItem> groupList;
    private LayoutInflater mLayoutInflater;

    public SearchResultAdapter(MainerApplication application, Context context, List<SearchBusinessItem> groupList) {
        this.mApplication = application;
        this.mContext = context;
        this.groupList = groupList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public List<SearchBusinessItem> getGroupList() {
        return groupList;
    }

    /**
     * Only swaps the reference and does not notify observers, so the caller must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setGroupList(List<SearchBusinessItem> groupList) {
        this.groupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return groupList!=null?groupList.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose object list is null has zero children, so expanding it shows nothing.
        return  groupList!=null&&groupList.get(groupPosition).getObjList()!=null?groupList.get(groupPosition).getObjList().size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList!=null?groupList.get(groupPosition):null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList!=null&&groupList.get(groupPosition)!=null
                &&groupList.get(groupPosition).getObjList()!=null
                &&groupList.get(groupPosition).getObjList().get(childPosition)!=null?groupList.get(groupPosition).getObjList().get(childPosition):null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The business id is used as the group id only when it is positive; an id of 0 or below,
        // or a null group, gives 0.
        return groupList!=null&&groupList.get(groupPosition)!=null&&groupList.get(groupPosition).getBusinessId()>0?groupList.get(groupPosition).getBusinessId() : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Children are cast to SearchBusinessItem.SearchItem, so the object list must hold that
        // type; a null child or an objId of 0 or below gives 0.
        return groupList!=null&&groupList.get(groupPosition)!=null
                &&groupList.get(groupPosition).getObjList()!=null
                &&groupList.get(groupPosition).getObjList().get(childPosition)!=null
                &&((SearchBusinessItem.SearchItem) groupList.get(groupPosition).getObjList().get(childPosition)).getObjId()>0?((SearchBusinessItem.SearchItem) groupList.get(groupPosition).getObjList().get(childPosition)).getObjId():0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse; attachToRoot is
            // false because the list view attaches the row itself.
            convertView = mLayoutInflater.inflate(R.layout.activity_search_result_group, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_bname);
        // An empty or missing business name is shown as empty text.
        textView.setText(StringUtils.isNotEmpty(groupList.get(groupPosition).getBusinessName()) ? groupList.get(groupPosition).getBusinessName() : "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false marks every child as not selectable, so the list does not deliver child
        // clicks.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are declared unstable, so the list does not rely on getGroupId or getChildId to
        // track rows across data changes.
        return false;
    }
}
