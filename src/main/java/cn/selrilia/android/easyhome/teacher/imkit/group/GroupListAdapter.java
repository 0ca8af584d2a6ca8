/*
 * Feeds a RecyclerView from a list of GroupInfo. It creates each GroupViewHolder from the contact
 * item layout and binds each holder to the group at its position. A tap on a row's contact layout
 * reports that holder's group to the registered listener, if one is set. setGroupInfos only stores
 * the reference and does not notify the adapter, so callers must trigger the refresh themselves.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.model.GroupInfo;
import cn.selrilia.android.easyhome.teacher.R;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupViewHolder> {
    private Fragment fragment;
    private List<GroupInfo> groupInfos;
    private OnGroupItemClickListener onGroupItemClickListener;

    public GroupListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setGroupInfos(List<GroupInfo> groupInfos) {
        this.groupInfos = groupInfos;
    }

    public List<GroupInfo> getGroupInfos() {
        return groupInfos;
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener onGroupItemClickListener) {
        this.onGroupItemClickListener = onGroupItemClickListener;
    }


    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final GroupViewHolder holder = new GroupViewHolder(fragment, this, LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_contact, parent, false));
        // The listener is attached once per holder and reads holder.getGroupInfo() at click time,
        // so a recycled holder reports the group it now shows.
        holder.itemView.findViewById(R.id.contactLinearLayout).setOnClickListener(v -> {
            if (onGroupItemClickListener != null) {
                onGroupItemClickListener.onGroupClick(holder.getGroupInfo());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.onBind(groupInfos.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setGroupInfos is
        // called.
        return groupInfos == null ? 0 : groupInfos.size();
    }

}
