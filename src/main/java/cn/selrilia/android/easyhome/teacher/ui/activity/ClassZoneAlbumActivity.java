/*
 * Shows a teacher's class album as a grid of students with per-student photo and video counts,
 * plus class-wide totals. Loading is a two-step chain through the presenter: post asks for the
 * user's classes, getUserClassListSuccess picks the first class and requests its students, and
 * getClassAlbumStudentListSuccess fills the totals and the grid. The class picker dialog and the
 * refresh event both repeat that second request for selectedClassId, the shared state tying them
 * together. Tapping a student opens AlbumChildActivity with that student's ids and the showJoin
 * and hasManage flags passed through.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.event.EventRefreshAlbumClassStudents;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneAlbumContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneAlbumPresenter;
import cn.selrilia.android.easyhome.teacher.response.ClassAlbumStudents;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.persisit.AlbumStudent;
import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.util.CBottomDialog;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassZoneAlbumActivity extends BaseModuleActivity implements ClassZoneAlbumContract.View {

    @BindView(R.id.tb_zone_album)
    BaseTitleBar tbZoneAlbum;
    @BindView(R.id.tv_zone_album_class)
    TextView tvZoneAlbumClass;
    @BindView(R.id.ll_zone_album_class)
    LinearLayout llZoneAlbumClass;
    @BindView(R.id.gv_zone_album)
    GridView gvZoneAlbum;
    @BindView(R.id.tv_class_zone_photos_count)
    TextView tvClassZonePhotosCount;
    @BindView(R.id.tv_class_zone_videos_count)
    TextView tvClassZoneVideosCount;
    @BindView(R.id.ll_zone_album_tip)
    LinearLayout llZoneAlbumTip;

    private MainerApplication m_application;
    private ClassZoneAlbumPresenter presenter;

    private List<Clazz> classList;
    private Clazz selectedClass;
    private List<AlbumStudent> studentList;
    private BaseListViewAdapter<AlbumStudent> studentAdapter;

    private CBottomDialog chooseClassDialog;
    private CustomDialog tipDialog;

    /**
     * Zero means no class has been chosen yet; the delayed refresh in onMessageEvent skips its
     * request while it stays zero.
     */
    private long selectedClassId = 0;
    /**
     * showJoin and hasManage come from the launching intent in rend and default to false;
     * hasManage shapes the class list request and both are forwarded to AlbumChildActivity.
     */
    private boolean showJoin = false;
    private boolean hasManage = false;

    private long classId = 0;
    private String className = "";

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_album;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        // The presenter gets this activity as its view, so its success and failure results come
        // back through the ClassZoneAlbumContract.View methods below.
        presenter = new ClassZoneAlbumPresenter(this, m_application);
        // register event bus
        EventBus.getDefault().register(this);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();

        // Each tap builds a fresh picker listing whatever classList holds at that moment, which is
        // empty until the class request succeeds.
        llZoneAlbumClass.setOnClickListener(v -> showChooseClassDialog());
        gvZoneAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the grid's adapter, so it is an AlbumStudent from
                // studentAdapter; a null item is ignored rather than cast.
                Object object = parent.getItemAtPosition(position);
                if (object == null)
                    return;
                AlbumStudent student = (AlbumStudent) object;
                Intent intent = new Intent(ClassZoneAlbumActivity.this, AlbumChildActivity.class);
                intent.putExtra("studentId", student.getStudentid());
                intent.putExtra("studentName", student.getRealname());
                intent.putExtra("classId", student.getClassid());
                intent.putExtra("className", student.getClassname());
                intent.putExtra("showJoin", showJoin);
                intent.putExtra("hasManage", hasManage);
                startActivity(intent);
            }
        });
        llZoneAlbumTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
    }

    @Override
    public void rend() {
        super.rend();
        tbZoneAlbum.setCenterTitle("班级相册");
        tbZoneAlbum.setLeftTitle(R.mipmap.icon_title_back, false, true);
        tbZoneAlbum.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These extras must be read before post runs, because post passes hasManage to the class
        // request; missing boolean and long extras fall back to false and 0.
        showJoin = getIntent().getBooleanExtra("showJoin", false);
        hasManage = getIntent().getBooleanExtra("hasManage", false);
        classId = getIntent().getLongExtra("classId", 0);
        className = getIntent().getStringExtra("className");

        // Both lists start empty so the grid adapter and the picker have a list to bind before any
        // response arrives.
        classList = new ArrayList<>();
        studentList = new ArrayList<>();

        studentAdapter = new BaseListViewAdapter<AlbumStudent>(this, studentList, R.layout.item_zone_album_students) {
            @Override
            public void convert(BaseViewHolder holder, final AlbumStudent student, int position) {

                AvatarView avZoneAlbumStudent = holder.getView(R.id.av_zone_album_student);
                // A student with no face file gets an empty URL and the AvatarView is given the
                // default round avatar resource; otherwise a thumbnail URL is built from the face
                // file with argument 1.
                String avatar = StringUtils.isNotEmpty(student.getFacefile()) ? m_application.getThumbImageUrl(student.getFacefile(), 1) : "";
                avZoneAlbumStudent.setAvatarImageUrl(ClassZoneAlbumActivity.this, avatar, R.mipmap.avatar_def_round);

                holder.setText(R.id.tv_zone_album_student_name, StringUtils.isNotEmpty(student.getRealname()) ? student.getRealname() : "");
                // Counts of zero or below are shown as "0", so a piccnt of -1 renders "0" while 5
                // renders "5"; the video count follows the same rule.
                holder.setText(R.id.tv_zone_album_photo, student.getPiccnt() > 0? "" + student.getPiccnt() : "" + 0);
                holder.setText(R.id.tv_zone_album_video, student.getVideocnt() > 0 ? "" + student.getVideocnt() : "" + 0);
                // The mask and refresh icon appear when the face must be renewed or no face file
                // exists, while the count row and the "none" text split on whether a face file
                // exists. For example, renewface true with a face file shows the mask, the refresh
                // icon and the counts together.
                holder.setVisible(R.id.iv_zone_album_mask, student.isRenewface() || StringUtils.isEmpty(student.getFacefile()));
                holder.setVisible(R.id.iv_zone_album_refresh, student.isRenewface() || StringUtils.isEmpty(student.getFacefile()));
                holder.setVisible(R.id.ll_zone_album_count, StringUtils.isNotEmpty(student.getFacefile()));
                holder.setVisible(R.id.tv_zone_album_none, StringUtils.isEmpty(student.getFacefile()));
            }
        };

        gvZoneAlbum.setAdapter(studentAdapter);
    }

    /**
     * Starts the load chain; students are only requested once the class list comes back.
     */
    @Override
    public void post() {
        // get classes
        presenter.getUserClassList(hasManage);
    }

    @Override
    public void destroy() {
        super.destroy();
        // unregister event bus
        EventBus.getDefault().unregister(this);
        // A dialog still showing when the activity goes away would leak its window, so any open
        // picker or tip dialog is dismissed here.
        if (chooseClassDialog != null && chooseClassDialog.isShowing()) {
            chooseClassDialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /*
    =========================================================
    =                      override methods                 =
    =========================================================
     */

    @Override
    public void getClassAlbumStudentListSuccess(ClassAlbumStudents response) {
        // A null response is ignored and the previous grid stays. The null checks on the count
        // views allow for fields the binding may have already cleared.
        if (response != null) {
            if (tvClassZonePhotosCount != null)
                tvClassZonePhotosCount.setText("照片：" + response.getPiccnt());
            if (tvClassZoneVideosCount != null)
                tvClassZoneVideosCount.setText("视频：" + response.getVideocnt());
            // The adapter's contents are replaced wholesale and the grid redrawn, so switching
            // classes shows only the new class's students.
            studentList = response.getStudents();
            studentAdapter.replaceAll(studentList);
            studentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getClassAlbumStudentListFailed(String errorMessage, boolean isLocal, boolean isTokenInvaild) {
        // An invalid token takes precedence over the message; otherwise an empty message shows
        // nothing to the user.
        if (isTokenInvaild) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errorMessage)) {
            ToastUtils.getInstance().showToast(errorMessage);
        }
    }

    @Override
    public void getUserClassListSuccess(ClassesSelect response) {
        if (response != null) {
            // Only the first class in the response is selected automatically; an empty or null
            // list leaves the label and grid untouched and selectedClassId at its previous value.
            classList = response.getSelects();
            // get class album students
            if (classList != null && classList.size() > 0) {
                selectedClass = classList.get(0);
                selectedClassId = selectedClass.getClassid();
                if (tvZoneAlbumClass != null)
                    tvZoneAlbumClass.setText(selectedClass.getClassname());
                presenter.getClassAlbumStudentList(selectedClassId);
            }
        }
    }

    @Override
    public void getUserClassListFailed(String errorMessage, boolean isLocal, boolean isTokenInvalid) {
        // Same handling as the student list failure: token problems go to tokenInvalid, and only a
        // non-empty message is toasted.
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(errorMessage)) {
            ToastUtils.getInstance().showToast(errorMessage);
        }
    }

    /*
    =========================================================
    =                      main methods                     =
    =========================================================
     */

    private void showChooseClassDialog() {
        chooseClassDialog = new CBottomDialog(this, R.style.BottomSheetDialog, R.layout.dialog_choose_class);
        ListView lvChooseClass = chooseClassDialog.findViewById(R.id.lv_choose_class);
        ImageView ivAlbumChooseCancel = chooseClassDialog.findViewById(R.id.iv_album_choose_cancel);

        BaseListViewAdapter<Clazz> classAdapter = new BaseListViewAdapter<Clazz>(this, classList, R.layout.item_album_choose_class) {
            @Override
            public void convert(BaseViewHolder holder, Clazz clazz, int position) {
                holder.setText(R.id.tv_album_class_name, clazz.getClassname());
            }
        };
        lvChooseClass.setAdapter(classAdapter);

        // Choosing a class updates the shared selection before requesting, so a later refresh
        // event reloads this class rather than the first one.
        lvChooseClass.setOnItemClickListener((parent, view, position, id) -> {
            Object object = parent.getItemAtPosition(position);
            if (object == null)
                return;
            selectedClass = (Clazz) object;
            selectedClassId = selectedClass.getClassid();
            tvZoneAlbumClass.setText(selectedClass.getClassname());
            presenter.getClassAlbumStudentList(selectedClassId);
            chooseClassDialog.dismiss();
        });

        ivAlbumChooseCancel.setOnClickListener(v -> chooseClassDialog.dismiss());

        chooseClassDialog.show();
    }

    /**
     * A new tip dialog is built on every tap, showing a fixed notice that children's face data
     * must be collected again each term, with a single button that dismisses it.
     */
    private void showTipDialog() {
        tipDialog = new CustomDialog(this, R.style.cDialog);
        tipDialog.setContentView(R.layout.dialog_public_single_determine_multiline);

        TextView tvDialogContent = tipDialog.findViewById(R.id.tv_dialog_content);
        TextView btDialogDetermine = tipDialog.findViewById(R.id.bt_dialog_determine);
        tvDialogContent.setText("幼儿处于成长阶段，脸部特征变化明显，每学期需重新采集人脸信息，以提高识别幼儿的准确性。");
        btDialogDetermine.setText("我知道了");
        btDialogDetermine.setTextColor(ContextCompat.getColor(this, R.color.verification_yellow));

        btDialogDetermine.setOnClickListener(v -> tipDialog.dismiss());
        tipDialog.show();
    }

    /*
    =========================================================
    =                      event bus                        =
    =========================================================
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshAlbumClassStudents event) {
        if (event != null) {
            // The subscriber runs in MAIN mode, so this handler posts to the main thread, and the
            // request fires 1000 ms later; selectedClassId is read when the delay ends, so a class
            // picked during the wait is the one reloaded.
            new Handler().postDelayed(() -> {
                if (selectedClassId > 0) {
                    presenter.getClassAlbumStudentList(selectedClassId);
                }
            }, 1000L);
        }
    }
}
