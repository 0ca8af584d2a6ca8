/*
 * Lets the user rename a school class. The launching intent supplies grade name, class name, class
 * id and group id, and the class name prefills the edit field. On confirm, the trimmed text is
 * checked and then sent to the presenter along with the other three values. A successful reply
 * posts EventRefreshClassList on the default EventBus and closes the screen; a failure either goes
 * to tokenInvalid or is shown as a toast.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassList;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsEditClassContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsEditClassPresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import org.greenrobot.eventbus.EventBus;

/*编辑班级*/
public class ContactsEditClassActivity extends BaseModuleActivity implements ContactsEditClassContract.View {

    @BindView(R.id.tb_edit_class)
    BaseTitleBar tbEditClass;
    @BindView(R.id.et_edit_class)
    EditText etEditClass;
    @BindView(R.id.tv_edit_class_cancel)
    TextView tvEditClassCancel;
    @BindView(R.id.tv_edit_class_determine)
    TextView tvEditClassDetermine;

    private MainerApplication m_application;
    private ContactsEditClassPresenter presenter;

    /**
     * These defaults are overwritten in rend by the intent values; gradeName and classId are
     * checked at confirm time, while groupId is passed through unchecked.
     */
    private String gradeName = "";//年级名称
    private String className = "";//班级名称
    private long classId = 0;//班级id
    private long groupId = 0;//组id

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsEditClassPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        tvEditClassCancel.setOnClickListener(onClickListener);
        tvEditClassDetermine.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbEditClass.setCenterTitle("编辑班级");//标题
        tbEditClass.setLeftTitle(R.mipmap.icon_title_back, false, true);//返回
        tbEditClass.setLeftOnclick(onClickListener);

        gradeName = getIntent().getStringExtra("gradeName");//年级名称
        className = getIntent().getStringExtra("className");//班级名称
        classId = getIntent().getLongExtra("classId", 0);//班级id
        groupId = getIntent().getLongExtra("groupId", 0);//组id

        // Only the class name is shown for editing; grade, class id and group id stay fixed for
        // this screen.
        etEditClass.setText(StringUtils.isNotEmpty(className) ? className : "");
    }

    @Override
    public void post() {
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_edit_class;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            // The title-bar back button and the cancel button both just close the screen without
            // setting a result.
            case R.id.tv_title_left:
            case R.id.tv_edit_class_cancel:
                finish();
                break;
            case R.id.tv_edit_class_determine:
                // Checks run in order (a non-empty trimmed name, a positive classId, a non-empty
                // gradeName), and the first failure shows a toast and stops; for example, classId
                // 0 from a missing extra stops with 班级信息错误.
                String name = etEditClass.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.getInstance().showToast("请填写班级名称");
                    return;
                }
                if (classId <= 0) {
                    ToastUtils.getInstance().showToast("班级信息错误");
                    return;
                }
                if (StringUtils.isEmpty(gradeName)) {
                    ToastUtils.getInstance().showToast("年级名错误");
                    return;
                }
                // Sends the trimmed name rather than the text as typed.
                presenter.modifySchoolClass(gradeName, classId, name, groupId);
                break;
        }
    };

    @Override
    public void modifySchoolClassSuccess(BaseResp baseResp) {//编辑班级成功回调
        if (baseResp != null) {
            if (StringUtils.isNotEmpty(baseResp.getDescription())) {
                ToastUtils.getInstance().showToast(baseResp.getDescription());
                // Posted before finish so that any subscriber to EventRefreshClassList can reload
                // its class list.
                EventBus.getDefault().post(new EventRefreshClassList());
                finish();
            }
        }
    }

    @Override
    public void modifySchoolClassFailed(String error, boolean isCache, boolean isTokenInvalid) {//编辑班级失败回调
        // A token failure goes to tokenInvalid; any other error is toasted only when it has a
        // message.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(error)) {
                ToastUtils.getInstance().showToast(error);
            }
        }
    }

}
