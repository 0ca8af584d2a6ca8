/*
 * Lets a user edit which teachers belong to one role group of a school and submit the change. The
 * presenter fetches the teacher list, optionally filtered by a search keyword, and its callbacks
 * fill a checkable list; taps toggle user ids in a shared selection list. A slide-up panel
 * resolves the selected ids into teacher rows from the last unfiltered fetch. On confirm, the
 * selection is compared with the ids passed in at launch to build add and remove lists; if nothing
 * would remain selected, a confirmation dialog offers deleting the group instead. Success
 * broadcasts a refresh event and returns the delete flag to the caller.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshPositionList;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsPositionEditContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsPositionEditPresenter;
import cn.selrilia.android.easyhome.teacher.response.persisit.SelectTeacherList;
import cn.selrilia.android.easyhome.teacher.response.persisit.Teacher;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ContactsPositionEditActivity extends BaseModuleActivity implements ContactsPositionEditContract.View {

    @BindView(R.id.tb_post_edit)
    BaseTitleBar tbPostEdit;
    @BindView(R.id.et_post_edit)
    EditText etPostEdit;
    @BindView(R.id.iv_post_cancel)
    ImageView ivPostCancel;
    @BindView(R.id.lv_post_edit)
    ListView lvPostEdit;
    @BindView(R.id.sr_post_edit)
    SmartRefreshLayout srPostEdit;
    @BindView(R.id.tv_post_null)
    TextView tvPostNull;
    @BindView(R.id.ll_post_delete)
    LinearLayout llPostDelete;
    @BindView(R.id.lv_post_select)
    FixedListView lvPostSelect;
    @BindView(R.id.ll_post_mask)
    LinearLayout llPostMask;
    @BindView(R.id.tv_post_selected)
    TextView tvPostSelected;
    @BindView(R.id.ll_post_selected)
    LinearLayout llPostSelected;
    @BindView(R.id.tv_post_determine)
    TextView tvPostDetermine;
    /**
     * Current selection as user ids, shared by both adapters and the confirm logic; it is a list,
     * so every membership check is a linear scan.
     */
    private List<Long> m_selectUserIds;
    private List<Teacher> m_selectTeachers;
    private List<Teacher> m_list;
    /**
     * User ids selected when the screen opened; it stays fixed and is the baseline for the
     * add/remove diff.
     */
    private List<Long> m_initList;
    /**
     * Last list fetched with an empty keyword, or null until such a fetch succeeds; used to turn
     * selected ids back into teacher rows.
     */
    private List<Teacher> m_AllList;

    private CustomDialog deleteDialog;
    private InputMethodManager imm;
    private MainerApplication m_application;

    private BaseListViewAdapter<Teacher> m_adapter;
    private BaseListViewAdapter<Teacher> m_selectAdapter;

    /**
     * Search filter sent with every fetch; empty means the full, unfiltered list.
     */
    private String keyWords = "";
    private ContactsPositionEditPresenter presenter;
    private long m_schoolId = 0;
    private long m_roleId = 0;

    /**
     * Size of the last unfiltered list, shown as the denominator on the confirm button.
     */
    private int allCount = 0;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_position_edit;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsPositionEditPresenter(this, m_application);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        srPostEdit.setEnableLoadMore(false);
        // Pull-to-refresh refetches with the current keyword; the header is closed after two
        // seconds whatever the response.
        srPostEdit.setOnRefreshListener((refreshLayout) -> {
            presenter.getSelectTeacherList(m_schoolId, keyWords);
            srPostEdit.finishRefresh(2000);
        });
        llPostSelected.setOnClickListener(onClickListener);
        llPostMask.setOnClickListener(onClickListener);
        llPostDelete.setOnClickListener(onClickListener);
        tvPostDetermine.setOnClickListener(onClickListener);
        ivPostCancel.setOnClickListener(onClickListener);
        etPostEdit.addTextChangedListener(textWatcher);
        etPostEdit.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbPostEdit.setCenterTitle(R.string.contacts_choose_object);
        tbPostEdit.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbPostEdit.setLeftOnclick(onClickListener);
        // Both ids default to 0 when the launching intent omits them.
        m_schoolId = getIntent().getLongExtra("schoolId", 0);
        m_roleId = getIntent().getLongExtra("roleId", 0);
        List<Teacher> selectTeachers = (ArrayList<Teacher>) getIntent().getSerializableExtra("selectTeachers");
        m_selectUserIds = new ArrayList<>();
        m_initList = new ArrayList<>();
        // The same ids go into both lists, so the diff starts empty and an unchanged confirm sends
        // no additions or removals; a missing extra means nothing is preselected.
        if (selectTeachers != null) {
            for (Teacher teacher : selectTeachers) {
                m_selectUserIds.add(teacher.getUserid());
                m_initList.add(teacher.getUserid());
            }
        }
        m_selectTeachers = new ArrayList<>();
        m_list = new ArrayList<>();

        m_adapter = new BaseListViewAdapter<Teacher>(this, m_list, R.layout.item_choose_group_user) {
            @Override
            public void convert(BaseViewHolder holder, Teacher teacher, int position) {
                holder.setText(R.id.tv_c_user_name, StringUtils.isNotEmpty(teacher.getTeachername()) ? teacher.getTeachername() : "");
                holder.setBackgroundResource(R.id.iv_c_group_select, m_selectUserIds.contains(teacher.getUserid()) ? R.mipmap.icon_check_round_selected : R.mipmap.icon_check_round_default);
                AvatarView avatarView = (AvatarView) holder.getView(R.id.av_c_group_avatar);
                String img = "";
                if (StringUtils.isNotEmpty(teacher.getIconfile())) {
                    img = m_application.getThumbImageUrl(teacher.getIconfile(), 1);
                }
                // Avatar label is the last two characters of the teacher name, e.g. "ABCD" gives
                // "CD"; a one-character name is used whole and an empty one falls back to the
                // placeholder.
                String name = "未知";
                if (StringUtils.isNotEmpty(teacher.getTeachername())) {
                    if (teacher.getTeachername().length() > 1) {
                        name = teacher.getTeachername().substring(teacher.getTeachername().length() - 2);
                    } else {
                        name = teacher.getTeachername();
                    }
                }
                avatarView.setAvatarContent(ContactsPositionEditActivity.this, img, name, teacher.getUserid());
                // Hides the divider under the last row.
                holder.setVisible(R.id.vv_c_group_line, (position != (m_adapter.getCount() - 1)));
                // Toggles only the id list, then redraws so the check mark changes and updates the
                // counts; the panel list is rebuilt separately when opened.
                holder.setOnClickListener(R.id.ll_c_group_select, v -> {
                    if (m_selectUserIds.contains(teacher.getUserid())) {
                        m_selectUserIds.remove(teacher.getUserid());
                    } else {
                        m_selectUserIds.add(teacher.getUserid());
                    }
                    m_adapter.notifyDataSetChanged();
                    refreshResultCount();
                });
            }
        };
        lvPostEdit.setAdapter(m_adapter);

        m_selectTeachers = new ArrayList<>();
        m_selectAdapter = new BaseListViewAdapter<Teacher>(this, m_selectTeachers, R.layout.item_choose_contact_user) {
            @Override
            public void convert(BaseViewHolder holder, Teacher teacher, int position) {
                holder.setText(R.id.tv_select_name, StringUtils.isNotEmpty(teacher.getTeachername()) ? teacher.getTeachername() : "");
                AvatarView avatarView = (AvatarView) holder.getView(R.id.av_select_avatar);
                String img = "";
                if (StringUtils.isNotEmpty(teacher.getIconfile())) {
                    img = m_application.getThumbImageUrl(teacher.getIconfile(), 1);
                }
                String name = "未知";
                // The panel's avatar label uses the real name field rather than the teacher name
                // used in the main list.
                if (StringUtils.isNotEmpty(teacher.getRealname())) {
                    if (teacher.getRealname().length() > 1) {
                        name = teacher.getRealname().substring(teacher.getRealname().length() - 2);
                    } else {
                        name = teacher.getRealname();
                    }
                }
                avatarView.setAvatarContent(ContactsPositionEditActivity.this, img, name, teacher.getUserid());
                holder.setVisible(R.id.vv_select_line, (position != (m_selectAdapter.getCount() - 1)));
                // Tapping a panel avatar opens that user's details with management turned off.
                holder.setOnClickListener(R.id.av_select_avatar, v -> {
                    Intent intent = new Intent(ContactsPositionEditActivity.this, ContactsTeacherDetailsActivity.class);
                    intent.putExtra("hasTeacherManage", false);
                    intent.putExtra("userId", teacher.getUserid());
                    startActivity(intent);
                });
                // Removing a member from the panel clears both its id and its row, then redraws
                // both lists so the main list's check mark also clears.
                holder.setOnClickListener(R.id.ll_select_delete, v -> {
                    m_selectUserIds.remove(teacher.getUserid());
                    m_adapter.notifyDataSetChanged();
                    m_selectTeachers.remove(teacher);
                    m_selectAdapter.replaceAll(m_selectTeachers);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                });
            }
        };
        lvPostSelect.setAdapter(m_selectAdapter);
    }

    @Override
    public void post() {
        // Initial fetch uses the empty keyword, so its result sets the unfiltered list and the
        // total count.
        presenter.getSelectTeacherList(m_schoolId, keyWords);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Back returns RESULT_OK with isDelete false and sends nothing, so unsaved
                // selections are dropped.
                case R.id.tv_title_left:
                    Intent intent = new Intent();
                    intent.putExtra("isDelete", false);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                // Clearing the search resets the keyword and reloads the unfiltered list.
                case R.id.iv_post_cancel:
                    etPostEdit.setText("");
                    keyWords = "";
                    presenter.getSelectTeacherList(m_schoolId, keyWords);
                    ivPostCancel.setVisibility(View.GONE);
                    break;
                case R.id.ll_post_mask:
                    llPostMask.setVisibility(View.GONE);
                    break;
                // Rebuilds the panel rows in the order of the unfiltered list; selected ids not in
                // that list get no row, and the panel stays empty before the first unfiltered
                // load.
                case R.id.ll_post_selected:
                    showMask = !showMask;
                    llPostMask.setVisibility(showMask ? View.VISIBLE : View.GONE);
                    m_selectTeachers = new ArrayList<>();
                    if (m_AllList != null) {
                        for (Teacher teacher : m_AllList) {
                            if (m_selectUserIds.contains(teacher.getUserid())) {
                                m_selectTeachers.add(teacher);
                            }
                        }
                    }
                    m_selectAdapter.replaceAll(m_selectTeachers);
                    m_selectAdapter.notifyDataSetChanged();
                    break;
                // Clears the whole selection but not the baseline, so a later confirm would remove
                // every originally selected user.
                case R.id.ll_post_delete:
                    m_selectUserIds.clear();
                    m_adapter.notifyDataSetChanged();
                    m_selectTeachers.clear();
                    m_selectAdapter.replaceAll(m_selectTeachers);
                    m_selectAdapter.notifyDataSetChanged();
                    refreshResultCount();
                    break;
                case R.id.tv_post_determine:
                    // Once m_AllList is loaded, only selected ids that appear in it are counted.
                    // If none remain, the group deletion dialog is shown instead of a membership
                    // update.
                    m_selectTeachers = new ArrayList<>();
                    if (m_AllList != null) {
                        for (Teacher teacher : m_AllList) {
                            if (m_selectUserIds.contains(teacher.getUserid())) {
                                m_selectTeachers.add(teacher);
                            }
                        }
                    }
                    // For example, unfiltered ids {1,2} with selection {3} leave no matching rows,
                    // so the delete dialog opens; before any unfiltered load, a non-empty
                    // selection is submitted directly.
                    if (m_selectTeachers.size() > 0 || (m_AllList == null && !m_selectUserIds.isEmpty())) {
                        presenter.modifyPositionGroup(m_schoolId, m_roleId, getModifyRequestBody(), false);
                    } else {
                        showDeleteDialog();
                    }
                    break;
            }
        }
    };

    private void refreshResultCount() {
        int selectCount = m_selectUserIds != null ? m_selectUserIds.size() : 0;
        // selectCount counts every selected id, including ones absent from the list, e.g. 3 ids
        // out of 10 gives "确定 (3/10)".
        tvPostDetermine.setText("确定 (" + selectCount + "/" + allCount + ")");
        tvPostSelected.setText("已选" + selectCount + "人");
    }

    /**
     * Flipped by each tap on the selected-count bar to show or hide the panel.
     */
    boolean showMask = false;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is visible only while the field holds text.
            ivPostCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action runs a query; the text is trimmed, blank input means
            // unfiltered, and returning true consumes the action while other actions return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str = etPostEdit.getText().toString().trim();
                if (StringUtils.isNotEmpty(str)) {
                    keyWords = str;
                } else {
                    keyWords = "";
                }
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etPostEdit.getWindowToken(), 0);
                }
                etPostEdit.clearFocus();
                presenter.getSelectTeacherList(m_schoolId, keyWords);
                return true;
            }
            return false;
        }
    };

    /**
     * Confirming sends the same add/remove diff as the confirm button, but with the delete flag
     * set to true.
     */
    private void showDeleteDialog() {
        deleteDialog = new CustomDialog(this, R.style.cDialog);
        deleteDialog.setContentView(R.layout.dialog_public_determine);
        Button bt_cancel = deleteDialog.findViewById(R.id.bt_dialog_cancel);
        Button bt_determine = deleteDialog.findViewById(R.id.bt_dialog_determine);
        TextView tv_content = deleteDialog.findViewById(R.id.tv_dialog_content);
        tv_content.setText("确定要删除该分组吗？");

        bt_determine.setOnClickListener(view -> {
            presenter.modifyPositionGroup(m_schoolId, m_roleId, getModifyRequestBody(), true);
            deleteDialog.cancel();
        });
        bt_cancel.setOnClickListener(view -> deleteDialog.cancel());
        deleteDialog.show();
    }

    /**
     * Ids selected but not in the baseline are added, and baseline ids no longer selected are
     * removed, e.g. baseline [1,2] and selection [2,3] give add [3] and del [1].
     */
    private Map<String, Object> getModifyRequestBody() {
        List<Long> addUserIds = new ArrayList<>();
        List<Long> delUserIds = new ArrayList<>();
        for (Long userId : m_selectUserIds) {
            if (!m_initList.contains(userId)) {
                addUserIds.add(userId);
            }
        }
        for (Long userId : m_initList) {
            if (!m_selectUserIds.contains(userId)) {
                delUserIds.add(userId);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("addUserIds", addUserIds);
        map.put("delUserIds", delUserIds);
        return map;
    }

    @Override
    public void getSelectTeacherListSuccess(SelectTeacherList result) {
        if (result != null) {
            if (StringUtils.isEmpty(keyWords)) {
                allCount = 0;
            }
            List<Teacher> selects = result.getSelects();
            if (StringUtils.isEmpty(keyWords)) {
                m_AllList = selects;
            }
            if (selects != null && selects.size() > 0) {
                lvPostEdit.setVisibility(View.VISIBLE);
                tvPostNull.setVisibility(View.GONE);
                m_adapter.replaceAll(selects);
                m_adapter.notifyDataSetChanged();
            } else {
                // An empty result shows the placeholder and hides the list without clearing its
                // old rows.
                lvPostEdit.setVisibility(View.GONE);
                tvPostNull.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(keyWords)) {
                allCount = selects != null ? selects.size() : 0;
            }
            refreshResultCount();
        }
    }

    @Override
    public void getSelectTeacherListFailed(String msg, boolean isOut, boolean isLogout) {
        if (isLogout) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    @Override
    public void modifyPositionGroupSuccess(BaseResp result, boolean isDelete) {
        if (result != null) {
            if (StringUtils.isNotEmpty(result.getDescription())) {
                ToastUtils.getInstance().showToast(result.getDescription());
            }
            EventBus.getDefault().post(new EventRefreshPositionList());
            Intent intent = new Intent();
            intent.putExtra("isDelete", isDelete);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void modifyPositionGroupFailed(String msg, boolean isOut, boolean isLogout) {
        if (isLogout) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

}
