/*
 * Wires a SingleVideoFragment to the views of an already inflated layout and routes their clicks
 * to the fragment's call-control methods. The constructor looks up each required view by id,
 * stores those the fragment needs into its fields, and attaches click listeners that forward to
 * methods such as accept, hangUp or switchCamera. unbind must be called exactly once, after
 * construction, to drop those references and listeners. Several views share one handler, so hangUp
 * can be reached from three buttons.
 */
package cn.selrilia.android.easyhome.teacher.imkit.voip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selrilia.android.easyhome.teacher.R;

public class SingleVideoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which also serves as the marker that bindings were already
     * released.
     */
    private SingleVideoFragment target;

    /**
     * Each view that gets a click listener is kept here so unbind can remove that listener later.
     * Views that only fill fragment fields are not kept.
     */
    private View pipVideoView;
    private View fullscreenVideoView;
    private View acceptImageView;
    private View incomingAudioOnlyImageView;
    private View outgoingAudioOnlyImageView;
    private View connectedAudioOnlyImageView;
    private View connectedHangupImageView;
    private View outgoingHangupImageView;
    private View incomingHangupImageView;
    private View switchCameraImageView;
    private View minimizeImageView;

    /**
     * The source view must already contain every listed id. A missing id or a view of the wrong
     * class throws while binding, so a layout change must keep these ids and types.
     */
    public SingleVideoFragment_ViewBinding(final SingleVideoFragment target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the exception message if the id is absent from
        // source.
        view = Utils.findRequiredView(source, R.id.pip_video_view, "field 'pipRenderer' and method 'setSwappedFeeds'");
        // The same view is both stored as a fragment field and given a click listener, hence the
        // combined description in the lookup above.
        target.pipRenderer = Utils.castView(view, R.id.pip_video_view, "field 'pipRenderer'", FrameLayout.class);
        pipVideoView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // cannot fire the same call action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSwappedFeeds();
            }
        });
        view = Utils.findRequiredView(source, R.id.fullscreen_video_view, "field 'fullscreenRenderer' and method 'toggleCallControlVisibility'");
        target.fullscreenRenderer = Utils.castView(view, R.id.fullscreen_video_view, "field 'fullscreenRenderer'", FrameLayout.class);
        fullscreenVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleCallControlVisibility();
            }
        });

        // These containers and text views only fill fragment fields and get no listener, so no
        // local copy is stored for unbind.
        target.outgoingActionContainer = Utils.findRequiredViewAsType(source, R.id.outgoingActionContainer, "field 'outgoingActionContainer'", ViewGroup.class);
        target.incomingActionContainer = Utils.findRequiredViewAsType(source, R.id.incomingActionContainer, "field 'incomingActionContainer'", ViewGroup.class);
        target.connectedActionContainer = Utils.findRequiredViewAsType(source, R.id.connectedActionContainer, "field 'connectedActionContainer'", ViewGroup.class);
        target.inviteeInfoContainer = Utils.findRequiredViewAsType(source, R.id.inviteeInfoContainer, "field 'inviteeInfoContainer'", ViewGroup.class);
        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
        target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);

        // From here on, views are looked up only for their click handlers. The fragment never
        // receives a field for them.
        view = Utils.findRequiredView(source, R.id.acceptImageView, "method 'accept'");
        acceptImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accept();
            }
        });
        view = Utils.findRequiredView(source, R.id.incomingAudioOnlyImageView, "method 'audioAccept'");
        incomingAudioOnlyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.audioAccept();
            }
        });
        view = Utils.findRequiredView(source, R.id.outgoingAudioOnlyImageView, "method 'audioCall'");
        outgoingAudioOnlyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.audioCall();
            }
        });
        // The outgoing and connected audio-only buttons both call audioCall, so that method must
        // handle being invoked in either call state.
        view = Utils.findRequiredView(source, R.id.connectedAudioOnlyImageView, "method 'audioCall'");
        connectedAudioOnlyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.audioCall();
            }
        });
        // Three hang-up buttons, for the connected, outgoing and incoming panels, all route to the
        // same hangUp method.
        view = Utils.findRequiredView(source, R.id.connectedHangupImageView, "method 'hangUp'");
        connectedHangupImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hangUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.outgoingHangupImageView, "method 'hangUp'");
        outgoingHangupImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hangUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.incomingHangupImageView, "method 'hangUp'");
        incomingHangupImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hangUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.switchCameraImageView, "method 'switchCamera'");
        switchCameraImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.minimizeImageView, "method 'minimize'");
        minimizeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.minimize();
            }
        });
    }

    /**
     * Releases the fragment's view fields and every click listener this binding attached. A second
     * call fails instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        SingleVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the rest of the teardown, so any later call hits the check
        // above even if clearing below throws.
        this.target = null;

        // Nulls every field this binding set on the fragment, so the fragment no longer holds the
        // views after this call.
        target.pipRenderer = null;
        target.fullscreenRenderer = null;
        target.outgoingActionContainer = null;
        target.incomingActionContainer = null;
        target.connectedActionContainer = null;
        target.inviteeInfoContainer = null;
        target.portraitImageView = null;
        target.nameTextView = null;
        target.descTextView = null;
        target.durationTextView = null;

        // Each listener is an anonymous class that captures target, so removing it stops the view
        // from keeping the fragment reachable. The stored reference is dropped right after.
        pipVideoView.setOnClickListener(null);
        pipVideoView = null;
        fullscreenVideoView.setOnClickListener(null);
        fullscreenVideoView = null;
        acceptImageView.setOnClickListener(null);
        acceptImageView = null;
        incomingAudioOnlyImageView.setOnClickListener(null);
        incomingAudioOnlyImageView = null;
        outgoingAudioOnlyImageView.setOnClickListener(null);
        outgoingAudioOnlyImageView = null;
        connectedAudioOnlyImageView.setOnClickListener(null);
        connectedAudioOnlyImageView = null;
        connectedHangupImageView.setOnClickListener(null);
        connectedHangupImageView = null;
        outgoingHangupImageView.setOnClickListener(null);
        outgoingHangupImageView = null;
        incomingHangupImageView.setOnClickListener(null);
        incomingHangupImageView = null;
        switchCameraImageView.setOnClickListener(null);
        switchCameraImageView = null;
        minimizeImageView.setOnClickListener(null);
        minimizeImageView = null;
    }
}
