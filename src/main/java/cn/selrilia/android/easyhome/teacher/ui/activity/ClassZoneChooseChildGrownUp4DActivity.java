/*
 * Sends a class-zone topic's text, photo filenames and video names to the server as a grown-up
 * record for the children the user picked. rend reads the topic from the intent, and
 * clickDetermine gathers the media names and student ids, shows a loading popup and calls
 * postClassZoneGrowUp. That method builds a JSON body with Gson and posts it through Retrofit. The
 * popupView field is shared: it is created on confirm and dismissed on every exit path and in
 * destroy. On success the screen returns RESULT_OK and finishes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.response.persisit.UserStudent;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reuses the parent's child-picking screen and overrides only the confirm hook to send a different
 * request.
 */
public class ClassZoneChooseChildGrownUp4DActivity extends ClassZoneChooseChildActivity {
    /**
     * Null until the first confirm; checked before every dismiss.
     */
    private BasePopupView popupView;
    private MainerApplication m_application;
    private Topic topic;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        // postClassZoneGrowUp reads the current user from this, so prev must run before any
        // confirm.
        this.m_application = (MainerApplication) this.getApplication();
    }

    @Override
    public void rend() {
        super.rend();
        // Stays null when the intent has no "topic" extra; clickDetermine checks for this before
        // doing anything else.
        topic = getIntent().getParcelableExtra("topic");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Closes the loading popup when the screen is torn down mid-request.
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
        }
    }

    @Override
    protected void clickDetermine(List<UserStudent> list) {
        // The parent's handling always runs first, even when this method then rejects the input.
        super.clickDetermine(list);
        if (topic == null) {
            ToastUtils.getInstance().showToast("缺少帖子信息");
            return;
        }
        // A null or empty selection shows a toast and sends nothing.
        if (list != null && list.size() > 0) {
            List<Topic.Photo> photoList = topic.getPhotos();
            String content = topic.getContents();

            List<String> photos = new ArrayList<>();
            // A missing photo list gives an empty list, so the request carries an empty photos
            // array rather than no key.
            if (photoList != null) {
                for (Topic.Photo item : photoList) {
                    photos.add(item.getFilename());
                }
            }
            List<Long> studentIds = new ArrayList<>();
            for (UserStudent student : list) {
                studentIds.add(student.getStudentid());
            }

            List<Topic.Video> videoList = topic.getVideoList();
            List<String> videos = new ArrayList<>();
            if (videoList != null) {
                for (Topic.Video item : videoList) {
                    videos.add(item.getVideoname());
                }
            }
            // Shown before the request and closed in its callbacks or on early return.
            popupView = (new XPopup.Builder(this)).
                    asLoading("暂存中，请稍等...").show();
            postClassZoneGrowUp(content, photos, studentIds, videos);
        } else {
            ToastUtils.getInstance().showToast("缺少孩子信息");
        }
    }

    @SuppressLint("CheckResult")
    public void postClassZoneGrowUp(String content, List<String> photos, List<Long> studentids, List<String> videos) {
        User user = m_application.getUser_2();
        // A school id of zero or less counts as missing user data; the popup opened by the caller
        // is closed here because no callback will run.
        if (user == null || user.getLastSchoolId() <= 0 || studentids == null) {
            if (popupView != null && popupView.isShow()) {
                popupView.dismiss();
            }
            ToastUtils.getInstance().showToast("没有获取到用户信息");
            return;
        }
        String jsonstr;
        Map<String, Object> params = new HashMap<>();

        // Content is left out entirely when empty, while photos, studentids and videos are always
        // added.
        if (StringUtils.isNotEmpty(content)) {
            params.put("content", content);
        }
        if (photos != null) {
            params.put("photos", photos);
        }
        // 1 when posted by a non-teacher user, 0 for teachers
        params.put("origin", !UserTypeUtils.isTeacher(user.getUserType()) ? 1 : 0);
        params.put("state", 0);
        // State and type are fixed for every request from this screen.
        params.put("type", 4);
        params.put("studentids", studentids);
        params.put("schoolid", user.getLastSchoolId());
        params.put("creatorid", user.getUserId());
        params.put("videos", videos);

        Gson gson = new Gson();
        // Lists become JSON arrays, so two picked students with ids 12 and 15 give
        // "studentids":[12,15].
        jsonstr = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonstr);

        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).postClassZoneGrowUp(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResp<Boolean> resp) {
                        // Only a non-null response closes the screen with RESULT_OK.
                        if (resp != null) {
                            if (popupView != null && popupView.isShow()) {
                                popupView.dismiss();
                            }
                            ToastUtils.getInstance().showToast("发送至成长档案暂存成功");
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
                        if (popupView != null && popupView.isShow()) {
                            popupView.dismiss();
                        }
                        // An expired token goes to tokenInvalid; other errors are shown only when
                        // a message is present.
                        if (isTokenInvalid) {
                            tokenInvalid();
                        } else {
                            if (StringUtils.isNotEmpty(errorMsg))
                                ToastUtils.getInstance().showToast(errorMsg);
                        }
                    }
                });

    }

}
