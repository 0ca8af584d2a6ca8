/*
 * Builds a full-screen, dimmed popup that offers document, photo, voice and video pick or capture
 * buttons and forwards each choice to a FileChoosePopListener. The constructor inflates the
 * layout, wires every button to one shared click listener, then uses the type code to decide which
 * rows and single buttons stay visible; showDocument can then hide the document row. Any button
 * tap dismisses the popup. The cancel button, and an up-touch above the button panel, also post an
 * EventCancelChooseSysPop on the default EventBus so other code can react to the cancellation.
 */
package cn.selrilia.android.easyhome.teacher.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.event.EventCancelChooseSysPop;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileChooserPopWindow extends PopupWindow {

    private Context m_context;
    private FileChoosePopListener m_listener;

    private static final Logger logger = LoggerFactory.getLogger(FileChooserPopWindow.class);


    /**
     * Receives the user's choice: one method runs per content-button tap, just before the popup
     * dismisses itself. Cancellation is not reported here but through EventBus.
     */
    public interface FileChoosePopListener {
        void proc_document();

        void proc_pic();

        void proc_take_pic();

        void proc_voice();

        void proc_record_voice();

        void proc_video();

        void proc_record_video();
    }

    /**
     * Type codes read by the constructor's switch. Codes naming a whole category (1, 4, 7) show
     * both buttons of that row. The choose, take and record codes keep the row but hide its other
     * button. Codes 10 to 12 show two rows, and 21 shows only documents.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_CHOOSE_PIC = 2;
    private static final int TYPE_TAKE_PIC = 3;
    private static final int TYPE_VOICE = 4;
    private static final int TYPE_CHOOSE_VOICE = 5;
    private static final int TYPE_RECORD_VOICE = 6;
    private static final int TYPE_VIDEO = 7;
    private static final int TYPE_CHOOSE_VIDEO = 8;
    private static final int TYPE_RECORD_VIDEO = 9;
    private static final int TYPE_IMAGE_VIDEO = 10;
    private static final int TYPE_IMAGE_AUDIO = 11;
    private static final int TYPE_AUDIO_VIDEO = 12;
    private static final int TYPE_DOC = 21;

    /**
     * type picks the visible rows through the TYPE_ codes. showDocument is applied after that
     * choice, so false hides the document row even for TYPE_DOC, which then leaves none of the
     * four rows visible.
     */
    public FileChooserPopWindow(Context activity, FileChoosePopListener listener, String fileType, int type, boolean showDocument) {
        super(activity);

        m_context = activity;
        this.m_listener = listener;

        // Passing a throwaway RelativeLayout as parent with attachToRoot false lets the layout's
        // root keep its layout_ parameters without being added to that parent.
        m_v_root = LayoutInflater.from(m_context).inflate(
                R.layout.layout_pop_file_chooser, new RelativeLayout(m_context), false);

        m_v_sub_root = m_v_root.findViewById(R.id.ll_sub_root);
        m_ll_document = m_v_root.findViewById(R.id.ll_document);
        m_btn_choose_document = (Button) m_ll_document.findViewById(R.id.btn_choose_document);
        m_ll_photo = m_v_root.findViewById(R.id.ll_photo);
        m_btn_choose_photo = (Button) m_ll_photo.findViewById(R.id.btn_choose_photo);
        m_btn_take_photo = (Button) m_ll_photo.findViewById(R.id.btn_take_photo);
        m_ll_voice = m_v_root.findViewById(R.id.ll_voice);
        m_btn_choose_voice = (Button) m_ll_voice.findViewById(R.id.btn_choose_voice);
        m_btn_record_voice = (Button) m_ll_voice.findViewById(R.id.btn_record_voice);
        m_ll_video = m_v_root.findViewById(R.id.ll_video);
        m_btn_choose_video = (Button) m_ll_video.findViewById(R.id.btn_choose_video);
        m_btn_record_video = (Button) m_ll_video.findViewById(R.id.btn_record_video);
        m_btn_cancle = (Button) m_v_root.findViewById(R.id.btn_cancle);

        // clickListener is set by a field initializer. Those run after super(activity) returns but
        // before the rest of this body, so it is already non-null here even though it is declared
        // further down.
        m_btn_choose_document.setOnClickListener(clickListener);
        m_btn_choose_photo.setOnClickListener(clickListener);
        m_btn_take_photo.setOnClickListener(clickListener);
        m_btn_choose_voice.setOnClickListener(clickListener);
        m_btn_record_voice.setOnClickListener(clickListener);
        m_btn_choose_video.setOnClickListener(clickListener);
        m_btn_record_video.setOnClickListener(clickListener);
        m_btn_cancle.setOnClickListener(clickListener);

        switch (type) {
            case TYPE_IMAGE:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.VISIBLE);
                m_ll_video.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.GONE);
                break;
            // Example: type 2 keeps the photo row visible but removes its take-photo button, so
            // only choosing an existing picture is offered.
            case TYPE_CHOOSE_PIC:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.VISIBLE);
                m_btn_take_photo.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.GONE);
                break;
            case TYPE_TAKE_PIC:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.VISIBLE);
                m_btn_choose_photo.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.GONE);
                break;
            case TYPE_VOICE:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.VISIBLE);
                m_ll_video.setVisibility(View.GONE);
                break;
            case TYPE_CHOOSE_VOICE:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.VISIBLE);
                m_btn_record_voice.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.GONE);
                break;
            case TYPE_RECORD_VOICE:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.VISIBLE);
                m_btn_choose_voice.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.GONE);
                break;
            case TYPE_VIDEO:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.VISIBLE);
                break;
            case TYPE_CHOOSE_VIDEO:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.GONE);
                m_btn_record_video.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.VISIBLE);
                break;
            case TYPE_RECORD_VIDEO:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.GONE);
                m_btn_choose_video.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.VISIBLE);
                break;

            case TYPE_IMAGE_VIDEO:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.VISIBLE);
                m_ll_video.setVisibility(View.VISIBLE);
                m_ll_voice.setVisibility(View.GONE);
                break;
            case TYPE_IMAGE_AUDIO:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.VISIBLE);
                m_ll_video.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.VISIBLE);
                break;
            case TYPE_AUDIO_VIDEO:
                m_ll_document.setVisibility(View.GONE);
                m_ll_photo.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.VISIBLE);
                m_ll_voice.setVisibility(View.VISIBLE);
                break;
            case TYPE_DOC:
                m_ll_document.setVisibility(View.VISIBLE);
                m_ll_photo.setVisibility(View.GONE);
                m_ll_video.setVisibility(View.GONE);
                m_ll_voice.setVisibility(View.GONE);
                break;

            // Any code not listed above, such as 0 or a value from 13 to 20, lands here and shows
            // all four rows.
            default:
                m_ll_document.setVisibility(View.VISIBLE);
                m_ll_photo.setVisibility(View.VISIBLE);
                m_ll_video.setVisibility(View.VISIBLE);
                m_ll_voice.setVisibility(View.VISIBLE);
                break;
        }
        if(!showDocument)
            m_ll_document.setVisibility(View.GONE);

        // Full width and height make the popup cover the whole window, and the half-transparent
        // black background dims everything around the panel. Focusable lets the popup take key
        // input such as back.
        setContentView(m_v_root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(m_context, R.color.half_transparent_black));
        // A parent's touch listener only sees events that no child view consumed, so button taps
        // never reach this code.
        m_v_root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                // getTop is the panel's offset inside its parent, compared here against the touch
                // y within the root. For example, with a top of 800, a finger lifted at y 300
                // cancels and closes the popup, while one lifted at y 900 is ignored.
                int subRootHeight = FileChooserPopWindow.this.m_v_sub_root.getTop();
                int clickTy = (int) event.getY();

                logger.info(subRootHeight + "," + clickTy);
                // Only the finger lift acts, so a down or move above the panel does not close it
                // by itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (clickTy < subRootHeight) {
                        EventBus.getDefault().post(new EventCancelChooseSysPop());
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including those below
                // the panel top.
                return true;
            }
        });

    }

    private View m_v_root;
    private View m_v_sub_root;
    private View m_ll_document;
    private Button m_btn_choose_document;
    private View m_ll_photo;
    private Button m_btn_choose_photo;
    private Button m_btn_take_photo;
    private View m_ll_voice;
    private Button m_btn_choose_voice;
    private Button m_btn_record_voice;
    private View m_ll_video;
    private Button m_btn_choose_video;
    private Button m_btn_record_video;
    private Button m_btn_cancle;

    /**
     * Shared by all eight buttons, which are told apart by view id. An unmatched id calls nothing
     * but still reaches the dismiss at the end.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_choose_document:
                    m_listener.proc_document();
                    break;
                case R.id.btn_choose_photo:
                    m_listener.proc_pic();
                    break;
                case R.id.btn_take_photo:
                    m_listener.proc_take_pic();
                    break;
                case R.id.btn_choose_voice:
                    m_listener.proc_voice();
                    break;
                case R.id.btn_record_voice:
                    m_listener.proc_record_voice();
                    break;
                case R.id.btn_choose_video:
                    m_listener.proc_video();
                    break;
                case R.id.btn_record_video:
                    m_listener.proc_record_video();
                    break;
                // Cancel is reported through EventBus rather than m_listener, the same way as the
                // outside-tap path in the touch listener.
                case R.id.btn_cancle:
                    EventBus.getDefault().post(new EventCancelChooseSysPop());
                    break;
                default:
                    break;
            }
            // Runs after every branch, so the popup closes whichever button was tapped, once the
            // listener method has returned.
            dismiss();
        }
    };

    /**
     * Pairs an image id with a name id. Both are fixed at construction and can only be read
     * afterwards.
     */
    private class FileChooserItem {
        private int chooser_img;
        private int chooser_name;

        public FileChooserItem(int img, int name) {
            this.chooser_img = img;
            this.chooser_name = name;
        }

        public int getChooser_img() {
            return chooser_img;
        }

        public int getChooser_name() {
            return chooser_name;
        }
    }
}
