/*
 * Empty fragment with only the no-argument constructor Android uses to recreate fragments.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import androidx.fragment.app.Fragment;

public class ChatRoomConversationInfoFragment extends Fragment {
    public ChatRoomConversationInfoFragment() {
        // Required empty public constructor
    }
}
