/*
 * Shows a live camera preview on a portrait-rotated surface and uses one image button to toggle
 * recording of a short clip to a fixed MP4 path. When the surface is created, the camera opens and
 * previews onto it. The first tap releases that camera, reopens it, unlocks it and hands it to a
 * new MediaRecorder that draws its preview on the same surface. The second tap stops and releases
 * both. The isRecord flag and the button image track which state the tap handler is in, and
 * destroying the surface tears down whatever is still running.
 */
package cc.zuv.android.wspace.hardware.ui.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cc.zuv.android.fileio.StorageUtil;
import cc.zuv.android.wspace.hardware.R;

import java.io.IOException;
import java.util.List;

public class ZuvVideoRecordActivity extends Activity implements Callback {

    /**
     * Every recording is written to this same path under the root returned by StorageUtil.
     */
    private String videoPath = StorageUtil.getAvaRoot() + "/love.mp4";
    private SurfaceView surfaceview;
    private SurfaceHolder surfaceholder;
    private Camera camera;
    private MediaRecorder mediarecorder;
    private ImageView recordIv;
    private boolean isRecord = false;
    /**
     * Upper bound for the picture-size search; the loops lower it to the size they choose, so each
     * later search starts from the value found before.
     */
    private int mWidth = 1920, mHeight = 1080;
    /**
     * Upper bound for the preview-size search in surfaceCreated, narrowed in the same way as the
     * picture size.
     */
    private int mPWidth = 1920, mPHeight = 1080;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuvvideorecord);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initView();
    }

    private void initView() {
        surfaceview = (SurfaceView) findViewById(R.id.surfaceview);
        recordIv = (ImageView) findViewById(R.id.recordIv);
        SurfaceHolder holder = surfaceview.getHolder();
        holder.addCallback(this);
        // Older camera preview surfaces require the push-buffer type; later platform versions set
        // it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        recordIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                recordVideo(v);
            }
        });
    }

    public void recordVideo(View view) {
        // The first tap starts recording; the else branch is the next tap, which stops it.
        if (!isRecord) {
            recordIv.setImageResource(R.drawable.ic_video_record_pressed);
            isRecord = true;
            mediarecorder = new MediaRecorder();
            mediarecorder.reset();
            // The preview opened in surfaceCreated still holds the camera, so it is released
            // before Camera.open is called again.
            if (camera != null) {
                camera.release();
            }
            camera = Camera.open();
            // Rotates the preview by 90 degrees for a portrait screen; the orientation hint below
            // tags the recorded file the same way.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<Size> sizes = parameters.getSupportedPictureSizes();
            // Takes the first supported size whose width is at most mWidth, so the result depends
            // on list order. With sizes 4160x3120, 1920x1080, 1280x720 and mWidth 1920, the loop
            // picks 1920x1080. If no width fits, the bound is set unchanged.
            for (int i = 0; i < sizes.size(); i++) {
                Size size = sizes.get(i);
                if (mWidth >= size.width) {
                    mWidth = size.width;
                    mHeight = size.height;
                    break;
                }
            }
            parameters.setPictureSize(mWidth, mHeight);
            camera.setParameters(parameters);
            // MediaRecorder can use the camera only after this process unlocks it, so unlock must
            // come before setCamera.
            camera.unlock();
            mediarecorder.setOrientationHint(90);
            mediarecorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // sizes, then output file, and only then prepare and start.
            mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediarecorder.setVideoFrameRate(20);
            // The recorded frame is fixed at 320x240 and 20 fps, whatever picture size was chosen
            // above; recording ends by itself after 20000 ms.
            mediarecorder.setVideoSize(320, 240);
            mediarecorder.setMaxDuration(20000);
            mediarecorder.setPreviewDisplay(surfaceholder.getSurface());
            mediarecorder.setOutputFile(videoPath);
            try {
                mediarecorder.prepare();
                mediarecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // If prepare or start fails, the recorder is dropped and the button and flag
                // return to idle, so the next tap tries again.
                abortRecording();
            } catch (IOException e) {
                e.printStackTrace();
                abortRecording();
            }
        } else {
            recordIv.setImageResource(R.drawable.ic_video_record_normal);
            isRecord = false;
            if (mediarecorder != null) {
                // stop comes before release so the MP4 file is completed.
                mediarecorder.stop();
                mediarecorder.release();
                mediarecorder = null;
            }
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Resets the recorder and UI state after a failed start; the camera stays as recordVideo left
     * it.
     */
    private void abortRecording() {
        mediarecorder.release();
        mediarecorder = null;
        isRecord = false;
        recordIv.setImageResource(R.drawable.ic_video_record_normal);
    }

    public void back() {
        this.finish();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the holder is kept; a size change does not restart the preview.
        surfaceholder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceholder = holder;
        // Opens the camera for preview as soon as the surface exists and narrows the picture and
        // preview sizes with the same first-fit search as recordVideo. Any exception, such as the
        // camera being unavailable, is only printed and leaves no preview.
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<Size> sizes = parameters.getSupportedPictureSizes();
            for (int i = 0; i < sizes.size(); i++) {
                Size size = sizes.get(i);
                if (mWidth >= size.width) {
                    mWidth = size.width;
                    mHeight = size.height;
                    break;
                }
            }
            parameters.setPictureSize(mWidth, mHeight);

            // Example: with preview sizes 1920x1080 and 1280x720 and mPWidth 1920, the first size
            // is kept.
            List<Size> psizes = parameters.getSupportedPreviewSizes();
            for (int i = 0; i < psizes.size(); i++) {
                Size psize = psizes.get(i);
                if (mPWidth >= psize.width) {
                    mPWidth = psize.width;
                    mPHeight = psize.height;
                    break;
                }
            }
            parameters.setPreviewSize(mPWidth, mPHeight);

            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediarecorder != null) {
            // stop throws a RuntimeException when no data was recorded; catching it lets release
            // still run.
            try {
                mediarecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediarecorder.release();
            mediarecorder = null;
            isRecord = false;
            recordIv.setImageResource(R.drawable.ic_video_record_normal);
        }
        if (camera != null) {
            camera.release();
        }
        surfaceview = null;
        // The holder stays null until surfaceCreated sets it again.
        surfaceholder = null;

        if (surfaceholder != null) {
            surfaceholder = null;
        }

        if (mediarecorder != null) {
            mediarecorder = null;
        }
    }

}
