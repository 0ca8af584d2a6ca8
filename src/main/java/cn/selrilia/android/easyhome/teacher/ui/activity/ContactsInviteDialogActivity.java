/*
 * Shows a small choice screen for inviting staff or parents, with each option shown only when the
 * launching intent's flag for it is true. The base activity's lifecycle hooks drive setup: bind
 * attaches one shared click listener to the three controls, and rend reads the two flags and hides
 * the options that are off. Choosing an option posts an EventInviteChoice on the default EventBus,
 * with code 1 for staff or 2 for parents, and closes the screen; cancel closes without posting
 * anything.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventInviteChoice;

import org.greenrobot.eventbus.EventBus;

public class ContactsInviteDialogActivity extends BaseModuleActivity {
    @BindView(R.id.tv_invite_teacher)
    TextView tvInviteTeacher;// 邀请教职工
    @BindView(R.id.tv_invite_parent)
    TextView tvInviteParent;// 邀请家长
    @BindView(R.id.bt_invite_cancel)
    Button btInviteCancel;     // 取消
    /**
     * Both flags default to false, so an intent without the extras hides both options and leaves
     * only the cancel button.
     */
    boolean hasTeacherInvite = false;
    boolean hasParentInvite = false;
    /**
     * One listener serves all three views and tells them apart by view id; ids not listed fall to
     * default and do nothing.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_invite_teacher:
                // 邀请老师
                EventBus.getDefault().post(new EventInviteChoice(1));
                finish();
                break;
            case R.id.tv_invite_parent:
                // 邀请学生家长
                EventBus.getDefault().post(new EventInviteChoice(2));
                finish();
                break;
            case R.id.bt_invite_cancel:
                finish();
                break;
            default:
                break;

        }
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.dialog_contacts_invite;
    }

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
    }

    @Override
    protected void setScreenOrientation() {
        // Locks portrait on every SDK except API 26 and 27 (O and O_MR1), where the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.P) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        tvInviteTeacher.setOnClickListener(onClickListener);
        tvInviteParent.setOnClickListener(onClickListener);
        btInviteCancel.setOnClickListener(onClickListener);
    }

    /**
     * Nothing is loaded here; the screen needs only the two intent flags.
     */
    @Override
    public void post() {

    }

    @Override
    public void rend() {
        super.rend();
        hasTeacherInvite = getIntent().getBooleanExtra("hasTeacherInvite", false);
        hasParentInvite = getIntent().getBooleanExtra("hasParentInvite", false);
        // GONE rather than INVISIBLE, so a hidden option takes no room in the layout.
        tvInviteTeacher.setVisibility(hasTeacherInvite ? View.VISIBLE : View.GONE);
        tvInviteParent.setVisibility(hasParentInvite ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
