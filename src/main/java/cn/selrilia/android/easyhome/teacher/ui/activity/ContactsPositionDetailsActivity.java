/*
 * Lists the teachers who hold one position in a school and lets users with management rights open
 * an editor for it. rend reads schoolId, roleId, a title and two permission flags from the intent
 * and builds the list adapter; post asks the presenter for the school's position groups, and the
 * success callback picks the group whose role id matches and fills the list or shows the empty
 * text. Returning from the editor either closes this screen, when the position was deleted, or
 * reloads the list. Leaving through the title back arrow or the back key sets RESULT_OK.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsPositionDetailsContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsPositionDetailsPresenter;
import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.teacher.response.persisit.PositionGroup;
import cn.selrilia.android.easyhome.teacher.response.persisit.Teacher;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录职务列表详情
 */
public class ContactsPositionDetailsActivity extends BaseModuleActivity implements ContactsPositionDetailsContract.View {
    /**
     * Request code for the position editor, matched in onActivityResult.
     */
    private static final int REQUEST_EDIT = 0X111;
    @BindView(R.id.tb_contact_group)
    BaseTitleBar tbContactGroup;
    @BindView(R.id.lv_contact_group)
    ListView lvContactGroup;
    @BindView(R.id.sr_contact_group)
    SmartRefreshLayout srContactGroup;
    @BindView(R.id.tv_contact_group)
    TextView tvContactGroup;
    /**
     * Both ids stay 0 until rend reads the intent; with schoolId 0, post makes no request.
     */
    private long m_schoolId = 0;
    private long m_roleId = 0;
    private ContactsPositionDetailsPresenter presenter;
    private MainerApplication m_application;
    private BaseListViewAdapter<Teacher> m_adapter;
    private List<Teacher> m_list;
    /**
     * Read from the intent in rend, where it decides whether the edit button is added; successful
     * loads also overwrite it.
     */
    private boolean hasTeacherManage = false;
    /**
     * Passed on to the teacher details screen opened from an avatar.
     */
    private boolean hasAttendFaceMng = false;             // 是否有学校考勤管理权限 true 有 false 没有
    /**
     * Handles the title bar: the left button returns RESULT_OK with an empty intent, the right
     * button opens the editor for this school and role.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_title_left:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.tv_title_right:
                //职务编辑
                Intent intent = new Intent(this, ContactsPositionEditActivity.class);
                intent.putExtra("schoolId", m_schoolId);
                intent.putExtra("roleId", m_roleId);
                // The current rows go to the editor as its preselected teachers; the list the
                // adapter holds must be Serializable, or this cast throws ClassCastException.
                intent.putExtra("selectTeachers", (Serializable) m_adapter.getList());
                startActivityForResult(intent, REQUEST_EDIT);
                break;
        }
    };
    /**
     * Row taps open the teacher details screen with only the user ids, unlike the avatar path,
     * which also sends permission flags.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        Object object = parent.getItemAtPosition(position);
        // Null items are skipped so the cast below never sees null.
        if (object == null) {
            return;
        }
        Teacher teacher = (Teacher) object;
        //老师详情
        Intent intent = new Intent(this, ContactsTeacherDetailsActivity.class);
        intent.putExtra("userId", teacher.getUserid());
        intent.putExtra("userUcid", teacher.getUserucid());
        startActivity(intent);
    };

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_group_details;
    }

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsPositionDetailsPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
        //禁止刷新
        srContactGroup.setEnableRefresh(false);
        //禁止加载更多
        srContactGroup.setEnableLoadMore(false);
        //列表条目点击
        lvContactGroup.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void bind() {
        super.bind();
    }

    @Override
    public void rend() {
        super.rend();
        hasTeacherManage = getIntent().getBooleanExtra("hasTeacherManage", false);
        hasAttendFaceMng = getIntent().getBooleanExtra("hasAttendFaceMng", false);
        // Missing ids read as 0, which post treats as nothing to load.
        m_schoolId = getIntent().getLongExtra("schoolId", 0);
        m_roleId = getIntent().getLongExtra("roleId", 0);
        String title = getIntent().getStringExtra("title");
        // Falls back to the generic position title when the extra is absent or empty.
        tbContactGroup.setCenterTitle(StringUtils.isNotEmpty(title) ? title : getString(R.string.contacts_position));
        tbContactGroup.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbContactGroup.setLeftOnclick(onClickListener);
        if (hasTeacherManage) {
            tbContactGroup.setRightTitle("编辑", onClickListener);
        }
        // The adapter starts on an empty list; rows appear only after a load succeeds.
        m_list = new ArrayList<>();
        m_adapter = new BaseListViewAdapter<Teacher>(this, m_list, R.layout.item_contact_user) {

            @Override
            public void convert(BaseViewHolder viewHolder, Teacher teacher, int position) {
                AvatarView avatarView = (AvatarView) viewHolder.getView(R.id.av_contact_avatar);
                // Teachers without an icon file pass an empty URL to the avatar view.
                String thumbImageUrl = StringUtils.isNotEmpty(teacher.getIconfile()) ? m_application.getThumbImageUrl(teacher
                        .getIconfile(), 1) : "";
                // Avatar text is the last two characters of the real name: "ABC" gives "BC", a
                // one-character name is kept whole, and an empty name shows 未知.
                String realName = StringUtils.isEmpty(teacher.getRealname()) ? "未知" : teacher.getRealname().length() > 1 ?
                        teacher.getRealname().substring(teacher.getRealname().length() - 2) : teacher.getRealname();
                avatarView.setAvatarContent(ContactsPositionDetailsActivity.this, thumbImageUrl, realName, teacher.getUserid
                        ());

                // 响应老师头像
                viewHolder.setOnClickListener(R.id.av_contact_avatar, view -> {
                    Intent intent = new Intent(ContactsPositionDetailsActivity.this, ContactsTeacherDetailsActivity.class);
                    intent.putExtra("hasTeacherManage", false);
                    intent.putExtra("hasAttendFaceMng", hasAttendFaceMng);
                    intent.putExtra("userId", teacher.getUserid());
                    intent.putExtra("userUcid", teacher.getUserucid());
                    ContactsPositionDetailsActivity.this.startActivity(intent);
                });
                viewHolder.setText(R.id.tv_contact_name, teacher.getTeachername());
                // The last row hides the normal divider and shows the alternate one, and every
                // other row does the reverse; with 3 rows, positions 0 and 1 show vv_contact_line
                // and position 2 shows vv_contact_line1.
                viewHolder.setVisible(R.id.vv_contact_line, position != (m_adapter.getCount() - 1));
                viewHolder.setVisible(R.id.vv_contact_line1, position == (m_adapter.getCount() - 1));
            }
        };
        lvContactGroup.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // Without a school id no request is made, so the list stays empty and neither view's
        // visibility is changed from the layout.
        if (m_schoolId > 0) {
            //获取职务老师列表
            presenter.getPositionTeacherList(m_schoolId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's result is handled, and a null data intent leaves the list unchanged.
        if (requestCode == REQUEST_EDIT) {
            if (data == null) {
                return;
            }
            // When the editor reports a deletion this screen also closes with RESULT_OK; any other
            // returned intent triggers a reload so the edits show.
            if (data.getBooleanExtra("isDelete", false)) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                //重新获取职务老师列表
                presenter.getPositionTeacherList(m_schoolId);
            }
        }
    }

    @Override
    public void getPositionTeacherListSuccess(PositionGroupList positionGroupList) {
        if (positionGroupList != null) {
            // The visibility choice below uses this total from the response, not the size of the
            // matching role's teacher list.
            int totalCnt = positionGroupList.getTotalCnt();
            hasTeacherManage = positionGroupList.isTeacherMng();
            List<PositionGroup> roleList = positionGroupList.getRoleList();
            // Every group is scanned and only those whose role id equals m_roleId touch the list;
            // if none matches, the view is left as it was. roleList must be non-null or the loop
            // throws.
            for (PositionGroup positionGroup : roleList) {
                if (positionGroup.getRoleId() == m_roleId) {
                    List<Teacher> teacherList = positionGroup.getTeacherList();
                    if (totalCnt > 0) {
                        lvContactGroup.setVisibility(View.VISIBLE);
                        tvContactGroup.setVisibility(View.GONE);
                        // replaceAll swaps the adapter contents and notifyDataSetChanged redraws
                        // the rows, which also recomputes which row is last for the dividers.
                        m_adapter.replaceAll(teacherList);
                        m_adapter.notifyDataSetChanged();
                    } else {
                        lvContactGroup.setVisibility(View.GONE);
                        tvContactGroup.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void getPositionTeacherListFailed(String failMessage, boolean hasNetWork, boolean tokenInvalid) {
        // An invalid token goes to the base class handler instead of a toast; otherwise an empty
        // message shows nothing.
        if (tokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(failMessage)) {
                ToastUtils.getInstance().showToast(failMessage);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK just like the title back arrow. The method returns false for every
        // key, and no key is passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return false;
    }
}
