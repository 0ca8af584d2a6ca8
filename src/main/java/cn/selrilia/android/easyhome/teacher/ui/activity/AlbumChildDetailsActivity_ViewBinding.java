/*
 * Connects a details screen to its layout. The constructor looks up fifty-five views by resource
 * id under a root view and assigns each to a field of an AlbumChildDetailsActivity, and unbind
 * sets the same fifty-five fields back to null. The ids fall into groups such as class-zone
 * counts, topic header and content, single, four and nine photo containers, audit, comment, action
 * and input rows. The target field is the only state: the constructor sets it, and unbind clears
 * it and may run only once.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;
import cn.selrilia.android.easyhome.xfzwidget.textview.MoreTextView;

public class AlbumChildDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and read by unbind; null marks a binding that has already been
     * cleared.
     */
    private AlbumChildDetailsActivity target;

    public AlbumChildDetailsActivity_ViewBinding(AlbumChildDetailsActivity target) {
        // Searches the whole decor view of the window, so the content view has to be set before
        // this is called; otherwise the first lookup, tb_topic_details, throws.
        this(target, target.getWindow().getDecorView());
    }

    public AlbumChildDetailsActivity_ViewBinding(AlbumChildDetailsActivity target, View source) {
        // Stored before any lookup, so even a constructor that fails part way has recorded its
        // target, though the caller never receives the half-built binding to unbind it.
        this.target = target;

        // Every lookup below follows the same rule: it finds the view with the given id under
        // source, checks it against the given class and stores it, or throws an exception whose
        // message carries the quoted field description. Lookups run top to bottom, so a missing id
        // stops the binding at that point with the earlier fields already set on the activity.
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
        // Checked against LinearLayout like the containers around it; a view of another class
        // under this id would make the lookup throw.
        target.hvClassZone = Utils.findRequiredViewAsType(source, R.id.hv_class_zone, "field 'hvClassZone'", LinearLayout.class);
        // AvatarView here, and MoreTextView, FixedGridView and FixedListView further down, are
        // project widgets; the lookup only checks that the found view is an instance of the named
        // class.
        target.avTopicAvatar = Utils.findRequiredViewAsType(source, R.id.av_topic_avatar, "field 'avTopicAvatar'", AvatarView.class);
        target.tvTopicFrom = Utils.findRequiredViewAsType(source, R.id.tv_topic_from, "field 'tvTopicFrom'", TextView.class);
        target.tvTopicClassTop = Utils.findRequiredViewAsType(source, R.id.tv_topic_class_top, "field 'tvTopicClassTop'", TextView.class);
        target.tvTopicTime = Utils.findRequiredViewAsType(source, R.id.tv_topic_time, "field 'tvTopicTime'", TextView.class);
        target.ivTopicAudit = Utils.findRequiredViewAsType(source, R.id.iv_topic_audit, "field 'ivTopicAudit'", ImageView.class);
        target.tvTopicReadMore = Utils.findRequiredViewAsType(source, R.id.tv_topic_read_more, "field 'tvTopicReadMore'", TextView.class);
        target.llTopicReadMore = Utils.findRequiredViewAsType(source, R.id.ll_topic_read_more, "field 'llTopicReadMore'", LinearLayout.class);
        target.mtvTopicContent = Utils.findRequiredViewAsType(source, R.id.mtv_topic_content, "field 'mtvTopicContent'", MoreTextView.class);
        target.ivTopicPhoto = Utils.findRequiredViewAsType(source, R.id.iv_topic_photo, "field 'ivTopicPhoto'", ImageView.class);
        target.llTopicVideo = Utils.findRequiredViewAsType(source, R.id.ll_topic_video, "field 'llTopicVideo'", LinearLayout.class);
        target.tvTopicStudentsCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_students_count, "field 'tvTopicStudentsCount'", TextView.class);
        target.llTopicStudentsCount = Utils.findRequiredViewAsType(source, R.id.ll_topic_students_count, "field 'llTopicStudentsCount'", LinearLayout.class);
        // Bound as RelativeLayout, unlike the other container fields here, so the view under
        // ll_topic_photos_one must be a RelativeLayout or a subclass of it.
        target.llTopicPhotosOne = Utils.findRequiredViewAsType(source, R.id.ll_topic_photos_one, "field 'llTopicPhotosOne'", RelativeLayout.class);
        // Both grids and their containers are required lookups, so all of them must exist in the
        // layout at once, alongside the single-photo container above.
        target.gvTopicPhotosFour = Utils.findRequiredViewAsType(source, R.id.gv_topic_photos_four, "field 'gvTopicPhotosFour'", FixedGridView.class);
        target.llTopicPhotosFour = Utils.findRequiredViewAsType(source, R.id.ll_topic_photos_four, "field 'llTopicPhotosFour'", LinearLayout.class);
        target.gvTopicPhotosNine = Utils.findRequiredViewAsType(source, R.id.gv_topic_photos_nine, "field 'gvTopicPhotosNine'", FixedGridView.class);
        target.llTopicPhotosNine = Utils.findRequiredViewAsType(source, R.id.ll_topic_photos_nine, "field 'llTopicPhotosNine'", LinearLayout.class);
        // The show-count texts and their containers, plus the loading container, are bound as
        // separate fields, each needing its own id in the layout.
        target.tvClassZoneShowStudentsCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_show_students_count, "field 'tvClassZoneShowStudentsCount'", TextView.class);
        target.llClassZoneShowStudentsCount = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_show_students_count, "field 'llClassZoneShowStudentsCount'", LinearLayout.class);
        target.tvClassZoneShowDnStudentsCount = Utils.findRequiredViewAsType(source, R.id.tv_class_zone_show_dn_students_count, "field 'tvClassZoneShowDnStudentsCount'", TextView.class);
        target.llClassZoneShowDnStudentsCount = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_show_dn_students_count, "field 'llClassZoneShowDnStudentsCount'", LinearLayout.class);
        target.llClassZoneShowLoading = Utils.findRequiredViewAsType(source, R.id.ll_class_zone_show_loading, "field 'llClassZoneShowLoading'", LinearLayout.class);
        target.tvTopicClass = Utils.findRequiredViewAsType(source, R.id.tv_topic_class, "field 'tvTopicClass'", TextView.class);
        target.tvTopicAuditName = Utils.findRequiredViewAsType(source, R.id.tv_topic_audit_name, "field 'tvTopicAuditName'", TextView.class);
        target.tvTopicAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_topic_audit_time, "field 'tvTopicAuditTime'", TextView.class);
        target.llTopicAudit = Utils.findRequiredViewAsType(source, R.id.ll_topic_audit, "field 'llTopicAudit'", LinearLayout.class);
        target.tvTopicNames = Utils.findRequiredViewAsType(source, R.id.tv_topic_names, "field 'tvTopicNames'", TextView.class);
        // Bound as FixedListView; a plain ListView under this id would fail the type check.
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
        // The input field is an EditText; the two fields after it are typed as TextView, which any
        // TextView subclass such as Button also passes.
        target.etTopicDetails = Utils.findRequiredViewAsType(source, R.id.et_topic_details, "field 'etTopicDetails'", EditText.class);
        target.btTopicDetailsOp = Utils.findRequiredViewAsType(source, R.id.bt_topic_details_op, "field 'btTopicDetailsOp'", TextView.class);
        target.btTopicRecord = Utils.findRequiredViewAsType(source, R.id.bt_topic_record, "field 'btTopicRecord'", TextView.class);
        target.llTopicRecord = Utils.findRequiredViewAsType(source, R.id.ll_topic_record, "field 'llTopicRecord'", LinearLayout.class);
        // The last of the fifty-five lookups; reaching the end of the constructor means every
        // field is non-null.
        target.llTopicInput = Utils.findRequiredViewAsType(source, R.id.ll_topic_input, "field 'llTopicInput'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AlbumChildDetailsActivity target = this.target;
        // A second call throws here; since target is set only in the constructor, the binding
        // cannot be reused and a new one has to be created.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above guards against double unbinding before any field below
        // is touched.
        this.target = null;

        // Nulls the same fifty-five fields in the order they were bound; the order has no effect,
        // but the list must match the constructor's so that no view reference stays on the
        // activity.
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
        target.llTopicPhotosOne = null;
        target.gvTopicPhotosFour = null;
        target.llTopicPhotosFour = null;
        target.gvTopicPhotosNine = null;
        target.llTopicPhotosNine = null;
        // From here on the count, loading and audit fields are cleared the same way; after unbind,
        // any activity code that reads them gets null.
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
        // Final field; after this the activity holds none of the views that the constructor
        // assigned.
        target.llTopicInput = null;
    }
}
