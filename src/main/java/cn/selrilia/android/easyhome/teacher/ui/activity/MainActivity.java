/*
 * Acts as the launch screen: one second after rendering it sends the user to a privacy-consent
 * screen, a guide, the login screen, a school chooser or the main container. The choice depends on
 * stored preferences and on the first user row in the local database. It implements
 * MainContract.View, so the presenter answers the version check and the children lookup through
 * checkAPPVersionUpdate, checkAPPVersionError and the getUserChildren callbacks. The update path
 * shows a dialog, downloads the APK with DownloadHelper, compares its MD5 with the server value
 * and opens it; cancelling, failing or a mismatch falls back to gotoNextPage. The dialogs, their
 * views and the download helper are fields shared between these callbacks.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.moudle.MainContract;
import cn.selrilia.android.easyhome.teacher.presenter.MainPresenter;
import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.persisit.ChildInfo;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.UserTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.download.DownloadListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.notch.NotchTools;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileOpenUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.SharePreferenceUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.SignCheckUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.StatusBarUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 *     desc   : 主窗口
 * </pre>
 */
public class MainActivity extends BaseModuleActivity implements MainContract.View, TeacherConfig {


    /**
     * Request code handed to EasyPermission in checkGlobalPermission, so the library's result
     * callbacks carry this value.
     */
    public static final int GLOBAL_REQUEST_CODE = 1;


    private static final Logger logger = LoggerFactory.getLogger(MainActivity.class);


    private MainerApplication mApplication;
    private MainPresenter presenter;

    private EasyPermission easyPermission;

    /**
     * All of these are requested together, and onActivityResult checks the full array again, so
     * one missing grant counts as not granted.
     */
    final String[] globalPermissions = { Manifest.permission.CAMERA
            , Manifest.permission.RECORD_AUDIO
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.ACCESS_FINE_LOCATION  // 精准定位
            , Manifest.permission.ACCESS_COARSE_LOCATION  // 大概粗略定位
            , Manifest.permission.READ_PHONE_STATE //读取手机状态
    };


    /**
     * Created fresh on each downloadNewVersion call and disposed in destroy only when a download
     * was started.
     */
    private DownloadHelper downloadHelper;
    private CustomDialog dialog_update;

    /**
     * pb_update_progress and tv_update_title stay null until showUpdateProgress runs; onProgress
     * writes to them without checks, so it depends on onStartDownload(String, String) having come
     * first.
     */
    private CustomDialog dialog_progress;
    private ProgressBar pb_update_progress;
    private TextView tv_update_title;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        mApplication = (MainerApplication) getApplication();
        // The presenter reports its results back through the MainContract.View methods of this
        // activity.
        presenter = new MainPresenter(this, this, mApplication);

        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        //隐藏导航栏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Plain assignment replaces any systemUiVisibility flags already set instead of adding to
        // them.
        lp.systemUiVisibility  = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(lp);
    }

    @Override
    public void rend() {

        // The no-argument Handler binds to the current thread's looper, the main thread here, so
        // gotoNextPage runs on the UI thread one second after rend.
        new Handler().postDelayed(() -> {
            /** 首页跳转 */
            gotoNextPage();

        }, 1000);
    }

    @Override
    public void bind() {

    }

    @Override
    public void find() {

    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Stays null when the user never chose to update.
        if (this.downloadHelper != null) {
            this.downloadHelper.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.info("onResume");
        //发送一个接收消息的广播
        Intent broadcast = new Intent("cn.selrilia.android.easyhome.teacher.action.message");
        sendBroadcast(broadcast);
    }

    @Override
    public void checkAPPVersionUpdate(AppUpdateLatest appUpdateLatest) {
        // A null result does nothing, so no routing happens. For example, with installed code 12,
        // a server appvercode of 13 shows the dialog, while 12 or lower goes straight to
        // gotoNextPage.
        if(appUpdateLatest != null){
            if (appUpdateLatest.getAppvercode() > this.mApplication.getAppVerCode()) {
                showUpdateDialog(appUpdateLatest);
            } else {
                gotoNextPage();
            }
        }

    }

    @Override
    public void checkAPPVersionError(String msg, Throwable e) {
        // Only logs and shows a toast; it does not call gotoNextPage, so routing does not continue
        // from here.
        logger.info("获取版本更新错误:"+msg);
        ToastUtils.getInstance().showToast("获取版本更新错误:"+msg);
    }

    @Override
    public void getUserChildrenSuccess(UserChildren userChildren) {
        // A null response or null list skips the copy but still reaches the container below.
        if(null != userChildren && null != userChildren.getBabys()){
            List<ChildInfo> children = userChildren.getBabys();
            if(children.size() <= 0){
                ToastUtils.getInstance().showToast("没有获取您的孩子信息");
            }else{
                Log.i("zzz", "设置user的孩子信息");
                // Only the first child is used. Its school, group, baby, student, grade, class,
                // relation and main flag overwrite the application's current user, which is then
                // stored back with setUser.
                ChildInfo child = children.get(0);
                User user = mApplication.getUser_2();
                user.setLastSchoolId(child.getSchoolid());
                user.setUserSchoolName(child.getSchoolname());
                user.setLastGroupId(child.getGroupid());
                user.setLastBabyId(child.getBabyid());
                user.setLastStudentId(child.getStudentid());
                user.setLastGroupId(child.getGroupid());
                user.setLastBabyGradeName(child.getGradename());
                user.setLastBabyClassId(child.getClassid());
                user.setLastBabyClassName(child.getClassname());
                user.setRelation(child.getRelation());
                user.setMain(child.isIsmain());

                mApplication.setUser(user);
            }
        }
        // The web menu is switched only after the user has given consent, and before the container
        // starts.
        if(mApplication.isConsent()) {
            mApplication.setDifferentWebMenu();
        }
        startActivity(new Intent(MainActivity.this, ContainerActivity.class));
        finish();
    }

    @Override
    public void getUserChildrenFailed(String desc, boolean activeableServ, boolean unmine) {
        // The failure details are not used. It takes the same route to the container as success,
        // but no child data is copied.
        if(mApplication.isConsent()) {
            mApplication.setDifferentWebMenu();
        }
        startActivity(new Intent(MainActivity.this, ContainerActivity.class));
        finish();
    }

    private void showUpdateDialog(final AppUpdateLatest appUpdateLatest) {
        // For example, version name 2.1 and code 21 give "v 2.1 (build 21)", with the server
        // description on the next line.
        StringBuffer sb = new StringBuffer()
                .append("发现新版本: v ")
                .append(appUpdateLatest.getAppvername())
                .append(" (build ")
                .append(appUpdateLatest.getAppvercode())
                .append("), 是否更新?")
                .append("\n" + appUpdateLatest.getDescription());

        this.dialog_update = new CustomDialog(MainActivity.this, R.style.cDialog);
        this.dialog_update.setContentView(R.layout.dialog_checkversion);
        final TextView tv_msg = (TextView) this.dialog_update.findViewById(R.id.tv_version_msg);
        final Button bt_cancel = (Button) this.dialog_update.findViewById(R.id.bt_version_cancel);
        final Button bt_update = (Button) this.dialog_update.findViewById(R.id.bt_version_update);
        // The dialog can't be cancelled or dismissed by touching outside, so the user must press
        // update or cancel to leave it.
        this.dialog_update.setCancelable(false);
        this.dialog_update.setCanceledOnTouchOutside(false);

        tv_msg.setText(sb.toString());
        bt_cancel.setOnClickListener(v -> {
            dialog_update.dismiss();
            gotoNextPage();
        });

        bt_update.setOnClickListener(v -> {
            // The download starts before this dialog closes; the progress dialog opens later from
            // the listener's onStartDownload(String, String).
            downloadNewVersion(appUpdateLatest);
            dialog_update.dismiss();
        });

        dialog_update.show();
    }

    private void showUpdateProgress() {
        // Builds a new dialog on each call and replaces the field, so disUpdateProgress only
        // dismisses the latest one.
        this.dialog_progress = new CustomDialog(MainActivity.this, R.style.cDialog);
        this.dialog_progress.setContentView(R.layout.dialog_update_progress);
        this.dialog_progress.setCancelable(false);
        this.dialog_progress.setCanceledOnTouchOutside(false);
        this.tv_update_title = (TextView) this.dialog_progress.findViewById(R.id.tv_update_title);
        this.pb_update_progress = (ProgressBar) this.dialog_progress.findViewById(R.id.pb_update_progress);
        this.dialog_progress.show();
    }

    private void disUpdateProgress() {

        // The null checks cover onFail or onFinishDownload arriving before showUpdateProgress has
        // run.
        if (this.tv_update_title != null) {
            this.tv_update_title.setText("正在升级中...");
        }

        if (this.dialog_progress != null) {
            this.dialog_progress.dismiss();
            logger.info("disUpdateProgress");
        }
    }

    /**
     * Checks run in a fixed order: signature, the "agree" privacy flag, the "hasrun" guide flag,
     * then the stored user. The privacy and guide screens start without finish, so this activity
     * stays underneath them.
     */
    private void gotoNextPage() {

        SignCheckUtil signCheckUtil = new SignCheckUtil(this, "MD5");
        // A failed MD5 signature check shows a toast and stops here without starting any activity.
        if(!signCheckUtil.check()){
            ToastUtils.getInstance().showToast("当前程序非正规渠道获取，请前往官方网站下载正版小方桌软件.");
            return;
        }

        List<User> users = XFZDataBase.getDatabaseInstance(MainActivity.this).getUserDao().loadAllUsers();

        if(!((boolean) SharePreferenceUtils.get(MainActivity.this, "agree", false))){
            startActivity(new Intent(MainActivity.this, GuidePrivacyActivity.class));
            return;
        }

        if(!((boolean) SharePreferenceUtils.get(MainActivity.this, "hasrun", false))){
            startActivity(new Intent(MainActivity.this, GuideActivity.class));
            return;
        }
        /**
         * 日志上报
         */
        postPoint("EVENT_DATA", "DATA_APP_LAUNCH", "", getResultDevCode(this));

        // Only the first stored user row decides the route. An empty or null list goes to login.
        if (users != null && users.size() > 0) {

            User _user = users.get(0);
            // A null row or a user id of 0 opens login without finishing, so this activity stays
            // on the back stack.
            if (_user == null || _user.getUserId() == 0) {
                startActivity(new Intent(MainActivity.this, UserLogonActivity.class));
                return;
            }

            long valid = _user.getExpireTime();
            Date curDate = new Date();
            long current = curDate.getTime();

            // A session counts as valid only with a positive id, a non-empty token and an expiry
            // later than now in epoch milliseconds. An expiry one second in the past sends the
            // user to login.
            if (_user.getUserId() > 0 && StringUtils.isNotEmpty(_user.getUserToken()) && valid > current) {

                /* 激活TBS内核签名 */
                mApplication.init_TBS();
                TbsFileInterfaceImpl.setLicenseKey("YOUR_TBS_LICENSE_KEY");
                TbsFileInterfaceImpl.fileEnginePreCheck(this);

                // Zero means the engine started. Any other return value is only logged, and
                // routing continues either way.
                int ret = TbsFileInterfaceImpl.initEngine(this);
                if(ret != 0){
                    Log.i("xxaxx", "初始化Engine失败 ret = "+ret);
                }else{
                    Log.i("xxaxx", "初始化Engine成功");
                }

                // The token and user are stored on the application before any next screen starts,
                // so those screens can read them.
                mApplication.setToken(_user.getUserToken());
                mApplication.setUser(_user);

                // A teacher with lastSchoolId of 0 or less goes to the school chooser with
                // needToContainer set. Any other user type waits for the presenter, and this
                // activity finishes later in getUserChildrenSuccess or getUserChildrenFailed.
                if(UserTypeUtils.isTeacher(_user.getUserType())) {
                    //老师身份
                    if(_user.getLastSchoolId() <= 0){
                        Intent intent = new Intent(MainActivity.this, ProfileChooseSchoolActivity.class);
                        intent.putExtra("needToContainer", true);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        if(mApplication.isConsent()) {
                            mApplication.setDifferentWebMenu();
                        }
                        startActivity(new Intent(MainActivity.this, ContainerActivity.class));
                        finish();
                    }
                }else{
                    presenter.getUserChildren();
                }

            } else {
                startActivity(new Intent(MainActivity.this, UserLogonActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(MainActivity.this, UserLogonActivity.class));
            finish();
        }

    }

    private void downloadNewVersion(AppUpdateLatest appUpdateLatest) {
        File fileTarget = null;
        // The download goes into the app-specific external files directory under "apk".
        fileTarget = getExternalFilesDir("/apk");
        FileIoUtils.makeFolder(fileTarget.getAbsolutePath());
        logger.info("[file]" + fileTarget.getAbsolutePath());

        String _path = fileTarget.getPath();
        // For example, app type "teacher" and version code 21 give "xfz-teacher-21.apk".
        String _fname = "xfz-" + this.mApplication.getAppType() + "-" + appUpdateLatest.getAppvercode() + ".apk";
        final File _file = new File(_path, _fname);
        // Captured as finals so the anonymous listener can read them when the download ends.
        final String md5 = appUpdateLatest.getFilemd5();
        final String url = appUpdateLatest.getAppurl();

        logger.info("URL: " + url + ", File: " + _file.getPath());

        this.downloadHelper = new DownloadHelper(new DownloadListener() {

            @Override
            public void onStartDownload() {
                logger.info("[onStartDownload]");
            }

            @Override
            public void onStartDownload(String url, String fn) {
                showUpdateProgress();
            }

            @Override
            public void onProgress(int percent) {
                pb_update_progress.setProgress(percent);
                tv_update_title.setText("正在升级(" + percent + "%)");
            }

            @Override
            public void onSize(long total) {
            }

            @Override
            public void onFinishDownload(String fn, File file) {
                disUpdateProgress();
                // A null or missing file dismisses the progress dialog and nothing more happens,
                // so no route is taken.
                if (file != null && file.exists()) {
                    String apkmd5 = CodecUtils.md5(file);
                    logger.info("apkmd5 : " + apkmd5);
                    logger.info("md5 : " + md5);
                    // An empty server MD5 counts as a mismatch. The comparison ignores case. A
                    // matching file is opened for install and this activity finishes.
                    if (StringUtils.isNotEmpty(md5) && md5.equalsIgnoreCase(apkmd5)) {
                        FileOpenUtils.openFile(MainActivity.this, file);
                        finish();
                    } else {
                        ToastUtils.getInstance().showToast("文件有损坏,请重新下载！");
                        gotoNextPage();
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                logger.info("[onFail]" + e.getMessage());

                // The toast appears only when the failure carries a non-empty message; the message
                // is logged either way.
                if (StringUtils.isNotEmpty(e.getMessage())) {
                    ToastUtils.getInstance().showToast(e.getMessage());
                }

                // The progress dialog closes before routing resumes, as it does after a checksum
                // mismatch.
                disUpdateProgress();
                gotoNextPage();
            }

        });

        this.downloadHelper.downloadFile(url, _path, _fname);
    }

    private void checkGlobalPermission() {
        LogUtil.d("[checkGlobalPermission]");

        // Each call builds a new request and replaces the field, so a retry from the dialog below
        // replaces the earlier one.
        this.easyPermission = EasyPermission.build()
                .mRequestCode(MainActivity.GLOBAL_REQUEST_CODE)
                .mContext(MainActivity.this)
                .mPerms(this.globalPermissions)
                .mAlertInfo(new PermissionAlertInfo("申请拍照、存储、音频、位置、手机状态权限使用说明", "便于您使用该功能读取图片/相册/拍摄照片，体会APP内更多功能"))
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Once every permission is granted, the version check runs. Its result
                        // then drives routing through checkAPPVersionUpdate.
                        MainActivity.this.presenter.getAPPVersionUpdate();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);

                        // The negative button asks for the permissions again and the positive one
                        // goes on to routing. The dialog can't be cancelled, so one of the two
                        // must be pressed.
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
                                .setNegativeButton("确定", (i, id) -> {
                                    checkGlobalPermission();
                                })
                                .setPositiveButton("取消", (i, id) -> {
                                    gotoNextPage();
                                })
                                .setCancelable(false)
                                .show();

                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        // For permissions that are denied for good, the settings dialog's callback
                        // continues to gotoNextPage.
                        openSettingPermissionDialog(MainActivity.this, (dialogInterface, i) -> gotoNextPage(), "权限已被拒绝且永久禁止，请手动给予授权");

                        return true;
                    }
                });

        this.easyPermission.requestPermission();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When this result arrives, every global permission is checked again. If all are granted
        // the version check runs; otherwise the request starts over.
        if (requestCode == 2048) {
            boolean hasPermission = this.easyPermission.hasPermission(this.globalPermissions);
            if (hasPermission) {
                this.presenter.getAPPVersionUpdate();

            } else {
                checkGlobalPermission();
            }
        }
    }

}
