/*
 * Shows the school's or the user's classes as selectable tags and returns the chosen class ids and
 * names to the caller. The intent extras are read in rend: "hasManage" picks the data source,
 * "classList" preselects ids and "single" caps selection at one tag. post asks the presenter for a
 * list, and the success callbacks filter it into m_arrayList and build a TagAdapter over it. Tag
 * positions are indices into m_arrayList, which is the shared state linking the adapter,
 * preselection and the confirm handler. Confirm maps the selected positions back through
 * m_arrayList into parallel id and name lists in the result intent.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsChooseClassContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsChooseClassPresenter;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.teacher.response.persisit.BelongsClass;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolClass;
import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolGrade;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactsChooseClassActivity extends BaseModuleActivity implements ContactsChooseClassContract.View {

    @BindView(R.id.tb_choose_class)
    BaseTitleBar tbChooseClass;//标题栏
    @BindView(R.id.tf_choose_class)
    TagFlowLayout tfChooseClass;//班级流式布局

    MainerApplication m_application;
    ContactsChooseClassPresenter presenter;

    /**
     * Classes currently shown, in tag order; a tag's position in the flow layout is its index
     * here, which is how selected positions map back to classes on confirm.
     */
    private ArrayList<Clazz> m_arrayList;

    /**
     * Picks the data source in post: true loads every grade's classes from the school list, false
     * only the classes from the user list.
     */
    private boolean hasManage = false;
    /**
     * Set from the "single" extra; it is only used to cap the flow layout at one selected tag.
     */
    private boolean m_single;
    /**
     * Class ids to draw as already selected, matched against each Clazz id when the adapter is
     * built.
     */
    private ArrayList<Integer> m_selectList;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);

        m_application = (MainerApplication) getApplication();
        presenter = new ContactsChooseClassPresenter(this, m_application);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_choose_class;
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();

        tbChooseClass.setCenterTitle(R.string.contacts_choose_class);
        tbChooseClass.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChooseClass.setLeftOnclick(onClickListener);
        // Both title actions share onClickListener, which tells them apart by view id.
        tbChooseClass.setRightTitle("确定", onClickListener);

        m_arrayList = new ArrayList<>();
        m_selectList = new ArrayList<>();

        hasManage = getIntent().getBooleanExtra("hasManage", false);
        // Preselected class ids from the caller; when present, this replaces the empty list created just above.
        ArrayList<Integer> selectList = getIntent().getIntegerArrayListExtra("classList");
        if (selectList != null) {
            m_selectList = selectList;
        }
        //是否是单选
        if ((m_single = getIntent().getBooleanExtra("single", false))) {
            tfChooseClass.setMaxSelectCount(1);
        }
    }

    @Override
    public void post() {
        // hasManage is filled in rend from the intent; without the extra it stays false and the
        // user list is loaded.
        if (hasManage) {
            //教务
            presenter.getSchoolClassList();
        } else {
            //非教务
            presenter.getUserClassList();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title_left:
                    // Finishes without calling setResult, so the caller gets the default
                    // RESULT_CANCELED and no data.
                    finish();
                    break;
                case R.id.tv_title_right: {
                    // The selected set holds positions, not ids. For example, with m_arrayList ids
                    // [30, 7, 12] and selected {0, 2}, classList becomes [30, 12] and classStrList
                    // the two matching names, in list order rather than click order.
                    Set<Integer> integers = tfChooseClass.getSelectedList();
                    ArrayList<Integer> classList = new ArrayList<>();
                    ArrayList<String> classStrList = new ArrayList<>();
                    for (int i = 0; i < m_arrayList.size(); i++) {
                        if (integers.contains(i)) {
                            // getClassid is cast to int to fit the Integer list, the same cast
                            // setClasses uses when matching preselected ids, so returned ids can
                            // be passed back in as "classList".
                            classList.add((int) m_arrayList.get(i).getClassid());
                            classStrList.add(m_arrayList.get(i).getClassname());


                        }
                    }
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("classList", classList);
                    intent.putStringArrayListExtra("classStrList", classStrList);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
            }
        }
    };

    /**
     * Builds one tag per class and marks as selected each position whose id is in m_selectList.
     * For example, m_selectList [12] against class ids [30, 7, 12] gives the set {2}. The set is
     * given to the adapter before the adapter is attached to the layout.
     */
    private void setClasses(List<Clazz> classes) {
        TagAdapter tagAdapter = new TagAdapter<Clazz>(classes) {
            @Override
            public View getView(FlowLayout parent, int position, Clazz Clazz) {
                // The item is inflated with attachToRoot false; the flow layout adds the returned
                // view itself.
                FrameLayout view = (FrameLayout) LayoutInflater.from(ContactsChooseClassActivity.this).
                        inflate(R.layout.item_public_choose_checkbox, parent, false);

                TextView tvChooseName = (TextView) view.findViewById(R.id.tv_choose_name);
                tvChooseName.setText(Clazz.getClassname());

                return view;
            }

            @Override
            public void unSelected(int position, View view) {
                // unSelected and onSelected restyle the same two child views, so a tag switches
                // between the default look with the check icon hidden and the highlighted look
                // with it shown.
                super.unSelected(position, view);

                TextView textView = (TextView) view.findViewById(R.id.tv_choose_name);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_choose_name);

                textView.setTextColor(ContextCompat.getColor(ContactsChooseClassActivity.this, R.color.text_color_public_1));
                textView.setBackgroundResource(R.drawable.bg_choose_check_default);
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView textView = (TextView) view.findViewById(R.id.tv_choose_name);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_choose_name);

                textView.setTextColor(ContextCompat.getColor(ContactsChooseClassActivity.this, R.color.white));
                textView.setBackgroundResource(R.drawable.bg_choose_check_select);
                imageView.setVisibility(View.VISIBLE);
            }
        };
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < classes.size(); i++) {
            if (m_selectList.contains((int) classes.get(i).getClassid())) {
                set.add(i);
            }
        }
        tagAdapter.setSelectedList(set);
        tfChooseClass.setAdapter(tagAdapter);
    }

    @Override
    public void getUserClassListSuccess(BelongsClassList list) {
        // A null response leaves m_arrayList and the displayed tags unchanged.
        if (list != null) {
            List<BelongsClass> classes = list.getClasses();
            m_arrayList = new ArrayList<>();
            for (BelongsClass m : classes) {
                // Entries flagged by isLaoshiquan are left out, so they can never be shown, chosen
                // or returned.
                if (!m.isLaoshiquan()) {
                    Clazz Clazz = new Clazz();
                    Clazz.setClassid(m.getClassid());
                    Clazz.setClassname(m.getClassname());
                    m_arrayList.add(Clazz);
                }
            }
            // When nothing remains after filtering, no adapter is installed, but m_arrayList is
            // already the new empty list.
            if (m_arrayList.size() > 0) {
                setClasses(m_arrayList);
            }
        }
    }

    @Override
    public void getUserClassListFailed(String msg, boolean isValid, boolean isTokenInvalid) {
        // A token failure goes to tokenInvalid and shows no toast; any other failure shows msg
        // only when it is non-empty. isValid is not read.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    @Override
    public void getSchoolClassListSuccess(SchoolClassList list) {
        if (list != null) {
            List<SchoolGrade> grades = list.getGrades();
            m_arrayList = new ArrayList<>();
            for (SchoolGrade grade : grades) {
                List<SchoolClass> classes = grade.getClasses();
                // A grade with a null class list is skipped instead of stopping the loop.
                if (classes != null) {
                    for (SchoolClass t : classes) {
                        // Here a class is excluded by an exact name match with this literal,
                        // whereas the user list filters by the isLaoshiquan flag.
                        if (!"老師圈".equals(t.getClassname())) {
                            Clazz Clazz = new Clazz();
                            Clazz.setClassid(t.getClassid());
                            Clazz.setClassname(t.getClassname());
                            m_arrayList.add(Clazz);
                        }
                    }
                }
            }
            if (m_arrayList.size() > 0) {
                setClasses(m_arrayList);
            }
        }
    }

    @Override
    public void getSchoolClassListFailed(String msg, boolean isValid, boolean isTokenInvalid) {
        // Handled the same way as getUserClassListFailed: the token case first, then a toast for a
        // non-empty message.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }
}
