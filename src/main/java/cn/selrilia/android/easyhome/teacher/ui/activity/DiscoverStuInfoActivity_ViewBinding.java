/*
 * Links DiscoverStuInfoActivity's eight view fields to the views under a given root and clears
 * them again. The constructor looks up each view by id, requires it to exist with the stated type,
 * and keeps the target so that unbind can null the same fields.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DiscoverStuInfoActivity_ViewBinding<T extends DiscoverStuInfoActivity> implements Unbinder {


    protected T target;

    /**
     * Writes the activity's fields directly, which works because they are non-private and in the
     * same package; each lookup names its field so that a missing or mistyped view fails with a
     * clear message.
     */
    @UiThread
    public DiscoverStuInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvStuName = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tvStuName'", TextView.class);
        target.ciStuAvatar = Utils.findRequiredViewAsType(source, R.id.ci_stu_avatar, "field 'ciStuAvatar'", CircleImageView.class);
        target.tvStuGender = Utils.findRequiredViewAsType(source, R.id.tv_stu_gender, "field 'tvStuGender'", TextView.class);
        target.tvStuPhone = Utils.findRequiredViewAsType(source, R.id.tv_stu_phone, "field 'tvStuPhone'", TextView.class);
        target.tvStuPname = Utils.findRequiredViewAsType(source, R.id.tv_stu_pname, "field 'tvStuPname'", TextView.class);
        target.tvStuRelation = Utils.findRequiredViewAsType(source, R.id.tv_stu_relation, "field 'tvStuRelation'", TextView.class);
        target.tvStuMessage = Utils.findRequiredViewAsType(source, R.id.tv_stu_message, "field 'tvStuMessage'", TextView.class);
        target.tvStuCell = Utils.findRequiredViewAsType(source, R.id.tv_stu_cell, "field 'tvStuCell'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every bound field is nulled so the activity no longer holds the views.
        target.tvStuName = null;
        target.ciStuAvatar = null;
        target.tvStuGender = null;
        target.tvStuPhone = null;
        target.tvStuPname = null;
        target.tvStuRelation = null;
        target.tvStuMessage = null;
        target.tvStuCell = null;

        this.target = null;
    }
}
