/*
 * Connects ConversationInputPanel's view fields to the views with matching ids under a root view,
 * and sends clicks and text edits on those views to the panel's methods. The constructor looks up
 * each required view, casts it to the field's type and stores it on the target. For the audio,
 * emotion, ext and send views and the text field, it also keeps its own reference and attaches a
 * listener that calls back into the panel. unbind reverses all of this, and it can succeed only
 * once for each binding.
 */
package cn.selrilia.android.easyhome.teacher.imkit.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.imkit.widget.KeyboardHeightFrameLayout;
import cn.selrilia.android.easyhome.teacher.imkit.widget.ViewPagerFixed;

import com.lqr.emoji.EmotionLayout;

public class ConversationInputPanel_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here also marks the binding as already released.
   */
  private ConversationInputPanel target;

  /**
   * Kept apart from the target's fields so unbind can still reach the view to detach its click
   * listener after those fields are nulled.
   */
  private View audioImageClickView;

  private View editTextView;

  /**
   * The same instance must be held because removeTextChangedListener only removes the exact
   * watcher object that was added.
   */
  private TextWatcher editTextWatcher;

  private View emotionImageClickView;

  private View extImageClickView;

  private View sendButtonClickView;

  /**
   * Uses the panel itself as the lookup root, so the panel's layout children must already exist
   * when this runs.
   */
  public ConversationInputPanel_ViewBinding(ConversationInputPanel target) {
    this(target, target);
  }

  public ConversationInputPanel_ViewBinding(final ConversationInputPanel target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.inputContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.inputContainerLinearLayout, "field 'inputContainerLinearLayout'", LinearLayout.class);
    target.disableInputTipTextView = Utils.findRequiredViewAsType(source, R.id.disableInputTipTextView, "field 'disableInputTipTextView'", TextView.class);
    // Reused for each view that needs both a field and a listener, so each view is found only
    // once.
    View view;
    view = Utils.findRequiredView(source, R.id.audioImageView, "field 'audioImageView' and method 'showRecordPanel'");
    target.audioImageView = Utils.castView(view, R.id.audioImageView, "field 'audioImageView'", ImageView.class);
    audioImageClickView = view;
    // The debouncing listener can drop a second click that arrives too quickly, so a fast double
    // tap may start showRecordPanel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecordPanel();
      }
    });
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audioButton, "field 'audioButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText', method 'onInputTextChanged', and method 'afterInputTextChanged'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
    editTextView = view;
    // Only onTextChanged and afterTextChanged forward to the panel, so beforeTextChanged is left
    // as a no-op.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterInputTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.emotionImageView, "field 'emotionImageView' and method 'onEmotionImageViewClick'");
    target.emotionImageView = Utils.castView(view, R.id.emotionImageView, "field 'emotionImageView'", ImageView.class);
    emotionImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmotionImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.extImageView, "field 'extImageView' and method 'onExtImageViewClick'");
    target.extImageView = Utils.castView(view, R.id.extImageView, "field 'extImageView'", ImageView.class);
    extImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
    sendButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.emotionContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotionLayout, "field 'emotionLayout'", EmotionLayout.class);
    // The layout id differs from the field name, but the error text still names the field.
    target.extContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.extContainerContainerLayout, "field 'extContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.extViewPager = Utils.findRequiredViewAsType(source, R.id.conversationExtViewPager, "field 'extViewPager'", ViewPagerFixed.class);
  }

  @Override
  public void unbind() {
    ConversationInputPanel target = this.target;
    // A second unbind call throws at this point instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even a failure further down leaves the
    // binding marked as released.
    this.target = null;

    target.inputContainerLinearLayout = null;
    target.disableInputTipTextView = null;
    target.audioImageView = null;
    target.audioButton = null;
    target.editText = null;
    target.emotionImageView = null;
    target.extImageView = null;
    target.sendButton = null;
    target.emotionContainerFrameLayout = null;
    target.emotionLayout = null;
    target.extContainerFrameLayout = null;
    target.extViewPager = null;

    // Listeners are detached through the views kept in this class, because the matching target
    // fields were nulled above.
    audioImageClickView.setOnClickListener(null);
    audioImageClickView = null;
    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
    emotionImageClickView.setOnClickListener(null);
    emotionImageClickView = null;
    extImageClickView.setOnClickListener(null);
    extImageClickView = null;
    sendButtonClickView.setOnClickListener(null);
    sendButtonClickView = null;
  }
}
