/*
 * Lets the user choose who can see a class-zone topic: a managers-only switch, an all-staff
 * switch, and teacher and student groups for each class, with a running member count. post() asks
 * the presenter for the recipient list. getClassZoneRecipientListSuccess then fills the adapter
 * and the all-teacher and all-student group id lists, which the row and header handlers add to or
 * remove from selectedGroupIds. Each toggle then redraws the count, the select-all title and the
 * check icons from these shared fields. On confirm, a positive topicId sends the choice through
 * the presenter; otherwise it is returned to the caller as result extras.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshSingleTopic;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneChooseRecipientContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneChooseRecipientPresenter;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneRecipientList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.ClassZoneRecipient;
import cn.selrilia.android.easyhome.teacher.util.ArrayListStringUtils;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the contract's View: the presenter reports fetch and update outcomes through the four
 * callbacks at the end. Among the base-class hooks, rend reads the intent and builds the adapter,
 * and post starts the fetch.
 */
public class ClassZoneChooseRecipientActivity extends BaseModuleActivity implements ClassZoneChooseRecipientContract.View {
    @BindView(R.id.tb_choose_recipient)
    BaseTitleBar tbChooseRecipient;
    @BindView(R.id.iv_choose_recipient_manage)
    ImageView ivChooseRecipientManage;
    @BindView(R.id.ll_choose_recipient_manage)
    LinearLayout llChooseRecipientManage;
    @BindView(R.id.iv_choose_recipient_workers)
    ImageView ivChooseRecipientWorkers;
    @BindView(R.id.ll_choose_recipient_workers)
    LinearLayout llChooseRecipientWorkers;
    @BindView(R.id.ll_choose_recipient_teacher)
    LinearLayout llChooseRecipientTeacher;
    @BindView(R.id.lv_choose_recipient)
    ListView lvChooseRecipient;
    @BindView(R.id.tv_selected_member_count)
    TextView tvSelectedMemberCount;
    @BindView(R.id.ll_selected_member)
    LinearLayout llSelectedMember;
    @BindView(R.id.tv_choose_recipient_determine)
    TextView tvChooseRecipientDetermine;
    /**
     * Backing list of the adapter, replaced wholesale by replaceAll after a fetch. Index 0 is
     * treated throughout as the all-classes row rather than a real class.
     */
    private List<ClassZoneRecipient> m_list;
    private BaseListViewAdapter<ClassZoneRecipient> m_adapter;
    private MainerApplication m_application;

    /**
     * Stays 0 unless the caller passes a topicId extra. A positive value makes confirm update that
     * topic through the presenter instead of returning a result.
     */
    private long topicId = 0L;
    /**
     * While true, class cells show the no-op icon, select-all and all-staff clicks are ignored,
     * and the count equals managerCount.
     */
    private boolean onlyManager = false;
    /**
     * Toggled by the right title click and recomputed by refreshRecipientCount, so it follows the
     * title text.
     */
    private boolean isSelectAll = false;
    /**
     * Both totals come from the fetched response (getMngCnt and getTeacherCnt) and stay 0 until it
     * arrives.
     */
    private int managerCount = 0;
    /**
     * While set, refreshRecipientCount adds allWorkersCount once and skips per-class teacher
     * counts, so teachers are not counted twice.
     */
    private boolean isAllWorkers = false;
    private int allWorkersCount = 0;
    /**
     * Result of the last refreshRecipientCount; confirm refuses to proceed while it is 0 or less.
     */
    int count = 0;

    /**
     * Group ids chosen so far, seeded from the cocgroups extra. Several handlers replace it with a
     * new list rather than clearing it.
     */
    private List<String> selectedGroupIds;
    /**
     * Filled from every class row except row 0 on a successful fetch; allTeacherGroupIds stays
     * null until then.
     */
    private List<String> allTeacherGroupIds;
    private List<String> allStudentGroupIds;

    private ClassZoneChooseRecipientPresenter presenter;

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_choose_recipient;
    }

    /**
     * Builds the presenter with this view and the application; post and the confirm handler both
     * depend on it.
     */
    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ClassZoneChooseRecipientPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();

    }

    /**
     * The header rows and the confirm button share onClickListener, which dispatches on the view
     * id.
     */
    @Override
    public void bind() {
        super.bind();
        llChooseRecipientManage.setOnClickListener(onClickListener);
        llChooseRecipientWorkers.setOnClickListener(onClickListener);
        tvChooseRecipientDetermine.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        tbChooseRecipient.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbChooseRecipient.setLeftOnclick(onClickListener);
        tbChooseRecipient.setCenterTitle("谁可以看");
        tbChooseRecipient.setRightTitle("全选", onClickListener);

        // Missing extras fall back to 0, false and an empty list.
        topicId = getIntent().getLongExtra("topicId", 0L);
        onlyManager = getIntent().getBooleanExtra("onlymng", false);
        isAllWorkers = getIntent().getBooleanExtra("allWorkers", false);
        selectedGroupIds = getIntent().getStringArrayListExtra("cocgroups");
        if (selectedGroupIds == null) selectedGroupIds = new ArrayList<>();
        if (allTeacherGroupIds == null) allStudentGroupIds = new ArrayList<>();

        // The all-staff box is disabled under managers-only; otherwise it is checked when the
        // caller passed allWorkers.
        ivChooseRecipientWorkers.setImageResource(onlyManager ? R.mipmap.icon_gou_noop : (isAllWorkers ? R.mipmap.icon_gou_selected : R.mipmap.icon_gou_default));
        ivChooseRecipientManage.setImageResource(!onlyManager ? R.mipmap.icon_gou_default : R.mipmap.icon_gou_selected);

        // The title colour shows whether select-all is available; it is off under managers-only.
        tbChooseRecipient.setRightTitleColor(ContextCompat.getColor(this, onlyManager ? R.color.title_off_op : R.color.title_on_op));

        m_list = new ArrayList<>();
        // Each row shows a class with a teacher cell and a student cell. Click listeners are
        // rebound on every convert and capture that row's index i and recipient.
        m_adapter = new BaseListViewAdapter<ClassZoneRecipient>(this, m_list, R.layout.item_class_zone_choose_recipient) {
            @Override
            public void convert(BaseViewHolder holder, ClassZoneRecipient recipient, int i) {
                String className = StringUtils.isNotEmpty(recipient.getClassName()) ? recipient.getClassName() : "";
                holder.setText(R.id.tv_recipient_class_name, i == 0 ? "班级" : className);

                // Row 0 toggles the groups of all classes at once
                if (i == 0) {
                    // Row 0 shows checked only when every id in the matching all-groups list is
                    // already in selectedGroupIds.
                    boolean isAllTeacherSelected = ArrayListStringUtils.allContains(selectedGroupIds, allTeacherGroupIds);
                    boolean isAllStudentSelected = ArrayListStringUtils.allContains(selectedGroupIds, allStudentGroupIds);
                    // A cell shows the no-op icon when the class lacks that permission or
                    // managers-only is set.
                    holder.setImageResource(R.id.iv_recipient_teacher, recipient.isTeacherPerm() && !onlyManager ? isAllTeacherSelected ? R.mipmap.icon_gou_selected : R.mipmap.icon_gou_default : R.mipmap.icon_gou_noop);
                    holder.setImageResource(R.id.iv_recipient_student, recipient.isStudentPerm() && !onlyManager ? isAllStudentSelected ? R.mipmap.icon_gou_selected : R.mipmap.icon_gou_default : R.mipmap.icon_gou_noop);
                } else {
                    holder.setImageResource(R.id.iv_recipient_teacher, recipient.isTeacherPerm() && !onlyManager ? ArrayListStringUtils.contains(selectedGroupIds, recipient.getTeacherGroup()) ? R.mipmap.icon_gou_selected : R.mipmap.icon_gou_default : R.mipmap.icon_gou_noop);
                    holder.setImageResource(R.id.iv_recipient_student, recipient.isStudentPerm() && !onlyManager ? ArrayListStringUtils.contains(selectedGroupIds, recipient.getStudentGroup()) ? R.mipmap.icon_gou_selected : R.mipmap.icon_gou_default : R.mipmap.icon_gou_noop);
                }

                // The header labels in both cells are visible only on a row whose class name
                // equals the literal 全部.
                holder.setVisible(R.id.tv_recipient_teacher, StringUtils.isNotEmpty(recipient.getClassName()) && "全部".equals(recipient.getClassName()) ? true : false);
                holder.setVisible(R.id.tv_recipient_student, StringUtils.isNotEmpty(recipient.getClassName()) && "全部".equals(recipient.getClassName()) ? true : false);

                // Even rows, row 0 included, get the tinted background and odd rows the white one,
                // across all three cells.
                holder.setBackgroundResource(R.id.ll_recipient_class, i % 2 == 0 ? R.drawable.bg_class_zone_recipient : R.drawable.bg_class_zone_recipient_white);
                holder.setBackgroundResource(R.id.ll_recipient_teacher, i % 2 == 0 ? R.drawable.bg_class_zone_recipient : R.drawable.bg_class_zone_recipient_white);
                holder.setBackgroundResource(R.id.ll_recipient_student, i % 2 == 0 ? R.drawable.bg_class_zone_recipient : R.drawable.bg_class_zone_recipient_white);

                // A teacher cell click does nothing without teacher permission or under
                // managers-only.
                holder.setOnClickListener(R.id.ll_recipient_teacher, view -> {
                    if (recipient.isTeacherPerm() && !onlyManager) {
                        if (i == 0) {
                            // On row 0, if every teacher group is already selected they are all
                            // removed; otherwise all are selected.
                            if (ArrayListStringUtils.allContains(selectedGroupIds, allTeacherGroupIds)) {
                                selectedGroupIds.removeAll(allTeacherGroupIds);
                                // Removing teacher groups also clears the all-staff flag and its
                                // icon.
                                if (isAllWorkers) {
                                    isAllWorkers = false;
                                    ivChooseRecipientWorkers.setImageResource(R.mipmap.icon_gou_default);
                                }
                            } else {
                                // Removing before adding keeps each id once: selected [t1] with
                                // all [t1, t2] becomes [t1, t2], not [t1, t1, t2].
                                selectedGroupIds.removeAll(allTeacherGroupIds);
                                selectedGroupIds.addAll(allTeacherGroupIds);
                            }
                        } else {
                            if (ArrayListStringUtils.contains(selectedGroupIds, recipient.getTeacherGroup())) {
                                ArrayListStringUtils.removeString(selectedGroupIds, recipient.getTeacherGroup());
                                if (isAllWorkers) {
                                    isAllWorkers = false;
                                    ivChooseRecipientWorkers.setImageResource(R.mipmap.icon_gou_default);
                                }
                            } else {
                                // Adding a single teacher group never sets all-staff; only the
                                // header switch and select-all do that.
                                selectedGroupIds.add(recipient.getTeacherGroup());
                            }
                        }
                        // Recount before redrawing so the title text and the count match the new
                        // selection.
                        refreshRecipientCount();
                        notifyDataSetChanged();
                    }
                });
                // Same toggling as the teacher cell, but student groups never change the all-staff
                // flag.
                holder.setOnClickListener(R.id.ll_recipient_student, view -> {
                    if (recipient.isStudentPerm() && !onlyManager) {
                        if (i == 0) {
                            if (ArrayListStringUtils.allContains(selectedGroupIds, allStudentGroupIds)) {
                                selectedGroupIds.removeAll(allStudentGroupIds);
                            } else {
                                selectedGroupIds.removeAll(allStudentGroupIds);
                                selectedGroupIds.addAll(allStudentGroupIds);
                            }
                        } else {
                            if (ArrayListStringUtils.contains(selectedGroupIds, recipient.getStudentGroup())) {
                                ArrayListStringUtils.removeString(selectedGroupIds, recipient.getStudentGroup());
                            } else {
                                selectedGroupIds.add(recipient.getStudentGroup());
                            }
                        }
                        refreshRecipientCount();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        lvChooseRecipient.setAdapter(m_adapter);
    }

    @Override
    public void post() {
        // Results arrive in getClassZoneRecipientListSuccess or getClassZoneRecipientListFailed.
        presenter.getClassZoneRecipientList();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Handles back, select-all, managers-only, all-staff and confirm, chosen by view id.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // Select-all does nothing under managers-only.
                if (onlyManager) return;
                // Flips isSelectAll and branches on its new value.
                if (isSelectAll = isSelectAll ? false : true) {
                    tbChooseRecipient.setRightTitle("取消");
                    // Adds each class's permitted teacher and student groups, skipping ids already
                    // present. It then turns on all-staff and shows managers-only as unchecked.
                    for (ClassZoneRecipient recipient : m_adapter.getList()) {
                        // Row 0 is the "all classes" row, not a real class
                        if (recipient == m_adapter.getList().get(0)) continue;
                        if (recipient.isTeacherPerm() && !selectedGroupIds.contains(recipient.getTeacherGroup()))
                            selectedGroupIds.add(recipient.getTeacherGroup());
                        if (recipient.isStudentPerm() && !selectedGroupIds.contains(recipient.getStudentGroup()))
                            selectedGroupIds.add(recipient.getStudentGroup());
                    }
                    isAllWorkers = true;
                    ivChooseRecipientWorkers.setImageResource(R.mipmap.icon_gou_selected);
                    ivChooseRecipientManage.setImageResource(R.mipmap.icon_gou_default);
                } else {
                    tbChooseRecipient.setRightTitle("全选");
                    // Cancel drops every selected group, including any passed in by the caller.
                    selectedGroupIds = new ArrayList<>();
                    isAllWorkers = false;
                    ivChooseRecipientWorkers.setImageResource(R.mipmap.icon_gou_default);
                }
                refreshRecipientCount();
                m_adapter.notifyDataSetChanged();
                break;
            case R.id.ll_choose_recipient_manage:
                // Turning this on empties the selection, resets select-all and all-staff, and
                // disables the all-staff icon. Turning it off keeps the current selection and only
                // re-enables the icon.
                onlyManager = onlyManager ? false : true;
                ivChooseRecipientManage.setImageResource(onlyManager ? R.mipmap.icon_gou_selected : R.mipmap.icon_gou_default);

                if (onlyManager) {
                    selectedGroupIds = new ArrayList<>();
                }
                refreshRecipientCount();
                m_adapter.notifyDataSetChanged();

                if (onlyManager) {
                    tbChooseRecipient.setRightTitle("全选");
                    isSelectAll = false;
                    isAllWorkers = false;
                    ivChooseRecipientWorkers.setImageResource(R.mipmap.icon_gou_noop);
                } else {
                    ivChooseRecipientWorkers.setImageResource(R.mipmap.icon_gou_default);
                }
                tbChooseRecipient.setRightTitleColor(ContextCompat.getColor(this, onlyManager ? R.color.title_off_op : R.color.title_on_op));
                break;
            case R.id.ll_choose_recipient_workers:
                // Ignored under managers-only, matching the disabled icon.
                if (onlyManager) return;
                isAllWorkers = isAllWorkers ? false : true;
                ivChooseRecipientWorkers.setImageResource(isAllWorkers ? R.mipmap.icon_gou_selected : R.mipmap.icon_gou_default);

                // Turning all-staff on selects every teacher group, again removing first to avoid
                // duplicates. Turning it off leaves the teacher groups selected.
                if (isAllWorkers) {
                    // allTeacherGroupIds is null before the first fetch succeeds, so nothing is
                    // added then.
                    if (selectedGroupIds != null && allTeacherGroupIds != null) {
                        selectedGroupIds.removeAll(allTeacherGroupIds);
                        selectedGroupIds.addAll(allTeacherGroupIds);
                    }
                }
                refreshRecipientCount();
                m_adapter.notifyDataSetChanged();
                break;
            case R.id.tv_choose_recipient_determine:
                // Needs at least one counted member; a managers-only choice passes only if
                // managerCount is positive.
                if (count <= 0) {
                    ToastUtils.getInstance().showToast("请先选择接收对象");
                    return;
                }
                // With a topic, the presenter sends the choice and the screen closes in
                // putClassZoneRecipientListSuccess. Without one, the choice goes back as result
                // extras.
                if (topicId > 0) {
                    presenter.putClassZoneRecipientList(topicId, onlyManager, isAllWorkers, selectedGroupIds);
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("onlyManager", onlyManager);
                    // The cast holds because selectedGroupIds is only ever assigned an ArrayList,
                    // including the one from getStringArrayListExtra.
                    returnIntent.putStringArrayListExtra("cocgroups", (ArrayList<String>) selectedGroupIds);
                    returnIntent.putExtra("isAllWorkers", isAllWorkers);
                    returnIntent.putExtra("count", count);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                break;
        }
    };

    /**
     * Computes the member count shown from the flags and the selection, and syncs select-all.
     * Example: all-staff on with allWorkersCount 12, plus one class with studentCnt 30 whose
     * student group is selected, gives 12 + 30 = 42; that class's teacher count is skipped.
     * Select-all counts as on only with all-staff plus every teacher and student group selected.
     */
    private void refreshRecipientCount() {
        count = 0;
        if (onlyManager) {
            count = managerCount;
        } else {
            if (isAllWorkers) {
                count += allWorkersCount;
            }

            List<ClassZoneRecipient> recipientList = m_adapter.getList();
            for (int i = 0; i < recipientList.size(); i++) {
                // Each group is tested with contains, so an id that appears twice in the selection
                // still adds its count once per row.
                if (!isAllWorkers && selectedGroupIds.contains(recipientList.get(i).getTeacherGroup())) {
                    count += recipientList.get(i).getTeacherCnt();
                }
                if (selectedGroupIds.contains(recipientList.get(i).getStudentGroup())) {
                    count += recipientList.get(i).getStudentCnt();
                }
            }
            if (isAllWorkers && ArrayListStringUtils.allContains(selectedGroupIds, allStudentGroupIds) && ArrayListStringUtils.allContains(selectedGroupIds, allTeacherGroupIds)) {
                isSelectAll = true;
                tbChooseRecipient.setRightTitle("取消");
            } else {
                isSelectAll = false;
                tbChooseRecipient.setRightTitle("全选");
            }
        }
        // Under managers-only the title and isSelectAll are left unchanged here; the managers-only
        // handler resets them itself.
        tvSelectedMemberCount.setText("已选" + count + "人");
    }

    @Override
    public void getClassZoneRecipientListSuccess(ClassZoneRecipientList recipientList) {
        if (recipientList != null) {
            allTeacherGroupIds = new ArrayList<>();
            allStudentGroupIds = new ArrayList<>();
            managerCount = recipientList.getMngCnt();
            allWorkersCount = recipientList.getTeacherCnt();
            // Guards against the bound view already being cleared.
            if (llChooseRecipientManage != null)
                llChooseRecipientManage.setVisibility(recipientList.isMngFlag() ? View.VISIBLE : View.GONE);
            List<ClassZoneRecipient> list = recipientList.getClassList();
            for (int i = 0; i < list.size(); i++) {
                // Row 0 is the "all classes" row, not a real class
                if (i == 0) continue;
                allTeacherGroupIds.add(list.get(i).getTeacherGroup());
                allStudentGroupIds.add(list.get(i).getStudentGroup());
            }
            // replaceAll must come before refreshRecipientCount, which reads the rows from the
            // adapter.
            m_adapter.replaceAll(list);
            refreshRecipientCount();
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getClassZoneRecipientListFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin) {
        // When needReLogin is set, the failure is handled as an invalid token instead of showing a toast.
        // An empty message shows nothing.
        if (needReLogin) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }

    /**
     * Shows the description, posts the refresh event and closes the screen, but only when the
     * response carries a non-empty description.
     */
    @Override
    public void putClassZoneRecipientListSuccess(BaseResp<EmptyMessage> resp, long topicIdLong) {
        if (resp != null && StringUtils.isNotEmpty(resp.getDescription())) {
            ToastUtils.getInstance().showToast(resp.getDescription());
            // Uses the topic id the presenter passed back, so listeners refresh that single topic.
            EventBus.getDefault().post(new EventRefreshSingleTopic(topicIdLong));
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void putClassZoneRecipientListFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin) {
        // Same handling as a failed fetch: re-login takes priority, and an empty message shows
        // nothing.
        if (needReLogin) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errorMsg)) {
                ToastUtils.getInstance().showToast(errorMsg);
            }
        }
    }
}
