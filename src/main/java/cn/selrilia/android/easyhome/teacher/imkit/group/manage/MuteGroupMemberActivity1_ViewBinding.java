/*
 * Looks up each annotated view of MuteGroupMemberActivity1 by id inside a source view and stores
 * it in the matching field. unbind clears those twelve fields again, and can only be called once.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.xfzwidget.TitleBar.BaseTitleBar;
import cn.selrilia.android.easyhome.xfzwidget.listview.FixedListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MuteGroupMemberActivity1_ViewBinding implements Unbinder {
    private MuteGroupMemberActivity1 target;

    /**
     * Uses the window's decor view as the root, so it must run after the layout is inflated or the
     * lookups fail.
     */
    public MuteGroupMemberActivity1_ViewBinding(MuteGroupMemberActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    public MuteGroupMemberActivity1_ViewBinding(MuteGroupMemberActivity1 target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type.
        target.tbMuteGroupMember = Utils.findRequiredViewAsType(source, R.id.tb_mute_group_member, "field 'tbMuteGroupMember'", BaseTitleBar.class);
        target.etMuteGroupMember = Utils.findRequiredViewAsType(source, R.id.et_mute_group_member, "field 'etMuteGroupMember'", EditText.class);
        target.ivMuteGroupCancel = Utils.findRequiredViewAsType(source, R.id.iv_mute_group_cancel, "field 'ivMuteGroupCancel'", ImageView.class);
        target.lvMuteGroupMember = Utils.findRequiredViewAsType(source, R.id.lv_mute_group_member, "field 'lvMuteGroupMember'", ListView.class);
        target.srMuteGroupMember = Utils.findRequiredViewAsType(source, R.id.sr_mute_group_member, "field 'srMuteGroupMember'", SmartRefreshLayout.class);
        target.tvMuteGroupMember = Utils.findRequiredViewAsType(source, R.id.tv_mute_group_member, "field 'tvMuteGroupMember'", TextView.class);
        target.llSelectDelete = Utils.findRequiredViewAsType(source, R.id.ll_select_delete, "field 'llSelectDelete'", LinearLayout.class);
        target.lvSelectGroupMember = Utils.findRequiredViewAsType(source, R.id.lv_select_group_member, "field 'lvSelectGroupMember'", FixedListView.class);
        target.llSelectMask = Utils.findRequiredViewAsType(source, R.id.ll_select_mask, "field 'llSelectMask'", LinearLayout.class);
        target.tvSelectedMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_member_count, "field 'tvSelectedMemberCount'", TextView.class);
        target.llSelectedMember = Utils.findRequiredViewAsType(source, R.id.ll_selected_member, "field 'llSelectedMember'", LinearLayout.class);
        target.tvMuteGroupMemberDetermine = Utils.findRequiredViewAsType(source, R.id.tv_mute_group_member_determine, "field 'tvMuteGroupMemberDetermine'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws. The target reference is dropped before the fields are nulled, so
        // the activity no longer holds its views.
        MuteGroupMemberActivity1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tbMuteGroupMember = null;
        target.etMuteGroupMember = null;
        target.ivMuteGroupCancel = null;
        target.lvMuteGroupMember = null;
        target.srMuteGroupMember = null;
        target.tvMuteGroupMember = null;
        target.llSelectDelete = null;
        target.lvSelectGroupMember = null;
        target.llSelectMask = null;
        target.tvSelectedMemberCount = null;
        target.llSelectedMember = null;
        target.tvMuteGroupMemberDetermine = null;
    }
}
