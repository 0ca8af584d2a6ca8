/*
 * Fills twelve view fields of ProfileUserChildInfoActivity from its layout and empties them again
 * on unbind, following ButterKnife's Unbinder contract. Eleven lookups go through
 * Utils.findRequiredViewAsType, which casts to ImageView, AvatarView, TextView, LinearLayout,
 * ListView or CircleImageView. It throws when an id is absent or the view is not of the requested
 * class, so the layout and the fields must stay in step.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileUserChildInfoActivity_ViewBinding implements Unbinder {
    private ProfileUserChildInfoActivity target;

    /**
     * Uses the decor view as the search root, so it must run after the activity's content view has
     * been set.
     */
    public ProfileUserChildInfoActivity_ViewBinding(ProfileUserChildInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileUserChildInfoActivity_ViewBinding(ProfileUserChildInfoActivity target, View source) {
        this.target = target;

        target.ivCInfoBack = Utils.findRequiredViewAsType(source, R.id.iv_c_info_back, "field 'ivCInfoBack'", ImageView.class);
        target.avCInfoAvatar = Utils.findRequiredViewAsType(source, R.id.av_c_info_avatar, "field 'avCInfoAvatar'", AvatarView.class);
        target.tvCInfoName = Utils.findRequiredViewAsType(source, R.id.tv_c_info_name, "field 'tvCInfoName'", TextView.class);
        target.tvCInfoCname = Utils.findRequiredViewAsType(source, R.id.tv_c_info_cname, "field 'tvCInfoCname'", TextView.class);
        target.tvCInfoChildName = Utils.findRequiredViewAsType(source, R.id.tv_c_info_child_name, "field 'tvCInfoChildName'", TextView.class);
        target.avCInfoChildAvatar = Utils.findRequiredViewAsType(source, R.id.av_c_info_child_avatar, "field 'avCInfoChildAvatar'", AvatarView.class);
        target.llCInfoChildAvatar = Utils.findRequiredViewAsType(source, R.id.ll_c_info_child_avatar, "field 'llCInfoChildAvatar'", LinearLayout.class);
        target.llCChildDiscern = Utils.findRequiredViewAsType(source, R.id.ll_c_child_discern, "field 'llCChildDiscern'", LinearLayout.class);
        // Plain findRequiredView does no type cast, so this field receives the view as found.
        target.vvCChildDiscernLine = Utils.findRequiredView(source, R.id.vv_c_child_discern_line, "field 'vvCChildDiscernLine'");
        // Bound as a TextView, so the layout may put any TextView subclass, such as a Button, at
        // this id.
        target.btCChildAdd = Utils.findRequiredViewAsType(source, R.id.bt_c_child_add, "field 'btCChildAdd'", TextView.class);
        target.lvCChildParents = Utils.findRequiredViewAsType(source, R.id.lv_c_child_parents, "field 'lvCChildParents'", ListView.class);
        target.ciChildFace = Utils.findRequiredViewAsType(source, R.id.ci_child_face, "field 'ciChildFace'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        ProfileUserChildInfoActivity target = this.target;
        // A repeated unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's view references; touching these fields after
        // unbind yields null.
        target.ivCInfoBack = null;
        target.avCInfoAvatar = null;
        target.tvCInfoName = null;
        target.tvCInfoCname = null;
        target.tvCInfoChildName = null;
        target.avCInfoChildAvatar = null;
        target.llCInfoChildAvatar = null;
        target.llCChildDiscern = null;
        target.vvCChildDiscernLine = null;
        target.btCChildAdd = null;
        target.lvCChildParents = null;
        target.ciChildFace = null;
    }
}
