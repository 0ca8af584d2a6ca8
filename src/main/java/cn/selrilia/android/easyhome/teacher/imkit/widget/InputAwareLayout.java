/*
 * Keeps at most one of the soft keyboard and a panel visible under the chat. currentInput records
 * which one is showing, either the EditText or a panel view, and show, showSoftkey and
 * hideCurrentInput each hide the earlier one before switching. Every measure pass also works out
 * the keyboard height from the visible window frame and stores it in KeyboardHeightFrameLayout, so
 * panels open at the keyboard's height.
 */
package cn.selrilia.android.easyhome.teacher.imkit.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The root of the chat screen: it shows either the soft keyboard or one input panel below the
 * messages, never both, and notes the keyboard's height for the panels.
 */
public class InputAwareLayout extends LinearLayout {
    private View currentInput;

    public InputAwareLayout(Context context) {
        super(context);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        // The part of the root view below the visible frame. With a root 2000 px high and a
        // visible bottom of 1200, the keyboard is 800 px.
        int keyboard = getRootView().getHeight() - visible.bottom;
        // Gaps of a fifth of the root or less (400 px of 2000) are not stored, so a small gap such
        // as a 100 px bar at the bottom never replaces the keyboard height.
        if (keyboard > getRootView().getHeight() / 5) {
            KeyboardHeightFrameLayout.setKeyboardHeight(keyboard);
        }
        // The height is stored before the children are measured, so a KeyboardHeightFrameLayout
        // among them already sees the new height in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public View getCurrentInput() {
        return currentInput;
    }

    /** Hides the keyboard of editText and shows panel instead. */
    public void show(EditText editText, View panel) {
        // The EditText is never set GONE. Only an earlier panel other than the one being shown is
        // hidden, so calling show twice with the same panel leaves it visible.
        if (currentInput != null && currentInput != panel && currentInput != editText) {
            currentInput.setVisibility(GONE);
        }
        imm().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        panel.setVisibility(VISIBLE);
        currentInput = panel;
    }

    /** Hides any panel and shows the keyboard for editText. */
    public void showSoftkey(EditText editText) {
        if (currentInput != null && currentInput != editText) {
            currentInput.setVisibility(GONE);
        }
        editText.requestFocus();
        imm().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        currentInput = editText;
    }

    /** Hides the keyboard and whichever panel is shown. */
    public void hideCurrentInput(EditText editText) {
        imm().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (currentInput != null && currentInput != editText) {
            currentInput.setVisibility(GONE);
        }
        // Cleared so that the next show or showSoftkey has no earlier panel to hide.
        currentInput = null;
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
