/*
 * Connects ProfileActivity's fifteen annotated view fields to the views of its layout and later
 * clears them. The one-argument constructor searches the window's decor view. The two-argument one
 * sets each field through Utils.findRequiredViewAsType, which finds the view by id, casts it to
 * the field's type and fails with a message naming the field when the view is missing. unbind
 * drops the target and then nulls every field, so the activity no longer holds the views.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;

public class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    public ProfileActivity_ViewBinding(ProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
        target.tvProfileSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_profile_school_name, "field 'tvProfileSchoolName'", TextView.class);
        // The avatar is looked up as AvatarView and the two containers as LinearLayout and
        // RelativeLayout, so the layout's views at those ids must be of these types or the lookup
        // fails.
        target.avProfileAvatar = Utils.findRequiredViewAsType(source, R.id.av_profile_avatar, "field 'avProfileAvatar'", AvatarView.class);
        target.btProfileChooseSchool = Utils.findRequiredViewAsType(source, R.id.bt_profile_choose_school, "field 'btProfileChooseSchool'", TextView.class);
        target.btProfileAutograph = Utils.findRequiredViewAsType(source, R.id.bt_profile_autograph, "field 'btProfileAutograph'", TextView.class);
        target.btProfileInfo = Utils.findRequiredViewAsType(source, R.id.bt_profile_info, "field 'btProfileInfo'", TextView.class);
        target.btProfileCollection = Utils.findRequiredViewAsType(source, R.id.bt_profile_collection, "field 'btProfileCollection'", TextView.class);
        target.btProfilePost = Utils.findRequiredViewAsType(source, R.id.bt_profile_post, "field 'btProfilePost'", TextView.class);
        target.btProfileChild = Utils.findRequiredViewAsType(source, R.id.bt_profile_child, "field 'btProfileChild'", TextView.class);
        target.btProfileArchives = Utils.findRequiredViewAsType(source, R.id.bt_profile_archives, "field 'btProfileArchives'", TextView.class);
        target.btProfileSetting = Utils.findRequiredViewAsType(source, R.id.bt_profile_setting, "field 'btProfileSetting'", TextView.class);
        target.llProfile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'llProfile'", LinearLayout.class);
        target.rlProfile = Utils.findRequiredViewAsType(source, R.id.rl_profile, "field 'rlProfile'", RelativeLayout.class);
        target.btProfileDiscern = Utils.findRequiredViewAsType(source, R.id.bt_profile_discern, "field 'btProfileDiscern'", TextView.class);
        target.btProfileOrder = Utils.findRequiredViewAsType(source, R.id.bt_profile_order, "field 'btProfileOrder'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        // A second unbind throws, since the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field is nulled, including btProfileDiscern and btProfileOrder, which the activity
        // checks for null before it uses them.
        target.tvProfileName = null;
        target.tvProfileSchoolName = null;
        target.avProfileAvatar = null;
        target.btProfileChooseSchool = null;
        target.btProfileAutograph = null;
        target.btProfileInfo = null;
        target.btProfileCollection = null;
        target.btProfilePost = null;
        target.btProfileChild = null;
        target.btProfileArchives = null;
        target.btProfileSetting = null;
        target.llProfile = null;
        target.rlProfile = null;
        target.btProfileDiscern = null;
        target.btProfileOrder = null;
    }
}
