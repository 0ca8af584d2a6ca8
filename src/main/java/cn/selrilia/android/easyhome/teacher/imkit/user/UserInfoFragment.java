/*
 * Shows one IM user's profile from the UserInfo passed in through newInstance and offers actions
 * on it. onCreateView reads the argument and hides the chat, call and alias entries when the user
 * is the signed-in one. onResume then refreshes the info from ChatManager's cache and fills the
 * views, so changes made on screens opened from here, such as the alias, show on return. The
 * action methods open the portrait preview, a single chat, a call or SetAliasActivity.
 */
package cn.selrilia.android.easyhome.teacher.imkit.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.WfcUIKit;
import cn.selrilia.android.easyhome.teacher.imkit.conversation.ConversationActivity;
import cn.selrilia.android.easyhome.teacher.imkit.mm.MMPreviewActivity;
import cn.selrilia.android.easyhome.teacher.imkit.mm.MediaEntry;
import cn.selrilia.android.easyhome.teacher.imkit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * An IM user: picture, names and alias, and buttons to chat with or call the user.
 */
public class UserInfoFragment extends Fragment {
    ImageView portraitImageView;
    TextView nameTextView;
    TextView mobileTextView;
    TextView nickyNameTextView;
    Button chatButton;
    Button voipChatButton;
    Button inviteButton;
    OptionItemView aliasOptionItemView;
    OptionItemView qrCodeOptionItemView;

    /**
     * Replaced by the cached copy in each onResume and read by every action method.
     */
    private UserInfo userInfo;

    public static UserInfoFragment newInstance(UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);
        // Only newInstance sets this argument, so the fragment must be created through it.
        userInfo = getArguments().getParcelable("userInfo");
        boolean me = userInfo.uid.equals(ChatManager.Instance().getUserId());
        chatButton.setVisibility(me ? View.GONE : View.VISIBLE);
        voipChatButton.setVisibility(me ? View.GONE : View.VISIBLE);
        aliasOptionItemView.setVisibility(me ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The argument may be stale; if the cache returns null, the argument is kept instead of
        // the screen being cleared.
        UserInfo latest = ChatManager.Instance().getUserInfo(userInfo.uid, false);
        if (latest != null) {
            userInfo = latest;
        }
        nameTextView.setText(ChatManager.Instance().getUserDisplayName(userInfo));
        nickyNameTextView.setText(userInfo.displayName);
        // The user's name field goes into the view called mobile and displayName into the nickname
        // view, while the title uses ChatManager's display name.
        mobileTextView.setText(userInfo.name);
        aliasOptionItemView.setDesc(userInfo.friendAlias);
        Glide.with(this).load(userInfo.portrait).placeholder(R.mipmap.avatar_def_round).into(portraitImageView);
    }

    void portrait() {
        // Without a picture there is nothing to preview.
        if (TextUtils.isEmpty(userInfo.portrait)) {
            return;
        }
        MediaEntry entry = new MediaEntry();
        entry.setType(0);
        entry.setMediaUrl(userInfo.portrait);
        ArrayList<MediaEntry> entries = new ArrayList<>();
        entries.add(entry);
        // Opens a one-entry list at index 0.
        MMPreviewActivity.startActivity(getContext(), entries, 0);
    }

    void chat() {
        startActivity(ConversationActivity.buildConversationIntent(getActivity(), Conversation.ConversationType.Single, userInfo.uid, 0));
        // The host activity closes, so going back from the chat skips this profile.
        getActivity().finish();
    }

    void voipChat() {
        WfcUIKit.singleCall(getActivity(), userInfo.uid, false);
    }

    void invite() {
        Toast.makeText(getContext(), "暂不支持添加好友", Toast.LENGTH_SHORT).show();
    }

    void alias() {
        Intent intent = new Intent(getActivity(), SetAliasActivity.class);
        intent.putExtra("userId", userInfo.uid);
        startActivity(intent);
    }

    void showMyQRCode() {
        Toast.makeText(getContext(), "暂不支持二维码名片", Toast.LENGTH_SHORT).show();
    }
}
