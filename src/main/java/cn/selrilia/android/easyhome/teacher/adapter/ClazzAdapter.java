/*
 * Feeds an expandable list in which each group is an MClazz, shown by its school name, and its
 * children are the Clazz entries from getClazzs. A single chosen class id spans all groups: a
 * child row shows the selected icon only when its class id equals this id. The id is seeded from
 * the constructor's lastTaskId argument and can later be read or replaced. Null groups or null
 * child lists count as empty. Changes made through replaceAll or setChooseClassId take effect only
 * once the caller notifies the adapter.
 */
package cn.selrilia.android.easyhome.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.MClazz;

import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.ui.utility.StringUtils;

import java.util.List;

public class ClazzAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<MClazz> mClazzs;
    private MyKidApplication mApplication;
    private User mUser;
    /**
     * A child is marked only on an exact getClassId match, so with the default of 0 no row is
     * marked unless some class has id 0.
     */
    private long chooseClassId = 0;

    public ClazzAdapter(Context context, MyKidApplication application, List<MClazz> list, long lastTaskId) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mClazzs = list;
        this.mApplication = application;
        this.mUser = mApplication.getUser_2();
        chooseClassId = lastTaskId;
    }

    @Override
    public int getGroupCount() {
        return mClazzs != null ? mClazzs.size() : 0;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group, or a group whose getClazzs is null, reports 0 children, so getChildView is
        // not called for it.
        return mClazzs.get(groupPosition) != null && mClazzs.get(groupPosition).getClazzs() != null
                ? mClazzs.get(groupPosition).getClazzs().size() : 0;
    }

    @Override
    public MClazz getGroup(int groupPosition) {
        return mClazzs.get(groupPosition);
    }

    @Override
    public Clazz getChild(int groupPosition, int childPosition) {
        // Children come back cast to Clazz, and the method returns null for a null group or child
        // list; getChildView skips binding in that case.
        return mClazzs.get(groupPosition) != null && mClazzs.get(groupPosition).getClazzs() != null
                ? (Clazz) mClazzs.get(groupPosition).getClazzs().get(childPosition)
                : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are their positions, and child ids are positions within their own group.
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

        MClazz mClazz = getGroup(groupPosition);
        if (mClazz != null) {
            // The separator is hidden above the first school, so it appears only between schools.
            holder.ll_school_line.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
            // The arrow is set on every bind because views are recycled between expanded and
            // collapsed groups.
            if (isExpanded) {
                holder.iv_school_arrow.setImageResource(R.mipmap.icon_four_down);
            } else {
                holder.iv_school_arrow.setImageResource(R.mipmap.icon_four_next);
            }
            // A null or empty school name is shown as "", which also clears the text a reused view
            // held.
            holder.tv_school_name.setText(StringUtils.NotEmpty(mClazz.getSchoolName()) ? mClazz.getSchoolName() : "");
        }

        return convertView;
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
            holder = (ChildHolder) convertView.getTag();
        }

        Clazz clazz = getChild(groupPosition, childPosition);
        if (clazz != null) {
            holder.tv_clazz_name.setText(StringUtils.NotEmpty(clazz.getClassName()) ? clazz.getClassName() : "");
            // Both branches set an icon, so a reused row never keeps a stale selected mark. A
            // class id equal to chooseClassId gets the selected icon.
            holder.iv_clazz_choose.setImageResource(chooseClassId == clazz.getClassId() ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Replaces the group list reference without notifying, so the caller must refresh the list
     * afterwards.
     */
    public void replaceAll(List<MClazz> list) {
        this.mClazzs = list;
    }

    public long getChooseClassId() {
        return chooseClassId;
    }

    public List<MClazz> getmClazzs() {
        return mClazzs;
    }

    /**
     * Only the stored id changes; rows redraw their check icons once the adapter is notified.
     */
    public void setChooseClassId(long chooseClassId) {
        this.chooseClassId = chooseClassId;
    }

    /**
     * Holds the divider, arrow and school name views of a group row.
     */
    private class GroupHolder {
        private View ll_school_line;
        private ImageView iv_school_arrow;
        private TextView tv_school_name;
    }

    /**
     * Holds the name and check icon views of a class row.
     */
    private class ChildHolder {
        private TextView tv_clazz_name;
        private ImageView iv_clazz_choose;
    }

}
