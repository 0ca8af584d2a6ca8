/*
 * Builds the grouped list of children already placed in a class album, taking students either from
 * a parceled Topic's photos and videos or from a parceled student list. rend collects the
 * students, groups them into one ZoneShowStudents per class id with repeats by student id removed
 * inside each class, and hands the groups to a ListView adapter. Each row shows the class name
 * with its head count and a TagFlowLayout of avatar-and-name tags. When both extras are present,
 * the student-list grouping replaces the topic grouping, since both write showStudentList. The
 * close icon finishes the activity.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.teacher.response.persisit.ZoneShowStudents;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseListViewAdapter;
import cn.selrilia.android.easyhome.xfzcommon.base.BaseViewHolder;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已放入班级相册的幼儿列表，按班级分组显示
 */
public class ClassZoneShowChildListActivity extends BaseModuleActivity {
    @BindView(R.id.lv_show_child_list)
    ListView lvShowChildList;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.iv_show_child_list_delete)
    ImageView ivShowChildListDelete;
    @BindView(R.id.tv_show_child_list)
    TextView tvShowChildList;

    /**
     * Students passed directly under the studentList extra; when non-null, they decide the
     * displayed groups.
     */
    private List<Topic.Student> mStudentList;
    private BaseListViewAdapter<ZoneShowStudents> mAdapter;
    /**
     * Topic passed under the topic extra; its photos' and videos' student lists feed the first
     * grouping pass.
     */
    private Topic topic = null;
    /**
     * Per-class groups the adapter shows; hasClassId scans this list, so it must be assigned
     * before the grouping loops call that helper.
     */
    private List<ZoneShowStudents> showStudentList;
    /**
     * Cast from getApplication in prev and used by the tag views to build avatar thumbnail URLs.
     */
    private MainerApplication mApplication;


    @Override
    protected int layoutResourceId() {

        return R.layout.activity_class_zone_show_child_list;
    }

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        mApplication = (MainerApplication) getApplication();
    }

    @Override
    public void find() {
        super.find();


    }

    @Override
    public void bind() {
        super.bind();
        // The delete icon only closes this screen; it changes no data.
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
        Intent intent = getIntent();

        topic = intent.getParcelableExtra("topic");
        mStudentList = intent.getParcelableArrayListExtra("studentList");

        if (tvShowChildList != null) {
            tvShowChildList.setText("已放入班级相册");
        }


        if (topic != null) {
            // Photo student lists are added before video ones, so group order and tag order inside
            // each group follow first appearance across photos, then videos.
            List<Topic.Student> studentList = new ArrayList<>();
            List<Topic.Photo> photoList = topic.getPhotos();
            List<Topic.Video> videoList = topic.getVideoList();
            for (Topic.Photo photo : photoList) {
                studentList.addAll(photo.getStudentList());
            }
            for (Topic.Video video : videoList) {
                studentList.addAll(video.getStudentList());
            }

            // 按班级分组，同一班级内按学生ID去重
            showStudentList = new ArrayList<>();
            for (Topic.Student student : studentList) {
                // A student whose class id has no group yet starts a new group holding just that
                // student; otherwise it joins the matching group unless its student id is already
                // there. For example A (class 1, id 5), B (class 1, id 5), C (class 2, id 7)
                // yields class 1 [A] and class 2 [C], with B dropped as a repeat.
                if (showStudentList.size() == 0 || !hasClassId(student)) {
                    ZoneShowStudents zoneShowStudents = new ZoneShowStudents();
                    zoneShowStudents.setClassId(student.getClassid());
                    zoneShowStudents.setClassName(student.getClassname());
                    // A new ZoneShowStudents may start with a null list, so one is created before
                    // the first add.
                    if (zoneShowStudents.getStudentList() == null)
                        zoneShowStudents.setStudentList(new ArrayList<>());
                    zoneShowStudents.getStudentList().add(student);
                    showStudentList.add(zoneShowStudents);
                } else {
                    // Every group is checked, but the new-group branch above keeps one group per
                    // class id, so at most one group matches.
                    for (ZoneShowStudents temp : showStudentList) {
                        if (temp.getClassId() == student.getClassid() && !hasStudentId(temp.getStudentList(), student))
                            temp.getStudentList().add(student);
                    }
                }

            }
        }

        if (mStudentList != null) {
            // Starting a fresh list here discards any groups built from the topic, so studentList
            // wins when both extras are sent; the grouping rules match the topic pass.
            showStudentList = new ArrayList<>();
            for (Topic.Student student : mStudentList) {
                if (showStudentList.size() == 0 || !hasClassId(student)) {
                    ZoneShowStudents zoneShowStudents = new ZoneShowStudents();
                    zoneShowStudents.setClassId(student.getClassid());
                    zoneShowStudents.setClassName(student.getClassname());
                    if (zoneShowStudents.getStudentList() == null)
                        zoneShowStudents.setStudentList(new ArrayList<>());
                    zoneShowStudents.getStudentList().add(student);
                    showStudentList.add(zoneShowStudents);
                } else {
                    for (ZoneShowStudents temp : showStudentList) {
                        if (temp.getClassId() == student.getClassid() && !hasStudentId(temp.getStudentList(), student))
                            temp.getStudentList().add(student);
                    }
                }

            }
        }

        // With neither extra present, showStudentList is still null; an empty list gives an empty
        // ListView instead.
        if (showStudentList == null)
            showStudentList = new ArrayList<>();

        mAdapter = new BaseListViewAdapter<ZoneShowStudents>(ClassZoneShowChildListActivity.this, showStudentList, R.layout
                .activity_class_zone_show_child_list_item) {
            @Override
            public void convert(BaseViewHolder holder, final ZoneShowStudents item, int position) {
                // The header shows the class name plus member count, e.g. a class of three
                // students reads name(3人); an empty class name leaves the header blank.
                holder.setText(R.id.tv_show_class_name, StringUtils.isNotEmpty(item.getClassName()) ? item.getClassName() + "(" + item
                        .getStudentList().size() + "人)" : "");
                TagFlowLayout flowLayout = holder.getView(R.id.tf_show_class_students);
                // Each row gets a new TagAdapter over its group's students, inflating one
                // avatar-and-name tag per student.
                flowLayout.setAdapter(new TagAdapter<Topic.Student>(item.getStudentList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, Topic.Student student) {
                        LinearLayout view = (LinearLayout) LayoutInflater.from(ClassZoneShowChildListActivity.this).inflate(R.layout
                                .item_class_zone_show_child_list_student, parent, false);
                        AvatarView show_list_student = view.findViewById(R.id.av_show_list_student);
                        TextView show_list_name = view.findViewById(R.id.tv_show_list_name);
                        // Empty face file gives an empty URL with the round default avatar
                        // resource passed alongside; otherwise a thumbnail URL is built with
                        // argument 1.
                        String imageUrl = StringUtils.isNotEmpty(student.getFacefile()) ? mApplication.getThumbImageUrl(student
                                .getFacefile(), 1) : "";
                        show_list_student.setAvatarImageUrl(ClassZoneShowChildListActivity.this, imageUrl, R.mipmap.avatar_def_round);
                        show_list_name.setText(StringUtils.isNotEmpty(student.getRealname()) ? student.getRealname() : "");
                        return view;
                    }
                });
            }
        };
        lvShowChildList.setAdapter(mAdapter);

    }

    /**
     * Linear scan over the current groups with no early exit; true when any group carries the
     * student's class id.
     */
    private boolean hasClassId(Topic.Student student) {
        boolean hasClassId = false;
        for (ZoneShowStudents students : showStudentList) {
            if (students.getClassId() == student.getClassid())
                hasClassId = true;
        }
        return hasClassId;
    }


    /**
     * True when any student in the given group has the same student id; used to drop repeats
     * inside one class.
     */
    private boolean hasStudentId(List<Topic.Student> studentList, Topic.Student student) {
        boolean hasId = false;
        for (Topic.Student student1 : studentList) {
            if (student1.getStudentid() == student.getStudentid())
                hasId = true;
        }
        return hasId;
    }

    @Override
    public void post() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
