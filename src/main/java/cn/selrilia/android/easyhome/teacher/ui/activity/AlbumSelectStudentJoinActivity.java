/*
 * Lets a teacher pick children and add them to a photo whose id arrives in the intent. The screen
 * loads the user's classes, selects the first one and shows its students in a grid; a bottom-sheet
 * dialog switches classes. selectedStudentList is the shared state: grid taps, select-all, the
 * count label and the check marks all read or change it, and it persists across class switches, so
 * picks from several classes add up. rend creates the lists and the adapter that every listener
 * and presenter callback uses, so it must run before any of them. After a successful add, the
 * selection and index go back as the activity result, two EventBus events are posted and the
 * screen closes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventDeleteTopic;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshClassZoneDetails;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumSelectStudentJoinContract;
import cn.selrilia.android.easyhome.teacher.presenter.AlbumSelectStudentJoinPresenter;
import cn.selrilia.android.easyhome.teacher.response.ClassAlbumStudents;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.persisit.AlbumStudent;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CBottomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumSelectStudentJoinActivity extends BaseModuleActivity implements AlbumSelectStudentJoinContract.View {
    @BindView(R.id.tb_select_join)
    BaseTitleBar tbSelectJoin;
    @BindView(R.id.ll_select_join_class)
    LinearLayout llSelectJoinClass;
    @BindView(R.id.tv_select_join_class)
    TextView tvSelectJoinClass;
    @BindView(R.id.gv_select_join)
    GridView gvSelectJoin;
    @BindView(R.id.tv_select_join_count)
    TextView tvSelectJoinCount;
    @BindView(R.id.ll_select_join_count)
    LinearLayout llSelectJoinCount;
    @BindView(R.id.tv_select_join_cancel)
    TextView tvSelectJoinCancel;
    @BindView(R.id.tv_select_join_determine)
    TextView tvSelectJoinDetermine;
    @BindView(R.id.iv_select_join_all)
    ImageView ivSelectJoinAll;
    @BindView(R.id.ll_select_join_all)
    LinearLayout llSelectJoinAll;
    @BindView(R.id.tv_select_join_all)
    TextView tvSelectJoinAll;
    /**
     * Stays 0 until a class is chosen, either automatically or from the dialog.
     */
    private long selectedClassId = 0L;
    /**
     * Read from the "photoId" extra in rend, default 0, and sent with addToAlbum.
     */
    private long photoId = 0L;
    private MainerApplication m_application;
    private CBottomDialog chooseClassDialog;
    /**
     * Rows of the choose-class dialog; replaced by the server list in getUserClassListSuccess.
     */
    private List<Clazz> classList;
    /**
     * Students of the currently chosen class only; the grid and select-all work on this list.
     */
    private List<AlbumStudent> studentList;
    /**
     * Picked students, possibly from several classes; membership is tested by student id.
     */
    private List<Topic.Student> selectedStudentList;
    private BaseListViewAdapter<AlbumStudent> studentAdapter;
    private Clazz selectedClass;
    private AlbumSelectStudentJoinPresenter presenter;
    /**
     * Read from the intent and returned unchanged in the result intent.
     */
    private int index = 0;
    /**
     * Passed to getUserClassList when the class list is requested.
     */
    private boolean hasManage = false;

    @Override
    public void prev(Bundle bundle) {
        super.prev(bundle);
        m_application = (MainerApplication) getApplication();
        // The presenter reports back through this activity's Contract.View callbacks below.
        presenter = new AlbumSelectStudentJoinPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        llSelectJoinClass.setOnClickListener(v -> showChooseClassDialog());
        gvSelectJoin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemObject = parent.getItemAtPosition(position);
                if (itemObject == null) {
                    return;
                }
                AlbumStudent student = (AlbumStudent) itemObject;
                // A tap toggles the student. An unpicked student is copied into a new
                // Topic.Student with the same id, name, images and class; a picked one is removed.
                boolean isSelected = hasStudent(student);
                if (!isSelected) {
                    //未选中
                    Topic.Student selectStudent = new Topic.Student();
                    selectStudent.setStudentid(student.getStudentid());
                    selectStudent.setRealname(student.getRealname());
                    selectStudent.setFacefile(student.getFacefile());
                    selectStudent.setHeadfile(student.getHeadfile());
                    selectStudent.setClassid(student.getClassid());
                    selectStudent.setClassname(student.getClassname());
                    selectedStudentList.add(selectStudent);
                } else {
                    //已选中
                    List<Topic.Student> removedList = new ArrayList<>();
                    for (Topic.Student temp : selectedStudentList) {
                        if (student.getStudentid() != temp.getStudentid()) {
                            removedList.add(temp);
                        }
                    }
                    selectedStudentList = removedList;
                }
                // Redraws the check marks, then refreshes the count and the select-all icon and
                // label.
                studentAdapter.notifyDataSetChanged();
                showSelectedCount();
                showAllSelectedStatus();
            }
        });

        tvSelectJoinCancel.setOnClickListener(v -> finish());

        tvSelectJoinDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ids are sent with the photo id. The presenter answers through
                // addToAlbumSuccess or addToAlbumFailed.
                ArrayList<Long> selectedStudentIdList = new ArrayList<>();
                for (Topic.Student student : selectedStudentList) {
                    selectedStudentIdList.add(student.getStudentid());
                }

                presenter.addToAlbum(photoId, selectedStudentIdList);
            }
        });

        llSelectJoinAll.setOnClickListener(v -> {
            // Acts on the current class only. If not all of its students are picked, it adds the
            // missing ones. Otherwise it removes that class's students and keeps picks from other
            // classes.
            if (!isAllSelected()) {
                //未全部选中
                for (AlbumStudent temp : studentList) {
                    if (!hasStudent(temp)) {
                        Topic.Student selectStudent = new Topic.Student();
                        selectStudent.setStudentid(temp.getStudentid());
                        selectStudent.setRealname(temp.getRealname());
                        selectStudent.setFacefile(temp.getFacefile());
                        selectStudent.setHeadfile(temp.getHeadfile());
                        selectStudent.setClassid(temp.getClassid());
                        selectStudent.setClassname(temp.getClassname());
                        selectedStudentList.add(selectStudent);
                    }
                }
            } else {
                //已全部选中
                for (AlbumStudent temp : studentList) {
                    // Removing through the iterator lets entries be deleted while the list is
                    // being walked.
                    for (Iterator<Topic.Student> it = selectedStudentList.iterator(); it.hasNext(); ) {
                        Topic.Student student = it.next();
                        if (temp.getStudentid() == student.getStudentid()) {
                            it.remove();
                        }
                    }
                }
            }
            studentAdapter.notifyDataSetChanged();
            showSelectedCount();
            showAllSelectedStatus();
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbSelectJoin.setCenterTitle("选择幼儿");
        tbSelectJoin.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbSelectJoin.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoId = getIntent().getLongExtra("photoId", 0);
        // The incoming selection opens the grid with those students already checked; a missing
        // extra becomes an empty list.
        selectedStudentList = getIntent().getParcelableArrayListExtra("studentList");
        index = getIntent().getIntExtra("index", 0);
        hasManage = getIntent().getBooleanExtra("hasManage", false);
        if (selectedStudentList == null) {
            selectedStudentList = new ArrayList<>();
        }
        classList = new ArrayList<>();
        studentList = new ArrayList<>();
        // Bound to studentList; later class loads swap its data through replaceAll.
        studentAdapter = new BaseListViewAdapter<AlbumStudent>(this, studentList, R.layout.item_zone_album_students_select) {
            @Override
            public void convert(BaseViewHolder holder, AlbumStudent student, int position) {
                AvatarView avStudent = holder.getView(R.id.av_select_join_student);
                // A thumbnail URL is built only when facefile is non-empty; otherwise an empty URL
                // is passed and the default avatar resource applies.
                String avatarImageUrl = StringUtils.isNotEmpty(student.getFacefile()) ? m_application.getThumbImageUrl(student.getFacefile(), 1) : "";
                avStudent.setAvatarImageUrl(AlbumSelectStudentJoinActivity.this, avatarImageUrl, R.mipmap.avatar_def_round);
                holder.setText(R.id.tv_select_join_name, StringUtils.isNotEmpty(student.getRealname()) ? student.getRealname() : "");

                // Each cell checks the current selection, so its marks follow selectedStudentList
                // after every notifyDataSetChanged.
                boolean isSelected = hasStudent(student);
                holder.setBackgroundResource(R.id.iv_select_join, isSelected ? R.mipmap.icon_select_checked : R.mipmap.icon_select_default);
                holder.setBackgroundResource(R.id.rl_select_join, isSelected ? R.drawable.bg_album_select_join_checked : R.drawable.bg_album_select_join_default);
            }
        };
        gvSelectJoin.setAdapter(studentAdapter);
        showSelectedCount();
        showAllSelectedStatus();
    }

    @Override
    public void post() {
        //初始化查询当前用户班级列表
        presenter.getUserClassList(hasManage);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void showSelectedCount() {
        // Counts picks across all classes; for example, three picks show 已选3人.
        tvSelectJoinCount.setText("已选" + selectedStudentList.size() + "人");
    }

    private void showAllSelectedStatus() {
        // The view may be null, so the icon is updated only when it is bound.
        if (ivSelectJoinAll != null) {
            ivSelectJoinAll.setImageResource(isAllSelected() ? R.mipmap.icon_select_checked : R.mipmap.icon_select_default);
        }
    }

    private void showChooseClassDialog() {
        // A new dialog is built on each open, over the current classList. Picking a row loads that
        // class's students and keeps the existing selection.
        chooseClassDialog = new CBottomDialog(this, R.style.BottomSheetDialog, R.layout.dialog_choose_class);
        ListView lvClass = chooseClassDialog.findViewById(R.id.lv_choose_class);
        ImageView ivChooseCancel = chooseClassDialog.findViewById(R.id.iv_album_choose_cancel);
        lvClass.setAdapter(new BaseListViewAdapter<Clazz>(this, classList, R.layout.item_album_choose_class) {
            @Override
            public void convert(BaseViewHolder holder, Clazz classes, int position) {
                holder.setText(R.id.tv_album_class_name, classes.getClassname());
            }
        });
        lvClass.setOnItemClickListener((parent, view, position, id) -> {
            Object itemObject = parent.getItemAtPosition(position);
            if (itemObject == null) {
                return;
            }
            selectedClass = (Clazz) itemObject;
            selectedClassId = selectedClass.getClassid();
            tvSelectJoinClass.setText(selectedClass.getClassname());
            presenter.getClassAlbumStudentList(selectedClassId);
            chooseClassDialog.dismiss();
        });

        ivChooseCancel.setOnClickListener(v -> chooseClassDialog.dismiss());

        chooseClassDialog.show();
    }

    /**
     * Compares student ids and returns true if any picked entry matches.
     */
    private boolean hasStudent(AlbumStudent student) {
        boolean isSelected = false;
        for (Topic.Student temp : selectedStudentList) {
            if (temp.getStudentid() == student.getStudentid()) {
                isSelected = true;
            }
        }
        return isSelected;
    }

    /**
     * 判断是否全部选中
     */
    private boolean isAllSelected() {
        // Starts false when either list is empty, so an empty class never counts as fully picked.
        // With 2 students and 1 picked, the result is false and the label reads 全选; with both
        // picked, it is true and the label reads 取消.
        boolean isAllSelected = selectedStudentList != null && selectedStudentList.size() != 0 && studentList.size() != 0;
        for (AlbumStudent student : studentList) {
            boolean isSelected = hasStudent(student);
            if (!isSelected) {
                isAllSelected = false;
            }
        }

        // Updates the label on every call, so code that only tests the result also refreshes the
        // text.
        if (tvSelectJoinAll != null) {
            tvSelectJoinAll.setText(isAllSelected ? "取消" : "全选");
        }
        return isAllSelected;
    }

    @Override
    public void getClassAlbumStudentListSuccess(ClassAlbumStudents classAlbumStudents) {
        if (classAlbumStudents == null) {
            return;
        }
        // Replacing the field lets select-all and isAllSelected see the new class's students.
        studentList = classAlbumStudents.getStudents();
        studentAdapter.replaceAll(studentList);
        studentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getClassAlbumStudentListFailed(String msg, boolean isNetError, boolean isTokenInvalid) {
        // An invalid token goes to the base class's tokenInvalid; otherwise a non-empty message is
        // shown as a toast.
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    @Override
    public void getUserClassListSuccess(ClassesSelect classesSelect) {
        if (classesSelect == null) {
            return;
        }
        // The first class is chosen automatically and its students are requested; an empty list
        // leaves the class label and grid as they were.
        classList = classesSelect.getSelects();
        if (classList != null && classList.size() > 0) {
            selectedClass = classList.get(0);
            selectedClassId = selectedClass.getClassid();
            tvSelectJoinClass.setText(selectedClass.getClassname());
            presenter.getClassAlbumStudentList(selectedClassId);
        }
    }

    @Override
    public void getUserClassListFailed(String msg, boolean isNetError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    @Override
    public void addToAlbumSuccess(BaseResp<EmptyMessage> response) {
        if (response == null) {
            return;
        }
        // Only result 0 counts as success: a non-empty description is toasted, RESULT_OK is set
        // and the screen closes. Any other result leaves the screen open.
        if (response.getResult() == 0) {
            if (StringUtils.isNotEmpty(response.getDescription())) {
                ToastUtils.getInstance().showToast(response.getDescription());
            }
            Intent data = new Intent();
            // The cast holds because selectedStudentList is only ever given ArrayList instances in
            // this class.
            data.putParcelableArrayListExtra("selectedStudentList", (ArrayList<Topic.Student>) selectedStudentList);
            data.putExtra("index", index);
            setResult(RESULT_OK, data);
            EventBus.getDefault().post(new EventDeleteTopic());
            EventBus.getDefault().post(new EventRefreshClassZoneDetails());
            finish();
        }
    }

    @Override
    public void addToAlbumFailed(String msg, boolean isNetError, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                ToastUtils.getInstance().showToast(msg);
            }
        }
    }

    @Override
    protected int layoutResourceId() {
        // The layout must contain every id bound by the generated ViewBinding.
        return R.layout.activity_album_select_student_join;
    }
}
