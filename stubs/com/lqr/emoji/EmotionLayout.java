/* Stand-in for LQR Emoji (com.lqr.emoji.EmotionLayout): the emoji panel of the chat input; the app only
 * holds it as a view, so it is an empty panel here. */
package com.lqr.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmotionLayout extends LinearLayout {
    public EmotionLayout(Context context) {
        super(context);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
