/*
 * Shows a small dialog-style screen with actions for one notice attachment and hands the chosen
 * action back to the caller as an activity result. rend() takes the file name from the "filename"
 * extra. It shows the copy option and its divider only when the application has a user and
 * UserTypeUtils reports a teacher type. Every click goes through one listener that returns the
 * file name together with a "type" of read, download or copy, and the result code is always
 * RESULT_OK.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;

public class NoticeDetailsEnclosureOpDialogActivity extends BaseModuleActivity {

    @BindView(R.id.tv_enclosure_read)
    TextView tvEnclosureRead;
    @BindView(R.id.tv_enclosure_download)
    TextView tvEnclosureDownload;
    @BindView(R.id.tv_enclosure_copy)
    TextView tvEnclosureCopy;
    @BindView(R.id.tv_enclosure_cancel)
    TextView tvEnclosureCancel;
    @BindView(R.id.vv_enclosure_copy)
    View vvEnclosureCopy;

    private MainerApplication m_application;

    /**
     * Stays empty until rend() reads the extra. If the caller sent no "filename", getStringExtra
     * returns null, and that null is what gets passed back.
     */
    private String fileName = "";

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        tvEnclosureRead.setOnClickListener(onClickListener);
        tvEnclosureDownload.setOnClickListener(onClickListener);
        tvEnclosureCopy.setOnClickListener(onClickListener);
        tvEnclosureCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();

        fileName = getIntent().getStringExtra("filename");

        // The divider and the copy button use the same check, so they always show or hide
        // together. With no user, the copy option stays hidden.
        User user = m_application.getUser_2();
        vvEnclosureCopy.setVisibility(user != null && UserTypeUtils.isTeacher(user.getUserType()) ? View.VISIBLE : View.GONE);
        tvEnclosureCopy.setVisibility(user != null && UserTypeUtils.isTeacher(user.getUserType()) ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener onClickListener = (View v) -> {
        // When ClickUtils.isFastClick() returns false, the click is ignored and no result is set.
        if (!ClickUtils.isFastClick()) return;

        Intent intent = new Intent();
        intent.putExtra("filename", fileName);
        switch (v.getId()) {
            case R.id.tv_enclosure_read:
                intent.putExtra("type", "read");
                break;
            case R.id.tv_enclosure_download:
                intent.putExtra("type", "download");
                break;
            case R.id.tv_enclosure_copy:
                intent.putExtra("type", "copy");
                break;
            // Cancel adds no "type" extra and then still reaches the shared setResult and finish
            // below. The caller therefore receives RESULT_OK with only the file name.
            case R.id.tv_enclosure_cancel:
                finish();
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    };

    @Override
    public void post() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_dialog_notice_detials_enclosure_op;
    }

}
