/*
 * Builds the list in afterViews: it binds the views, makes a UserListAdapter with the subclass's
 * row layout and this fragment as click listener, and hooks the index bar to this fragment. While
 * a letter is touched, onLetterUpdate shows it and scrolls to its users, and onLetterCancel hides
 * the letter again. The subclass fills userListAdapter with users and handles their clicks.
 */
package cn.selrilia.android.easyhome.teacher.imkit.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.contact.model.UIUserInfo;
import cn.selrilia.android.easyhome.teacher.imkit.widget.ProgressFragment;
import cn.selrilia.android.easyhome.teacher.imkit.widget.QuickIndexBar;

/**
 * A list of users with an A-Z index beside it: touching a letter jumps to its users and shows the
 * letter large.
 */
public abstract class BaseUserListFragment extends ProgressFragment implements QuickIndexBar.OnLetterUpdateListener, UserListAdapter.OnUserClickListener {
    RecyclerView usersRecyclerView;
    QuickIndexBar quickIndexBar;
    TextView indexLetterTextView;

    protected UserListAdapter userListAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int contentLayout() {
        return R.layout.imkit_contact_user_list_fragment;
    }

    @Override
    protected void afterViews(View view) {
        // Must come first: the three view fields stay null until ButterKnife fills them, and the
        // lines below use them.
        ButterKnife.bind(this, view);
        userListAdapter = new UserListAdapter(this, userItemLayout());
        userListAdapter.setOnUserClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        usersRecyclerView.setLayoutManager(linearLayoutManager);
        usersRecyclerView.setAdapter(userListAdapter);
        quickIndexBar.setOnLetterUpdateListener(this);
    }

    /** The layout of a user row. */
    protected abstract int userItemLayout();

    @Override
    public void onLetterUpdate(String letter) {
        indexLetterTextView.setVisibility(View.VISIBLE);
        indexLetterTextView.setText(letter);
        List<UIUserInfo> users = userListAdapter.getUsers();
        // Scans from the top and jumps to the first user whose category equals the letter, putting
        // that user at the top with offset 0. For example, with categories A, A, B, touching B
        // scrolls to position 2. With no match the list stays put but the letter is still shown,
        // and every category must be non-null because equals is called on it.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getCategory().equals(letter)) {
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public void onLetterCancel() {
        indexLetterTextView.setVisibility(View.GONE);
    }
}
