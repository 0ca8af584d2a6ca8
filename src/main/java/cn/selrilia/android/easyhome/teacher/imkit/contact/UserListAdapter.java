/*
 * Turns a list of users into sorted rows for a RecyclerView. setUsers copies and sorts the list by
 * index letter, marks the first user of each letter to show that letter, and redraws. Each row is
 * a UserViewHolder built from the layout the fragment passes in. A tap on a row hands that row's
 * current user to the registered listener.
 */
package cn.selrilia.android.easyhome.teacher.imkit.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;
import cn.selrilia.android.easyhome.teacher.imkit.contact.viewholder.UserViewHolder;

/**
 * Users sorted by index letter, each letter's first user showing it; a tap reports the user.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserViewHolder> {
    public interface OnUserClickListener {
        void onUserClick(UIUserInfo userInfo);
    }

    private final Fragment fragment;
    private final int itemLayout;
    /**
     * Never null; it starts empty, so getItemCount is 0 until setUsers runs.
     */
    private List<UIUserInfo> users = new ArrayList<>();
    private OnUserClickListener onUserClickListener;

    public UserListAdapter(Fragment fragment, int itemLayout) {
        this.fragment = fragment;
        this.itemLayout = itemLayout;
    }

    public void setUsers(List<UIUserInfo> users) {
        // Copied, so sorting does not reorder the caller's list. The UIUserInfo objects themselves
        // are shared, and the loop below changes their showCategory flag.
        this.users = new ArrayList<>(users);
        // Collections.sort is stable, so users of one letter keep the order they came in. Example:
        // categories B, #, A give keys B, [, A and sort as A, B, #.
        Collections.sort(this.users, (a, b) -> sortKey(a).compareTo(sortKey(b)));
        String last = null;
        for (UIUserInfo user : this.users) {
            // last starts null and equals(null) is false, so the first user always shows its
            // letter. Each later user shows it only when its letter differs from the previous
            // user's.
            user.setShowCategory(!user.getCategory().equals(last));
            last = user.getCategory();
        }
        notifyDataSetChanged();
    }

    /** "#" (names not starting with a letter) sorts after "Z". */
    private static String sortKey(UIUserInfo user) {
        // '[' is the character right after 'Z' in ASCII, so every lettered group sorts before it.
        return "#".equals(user.getCategory()) ? "[" : user.getCategory();
    }

    public List<UIUserInfo> getUsers() {
        // Returns the adapter's own sorted list, not a copy.
        return users;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        UserViewHolder holder = new UserViewHolder(fragment, this, view);
        // The position is read at tap time, so a recycled holder reports the user it shows now,
        // not the one it was created for.
        view.setOnClickListener(v -> {
            if (onUserClickListener != null) {
                onUserClickListener.onUserClick(users.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        holder.onBind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
