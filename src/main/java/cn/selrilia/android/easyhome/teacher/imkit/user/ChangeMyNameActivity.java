/*
 * Lets the current user edit their own display name. rend loads the cached user info, fills the
 * text field and sets up the title bar. Its save button writes the new name back through
 * ChatManager and closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.imkit.user;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Changes the name the current user is shown with in chats.
 */
public class ChangeMyNameActivity extends BaseModuleActivity {
    EditText nameEditText;

    private UserInfo userInfo;

    @Override
    public void rend() {
        super.rend();
        userInfo = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        // Without the user's cached info there is nothing to edit, so the screen closes before the
        // title bar is set up.
        if (userInfo == null) {
            finish();
            return;
        }
        nameEditText.setText(userInfo.displayName);
        BaseTitleBar titleBar = findViewById(R.id.tb_modify_group_name);
        titleBar.setCenterTitle("修改昵称");
        titleBar.setLeftTitle(R.mipmap.icon_title_back, false, true);
        titleBar.setLeftOnclick(v -> finish());
        titleBar.setRightTitle("保存", v -> {
            String name = nameEditText.getText().toString().trim();
            // The name is trimmed first, so blank input is refused too and the screen stays open.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                return;
            }
            userInfo.displayName = name;
            ChatManager.Instance().putUserInfo(userInfo);
            finish();
        });
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_set_group_name;
    }
}
