/*
 * Lets the user write a complaint about a chat contact, submit it through the presenter, and see a
 * live character count as they type. prev creates the presenter, bind attaches the text watcher
 * and the submit button, and rend sets up the title bar and reads the contact's id from the
 * "userucid" intent extra. The presenter reports back through postWfImComplainSuccess or
 * postWfImComplainFailed. The isLoading flag is set on submit and cleared on failure, and it
 * blocks a second request while one is pending.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ChatContentComplainContract;
import cn.selrilia.android.easyhome.teacher.presenter.ChatContentComplainPresenter;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

public class ChatContentComplaintActivity extends BaseModuleActivity implements ChatContentComplainContract.View {
    /**
     * Only affects the counter colour, which turns red when the length equals this value exactly;
     * nothing in this class stops typing past it.
     */
    private static final int CONTENT_MAX_LENGTH = 5000;


    private ChatContentComplainPresenter presenter;
    private MainerApplication m_application;
    private String userUcId;  // 投诉的用户的ucid
    private boolean isLoading = false;  // 投诉提交中，避免重复提交

    @BindView(R.id.tb_chat_complaint)
    BaseTitleBar tbChatComplaint;
    @BindView(R.id.et_chat_complaint)
    EditText etChatComplaint;
    @BindView(R.id.bt_chat_complaint)
    Button btChatComplaint;
    @BindView(R.id.tv_chat_complaint_count)
    TextView tvChatComplaintCount;


    @Override
    protected int layoutResourceId() {
        return R.layout.activity_chat_content_complaint;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter gets this activity as its view, so its results come back through the two
        // postWfImComplain callbacks below.
        presenter = new ChatContentComplainPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        etChatComplaint.addTextChangedListener(content_textWatcher);
        // The checks run in order: empty trimmed text, then a missing contact id, then a pending
        // request. The flag is set and the request sent only when all three pass. For example,
        // content "  " trims to empty and only shows a toast.
        btChatComplaint.setOnClickListener(v -> {
            String content = etChatComplaint.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.getInstance().showToast("请输入投诉内容");
            } else {
                if (StringUtils.isEmpty(userUcId)) {
                    ToastUtils.getInstance().showToast("无法获取该聊天信息");
                    return;
                }
                // Guards against repeated taps; only postWfImComplainFailed clears the flag.
                if (isLoading) return;
                isLoading = true;
                presenter.postWfImComplain(0L, userUcId, content);
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbChatComplaint.setCenterTitle("我的文档");
        tbChatComplaint.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChatComplaint.setLeftOnclick(v -> finish());
        // Read here but checked at click time; if the extra is absent, tapping submit shows an
        // error toast instead of sending.
        userUcId = getIntent().getStringExtra("userucid");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private TextWatcher content_textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count uses the raw length, including leading and trailing spaces that the submit
            // handler trims off.
            tvChatComplaintCount.setText(String.valueOf(s.length()));
            // Example: at 4999 characters the counter uses common_use_color_1, and at 5000 it uses
            // holo_red_dark.
            if (s.length() == CONTENT_MAX_LENGTH) {
                tvChatComplaintCount.setTextColor(ContextCompat.getColor(ChatContentComplaintActivity.this,
                        android.R.color.holo_red_dark));
            } else {
                tvChatComplaintCount.setTextColor(ContextCompat.getColor(ChatContentComplaintActivity.this,
                        R.color.common_use_color_1));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void post() {

    }

    @Override
    public void postWfImComplainSuccess(String msg) {
        // Shows the message and closes the screen; an empty message leaves the screen open.
        if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
            finish();
        }
    }

    @Override
    public void postWfImComplainFailed(String msg, boolean showTip, boolean invalidToken) {
        // Reset first so the user can retry, including when the invalid-token branch returns
        // early.
        isLoading = false;
        // An invalid token goes to the base class's tokenInvalid handling and skips the message
        // toast; showTip is not read here.
        if (invalidToken) {
            tokenInvalid();
            return;
        }
        if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

}
