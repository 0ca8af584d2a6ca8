/*
 * Lays a transparent EditText of the same size over a row of six equal-width boxes, so taps reach
 * the EditText and the keyboard edits its text. The TextWatcher copies each character into its box
 * after every change, and getText reads that same EditText. The boxes are therefore only a display
 * of the field's text and hold no state of their own.
 */
package cn.selrilia.android.easyhome.teacher.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;

/**
 * Entry of an SMS code as six boxes, one digit each. Typing goes to a hidden field laid over the
 * boxes; the listener is told once all six digits are in.
 */
public class VerificationCodeView extends FrameLayout {

    public interface CompleteListener {
        void completeFinished();
    }

    private static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText input;
    private CompleteListener completeListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            box.setBackgroundResource(R.drawable.bg_text_round_border);
            // Zero width with weight 1 splits the row evenly among the six boxes; the 4 dp margin
            // sits on both sides of each box.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            int margin = (int) (4 * getResources().getDisplayMetrics().density);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at six characters, so the completion check below can
        // only match exactly six.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setCursorVisible(false);
        // A transparent colour and background and a hidden cursor make the field invisible while
        // it still takes focus and input.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Every box is rewritten, so deleting a digit clears the boxes past the new
                    // length; e.g. the text 123 fills boxes 0 to 2 and empties 3 to 5.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // The listener fires each time the text returns to six digits, e.g. again after
                // one digit is deleted and retyped.
                if (s.length() == CODE_LENGTH && completeListener != null) {
                    completeListener.completeFinished();
                }
            }
        });
        // Added after the row, so it lies on top and receives the touches.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public String getText() {
        return input.getText().toString();
    }
}
