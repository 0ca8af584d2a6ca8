/*
 * Connects a GroupConversationInfoFragment to the views of its layout and later disconnects it.
 * The constructor looks up each view by resource id under a source view and stores it in a
 * fragment field. For ten views it also installs a debounced click listener that calls a fragment
 * method, and keeps those views in this binder's own fields. unbind undoes all of this once: it
 * nulls the fragment's view fields and detaches every listener, so the views stop holding the
 * fragment.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.widget.OptionItemView;
import cn.selrilia.android.easyhome.xfzwidget.gridview.FixedGridView;

import com.kyleduo.switchbutton.SwitchButton;

public class GroupConversationInfoFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; it is non-null from construction until the first unbind, and null afterwards
     * marks the binding as cleared.
     */
    private GroupConversationInfoFragment target;

    /**
     * Views that carry click listeners, kept here so unbind can detach them, including the two
     * that have no matching fragment field.
     */
    private View groupNameClickable;
    private View groupQRCodeClickable;
    private View groupNoticeClickable;
    private View groupManageClickable;
    private View showAllMemberClickable;
    private View myGroupNickNameClickable;
    private View quitClickable;
    private View groupMemberReportClickable;
    private View clearMessagesClickable;
    private View searchMessageClickable;

    /**
     * Every lookup is "required", so ButterKnife's Utils throws IllegalStateException, naming the
     * field or method in the description string, if source has no view with that id. A wrong view
     * class makes the cast fail with that description too, so the layout must contain all these
     * ids with compatible types.
     */
    public GroupConversationInfoFragment_ViewBinding(GroupConversationInfoFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.contentNestedScrollView = Utils.findRequiredViewAsType(source, R.id.contentNestedScrollView, "field 'contentNestedScrollView'", NestedScrollView.class);

        target.groupLinearLayout_0 = Utils.findRequiredViewAsType(source, R.id.groupLinearLayout_0, "field 'groupLinearLayout_0'", LinearLayout.class);
        // Reused for each clickable view: it is looked up once, cast into the fragment field,
        // remembered in a binder field, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.groupNameOptionItemView, "field 'groupNameOptionItemView' and method 'updateGroupName'");
        target.groupNameOptionItemView = Utils.castView(view, R.id.groupNameOptionItemView, "field 'groupNameOptionItemView'", LinearLayout.class);
        groupNameClickable = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has
        // finished, so a double tap runs updateGroupName once; the same applies to every listener
        // below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateGroupName();
            }
        });
        target.groupNameDesc = Utils.findRequiredViewAsType(source, R.id.groupNameDesc, "field 'groupNameDesc'", TextView.class);

        view = Utils.findRequiredView(source, R.id.groupQRCodeOptionItemView, "field 'groupQRCodeOptionItemView' and method 'showGroupQRCode'");
        // Unlike the neighbouring rows, this one is cast to OptionItemView rather than
        // LinearLayout, so the layout view with this id must be that widget class.
        target.groupQRCodeOptionItemView = Utils.castView(view, R.id.groupQRCodeOptionItemView, "field 'groupQRCodeOptionItemView'", OptionItemView.class);
        groupQRCodeClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showGroupQRCode();
            }
        });

        // The field and the id differ here (noticeLinearLayout versus groupNoticeLinearLayout),
        // and the description string uses the field name, which is what a lookup failure would
        // report.
        view = Utils.findRequiredView(source, R.id.groupNoticeLinearLayout, "field 'noticeLinearLayout' and method 'updateGroupNotice'");
        target.noticeLinearLayout = Utils.castView(view, R.id.groupNoticeLinearLayout, "field 'noticeLinearLayout'", LinearLayout.class);
        groupNoticeClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateGroupNotice();
            }
        });
        target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.groupNoticeTextView, "field 'noticeTextView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.groupManageOptionItemView, "field 'groupManageOptionItemView' and method 'manageGroup'");
        target.groupManageOptionItemView = Utils.castView(view, R.id.groupManageOptionItemView, "field 'groupManageOptionItemView'", LinearLayout.class);
        groupManageClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.manageGroup();
            }
        });
        // Looked up without a type argument, so the field receives a plain View and no cast can
        // fail.
        target.groupManageDividerLine = Utils.findRequiredView(source, R.id.groupManageDividerLine, "field 'groupManageDividerLine'");
        view = Utils.findRequiredView(source, R.id.showAllMemberButton, "field 'showAllGroupMemberButton' and method 'showAllGroupMember'");
        target.showAllGroupMemberButton = Utils.castView(view, R.id.showAllMemberButton, "field 'showAllGroupMemberButton'", LinearLayout.class);
        showAllMemberClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAllGroupMember();
            }
        });

        target.groupLinearLayout_1 = Utils.findRequiredViewAsType(source, R.id.groupLinearLayout_1, "field 'groupLinearLayout_1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.myGroupNickNameOptionItemView, "field 'myGroupNickNameOptionItemView' and method 'updateMyGroupAlias'");
        target.myGroupNickNameOptionItemView = Utils.castView(view, R.id.myGroupNickNameOptionItemView, "field 'myGroupNickNameOptionItemView'", LinearLayout.class);
        myGroupNickNameClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateMyGroupAlias();
            }
        });
        target.groupMyNickName = Utils.findRequiredViewAsType(source, R.id.group_my_nick_name, "field 'groupMyNickName'", TextView.class);
        // Switch buttons are bound without listeners here, so the fragment must attach any toggle
        // handling itself after binding.
        target.showGroupMemberNickNameSwitchButton = Utils.findRequiredViewAsType(source, R.id.showGroupMemberAliasSwitchButton, "field 'showGroupMemberNickNameSwitchButton'", SwitchButton.class);

        view = Utils.findRequiredView(source, R.id.quitButton, "field 'quitGroupButton' and method 'quitGroup'");
        target.quitGroupButton = Utils.castView(view, R.id.quitButton, "field 'quitGroupButton'", TextView.class);
        quitClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quitGroup();
            }
        });

        target.markGroupLinearLayout = Utils.findRequiredViewAsType(source, R.id.markGroupLinearLayout, "field 'markGroupLinearLayout'", LinearLayout.class);
        target.markGroupSwitchButton = Utils.findRequiredViewAsType(source, R.id.markGroupSwitchButton, "field 'markGroupSwitchButton'", SwitchButton.class);
        // gvMember is bound as FixedGridView, a project widget from the xfzwidget gridview
        // package.
        target.gvMember = Utils.findRequiredViewAsType(source, R.id.gv_member, "field 'gvMember'", FixedGridView.class);
        target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
        target.silentSwitchButton = Utils.findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);

        view = Utils.findRequiredView(source, R.id.groupMemberReport, "field 'groupMemberReport' and method 'groupMemberReport'");
        target.groupMemberReport = Utils.castView(view, R.id.groupMemberReport, "field 'groupMemberReport'", LinearLayout.class);
        groupMemberReportClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.groupMemberReport();
            }
        });

        // Only a click handler is bound here, so the fragment needs no field for this view; the
        // description mentions just the method.
        view = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
        clearMessagesClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearMessage();
            }
        });

        // Same as clearMessages: the view is held only by this binder, and reaching it later
        // requires findViewById on the layout.
        view = Utils.findRequiredView(source, R.id.searchMessageOptionItemView, "method 'searchGroupMessage'");
        searchMessageClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchGroupMessage();
            }
        });
    }

    /**
     * Must run after the constructor and only once, for example when the fragment's view is
     * destroyed, so that neither side keeps the other alive.
     */
    @Override
    public void unbind() {
        GroupConversationInfoFragment target = this.target;
        // A second call finds target already null and throws, which exposes double unbinding
        // instead of letting it pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so even if a later step throws, the binding
        // counts as released.
        this.target = null;

        // Every fragment field assigned in the constructor is nulled here, so any later use of a
        // field in the fragment gets a NullPointerException instead of reaching a stale view.
        target.progressBar = null;
        target.contentNestedScrollView = null;

        target.groupLinearLayout_0 = null;
        target.groupNameOptionItemView = null;
        target.groupNameDesc = null;
        target.groupQRCodeOptionItemView = null;
        target.noticeLinearLayout = null;
        target.noticeTextView = null;
        target.groupManageOptionItemView = null;
        target.groupManageDividerLine = null;
        target.showAllGroupMemberButton = null;

        target.groupLinearLayout_1 = null;
        target.myGroupNickNameOptionItemView = null;
        target.groupMyNickName = null;
        target.showGroupMemberNickNameSwitchButton = null;
        target.quitGroupButton = null;

        target.markGroupLinearLayout = null;
        target.markGroupSwitchButton = null;
        target.gvMember = null;
        target.stickTopSwitchButton = null;
        target.silentSwitchButton = null;
        target.groupMemberReport = null;

        // Each listener captures the fragment through an anonymous class, so setting it to null
        // removes the view's reference to the fragment. Nulling the binder field afterwards also
        // releases the view itself.
        groupNameClickable.setOnClickListener(null);
        groupNameClickable = null;
        groupQRCodeClickable.setOnClickListener(null);
        groupQRCodeClickable = null;
        groupNoticeClickable.setOnClickListener(null);
        groupNoticeClickable = null;
        groupManageClickable.setOnClickListener(null);
        groupManageClickable = null;
        showAllMemberClickable.setOnClickListener(null);
        showAllMemberClickable = null;
        myGroupNickNameClickable.setOnClickListener(null);
        myGroupNickNameClickable = null;
        quitClickable.setOnClickListener(null);
        quitClickable = null;
        groupMemberReportClickable.setOnClickListener(null);
        groupMemberReportClickable = null;
        clearMessagesClickable.setOnClickListener(null);
        clearMessagesClickable = null;
        // This is the last clickable view detached, so after this line the binder holds neither
        // the fragment nor any view.
        searchMessageClickable.setOnClickListener(null);
        searchMessageClickable = null;
    }
}
