/*
 * Binds eighteen views of the conversation user info layout to the activity's fields by resource
 * id and clears them in unbind. The fields are the title bar icon and text, the avatar image and
 * text avatar, the name, and the containers and labels for the teacher, role, class, contact,
 * parent, child list and robot sections. Each lookup is required and typed, so a missing id or a
 * view that cannot be cast makes binding fail with the field's name. The activity's later code can
 * then use these fields without null checks until unbind runs.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

@SuppressWarnings("unchecked")
public class ConversationUserInfoActivity_ViewBinding implements Unbinder {

    private ConversationUserInfoActivity target;

    public ConversationUserInfoActivity_ViewBinding(ConversationUserInfoActivity target) {
        // With no source given, the search starts from the window's decor view, which covers the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each field is assigned before the activity's own setup reads it. The constructor has to
     * finish before any code touches these views.
     */
    public ConversationUserInfoActivity_ViewBinding(ConversationUserInfoActivity target, View source) {
        this.target = target;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The section containers are typed as ViewGroup, so any layout class with these ids works,
        // and the activity only changes their visibility and click listeners.
        target.vTeacher = Utils.findRequiredViewAsType(source, R.id.v_teacher, "field 'vTeacher'", ViewGroup.class);
        target.vRole = Utils.findRequiredViewAsType(source, R.id.v_role, "field 'vRole'", ViewGroup.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
        target.vClass = Utils.findRequiredViewAsType(source, R.id.v_class, "field 'vClass'", ViewGroup.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.vContact = Utils.findRequiredViewAsType(source, R.id.v_contact, "field 'vContact'", ViewGroup.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", ImageView.class);
        target.vParent = Utils.findRequiredViewAsType(source, R.id.v_parent, "field 'vParent'", ViewGroup.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        // The child list must be a LinearLayout, because the activity adds one inflated row per
        // child to it.
        target.vChilds = Utils.findRequiredViewAsType(source, R.id.v_childs, "field 'vChilds'", LinearLayout.class);
        target.vRobot = Utils.findRequiredViewAsType(source, R.id.v_robot, "field 'vRobot'", ViewGroup.class);
        target.tvRobotContent = Utils.findRequiredViewAsType(source, R.id.tv_robot_content, "field 'tvRobotContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationUserInfoActivity target = this.target;
        // A second unbind throws, because the first one cleared the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is set back to null so the views can be released.
        target.ivLeft = null;
        target.tvTitle = null;
        target.ivLogo = null;
        target.tvLogo = null;
        target.tvName = null;
        target.vTeacher = null;
        target.vRole = null;
        target.tvRole = null;
        target.vClass = null;
        target.tvClass = null;
        target.vContact = null;
        target.tvContact = null;
        target.ivContact = null;
        target.vParent = null;
        target.tvRelation = null;
        target.vChilds = null;
        target.vRobot = null;
        target.tvRobotContent = null;
    }
}
