/*
 * Shows the installed version and lets the user ask the server for a newer one. A tap on the
 * update text goes through ProfileSettingAboutUsPresenter, which reports back through
 * checkAPPVersionUpdate or checkAPPVersionError. A newer build opens a dialog whose update button
 * hands the package address to the system. The presenter is built in prev with this view and the
 * application object.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ProfileSettingAboutUsContract;
import cn.selrilia.android.easyhome.teacher.presenter.ProfileSettingAboutUsPresenter;
import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

/*
 * 关于我们: the installed version, and a check for a newer one.
 * */
public class ProfileSettingAboutUsActivity extends BaseModuleActivity implements ProfileSettingAboutUsContract.View {

    private ProfileSettingAboutUsPresenter presenter;
    private MainerApplication m_application;

    BaseTitleBar tbAboutUs;
    TextView tvAboutUsVersion;
    TextView tvAboutUsUpdate;

    private CustomDialog dialog_update;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter reports results to this activity through the
        // ProfileSettingAboutUsContract.View callbacks below.
        presenter = new ProfileSettingAboutUsPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
        tbAboutUs = findViewById(R.id.tb_about_us);
        tvAboutUsVersion = findViewById(R.id.tv_about_us_version);
        tvAboutUsUpdate = findViewById(R.id.tv_about_us_update);
    }

    @Override
    public void bind() {
        super.bind();
        tvAboutUsUpdate.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbAboutUs.setCenterTitle(R.string.profile_setting_about_us);
        tbAboutUs.setLeftTitle(R.mipmap.icon_title_back, true, true);
        tbAboutUs.setLeftOnclick(onClickListener);
        // For example, version name 2.3.1 with code 45 reads "v2.3.1 (build 45)".
        tvAboutUsVersion.setText("v" + m_application.getAppVerName() + " (build " + m_application.getAppVerCode() + ")");
    }

    @Override
    public void post() {
    }

    @Override
    public void destroy() {
        super.destroy();
        // Closes a dialog that is still open when the screen goes, so it is not left attached to a
        // destroyed window.
        if (dialog_update != null && dialog_update.isShowing()) dialog_update.dismiss();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_profile_setting_about_us;
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_about_us_update:
                // The request is sent only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) presenter.getAPPVersionUpdate();
                break;
        }
    };

    @Override
    public void checkAPPVersionUpdate(AppUpdateLatest result) {
        // A null result shows nothing at all, neither the dialog nor the up-to-date toast.
        if (result == null) return;
        // As at start-up, only a strictly higher build is offered.
        if (result.getAppvercode() > m_application.getAppVerCode()) {
            // For instance, server build 46 against installed build 45 opens the dialog; 45 or
            // lower shows the up-to-date toast.
            showUpdateDialog(result);
        } else {
            ToastUtils.getInstance().showToast("当前已是最新版本");
        }
    }

    @Override
    public void checkAPPVersionError(String msg, Throwable e) {
        // The presenter's message is appended to a fixed prefix; the throwable is not shown.
        ToastUtils.getInstance().showToast("获取版本更新错误:" + msg);
    }

    private void showUpdateDialog(AppUpdateLatest result) {
        // A new dialog is built for each offer and replaces the field, which destroy uses to
        // dismiss it.
        dialog_update = new CustomDialog(this, R.style.cDialog);
        dialog_update.setContentView(R.layout.dialog_checkversion);
        TextView msg = dialog_update.findViewById(R.id.tv_version_msg);
        Button cancel = dialog_update.findViewById(R.id.bt_version_cancel);
        Button update = dialog_update.findViewById(R.id.bt_version_update);
        // The description goes on its own line under the version line.
        msg.setText("发现新版本: v " + result.getAppvername() + " (build " + result.getAppvercode() + "), 是否更新?\n" + result.getDescription());
        cancel.setOnClickListener(v -> dialog_update.dismiss());
        // The package is fetched by the system from its address.
        update.setOnClickListener(v -> {
            dialog_update.dismiss();
            // An empty address only closes the dialog.
            if (StringUtils.isNotEmpty(result.getAppurl())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getAppurl())));
            }
        });
        dialog_update.show();
    }
}
