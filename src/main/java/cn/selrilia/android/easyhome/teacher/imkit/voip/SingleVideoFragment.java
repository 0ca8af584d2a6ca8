/*
 * Runs the screen of a one-to-one call as view state only. onCreateView shows the invite state,
 * with outgoing or incoming buttons, and starts a one-minute ring timeout. Accepting moves to the
 * connected state, which cancels that timeout and starts a once-a-second duration ticker. Both
 * timers run on one main-thread handler whose callbacks are all dropped in onDestroyView.
 * audioOnly decides whether the video views or the other side's info stay visible, and
 * connectedTime doubles as the flag that the call has connected.
 */
package cn.selrilia.android.easyhome.teacher.imkit.voip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.Locale;

import butterknife.ButterKnife;
import cn.selrilia.android.easyhome.teacher.R;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A one-to-one call: the other side's picture and name while inviting or being invited, then the
 * two video views and the call's duration. Unanswered invitations end after a minute.
 */
public class SingleVideoFragment extends Fragment {
    private static final long RING_TIMEOUT = 60 * 1000;

    FrameLayout pipRenderer;
    FrameLayout fullscreenRenderer;
    ViewGroup outgoingActionContainer;
    ViewGroup incomingActionContainer;
    ViewGroup connectedActionContainer;
    ViewGroup inviteeInfoContainer;
    ImageView portraitImageView;
    TextView nameTextView;
    TextView descTextView;
    TextView durationTextView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean audioOnly;
    /**
     * Stays 0 until connected() runs; toggleCallControlVisibility relies on that.
     */
    private long connectedTime;
    private boolean controlsVisible = true;
    private boolean frontCamera = true;

    /**
     * Closes the screen one second after showing the no-answer text.
     */
    private final Runnable timeout = () -> {
        descTextView.setText("对方无应答");
        handler.postDelayed(this::hangUp, 1000);
    };
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Counts whole seconds since connection, so 125 gives "02:05"; from 100 minutes on,
            // the minute part has three digits.
            long seconds = (System.currentTimeMillis() - connectedTime) / 1000;
            durationTextView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself, so it keeps running until onDestroyView clears the handler.
            handler.postDelayed(this, 1000);
        }
    };

    public static SingleVideoFragment newInstance(String targetId, boolean audioOnly, boolean outgoing) {
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        args.putBoolean("audioOnly", audioOnly);
        args.putBoolean("outgoing", outgoing);
        SingleVideoFragment fragment = new SingleVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imkit_single_video_fragment, container, false);
        ButterKnife.bind(this, view);
        audioOnly = getArguments().getBoolean("audioOnly");
        boolean outgoing = getArguments().getBoolean("outgoing");
        UserInfo userInfo = ChatManager.Instance().getUserInfo(getArguments().getString("targetId"), false);
        // An unknown user is shown by its id.
        nameTextView.setText(userInfo == null ? getArguments().getString("targetId") : ChatManager.Instance().getUserDisplayName(userInfo));
        Glide.with(this).load(userInfo == null ? null : userInfo.portrait).placeholder(R.mipmap.avatar_def_round).into(portraitImageView);
        outgoingActionContainer.setVisibility(outgoing ? View.VISIBLE : View.GONE);
        incomingActionContainer.setVisibility(outgoing ? View.GONE : View.VISIBLE);
        connectedActionContainer.setVisibility(View.GONE);
        durationTextView.setVisibility(View.GONE);
        descTextView.setText(outgoing ? "正在等待对方接受邀请" : (audioOnly ? "邀请你语音通话" : "邀请你视频通话"));
        showVideo(!audioOnly);
        // Started for both directions; only connected() or onDestroyView cancels it.
        handler.postDelayed(timeout, RING_TIMEOUT);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending timeout, hangUp and ticker, which would otherwise touch views of a
        // destroyed layout.
        handler.removeCallbacksAndMessages(null);
    }

    private void showVideo(boolean video) {
        fullscreenRenderer.setVisibility(video ? View.VISIBLE : View.GONE);
        pipRenderer.setVisibility(video ? View.VISIBLE : View.GONE);
    }

    private void connected() {
        // Cancelled first, so an answered call is not ended by the ring timeout.
        handler.removeCallbacks(timeout);
        connectedTime = System.currentTimeMillis();
        // Audio calls keep the other side's picture and name in view; video calls hide them.
        inviteeInfoContainer.setVisibility(audioOnly ? View.VISIBLE : View.GONE);
        descTextView.setText(audioOnly ? "语音通话中" : "");
        incomingActionContainer.setVisibility(View.GONE);
        outgoingActionContainer.setVisibility(View.GONE);
        connectedActionContainer.setVisibility(View.VISIBLE);
        durationTextView.setVisibility(View.VISIBLE);
        handler.post(ticker);
    }

    void accept() {
        connected();
    }

    void audioAccept() {
        // audioCall must run first, so that connected() sees audioOnly set and keeps the invitee
        // info.
        audioCall();
        connected();
    }

    void audioCall() {
        audioOnly = true;
        showVideo(false);
        inviteeInfoContainer.setVisibility(View.VISIBLE);
    }

    void hangUp() {
        // getActivity is null once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    void minimize() {
        // Moves the whole task to the background; the call screen keeps running.
        getActivity().moveTaskToBack(true);
    }

    /** Swaps what the large and the small video view show. */
    void setSwappedFeeds() {
        View big = fullscreenRenderer.getChildCount() > 0 ? fullscreenRenderer.getChildAt(0) : null;
        View small = pipRenderer.getChildCount() > 0 ? pipRenderer.getChildAt(0) : null;
        // A view can have only one parent, so both are detached before being re-added crosswise.
        fullscreenRenderer.removeAllViews();
        pipRenderer.removeAllViews();
        if (small != null) {
            fullscreenRenderer.addView(small);
        }
        if (big != null) {
            pipRenderer.addView(big);
        }
    }

    void switchCamera() {
        // Only the flag and a toast change here.
        frontCamera = !frontCamera;
        Toast.makeText(getContext(), frontCamera ? "已切换到前置摄像头" : "已切换到后置摄像头", Toast.LENGTH_SHORT).show();
    }

    void toggleCallControlVisibility() {
        // The controls do not toggle before the call connects.
        if (connectedTime == 0) {
            return;
        }
        controlsVisible = !controlsVisible;
        connectedActionContainer.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
        durationTextView.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
    }
}
