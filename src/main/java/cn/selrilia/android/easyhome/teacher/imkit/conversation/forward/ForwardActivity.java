/*
 * Screen for choosing where to forward the message passed in the "message" extra. rend() sets up
 * the title bar and puts a ForwardFragment in the container, and the right button toggles multiple
 * choice and broadcasts the mode over EventBus. The forward() overloads and showForwardMultiple()
 * turn the chosen conversation, group, user or contacts into Conversation targets and hand them to
 * confirmForward(). Once the user confirms, confirmForward() sends the message's content to each
 * target and closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation.forward;

import android.text.Editable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventForwardType;
import cn.selrilia.android.easyhome.teacher.imkit.viewmodel.MessageViewModel;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolContacts;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

/**
 * Forwards the "message" extra to a recent conversation, a picked contact or group, or, in
 * multiple choice (the title's right button), to several at once, each after confirming.
 */
public class ForwardActivity extends BaseModuleActivity {
    BaseTitleBar tbForward;
    EditText editText;
    FrameLayout containerFrameLayout;

    private Message message;
    /**
     * Flipped by the title bar's right button. Only this activity holds the flag; other components
     * learn the mode from the EventForwardType event.
     */
    private boolean multipleChoice;

    @Override
    public void rend() {
        super.rend();
        message = getIntent().getParcelableExtra("message");
        // Without a message there is nothing to forward, so the screen closes before any view is
        // set up.
        if (message == null) {
            finish();
            return;
        }
        tbForward.setCenterTitle("选择聊天");
        tbForward.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbForward.setLeftOnclick(v -> finish());
        tbForward.setRightTitle("多选", v -> {
            multipleChoice = !multipleChoice;
            // The label swaps to name the mode that a further tap switches to: multiple while in
            // single choice, single while in multiple choice.
            tbForward.setRightTitle(multipleChoice ? "单选" : "多选");
            EventBus.getDefault().post(new EventForwardType(multipleChoice));
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, new ForwardFragment()).commit();
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_forward;
    }

    /**
     * Filters the list shown by the current fragment. It does nothing if the RecyclerView has not
     * been created yet or holds another adapter. The keyword is trimmed, so a keyword of only
     * blanks shows every conversation.
     */
    void search(Editable editable) {
        RecyclerView recyclerView = containerFrameLayout.findViewById(R.id.recyclerView);
        if (recyclerView != null && recyclerView.getAdapter() instanceof ForwardAdapter) {
            ((ForwardAdapter) recyclerView.getAdapter()).filter(editable.toString().trim());
        }
    }

    public void forward(Conversation conversation) {
        List<Conversation> targets = new ArrayList<>();
        targets.add(conversation);
        confirmForward(targets, "确定转发给该聊天？");
    }

    /**
     * Groups and users become conversations of the matching type, keyed by the group target or the
     * user id.
     */
    public void forward(GroupInfo groupInfo) {
        forward(new Conversation(Conversation.ConversationType.Group, groupInfo.target, 0));
    }

    public void forward(UserInfo userInfo) {
        forward(new Conversation(Conversation.ConversationType.Single, userInfo.uid, 0));
    }

    public void showForwardMultiple(ArrayList<SchoolContacts.ItemContact> selected) {
        // An empty or null selection only shows a hint and sends nothing.
        if (selected == null || selected.isEmpty()) {
            Toast.makeText(this, "请选择转发对象", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Conversation> targets = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (SchoolContacts.ItemContact item : selected) {
            targets.add(new Conversation(item.isChatGroup() ? Conversation.ConversationType.Group : Conversation.ConversationType.Single, item.getUserucid(), 0));
            // Names are joined with "、" between them, so two contacts A and B give "A、B".
            names.append(names.length() > 0 ? "、" : "").append(item.getContactName());
        }
        confirmForward(targets, "确定转发给 " + names + "？");
    }

    private void confirmForward(List<Conversation> targets, String question) {
        new AlertDialog.Builder(this)
                .setMessage(question)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (dialog, which) -> {
                    // The view model is obtained from this activity's provider when the user
                    // confirms. sendMessage() is called once per target with the same content, and
                    // the toast and finish() follow right after those calls.
                    MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
                    for (Conversation target : targets) {
                        messageViewModel.sendMessage(target, message.content);
                    }
                    Toast.makeText(this, "已发送", Toast.LENGTH_SHORT).show();
                    finish();
                })
                .show();
    }
}
