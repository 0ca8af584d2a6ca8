/*
 * Lists the school's grades so the user can pick one and return its name to the calling screen.
 * The presenter fetches the school's class list, and its success callback puts the grades into the
 * adapter that rend built over an empty list. Tapping a grade finishes with RESULT_OK and a
 * "gradeName" extra. The back arrow finishes without setting a result, which leaves the caller
 * with a canceled result. Failures either go to tokenInvalid or show the server's message.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsCreateClassChoiceGradeContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsCreateClassChoiceGradePresenter;
import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolGrade;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ContactsCreateClassChoiceGradeActivity extends BaseModuleActivity implements ContactsCreateClassChoiceGradeContract.View {

    //region ui
    @BindView(R.id.tb_choice_grade)
    BaseTitleBar tbChoiceGrade;
    @BindView(R.id.lv_choice_grade)
    ListView lvChoiceGrade;
    //endregion

    //region member
    private MainerApplication m_application;
    /**
     * Starts empty and is refilled only by replaceAll when the fetch succeeds.
     */
    private List<SchoolGrade> m_list;
    private BaseListViewAdapter<SchoolGrade> m_adapter;

    /**
     * The presenter for the grade choice is created in prev, and post relies on it already
     * existing.
     */
    private ContactsCreateClassChoiceGradePresenter presenter;
    //endregion

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_create_class_choice_grade;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsCreateClassChoiceGradePresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        // Picking a grade ends the screen immediately. Only the grade's name is returned, not any
        // id or its classes.
        lvChoiceGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object grade = parent.getItemAtPosition(position);
                // A null item at the tapped position is ignored, and the screen stays open.
                if (grade == null) {
                    return;
                }
                SchoolGrade gradeSchool = (SchoolGrade) grade;
                Intent data = new Intent();
                // The name is sent as stored, so a grade without a name returns a null extra,
                // although the row showed it as empty text.
                data.putExtra("gradeName", gradeSchool.getGradename());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void rend() {
        super.rend();

        tbChoiceGrade.setCenterTitle("选择年级");
        tbChoiceGrade.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChoiceGrade.setLeftOnclick(v -> finish());

        m_list = new ArrayList<>();
        // Grade rows here show only the name in tv_create_grade_name, with no nested class list.
        m_adapter = new BaseListViewAdapter<SchoolGrade>(this, m_list, R.layout.item_contact_choice_grade) {
            @Override
            public void convert(BaseViewHolder helper, final SchoolGrade item, int position) {
                // A null or empty name is shown as an empty string rather than passed to setText.
                String title = StringUtils.isNotEmpty(item.getGradename()) ? item.getGradename() : "";
                helper.setText(R.id.tv_create_grade_name, title);
            }
        };
        lvChoiceGrade.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // The same class-list request as on the create-class screen is used; only its grade level
        // is shown here.
        presenter.getSchoolClassList();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getSchoolClassListSuccess(SchoolClassList classList) {
        // A null response keeps the current rows. Otherwise every grade is replaced, and the rows
        // are redrawn.
        if (classList != null) {
            List<SchoolGrade> grades = classList.getGrades();
            m_adapter.replaceAll(grades);
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSchoolClassListFailed(String msg, boolean net, boolean isRequest) {
        // An isRequest failure goes to tokenInvalid; any other failure toasts its message only
        // when the message is non-empty.
        if (isRequest) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }
}
