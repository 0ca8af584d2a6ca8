/*
 * Shows the students for one topic, grouped by class. The topic id arrives as an intent extra and
 * is passed to the presenter. The success callback turns the flat student list from the response
 * into one ZoneShowStudents entry per class, then hands it to the list adapter. Each row shows the
 * class name with its student count, and lays out that class's students as avatar-and-name tags in
 * a TagFlowLayout. The showStudentList field is shared by the grouping loop and the hasClassId
 * helper, so the helper only sees groups already built from the current response. Tapping the
 * delete image closes the screen.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ClassZoneDNChildListContract;
import cn.selrilia.android.easyhome.teacher.presenter.ClassZoneDNChildListPresenter;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneDNStudents;
import cn.selrilia.android.easyhome.teacher.response.persisit.AlbumStudent;
import cn.selrilia.android.easyhome.teacher.response.persisit.ZoneShowStudents;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassZoneShowDNChildListActivity extends BaseModuleActivity implements ClassZoneDNChildListContract.View {


    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    @BindView(R.id.lv_show_child_list)
    ListView lvShowChildList;

    @BindView(R.id.iv_show_child_list_delete)
    ImageView ivShowChildListDelete;


    /**
     * Created in prev with this activity as its view, so results come back through
     * getTopicDNChildListSuccess or getTopicDNChildListFailed.
     */
    private ClassZoneDNChildListPresenter presenter;

    private MainerApplication mApplication;

    /**
     * Built in rend over an empty list, then refilled through replaceAll after each successful
     * response.
     */
    private BaseListViewAdapter<ZoneShowStudents> mAdapter;


    /**
     * Stays 0 until rend reads the "topicId" extra, and getLongExtra also yields 0 when that extra
     * is absent.
     */
    private long topicId = 0;

    /**
     * Rebuilt as a new list at the start of each success callback, and read by hasClassId while it
     * is still being filled.
     */
    private List<ZoneShowStudents> showStudentList;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        mApplication = (MainerApplication) getApplication();
        presenter = new ClassZoneDNChildListPresenter(this, mApplication);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        // The delete image just finishes the activity; no other handler is set on this screen
        // here.
        ivShowChildListDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void rend() {
        super.rend();

        // post sends this value to the presenter, so rend has to run before post for the request
        // to use the real topic.
        topicId = getIntent().getLongExtra("topicId", 0);

        showStudentList = new ArrayList<>();

        mAdapter = new BaseListViewAdapter<ZoneShowStudents>(this, showStudentList, R.layout.activity_class_zone_show_child_list_item) {

            @Override
            public void convert(BaseViewHolder holder, final ZoneShowStudents zoneShowStudents, int position) {

                // The header is the class name, then the group's size in parentheses, then a
                // suffix; a class with 3 grouped students shows the name followed by (3 and the
                // suffix). If the class name is empty, the header is blank even when the group has
                // students.
                holder.setText(R.id.tv_show_class_name, StringUtils.isNotEmpty(zoneShowStudents.getClassName()) ? (zoneShowStudents.getClassName() + "(" + zoneShowStudents.getDnStudentList().size() + "人)") : "");

                TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tf_show_class_students);
                // Each row gets a new TagAdapter over its own group's list, so a recycled row view
                // is rebound to that row's students.
                tagFlowLayout.setAdapter(new TagAdapter<AlbumStudent>(zoneShowStudents.getDnStudentList()) {

                    @Override
                    public View getView(FlowLayout parent, int position, AlbumStudent albumStudent) {
                        // Inflated against the flow layout parent with attachToRoot false, so
                        // layout params come from the parent but the view is returned unattached
                        // for the TagFlowLayout to place.
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(ClassZoneShowDNChildListActivity.this).inflate(R.layout.item_class_zone_show_child_list_student, parent, false);

                        AvatarView avatarView = (AvatarView) ll.findViewById(R.id.av_show_list_student);
                        TextView nameTextView = (TextView) ll.findViewById(R.id.tv_show_list_name);

                        // Without a face file the URL is empty; otherwise the application builds a
                        // thumbnail URL from the file with argument 1. Either way the default
                        // round avatar resource is passed along with it.
                        String imageUrl = StringUtils.isNotEmpty(albumStudent.getFacefile()) ? mApplication.getThumbImageUrl(albumStudent.getFacefile(), 1) : "";

                        avatarView.setAvatarImageUrl(ClassZoneShowDNChildListActivity.this, imageUrl, R.mipmap.avatar_def_round);

                        nameTextView.setText(StringUtils.isNotEmpty(albumStudent.getRealname()) ? albumStudent.getRealname() : "");

                        return ll;
                    }
                });

            }
        };
        lvShowChildList.setAdapter(mAdapter);

    }

    @Override
    public void post() {
        Log.i("xxaxx", "[post]");
        // Requests topic 0 if no "topicId" extra was supplied.
        presenter.getTopicDNChildList(topicId);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Linear scan of the groups built so far for one whose classId matches the student's; it does
     * not stop at the first match, so every group is visited.
     */
    private boolean hasClassId(AlbumStudent albumStudent) {
        boolean has = false;

        for (ZoneShowStudents showStudents : showStudentList) {
            if (showStudents.getClassId() == albumStudent.getClassid()) {
                has = true;
            }
        }


        return has;
    }

    /**
     * True when any student in the given group shares this studentid; used to drop repeats inside
     * one class group.
     */
    private boolean hasStudentId(List<AlbumStudent> albumStudentList, AlbumStudent albumStudent) {
        boolean has = false;
        for (AlbumStudent albumStudent1 : albumStudentList) {

            if (albumStudent1.getStudentid() == albumStudent.getStudentid()) {
                has = true;
            }
        }
        return has;
    }

    @Override
    public void getTopicDNChildListSuccess(ClassZoneDNStudents students) {
        // A null response is ignored and the rows already shown stay as they are.
        if (students != null) {
            Log.i("xxaxx", "[getTopicDNChildListSuccess]" + students.getStudents().size());
            Log.i("xxaxx", "[xxxxxxxxxxxxxxxxxx]");

            List<AlbumStudent> albumStudentList;

            albumStudentList = students.getStudents();

            // A fresh list each time, so groups from an earlier response are never merged into
            // this one.
            showStudentList = new ArrayList<>();

            // group the students by class, skipping duplicates within a class
            for (AlbumStudent albumStudent : albumStudentList) {

                // Example: for A(class 1), B(class 2), A again(class 1), C(class 1), A opens group
                // 1 and B opens group 2. The second A is skipped by hasStudentId and C joins group
                // 1, giving [1: A, C] and [2: B] in first-seen order. On an empty list hasClassId
                // returns false anyway, so the size test only short-circuits.
                if (showStudentList.size() != 0 && hasClassId(albumStudent)) {

                    // Only one group can carry a given classId, because a new group is made only
                    // when none matched, so a student is added to at most one group.
                    for (ZoneShowStudents zoneShowStudents : showStudentList) {
                        if (zoneShowStudents.getClassId() == albumStudent.getClassid()) {

                            if (!hasStudentId(zoneShowStudents.getDnStudentList(), albumStudent)) {
                                zoneShowStudents.getDnStudentList().add(albumStudent);
                            }


                        }
                    }
                } else {

                    ZoneShowStudents zoneShowStudents = new ZoneShowStudents();

                    zoneShowStudents.setClassId(albumStudent.getClassid());
                    zoneShowStudents.setClassName(albumStudent.getClassname());

                    // Makes sure the new group has a list before the first student is added below.
                    if (zoneShowStudents.getDnStudentList() == null) {
                        zoneShowStudents.setDnStudentList(new ArrayList<AlbumStudent>());
                    }

                    zoneShowStudents.getDnStudentList().add(albumStudent);
                    showStudentList.add(zoneShowStudents);
                }

            }

            Log.i("xxaxx", "[showStudentList]" + showStudentList.size());
            // Hands the adapter the freshly grouped list, then notifyDataSetChanged makes the
            // ListView redraw its rows.
            mAdapter.replaceAll(showStudentList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getTopicDNChildListFailed(String errMessage, boolean isShow, boolean isNoToken) {
        // An invalid token goes to tokenInvalid with no toast; other failures show a toast only
        // when the message is non-empty.
        if (isNoToken) {
            tokenInvalid();
        } else {
            if (StringUtils.isNotEmpty(errMessage)) {
                ToastUtils.getInstance().showToast(errMessage);
            }
        }
        Log.i("xxaxx", "[errMessage]" + errMessage);
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_class_zone_show_child_list;
    }
}
