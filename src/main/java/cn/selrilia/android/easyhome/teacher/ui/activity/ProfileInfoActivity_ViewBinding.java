/*
 * Binds the view fields of ProfileInfoActivity to the views in its layout by id, and clears them
 * again in unbind. Each lookup is required, so a missing view or one of the wrong type fails at
 * bind time with an error naming the field, rather than leaving a null field behind.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ui.view.AvatarView;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/*
 * 用户个人信息
 * */
public class ProfileInfoActivity_ViewBinding implements Unbinder {
    private ProfileInfoActivity target;

    @UiThread
    public ProfileInfoActivity_ViewBinding(ProfileInfoActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileInfoActivity_ViewBinding(ProfileInfoActivity target, View source) {
        // Keeps the target so unbind can later null its fields.
        this.target = target;
        target.tbProfileInfo = Utils.findRequiredViewAsType(source, R.id.tb_profile_info, "field 'tbProfileInfo'", BaseTitleBar.class);
        target.avProfileInfo = Utils.findRequiredViewAsType(source, R.id.av_profile_info, "field 'avProfileInfo'", AvatarView.class);
        target.llProfileAvatar = Utils.findRequiredViewAsType(source, R.id.ll_profile_avatar, "field 'llProfileAvatar'", LinearLayout.class);
        target.tvProfileAccount = Utils.findRequiredViewAsType(source, R.id.tv_profile_account, "field 'tvProfileAccount'", TextView.class);
        target.rlProfileAccount = Utils.findRequiredViewAsType(source, R.id.rl_profile_account, "field 'rlProfileAccount'", RelativeLayout.class);
        target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
        target.rlProfileName = Utils.findRequiredViewAsType(source, R.id.rl_profile_name, "field 'rlProfileName'", RelativeLayout.class);
        target.llProfileDiscern = Utils.findRequiredViewAsType(source, R.id.ll_profile_discern, "field 'llProfileDiscern'", LinearLayout.class);
        target.ciProfileFace = Utils.findRequiredViewAsType(source, R.id.ci_profile_face, "field 'ciProfileFace'", CircleImageView.class);
        target.llProfileAutograph = Utils.findRequiredViewAsType(source, R.id.ll_profile_autograph, "field 'llProfileAutograph'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileInfoActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each view field lets the activity drop its references to the views once unbound.
        target.tbProfileInfo = null;
        target.avProfileInfo = null;
        target.llProfileAvatar = null;
        target.tvProfileAccount = null;
        target.rlProfileAccount = null;
        target.tvProfileName = null;
        target.rlProfileName = null;
        target.llProfileDiscern = null;
        target.ciProfileFace = null;
        target.llProfileAutograph = null;
    }
}
