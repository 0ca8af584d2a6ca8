/*
 * Screen for creating a school class: the user picks a grade on a separate screen, types a class
 * name, and confirms. A single click listener handles cancel, confirm, grade picking and the title
 * bar's back action. The grade chosen comes back through onActivityResult into gradeName, which
 * the confirm step reads. Confirming hands the request to the presenter, which reports back
 * through createSchoolClassSuccess or createSchoolClassFailed. On success the activity broadcasts
 * a class-list refresh event and closes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassList;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsAddClassContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsAddClassPresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import org.greenrobot.eventbus.EventBus;

public class ContactsAddClassActivity extends BaseModuleActivity implements ContactsAddClassContract.View {

    /**
     * Request code that onActivityResult matches to tell the grade-picker result apart from other
     * results.
     */
    private static final int REQUEST_CHOICE_GRADE = 100;

    @BindView(R.id.tb_add_class)
    BaseTitleBar tbAddClass;
    @BindView(R.id.tv_add_class_cancel)
    TextView tvAddClassCancel;
    @BindView(R.id.ll_choice_grade)
    LinearLayout llChoiceGrade;
    @BindView(R.id.et_add_class)
    EditText etAddClass;
    @BindView(R.id.tv_add_class_determine)
    TextView tvAddClassDetermine;
    @BindView(R.id.tv_choice_grade_name)
    TextView tvChoiceGradeName;
    @BindView(R.id.tv_choice_grade)
    TextView tvChoiceGrade;

    private MainerApplication m_application;

    private ContactsAddClassPresenter presenter;

    /**
     * Empty until a grade is returned, which keeps the confirm button blocked by the first check
     * below.
     */
    private String gradeName = "";


    /**
     * Created at field initialisation, so it exists before bind and rend attach it. It reads
     * presenter only at click time, after prev has set it.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            // The title bar's left view shares this listener through setLeftOnclick in rend, so
            // back and cancel both just close the screen.
            case R.id.tv_title_left:
            case R.id.tv_add_class_cancel: {
                finish();
                break;
            }
            case R.id.tv_add_class_determine: {
                // Trimming means a name made only of spaces counts as empty for the check below.
                String className = etAddClass.getText().toString().trim();
                // The grade is checked before the name, so with both missing only the grade prompt
                // is shown.
                if (StringUtils.isEmpty(gradeName)) {
                    ToastUtils.getInstance().showToast("请选择年级");
                    return;
                }
                if (StringUtils.isEmpty(className)) {
                    ToastUtils.getInstance().showToast("请填写班级名称");
                    return;
                }
                // The result arrives asynchronously through the two View callbacks below rather
                // than as a return value.
                presenter.createSchoolClass(gradeName, className, 0L);
                break;
            }
            case R.id.ll_choice_grade: {
                Intent intent = new Intent(ContactsAddClassActivity.this, ContactsCreateClassChoiceGradeActivity.class);
                // The picker's reply is handled in onActivityResult under REQUEST_CHOICE_GRADE.
                startActivityForResult(intent, REQUEST_CHOICE_GRADE);
                break;
            }
        }
    };

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter is given this activity as its View, which is how the success and failure
        // callbacks reach this class.
        presenter = new ContactsAddClassPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        llChoiceGrade.setOnClickListener(onClickListener);
        tvAddClassDetermine.setOnClickListener(onClickListener);
        tvAddClassCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbAddClass.setCenterTitle("添加班级");
        tbAddClass.setLeftTitle(R.mipmap.icon_title_back, false, true);
        // Routes the left title action into the same switch as the buttons.
        tbAddClass.setLeftOnclick(onClickListener);
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_add_class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (any result other than RESULT_OK) leaves the earlier grade and its
        // label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHOICE_GRADE) {
                if (data != null) {
                    gradeName = data.getStringExtra("gradeName");
                    // The label shows the returned grade or is cleared; gradeName itself keeps
                    // whatever the extra held.
                    tvChoiceGradeName.setText(StringUtils.isNotEmpty(gradeName) ? gradeName : "");
                }
            }
        }
    }

    @Override
    public void createSchoolClassSuccess(BaseResp baseResp) {
        // Success is acted on only when a response with a non-empty description arrives. Otherwise
        // nothing happens and the screen stays open.
        if (baseResp != null && StringUtils.isNotEmpty(baseResp.getDescription())) {
            ToastUtils.getInstance().showToast(baseResp.getDescription());
            // Posted before finish so that screens listening for EventRefreshClassList reload and
            // show the new class.
            EventBus.getDefault().post(new EventRefreshClassList());
            finish();
        }
    }

    @Override
    public void createSchoolClassFailed(String errorCode, boolean exp, boolean tokenOut) {
        // An expired token goes to the base class's tokenInvalid handling instead of showing the
        // error text.
        if (tokenOut) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorCode)) {
                ToastUtils.getInstance().showToast(errorCode);
            }
        }
    }
}
