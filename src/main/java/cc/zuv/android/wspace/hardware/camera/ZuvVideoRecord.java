/*
 * Records camera video with microphone audio into a 3GPP file through one MediaRecorder set up in
 * the constructor. Callers pass the preview surface with rendView, then call prepare with the
 * output path, then start and stop. Listener callbacks report each of these steps and any recorder
 * error. Stopping releases the recorder, so an instance records at most once.
 */
package cc.zuv.android.wspace.hardware.camera;

import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZuvVideoRecord {
	private static final Logger logger = LoggerFactory.getLogger(ZuvVideoRecord.class);
	/**
	 * Created and configured once in the constructor and released by stop.
	 */
	private MediaRecorder				mRecorder	= null;
	/**
	 * Guards start and stop so that repeated calls to either are ignored.
	 */
	private boolean						isRunning	= false;
	private SurfaceHolder				mSurfaceHolder;
	private Listener					recordlistener;

	MediaRecorder.OnErrorListener	errored			= new MediaRecorder.OnErrorListener() {
															@Override
															public void onError(MediaRecorder r, int what, int extra) {
																recordlistener.onErrored();
															}
														};

	SurfaceHolder.Callback				surfaceCallback	= new SurfaceHolder.Callback() {
															@Override
															public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
																logger.info("SurfaceHolder.Callback:surfaceChanged!");
															}

															@Override
															public void surfaceCreated(SurfaceHolder holder) {
																logger.info("SurfaceHolder.Callback: surfaceCreated!");
															}

															@Override
															public void surfaceDestroyed(SurfaceHolder holder) {
																logger.info("SurfaceHolder.Callback surface Destroyed");
															}
														};

	public ZuvVideoRecord(Listener listenr) {
		super();
		// MediaRecorder needs this order: sources first, then output format, then size, rate and
		// encoders. Setting them out of order throws IllegalStateException.
		mRecorder = new MediaRecorder();
		// 设置录制视频源为Camera(相机)
		mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setVideoSize(176, 144);
		mRecorder.setVideoFrameRate(15);
		mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H263);
		// 音频录制编码
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// The limit is 10000 ms, so a recording is capped at 10 seconds.
		mRecorder.setMaxDuration(10000);
		this.recordlistener = listenr;
		mRecorder.setOnErrorListener(errored);
	}

	public void rendView(SurfaceView view) {
		mSurfaceHolder = view.getHolder();
		mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		mSurfaceHolder.addCallback(surfaceCallback);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The preview surface must be set before prepare, so this has to be called before prepare.
		mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
	}

	public void prepare(String filepath) throws IOException {
		mRecorder.setOutputFile(filepath);
		// If this throws IOException, the exception propagates and onPrepared is not called.
		mRecorder.prepare();
		recordlistener.onPrepared();
	}

	public void start() {
		if (!isRunning) {
			mRecorder.start();
			isRunning = true;
			recordlistener.onStart();
		}
	}

	public void stop() {
		if (isRunning) {
			mRecorder.stop();
			// Releasing frees the camera and codec, and the recorder cannot be prepared or started
			// again afterwards.
			mRecorder.release();
			isRunning = false;
			recordlistener.onStop();
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	public static interface Listener {
		void onStart();

		void onStop();

		void onPrepared();

		void onErrored();

	}
}
