/*
 * Feeds an ExpandableListView in which each group is an MClazz showing a school name and each
 * child is one of its Clazz entries. Group rows show an expand or collapse arrow and a divider
 * line on every group but the first. Child rows show a checked icon when their class id equals
 * chooseClassId. Both row kinds reuse inflated views through holder objects stored in the view
 * tag. The list and the chosen id can be replaced from outside, and the list only redraws when the
 * owner asks it to.
 */
package cn.selrilia.android.easyhome.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;
import cn.selrilia.android.easyhome.teacher.response.persisit.MClazz;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.util.List;

public class ClazzAdapter extends BaseExpandableListAdapter {

    /**
     * Shared reference to the caller's list; a null list shows no groups.
     */
    private List<MClazz> mClazzs;

    private MainerApplication mApplication;

    private User mUser;

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Class id drawn as checked; the default 0 checks no child unless a class has id 0.
     */
    private long chooseClassId = 0L;

    public ClazzAdapter(Context context, MainerApplication application, List<MClazz> mClazzs, long chooseClassId) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.mClazzs = mClazzs;
        mApplication = application;
        this.mUser = application.getUser_2();
        this.chooseClassId = chooseClassId;
    }

    /**
     * 获取学校数量
     */
    @Override
    public int getGroupCount() {
        // Returning 0 for a null list keeps the other callbacks from being reached with a null
        // mClazzs.
        return mClazzs != null ? mClazzs.size() : 0;
    }

    /**
     * 获取班级数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against a null group or a null class list inside a group, giving that group no
        // children.
        return mClazzs.get(groupPosition) != null && mClazzs.get(groupPosition).getClazzs() != null ? mClazzs.get(groupPosition).getClazzs().size() : 0;
    }

    @Override
    public MClazz getGroup(int groupPosition) {

        return mClazzs.get(groupPosition);
    }

    @Override
    public Clazz getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the group or its class list is null; getChildView
        // skips binding in that case.
        return mClazzs.get(groupPosition) != null && mClazzs.get(groupPosition).getClazzs() != null ? (Clazz) mClazzs.get(groupPosition).getClazzs().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the id, so ids follow list order, not group identity.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder;
        // Inflates and caches child lookups only for new views; recycled views reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.item_chooseclazz_group, parent, false);
            holder.ll_school_line = convertView.findViewById(R.id.ll_school_line);
            holder.tv_school_name = (TextView) convertView.findViewById(R.id.tv_school_name);
            holder.iv_school_arrow = (ImageView) convertView.findViewById(R.id.iv_school_arrow);
            convertView.setTag(holder);

        } else {
            holder = (GroupHolder) convertView.getTag();
        }


        MClazz sg = getGroup(groupPosition);

        if (sg != null) {

            // The divider line is hidden only above the first school.
            holder.ll_school_line.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);

            // Arrow icon follows the expanded state the list passes in on each redraw.
            if (isExpanded) {
                holder.iv_school_arrow.setImageResource(R.mipmap.icon_four_down);
            } else {
                holder.iv_school_arrow.setImageResource(R.mipmap.icon_four_next);
            }

            String schoolName = StringUtils.isNotEmpty(sg.getSchoolName()) ? sg.getSchoolName() : "";

            holder.tv_school_name.setText(schoolName);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child-click callbacks to fire.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.item_chooseclazz_child, parent, false);
            holder.tv_clazz_name = (TextView) convertView.findViewById(R.id.tv_clazz_name);
            holder.iv_clazz_choose = (ImageView) convertView.findViewById(R.id.iv_clazz_choose);
            convertView.setTag(holder);

        } else {
            // The tag is a ChildHolder because only child views are passed back into this method.
            holder = (ChildHolder) convertView.getTag();
        }

        Clazz clazz = getChild(groupPosition, childPosition);

        if (clazz != null) {

            String clazzName = StringUtils.isNotEmpty(clazz.getClassname()) ? clazz.getClassname() : "";

            holder.tv_clazz_name.setText(clazzName);

            // The check icon updates only when the row is redrawn, so a changed chooseClassId
            // needs a data-set refresh to show.
            holder.iv_clazz_choose.setImageResource(chooseClassId == clazz.getClassid() ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        }
        return convertView;
    }

    /**
     * Swaps the list reference only; the owner must notify the adapter for the new groups to
     * appear.
     */
    public void replaceAll(List<MClazz> clazzs) {
        this.mClazzs = clazzs;
    }

    public long getChooseClassId() {
        return chooseClassId;
    }

    /**
     * Changes which class is marked; visible rows keep their old icons until they are redrawn.
     */
    public void setChooseClassId(long chooseClassId) {
        this.chooseClassId = chooseClassId;
    }

    public List<MClazz> getmClazzs() {
        return mClazzs;
    }

    /**
     * Caches the two views of a class row so each redraw avoids findViewById.
     */
    private class ChildHolder {
        private TextView tv_clazz_name;
        private ImageView iv_clazz_choose;
    }

    /**
     * Caches the divider, school name and arrow of a group row.
     */
    private class GroupHolder {
        private View ll_school_line;
        private TextView tv_school_name;
        private ImageView iv_school_arrow;
    }

}
