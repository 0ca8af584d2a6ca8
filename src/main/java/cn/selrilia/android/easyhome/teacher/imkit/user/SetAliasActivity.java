/*
 * Shows the alias of the user given by the "userId" extra in a text field. On save, it stores the
 * trimmed text as that user's friendAlias through ChatManager and closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.imkit.user;

import android.widget.EditText;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Sets the name (alias) under which the user of the "userId" extra appears to the current user; an
 * empty alias shows the user's own name again.
 */
public class SetAliasActivity extends BaseModuleActivity {
    EditText aliasEditText;

    private UserInfo userInfo;

    @Override
    public void rend() {
        super.rend();
        userInfo = ChatManager.Instance().getUserInfo(getIntent().getStringExtra("userId"), false);
        // A missing extra or an unknown user leaves nothing to edit, so the screen closes.
        if (userInfo == null) {
            finish();
            return;
        }
        aliasEditText.setText(userInfo.friendAlias);
        BaseTitleBar titleBar = findViewById(R.id.tb_container);
        titleBar.setCenterTitle("设置备注");
        titleBar.setLeftTitle(R.mipmap.icon_title_back, false, true);
        titleBar.setLeftOnclick(v -> finish());
        titleBar.setRightTitle("保存", v -> {
            // A blank field is saved as an empty alias.
            userInfo.friendAlias = aliasEditText.getText().toString().trim();
            ChatManager.Instance().putUserInfo(userInfo);
            finish();
        });
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.imkit_set_alias_activity;
    }
}
