/*
 * Binds the views of a GroupManageFragment layout to the fragment's fields and routes taps on five
 * option rows to the fragment's show methods, using ButterKnife. The constructor looks up each
 * view under the given root and casts it to its declared widget type. It keeps a private reference
 * to every clickable row so that unbind can detach that row's listener later. unbind may run only
 * once; afterwards the fragment's view fields are null and the rows no longer call back into the
 * fragment.
 */
package cn.selrilia.android.easyhome.teacher.imkit.group.manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class GroupManageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private GroupManageFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment field holds the same view.
   */
  private View managerOptionItemViewRef;

  private View muteOptionItemViewRef;

  private View permissionOptionItemViewRef;

  private View joinOptionItemViewRef;

  private View searchOptionItemViewRef;

  public GroupManageFragment_ViewBinding(final GroupManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception carrying this description if the id is absent, so a
    // renamed id shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.managerOptionItemView, "field 'managerOptionItemView' and method 'showGroupManagerSetting'");
    target.managerOptionItemView = Utils.castView(view, R.id.managerOptionItemView, "field 'managerOptionItemView'", TextView.class);
    managerOptionItemViewRef = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens the setting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupManagerSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.muteOptionItemView, "field 'muteOptionItemView' and method 'showGroupMuteSetting'");
    target.muteOptionItemView = Utils.castView(view, R.id.muteOptionItemView, "field 'muteOptionItemView'", TextView.class);
    muteOptionItemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupMuteSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.permissionOptionItemView, "field 'permissionOptionItemView' and method 'showMemberPermissionSetting'");
    target.permissionOptionItemView = Utils.castView(view, R.id.permissionOptionItemView, "field 'permissionOptionItemView'", TextView.class);
    permissionOptionItemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMemberPermissionSetting();
      }
    });
    // The value labels are bound as plain fields with no click handler; only the surrounding rows
    // react to taps.
    target.joinOptionItemValue = Utils.findRequiredViewAsType(source, R.id.joinOptionItemValue, "field 'joinOptionItemValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joinOptionItemView, "field 'joinOptionItemView' and method 'showJoinTypeSetting'");
    // The join and search rows are LinearLayouts, unlike the TextView rows above, so castView
    // checks against that type.
    target.joinOptionItemView = Utils.castView(view, R.id.joinOptionItemView, "field 'joinOptionItemView'", LinearLayout.class);
    joinOptionItemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJoinTypeSetting();
      }
    });
    target.searchOptionItemValue = Utils.findRequiredViewAsType(source, R.id.searchOptionItemValue, "field 'searchOptionItemValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.searchOptionItemView, "field 'searchOptionItemView' and method 'showSearchSetting'");
    target.searchOptionItemView = Utils.castView(view, R.id.searchOptionItemView, "field 'searchOptionItemView'", LinearLayout.class);
    searchOptionItemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchSetting();
      }
    });
  }

  @Override
  public void unbind() {
    GroupManageFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the references nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so this binding no longer points at the fragment.
    this.target = null;

    target.managerOptionItemView = null;
    target.muteOptionItemView = null;
    target.permissionOptionItemView = null;
    target.joinOptionItemValue = null;
    target.joinOptionItemView = null;
    target.searchOptionItemValue = null;
    target.searchOptionItemView = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it through them.
    managerOptionItemViewRef.setOnClickListener(null);
    managerOptionItemViewRef = null;
    muteOptionItemViewRef.setOnClickListener(null);
    muteOptionItemViewRef = null;
    permissionOptionItemViewRef.setOnClickListener(null);
    permissionOptionItemViewRef = null;
    joinOptionItemViewRef.setOnClickListener(null);
    joinOptionItemViewRef = null;
    searchOptionItemViewRef.setOnClickListener(null);
    searchOptionItemViewRef = null;
  }
}
