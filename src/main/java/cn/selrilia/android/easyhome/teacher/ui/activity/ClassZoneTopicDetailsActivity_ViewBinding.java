/*
 * Connects 55 view fields of ClassZoneTopicDetailsActivity to views found by id under a root view,
 * and sets them to null again on unbind. The constructor's lookups run one after another, each
 * through findRequiredViewAsType. That call throws if the id is absent or the view found is not
 * the field's declared type. So a layout change that drops or retypes a view stops binding at that
 * field, and every later field is left unassigned. unbind clears the same fields in the same order
 * and may run only once per instance.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.teacher.ui.view.RoundRelativeLayout;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;
import cn.selrilia.android.easyhome.xfzwidget.textview.MoreTextView;

public class ClassZoneTopicDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses the null value to detect a
     * repeated call.
     */
    private ClassZoneTopicDetailsActivity target;

    public ClassZoneTopicDetailsActivity_ViewBinding(ClassZoneTopicDetailsActivity target) {
        // Uses the window's decor view as root, so the lookups cover the whole window, and the
        // activity's content view must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root that contains all of these ids works. The target's fields are assigned directly
     * from this class, so they must stay visible within the package and cannot be private.
     */
    public ClassZoneTopicDetailsActivity_ViewBinding(ClassZoneTopicDetailsActivity target, View source) {
        this.target = target;

        // Custom types such as BaseTitleBar, AvatarView, RoundRelativeLayout, FixedGridView,
        // FixedListView and MoreTextView are checked by class. The layout must put that class, or
        // a subclass of it, at each of these ids. The quoted description is what names the failing
        // field in the exception message.
        target.tbTopicDetails = Utils.findRequiredViewAsType(source, R.id.tb_topic_details, "field 'tbTopicDetails'", BaseTitleBar.class);
        target.tvClassZoneTeacherLoading = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_teacher_loading, "field 'tvClassZoneTeacherLoading'", TextView.class);
        target.tvClassZoneTeacherStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_teacher_student_count, "field 'tvClassZoneTeacherStudentCount'", TextView.class);
        target.tvClassZoneTeacherPhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_teacher_photos_count, "field 'tvClassZoneTeacherPhotosCount'", TextView.class);
        target.tvClassZoneTeacherVideosCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_teacher_videos_count, "field 'tvClassZoneTeacherVideosCount'", TextView.class);
        target.llClassZoneTeacherLoaded = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_teacher_loaded, "field 'llClassZoneTeacherLoaded'", LinearLayout.class);
        target.llClassZoneTeacher = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_teacher, "field 'llClassZoneTeacher'", LinearLayout.class);
        target.tvClassZoneChildCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_child_count, "field 'tvClassZoneChildCount'", TextView.class);
        target.tvClassZonePhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_photos_count, "field 'tvClassZonePhotosCount'", TextView.class);
        target.tvClassZoneVideosCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_videos_count, "field 'tvClassZoneVideosCount'", TextView.class);
        target.llClassZoneParents = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_parents, "field 'llClassZoneParents'", LinearLayout.class);
        // hvClassZone is typed LinearLayout here, so the view at hv_class_zone must be a
        // LinearLayout or a subclass of one.
        target.hvClassZone = Utils.findRequiredViewAsType(source, R.id.hv_class_zone, "field 'hvClassZone'", LinearLayout.class);
        target.avTopicAvatar = Utils.findRequiredViewAsType(source, R.id.av_topic_avatar, "field 'avTopicAvatar'", AvatarView.class);
        target.tvTopicFrom = Utils.findRequiredViewAsType(source, R.id.tv_topic_from, "field 'tvTopicFrom'", TextView.class);
        target.tvTopicClassTop = Utils.findRequiredViewAsType(source, R.id.tv_topic_class_top, "field 'tvTopicClassTop'", TextView.class);
        target.tvTopicTime = Utils.findRequiredViewAsType(source, R.id.tv_topic_time, "field 'tvTopicTime'", TextView.class);
        target.ivTopicAudit = Utils.findRequiredViewAsType(source, R.id.iv_topic_audit, "field 'ivTopicAudit'", ImageView.class);
        target.tvTopicReadMore = Utils.findRequiredViewAsType(source, R.id.tv_topic_read_more, "field 'tvTopicReadMore'", TextView.class);
        target.llTopicReadMore = Utils.findRequiredViewAsType(source, R.id.ll_topic_read_more, "field 'llTopicReadMore'", LinearLayout.class);
        // mtvTopicContent expects a MoreTextView, so a plain TextView at mtv_topic_content would
        // fail the type check and stop binding here.
        target.mtvTopicContent = Utils.findRequiredViewAsType(source, R.id.mtv_topic_content, "field 'mtvTopicContent'", MoreTextView.class);
        target.ivTopicPhoto = Utils.findRequiredViewAsType(source, R.id.iv_topic_photo, "field 'ivTopicPhoto'", ImageView.class);
        target.llTopicVideo = Utils.findRequiredViewAsType(source, R.id.ll_topic_video, "field 'llTopicVideo'", LinearLayout.class);
        target.tvTopicStudentsCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_students_count, "field 'tvTopicStudentsCount'", TextView.class);
        target.llTopicStudentsCount = Utils.findRequiredViewAsType(source, R.id.ll_topic_students_count, "field 'llTopicStudentsCount'", LinearLayout.class);
        // The photo containers differ in type: llTopicPhotosOne is a RoundRelativeLayout, while
        // the four- and nine-photo cases each pair a FixedGridView with a LinearLayout. That makes
        // five separate lookups, and each one must succeed.
        target.llTopicPhotosOne = Utils.findRequiredViewAsType(source, R.id.ll_topic_photos_one, "field 'llTopicPhotosOne'", RoundRelativeLayout.class);
        target.gvTopicPhotosFour = Utils.findRequiredViewAsType(source, R.id.gv_topic_photos_four, "field 'gvTopicPhotosFour'", FixedGridView.class);
        target.llTopicPhotosFour = Utils.findRequiredViewAsType(source, R.id.ll_topic_photos_four, "field 'llTopicPhotosFour'", LinearLayout.class);
        target.gvTopicPhotosNine = Utils.findRequiredViewAsType(source, R.id.gv_topic_photos_nine, "field 'gvTopicPhotosNine'", FixedGridView.class);
        target.llTopicPhotosNine = Utils.findRequiredViewAsType(source, R.id.ll_topic_photos_nine, "field 'llTopicPhotosNine'", LinearLayout.class);
        // Each count here is bound as its own TextView and LinearLayout pair, so removing either
        // view of a pair from the layout makes the constructor throw at that field.
        target.tvClassZoneShowStudentsCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_show_students_count, "field 'tvClassZoneShowStudentsCount'", TextView.class);
        target.llClassZoneShowStudentsCount = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_show_students_count, "field 'llClassZoneShowStudentsCount'", LinearLayout.class);
        target.tvClassZoneShowDnStudentsCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_show_dn_students_count, "field 'tvClassZoneShowDnStudentsCount'", TextView.class);
        target.llClassZoneShowDnStudentsCount = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_show_dn_students_count, "field 'llClassZoneShowDnStudentsCount'", LinearLayout.class);
        target.llClassZoneShowLoading = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_show_loading, "field 'llClassZoneShowLoading'", LinearLayout.class);
        // tvTopicClass sits after several fields in lookup order even though its name groups it
        // with the topic header. If the view for any field above it is missing, it is left
        // unassigned.
        target.tvTopicClass = Utils.findRequiredViewAsType(source, R.id.tv_topic_class, "field 'tvTopicClass'", TextView.class);
        target.tvTopicAuditName = Utils.findRequiredViewAsType(source, R.id.tv_topic_audit_name, "field 'tvTopicAuditName'", TextView.class);
        target.tvTopicAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_topic_audit_time, "field 'tvTopicAuditTime'", TextView.class);
        target.llTopicAudit = Utils.findRequiredViewAsType(source, R.id.ll_topic_audit, "field 'llTopicAudit'", LinearLayout.class);
        target.tvTopicNames = Utils.findRequiredViewAsType(source, R.id.tv_topic_names, "field 'tvTopicNames'", TextView.class);
        // lvTopicComment and svTopicDetails are bound as FixedListView and ScrollView, so the
        // views at lv_topic_comment and sv_topic_details must be those classes or subclasses of
        // them.
        target.lvTopicComment = Utils.findRequiredViewAsType(source, R.id.lv_topic_comment, "field 'lvTopicComment'", FixedListView.class);
        target.svTopicDetails = Utils.findRequiredViewAsType(source, R.id.sv_topic_details, "field 'svTopicDetails'", ScrollView.class);
        target.tvTopicReadCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_read_count, "field 'tvTopicReadCount'", TextView.class);
        target.llTopicReadCount = Utils.findRequiredViewAsType(source, R.id.ll_topic_read_count, "field 'llTopicReadCount'", LinearLayout.class);
        target.tvTopicComment = Utils.findRequiredViewAsType(source, R.id.tv_topic_comment, "field 'tvTopicComment'", TextView.class);
        target.llTopicComment = Utils.findRequiredViewAsType(source, R.id.ll_topic_comment, "field 'llTopicComment'", LinearLayout.class);
        target.ivTopicFlower = Utils.findRequiredViewAsType(source, R.id.iv_topic_flower, "field 'ivTopicFlower'", ImageView.class);
        target.tvTopicFlower = Utils.findRequiredViewAsType(source, R.id.tv_topic_flower, "field 'tvTopicFlower'", TextView.class);
        target.llTopicFlower = Utils.findRequiredViewAsType(source, R.id.ll_topic_flower, "field 'llTopicFlower'", LinearLayout.class);
        target.llTopicOp = Utils.findRequiredViewAsType(source, R.id.ll_topic_op, "field 'llTopicOp'", LinearLayout.class);
        target.ivTopicChange = Utils.findRequiredViewAsType(source, R.id.iv_topic_change, "field 'ivTopicChange'", ImageView.class);
        // etTopicDetails must be an EditText; a plain TextView at et_topic_details would not pass
        // the type check.
        target.etTopicDetails = Utils.findRequiredViewAsType(source, R.id.et_topic_details, "field 'etTopicDetails'", EditText.class);
        // btTopicDetailsOp and btTopicRecord are declared as TextView, so a Button at those ids
        // also passes the check, since Button extends TextView.
        target.btTopicDetailsOp = Utils.findRequiredViewAsType(source, R.id.bt_topic_details_op, "field 'btTopicDetailsOp'", TextView.class);
        target.btTopicRecord = Utils.findRequiredViewAsType(source, R.id.bt_topic_record, "field 'btTopicRecord'", TextView.class);
        target.llTopicRecord = Utils.findRequiredViewAsType(source, R.id.ll_topic_record, "field 'llTopicRecord'", LinearLayout.class);
        // This is the last lookup, so reaching the end of the constructor means every field above
        // was found with the right type.
        target.llTopicInput = Utils.findRequiredViewAsType(source, R.id.ll_topic_input, "field 'llTopicInput'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the fields can still be cleared after this.target is reset below.
        ClassZoneTopicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Resetting target before clearing means any later unbind call hits the check above and
        // throws.
        this.target = null;

        // Each field is nulled so the activity stops holding references to the views; the order
        // matches the constructor's assignments.
        target.tbTopicDetails = null;
        target.tvClassZoneTeacherLoading = null;
        target.tvClassZoneTeacherStudentCount = null;
        target.tvClassZoneTeacherPhotosCount = null;
        target.tvClassZoneTeacherVideosCount = null;
        target.llClassZoneTeacherLoaded = null;
        target.llClassZoneTeacher = null;
        target.tvClassZoneChildCount = null;
        target.tvClassZonePhotosCount = null;
        target.tvClassZoneVideosCount = null;
        target.llClassZoneParents = null;
        target.hvClassZone = null;
        target.avTopicAvatar = null;
        target.tvTopicFrom = null;
        target.tvTopicClassTop = null;
        target.tvTopicTime = null;
        target.ivTopicAudit = null;
        target.tvTopicReadMore = null;
        target.llTopicReadMore = null;
        target.mtvTopicContent = null;
        target.ivTopicPhoto = null;
        target.llTopicVideo = null;
        target.tvTopicStudentsCount = null;
        target.llTopicStudentsCount = null;
        // The photo container fields are cleared like the rest, so code that reads them after
        // unbind gets null instead of a view.
        target.llTopicPhotosOne = null;
        target.gvTopicPhotosFour = null;
        target.llTopicPhotosFour = null;
        target.gvTopicPhotosNine = null;
        target.llTopicPhotosNine = null;
        target.tvClassZoneShowStudentsCount = null;
        target.llClassZoneShowStudentsCount = null;
        target.tvClassZoneShowDnStudentsCount = null;
        target.llClassZoneShowDnStudentsCount = null;
        target.llClassZoneShowLoading = null;
        target.tvTopicClass = null;
        target.tvTopicAuditName = null;
        target.tvTopicAuditTime = null;
        target.llTopicAudit = null;
        target.tvTopicNames = null;
        // Only the field reference is dropped here; no adapter, listener or view state is touched.
        target.lvTopicComment = null;
        target.svTopicDetails = null;
        target.tvTopicReadCount = null;
        target.llTopicReadCount = null;
        target.tvTopicComment = null;
        target.llTopicComment = null;
        target.ivTopicFlower = null;
        target.tvTopicFlower = null;
        target.llTopicFlower = null;
        target.llTopicOp = null;
        target.ivTopicChange = null;
        target.etTopicDetails = null;
        target.btTopicDetailsOp = null;
        target.btTopicRecord = null;
        target.llTopicRecord = null;
        // After this line every view field this class assigned is null, so any callback on the
        // activity that reads them after unbind would see null.
        target.llTopicInput = null;
    }
}
