package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassList;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsCreateClassContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsCreateClassPresenter;
import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolClass;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolGrade;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//创建班级
public class ContactsCreateClassActivity extends BaseModuleActivity implements ContactsCreateClassContract.View {

    //region ui
    @BindView(R.id.tb_create_class)
    BaseTitleBar tbCreateClass;
    @BindView(R.id.lv_create_class)
    ListView lvCreateClass;
    @BindView(R.id.ll_create_class)
    LinearLayout llCreateClass;
    private CustomDialog dialog;

    //endregion

    //region constant
    private final static int REQUEST_EDIT_DIALOG_CLASS = 100;
    //endregion

    //region member
    private MainerApplication m_application;
    /**
     * Backing list for m_adapter. It starts empty, and the server result is copied into it by
     * replaceAll.
     */
    private List<SchoolGrade> m_list;
    private BaseListViewAdapter<SchoolGrade> m_adapter;
    private ContactsCreateClassPresenter presenter;
    //endregion

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_create_class;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsCreateClassPresenter(this, m_application);
        // Registered here and unregistered in destroy. The pair must stay balanced, or EventBus
        // keeps this activity reachable after it closes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        llCreateClass.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();

        tbCreateClass.setCenterTitle("创建班级");
        tbCreateClass.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbCreateClass.setLeftOnclick(onClickListener);

        m_list = new ArrayList<>();
        // Each row is one grade. Every time a row is bound, a fresh nested adapter is built for
        // that grade's classes.
        m_adapter = new BaseListViewAdapter<SchoolGrade>(this, m_list, R.layout.item_contacts_create_class_gradle) {
            @Override
            public void convert(BaseViewHolder helper, final SchoolGrade item, int position) {
                String title = StringUtils.isNotEmpty(item.getGradename()) ? item.getGradename() : "";
                helper.setText(R.id.tv_create_grade_name, title);

                FixedListView ilGrade = (FixedListView) helper.getView(R.id.lv_create_class);
                List<SchoolClass> classes = item.getClasses();
                BaseListViewAdapter<SchoolClass> adapter = new BaseListViewAdapter<SchoolClass>(ContactsCreateClassActivity.this, classes, R.layout.item_contacts_create_class) {
                    @Override
                    public void convert(BaseViewHolder helper, SchoolClass item, int position) {
                        String title = StringUtils.isNotEmpty(item.getClassname()) ? item.getClassname() : "";
                        helper.setText(R.id.tv_create_class_name, title);
                    }
                };
                ilGrade.setAdapter(adapter);
                // The lambda captures the outer row's item, so gradeName comes from the grade that
                // owns the tapped class.
                ilGrade.setOnItemClickListener((parent, view, position1, id) -> {
                    Object grade = parent.getItemAtPosition(position1);
                    if (grade == null) {
                        return;
                    }
                    SchoolClass schoolClass = (SchoolClass) grade;
                    Intent intent = new Intent(ContactsCreateClassActivity.this, ContactsCreateClassEditDialogActivity.class);
                    // These extra keys must match the ones ContactsCreateClassEditDialogActivity
                    // reads in rend.
                    intent.putExtra("gradeName", item.getGradename());
                    intent.putExtra("classId", schoolClass.getClassid());
                    intent.putExtra("className", schoolClass.getClassname());
                    intent.putExtra("groupId", schoolClass.getGroupid());
                    // The answer comes back in onActivityResult under REQUEST_EDIT_DIALOG_CLASS.
                    startActivityForResult(intent, REQUEST_EDIT_DIALOG_CLASS);
                });
            }
        };
        lvCreateClass.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // First load. Later reloads come from a successful delete or an EventRefreshClassList
        // event.
        presenter.getSchoolClassList();
    }

    @Override
    public void destroy() {
        super.destroy();

        // Dismisses a dialog that is still visible, so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        EventBus.getDefault().unregister(this);
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.ll_create_class:
                Intent intent = new Intent(this, ContactsAddClassActivity.class);
                startActivity(intent);
            default:
                break;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the delete choice returns data. Edit and cancel finish the dialog screen without a
        // result, so nothing happens here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_DIALOG_CLASS && data != null) {
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            if (isDelete) {
                // A missing classId arrives as 0 and is passed on unchanged.
                long classId = data.getLongExtra("classId", 0);
                String className = data.getStringExtra("className");
                showDeleteDialog(classId, className);
            }
        }
    }

    private void showDeleteDialog(long classId, String className) {
        // A new dialog is built for every delete request, and the field keeps only the latest one.
        dialog = new CustomDialog(this, R.style.cDialog);
        dialog.setContentView(R.layout.dialog_public_determine);
        Button btDialogDetermine = dialog.findViewById(R.id.bt_dialog_determine);
        Button btDialogCancel = dialog.findViewById(R.id.bt_dialog_cancel);
        TextView tvDialogContent = dialog.findViewById(R.id.tv_dialog_content);

        tvDialogContent.setText("确定删除" + className + "吗？");
        btDialogDetermine.setOnClickListener(v -> {
            // Confirming does not close the dialog. It is dismissed in deleteSchoolClassSuccess.
            presenter.deleteSchoolClass(classId);
        });
        btDialogCancel.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();
    }

    @Override
    public void getSchoolClassListSuccess(SchoolClassList classList) {
        if (classList != null) {
            List<SchoolGrade> grades = classList.getGrades();
            m_adapter.replaceAll(grades);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSchoolClassListFailed(String msg, boolean net, boolean isRequest) {
        // isRequest selects the expired-login path. Otherwise a toast is shown only for a
        // non-empty message.
        if (isRequest) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    @Override
    public void deleteSchoolClassSuccess(BaseResp resp) {
        if (resp == null) {
            return;
        }
        // The dialog is dismissed and the list reloaded only when the response carries a non-empty
        // description.
        if (StringUtils.isNotEmpty(resp.getDescription())) {
            ToastUtils.getInstance().showToast(resp.getDescription());
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            presenter.getSchoolClassList();
        }
    }

    @Override
    public void deleteSchoolClassFailed(String msg, boolean net, boolean isRequest) {
        if (isRequest) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshClassList eventRefreshClassList) {
        presenter.getSchoolClassList();
    }
}
