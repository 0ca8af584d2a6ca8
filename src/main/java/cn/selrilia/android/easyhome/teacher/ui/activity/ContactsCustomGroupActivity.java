/*
 * Shows the teacher's custom contact groups in a pull-to-refresh list, and opens
 * ContactsCustomGroupSetActivity to create a group or edit a tapped one. The presenter loads the
 * groups and reports back through getContactsCustomGroupSuccess or getContactsCustomGroupFailed.
 * On success the adapter's rows are replaced, or an empty-state text is shown instead of the list.
 * The same reload runs from post(), from a pull-to-refresh, and when the editor returns RESULT_OK.
 * rend() must run before any success callback, because it creates m_adapter and reads the intent
 * extras that item clicks pass on.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsCustomGroupContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsCustomGroupPresenter;
import cn.selrilia.android.easyhome.teacher.response.CustomGroupList;
import cn.selrilia.android.easyhome.teacher.response.persisit.CustomGroup;
import cn.selrilia.android.easyhome.teacher.response.persisit.Student;
import cn.selrilia.android.easyhome.teacher.response.persisit.Teacher;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录自定义群组
 */

public class ContactsCustomGroupActivity extends BaseModuleActivity implements ContactsCustomGroupContract.View {

    @BindView(R.id.tb_custom_group)
    BaseTitleBar tbCustomGroup; //标题栏
    @BindView(R.id.ll_custom_group)
    LinearLayout llCustomGroup; //新建自定义群组
    @BindView(R.id.lv_custom_groups)
    ListView lvCustomGroups; //自定义群组列表
    @BindView(R.id.sr_custom_group)
    SmartRefreshLayout srCustomGroup;
    @BindView(R.id.tv_custom_group)
    TextView tvCustomGroup; //暂无自定义群组

    //适配器
    private BaseListViewAdapter<CustomGroup> m_adapter;
    //数据列表
    private List<CustomGroup> m_list;
    //应用实例
    private MainerApplication m_application;
    //自定义群组处理器
    private ContactsCustomGroupPresenter presenter;
    //新建请求值
    private static final int REQUEST_CREATE_CUSTOM_GROUP = 0x123;
    //修改请求值
    private static final int REQUEST_MODIFY_CUSTOM_GROUP = 0x234;
    //是否有老师管理权限
    private boolean hasTeacherManage = false;
    //是否有学生管理权限
    private boolean hasStudentManage = false;
    //学校id
    private long m_schoolId = 0;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_custom_group;
    }

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);

        m_application = (MainerApplication) getApplication();
        // The presenter gets this activity as its view callback, plus the application instance. It
        // is created here, before post() or the refresh listener ask it to load.
        presenter = new ContactsCustomGroupPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        //关闭上拉加载
        srCustomGroup.setEnableLoadMore(false);

        //列表子项点击事件
        lvCustomGroups.setOnItemClickListener(onItemClickListener);
        //新建群组
        llCustomGroup.setOnClickListener(onClickListener);

        //下拉刷新
        srCustomGroup.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down reloads the whole group list through the presenter, the same call
                // post() makes.
                presenter.getContactsCustomGroup();
                // The header is closed after 2000 ms without waiting for the request, so the
                // spinner may stop before or after the rows change.
                srCustomGroup.finishRefresh(2000);
            }

            // Left empty because load-more is switched off above; rows are only ever replaced
            // whole through replaceAll.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    public void rend() {
        super.rend();

        //title栏
        tbCustomGroup.setCenterTitle(R.string.contacts_custom_group);
        tbCustomGroup.setLeftTitle(R.mipmap.icon_title_back, false, true);
        // The back button shares onClickListener with the new-group row, which tells them apart by
        // the id tv_title_left.
        tbCustomGroup.setLeftOnclick(onClickListener);

        //获取intent内容
        m_schoolId = getIntent().getLongExtra("schoolId", 0);
        // If the caller leaves these extras out, the flags default to false and m_schoolId stays
        // 0. They are only read again when an item click opens the editor.
        hasTeacherManage = getIntent().getBooleanExtra("hasTeacherManage", false);
        hasStudentManage = getIntent().getBooleanExtra("hasStudentManage", false);

        //适配器
        m_list = new ArrayList<>();
        // The adapter wraps m_list, and replaceAll later swaps its contents in place.
        m_adapter = new BaseListViewAdapter<CustomGroup>(this, m_list, R.layout.item_contacts_custom_group) {

            @Override
            public void convert(BaseViewHolder holder, CustomGroup data, int position) {
                // sb gathers every member name, each followed by the separator "、".
                StringBuilder sb = new StringBuilder();

                //用户列表
                List<Student> studentList = data.getStudentList();
                List<Teacher> teacherList = data.getTeacherList();
                //成员数量
                int count = (studentList != null ? studentList.size() : 0) +
                        (teacherList != null ? teacherList.size() : 0);

                //群组名称，默认名称 + 成员数量
                String groupName = data.getGroupName() + " (" + count + ")";
                // The title shows the member count, and a null list counts as 0. For example, 2
                // students and 1 teacher give "Name (3)".
                holder.setText(R.id.tv_post_group, groupName);

                //处理老师名称
                if (teacherList != null && teacherList.size() > 0) {
                    // Teachers are appended before students, so the names line lists teachers
                    // first.
                    for (Teacher t : teacherList) {
                        sb.append(t.getTeachername());
                        sb.append("、");
                    }
                }
                //处理学生名称
                if (studentList != null && studentList.size() > 0) {
                    for (Student s : studentList) {
                        sb.append(s.getStudentname());
                        sb.append("、");
                    }
                }

                if (sb.length() > 0) {
                    // The last character is the trailing separator and is cut off. For example,
                    // teacher A and student B build "A、B、", which is shown as "A、B".
                    holder.setText(R.id.tv_post_teachers, sb.toString().substring(0, sb.toString().length() - 1));
                } else {
                    // Set explicitly to empty so that a reused row view does not keep an earlier
                    // group's names.
                    holder.setText(R.id.tv_post_teachers, "");
                }
            }
        };
        lvCustomGroups.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // The first load of groups runs here; later reloads come from refresh or from the editor's
        // result.
        presenter.getContactsCustomGroup();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    //界面响应监听器
    private View.OnClickListener onClickListener = view -> {
        // One listener serves both the title's back button and the new-group row, chosen by view
        // id.
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.ll_custom_group:
                // Create mode starts the editor with no extras, under REQUEST_CREATE_CUSTOM_GROUP.
                Intent intent = new Intent(ContactsCustomGroupActivity.this, ContactsCustomGroupSetActivity.class);
                startActivityForResult(intent, REQUEST_CREATE_CUSTOM_GROUP);
                break;
        }
    };

    //列表子项点击事件
    private AdapterView.OnItemClickListener onItemClickListener = (adapterView, view, i, l) -> {
        // A null item at the clicked position is ignored.
        Object o = adapterView.getItemAtPosition(i);
        if (o == null) {
            return;
        }
        CustomGroup s = (CustomGroup) o;
        // Edit mode passes the group's id and name, along with the school id and teacher flag from
        // the starting intent.
        Intent intent = new Intent(ContactsCustomGroupActivity.this, ContactsCustomGroupSetActivity.class);
        intent.putExtra("hasTeacherManage", hasTeacherManage);
        intent.putExtra("schoolId", m_schoolId);
        intent.putExtra("groupId", s.getGroupId());
        intent.putExtra("groupName", s.getGroupName());
        startActivityForResult(intent, REQUEST_MODIFY_CUSTOM_GROUP);
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from either editor request triggers a reload. A cancelled editor leaves
        // the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CREATE_CUSTOM_GROUP || requestCode == REQUEST_MODIFY_CUSTOM_GROUP) {
                presenter.getContactsCustomGroup();
            }
        }
    }

    /**
     * 获取自定义群组成功
     *
     * @param customGroupList 自定义群组列表
     */
    @Override
    public void getContactsCustomGroupSuccess(CustomGroupList customGroupList) {
        // A null response changes neither the rows nor the visibility.
        if (customGroupList != null) {
            //自定义群组条目数
            int totalCnt = customGroupList.getTotalCnt();
            List<CustomGroup> data = customGroupList.getItems();

            // Whether the list or the empty text is shown depends on totalCnt, not on the size of
            // items.
            if (totalCnt > 0) {
                // The view fields are null-checked because unbind() sets them to null, and a
                // callback can arrive after that.
                if (lvCustomGroups != null) {
                    lvCustomGroups.setVisibility(View.VISIBLE);
                }
                if (tvCustomGroup != null) {
                    tvCustomGroup.setVisibility(View.GONE);
                }

                //刷新数据
                m_adapter.replaceAll(data);
                // replaceAll changes the backing list, so the ListView is notified afterwards to
                // redraw.
                m_adapter.notifyDataSetChanged();
            } else {
                if (lvCustomGroups != null) {
                    lvCustomGroups.setVisibility(View.GONE);
                }
                if (tvCustomGroup != null) {
                    tvCustomGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取自定义群组失败
     *
     * @param errorMsg     错误信息
     * @param isShowLoding 是否显示加载框
     * @param isInvalidate token是否过期
     */
    @Override
    public void getContactsCustomGroupFailed(String errorMsg, boolean isShowLoding, boolean isInvalidate) {
        // With an expired token, tokenInvalid() handles it and no message is shown. Otherwise a
        // toast appears only when errorMsg is non-empty.
        if (isInvalidate) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }
}
