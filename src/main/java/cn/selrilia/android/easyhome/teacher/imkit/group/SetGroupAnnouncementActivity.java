/*
 * Shows a chat group's announcement and, when the caller allows it, lets the user edit and publish
 * it. rend() reads the GroupInfo and the canOperations flag from the launching intent and sets up
 * the title bar. It then loads the current notice for groupInfo.target on an IO thread and
 * delivers the result to the main thread, where it fills the edit text. The shared click listener
 * and the focus listener both flip isEdit, so the right title button first turns on editing and
 * then publishes. Publishing posts a JSON body built from the trimmed text, the group id and the
 * current user's ucid, and closes the screen on success.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.wildfirechat.model.GroupInfo;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.response.ChatGroupNotice;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetGroupAnnouncementActivity extends BaseModuleActivity {
    @BindView(R.id.announcementEditText)
    EditText announcementEditText;
    @BindView(R.id.tb_modify_group_announcement)
    BaseTitleBar tbModifyGroupAnnouncement;

    private GroupInfo groupInfo;
    /**
     * Taken from the "canOperations" extra, defaulting to false; when false the edit text is made
     * non-focusable and no right title is set here.
     */
    private boolean canOperations;
    /**
     * False until the field gains focus or the right title is tapped; it decides whether the next
     * right tap enables editing or publishes.
     */
    private boolean isEdit;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void post() {

    }

    @Override
    public void bind() {
        super.bind();
        // Tapping straight into the field also enters edit mode, so the next right tap publishes
        // instead of enabling focus again.
        announcementEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tbModifyGroupAnnouncement.setRightTitle("完成");
                isEdit = true;
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        // groupInfo.target is used as the group id by both the fetch and the publish request, so
        // without it setup stops and the activity closes.
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        if (groupInfo == null) {
            finish();
            return;
        }

        canOperations = getIntent().getBooleanExtra("canOperations", false);
        tbModifyGroupAnnouncement.setCenterTitle("修改群公告");
        tbModifyGroupAnnouncement.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbModifyGroupAnnouncement.setLeftOnclick(onClickListener);
        tbModifyGroupAnnouncement.setRightOnclick(onClickListener);
        // Only users with operation rights get the edit button; others see a read-only title and a
        // field that can't take focus.
        if (canOperations) {
            tbModifyGroupAnnouncement.setCenterTitle("修改群公告");
            tbModifyGroupAnnouncement.setRightTitle("编辑");

        } else {
            tbModifyGroupAnnouncement.setCenterTitle("群公告");
            announcementEditText.setFocusable(false);
            announcementEditText.setFocusableInTouchMode(false);

        }

        // The request runs on Schedulers.io() and is observed on the main thread, because the
        // callbacks touch the edit text.
        RetrofitHelper
                .getInstance()
                .initRetrofit(XFZApi.class)
                .getChatGroupNotice(groupInfo.target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ChatGroupNotice>() {
                    @Override
                    public void onSuccess(BaseResp<ChatGroupNotice> chatGroupNoticeBaseResp) {
                        if (chatGroupNoticeBaseResp != null && chatGroupNoticeBaseResp.getPayload() != null) {
                            // Only non-empty content replaces the text, so a blank notice leaves
                            // the field empty with its layout hint.
                            if (StringUtils.isNotEmpty(chatGroupNoticeBaseResp.getPayload().getContent())) {
                                announcementEditText.setText(chatGroupNoticeBaseResp.getPayload().getContent());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, boolean apiError, boolean unknownError) {
                        // The placeholder hint is set only when the failure carries a message;
                        // otherwise the failure is silent.
                        if (StringUtils.isNotEmpty(msg)) {
                            LogUtil.e("获取群公告失败", e);
                            announcementEditText.setHint("暂无公告");
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.group_set_announcement_activity;
    }

    /**
     * One listener serves both title sides: the left side closes the screen, and the right side
     * runs the two-step edit/publish flow.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // First tap: make the field focusable, focus it and relabel the button; a second
                // tap while isEdit is true publishes.
                if (!isEdit) {
                    announcementEditText.setFocusable(true);
                    announcementEditText.setFocusableInTouchMode(true);
                    announcementEditText.requestFocus();
                    tbModifyGroupAnnouncement.setRightTitle("完成");
                    isEdit = true;
                } else {
                    setGroupAnnouncement();
                }
                break;
        }
    };

    private void setGroupAnnouncement() {
        // Trimmed before sending; an empty result is still sent as empty content.
        String content = announcementEditText.getText().toString().trim();
        // The non-cancelable indeterminate dialog blocks further taps until a callback or the
        // missing-user branch dismisses it.
        MaterialDialog materialDialog = new MaterialDialog.Builder(this).content("请稍后...").progress(true, 100).cancelable(false).build();
        materialDialog.show();

        User user = ((MainerApplication) getApplication()).getUser_2();
        // The creator id comes from the application's current user; without it no request is made
        // and only a toast is shown.
        if (user != null && user.getUserucid() != null) {
            Map map = new HashMap();
            map.put("content", content);
            map.put("groupid", groupInfo.target);
            map.put("creatorid", user.getUserucid());
            // Gson turns the map into one JSON object with the keys content, groupid and
            // creatorid, sent as a UTF-8 JSON request body.
            String beanListStr = new Gson().toJson(map);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), beanListStr);

            RetrofitHelper
                    .getInstance()
                    .initRetrofit(XFZApi.class)
                    .sendChatGroupNotice(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onSuccess(BaseResp<Boolean> booleanBaseResp) {
                            if (materialDialog != null && materialDialog.isShowing()) {
                                materialDialog.dismiss();
                            }

                            // The toast and close happen only for a non-null response; otherwise
                            // the dialog is gone but the screen stays open.
                            if (booleanBaseResp != null) {
                                ToastUtils.getInstance().showToast("发布成功");
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String msg, boolean apiError, boolean unknownError) {
                            if (materialDialog != null && materialDialog.isShowing()) {
                                materialDialog.dismiss();
                            }

                            // On failure the activity stays open with the typed text kept, so the
                            // user can tap the button again to retry.
                            if (StringUtils.isNotEmpty(msg)) {
                                ToastUtils.getInstance().showToast(msg);
                            }
                        }
                    });
        } else {
            ToastUtils.getInstance().showToast("没有获取到发布者信息");
            materialDialog.dismiss();
        }
    }
}
