/*
 * Wires UserInfoFragment's views from the fragment's root view. It fills the fragment's view
 * fields, and for six of them it attaches a click listener that calls the matching fragment
 * method: portrait, chat, voipChat, invite, alias or showMyQRCode. Those six clickable views are
 * also kept here, so unbind can detach their listeners after it has nulled the fragment's fields.
 */
package cn.selrilia.android.easyhome.teacher.imkit.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.widget.OptionItemView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * Each of these holds the same view as the matching fragment field, so unbind can still reach it
   * after that field is nulled.
   */
  private View portraitClickable;
  private View chatClickable;
  private View voipChatClickable;
  private View inviteClickable;
  private View aliasClickable;
  private View qrCodeClickable;

  /**
   * Unlike the activity bindings, this class has no target-only constructor, so the caller must
   * pass the fragment's inflated root as source.
   */
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. castView then checks the class, so a layout
    // with the wrong view type fails here with the field named.
    view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'portrait'");
    target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    portraitClickable = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a double tap
    // does not run portrait twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portrait();
      }
    });
    // These three text views get no listener, so unbind only has to null them.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.mobileTextView, "field 'mobileTextView'", TextView.class);
    // The layout id nickyName differs from the field name nickyNameTextView, so renaming either
    // one means changing this line.
    target.nickyNameTextView = Utils.findRequiredViewAsType(source, R.id.nickyName, "field 'nickyNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatButton, "field 'chatButton' and method 'chat'");
    target.chatButton = Utils.castView(view, R.id.chatButton, "field 'chatButton'", Button.class);
    chatClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.voipChatButton, "field 'voipChatButton' and method 'voipChat'");
    target.voipChatButton = Utils.castView(view, R.id.voipChatButton, "field 'voipChatButton'", Button.class);
    voipChatClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voipChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteButton, "field 'inviteButton' and method 'invite'");
    target.inviteButton = Utils.castView(view, R.id.inviteButton, "field 'inviteButton'", Button.class);
    inviteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.aliasOptionItemView, "field 'aliasOptionItemView' and method 'alias'");
    target.aliasOptionItemView = Utils.castView(view, R.id.aliasOptionItemView, "field 'aliasOptionItemView'", OptionItemView.class);
    aliasClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alias();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCodeOptionItemView, "field 'qrCodeOptionItemView' and method 'showMyQRCode'");
    target.qrCodeOptionItemView = Utils.castView(view, R.id.qrCodeOptionItemView, "field 'qrCodeOptionItemView'", OptionItemView.class);
    qrCodeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyQRCode();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // unbind may run only once, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to these views once the binding
    // is released.
    target.portraitImageView = null;
    target.nameTextView = null;
    target.mobileTextView = null;
    target.nickyNameTextView = null;
    target.chatButton = null;
    target.voipChatButton = null;
    target.inviteButton = null;
    target.aliasOptionItemView = null;
    target.qrCodeOptionItemView = null;

    // Listeners are removed through the saved views because the fragment's fields were just
    // cleared. Each saved view is then dropped, so this binding holds no views either.
    portraitClickable.setOnClickListener(null);
    portraitClickable = null;
    chatClickable.setOnClickListener(null);
    chatClickable = null;
    voipChatClickable.setOnClickListener(null);
    voipChatClickable = null;
    inviteClickable.setOnClickListener(null);
    inviteClickable = null;
    aliasClickable.setOnClickListener(null);
    aliasClickable = null;
    qrCodeClickable.setOnClickListener(null);
    qrCodeClickable = null;
  }
}
