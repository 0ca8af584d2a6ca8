/*
 * Tracks one finger over the points. Each new point under the finger is added once to passed and
 * shown as pressed, and the view draws lines between the passed points and on to the finger. On
 * release the passed points become a code that is either checked or handed out. Further touches
 * are ignored until clear runs.
 */
package cc.zuv.android.wspace.widget.gesturepass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over a GestureContentView that follows the finger, joins the points it passes and ends
 * the gesture when the finger is lifted.
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        void onCodeInput(String inputCode);

        void onCheckedSuccess();

        void onCheckedFailure();
    }

    private final GestureContentView content;
    private final boolean verify;
    private final String password;
    private final GestureCallBack callback;
    /**
     * Point indexes in the order they were touched; the contains check lets each point be used
     * only once.
     */
    private final List<Integer> passed = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 marks that no finger is down, which hides the line to the finger.
     */
    private float fingerX = -1;
    private float fingerY = -1;
    /**
     * Set when a gesture ends; touches are ignored while it is set, even after a correct gesture,
     * until clear resets it.
     */
    private boolean done;
    private boolean wrong;

    GestureDrawline(Context context, GestureContentView content, boolean verify, String password, GestureCallBack callback) {
        super(context);
        this.content = content;
        this.verify = verify;
        this.password = password;
        this.callback = callback;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (done) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                int node = content.nodeAt(fingerX, fingerY);
                if (node >= 0 && !passed.contains(node)) {
                    passed.add(node);
                    content.setNodeState(node, GestureContentView.PRESSED);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fingerX = -1;
                // A touch that passed no point ends nothing and leaves the view ready for another
                // gesture.
                if (!passed.isEmpty()) {
                    done = true;
                    finish();
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void finish() {
        StringBuilder code = new StringBuilder();
        for (int node : passed) {
            // For example, indexes 0, 4 and 8 give the code "159".
            code.append(node + 1);
        }
        // With no password set, even verify mode hands the code to onCodeInput.
        if (verify && password != null && password.length() > 0) {
            if (password.equals(code.toString())) {
                callback.onCheckedSuccess();
            } else {
                // Turns the lines red through onDraw and marks each passed point as wrong.
                wrong = true;
                for (int node : passed) {
                    content.setNodeState(node, GestureContentView.WRONG);
                }
                callback.onCheckedFailure();
            }
        } else {
            callback.onCodeInput(code.toString());
        }
    }

    void clear(long delay) {
        // The reset is posted to the view's message queue, so it runs on the UI thread after delay
        // ms and returns every passed point to normal.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int node : passed) {
                    content.setNodeState(node, GestureContentView.NORMAL);
                }
                passed.clear();
                done = false;
                wrong = false;
                invalidate();
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(wrong ? Color.RED : Color.rgb(0x3f, 0x9b, 0xf0));
        // One segment for each consecutive pair of points, from centre to centre.
        for (int i = 1; i < passed.size(); i++) {
            canvas.drawLine(content.centerX(passed.get(i - 1)), content.centerY(passed.get(i - 1)),
                    content.centerX(passed.get(i)), content.centerY(passed.get(i)), paint);
        }
        if (!passed.isEmpty() && fingerX >= 0) {
            int last = passed.get(passed.size() - 1);
            canvas.drawLine(content.centerX(last), content.centerY(last), fingerX, fingerY, paint);
        }
    }
}
