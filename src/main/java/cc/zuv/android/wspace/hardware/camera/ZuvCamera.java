/*
 * Wraps the android.hardware.Camera API for taking still photos. rendView registers a surface
 * callback: surfaceCreated opens the chosen camera and binds the preview display, and
 * surfaceChanged runs initCamera, which sets JPEG quality, picture size, focus mode and display
 * orientation, then starts preview. The isPreview flag gates takepicture, light, zoom, focus and
 * restart, so those calls do nothing until preview is running. A captured JPEG is held in a byte
 * buffer with the device orientation at capture. save decodes and rotates it and hands the bitmap
 * to the listener, which also supplies the screen rotation and receives the maximum zoom.
 */
package cc.zuv.android.wspace.hardware.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 摄像机管理器
 */

public class ZuvCamera {

	private static final Logger logger = LoggerFactory.getLogger(ZuvCamera.class);

	/**
	 * 预览对象支持外部渲染
	 * 
	 * @param view
	 */
	public void rendView(SurfaceView view) {
		// Call this before the surface exists, since the camera is opened only from the
		// surfaceCreated callback registered here.
		mSurfaceHolder = view.getHolder(); // 绑定SurfaceView，取得SurfaceHolder对象
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		mSurfaceHolder.addCallback(surfaceCallback); // 缓冲区完成
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * 获取系统中最多的摄像头数量
	 * 
	 * @return 摄像头数量
	 */
	public int getMaxCameraNum() {
		return Camera.getNumberOfCameras();
	}

	/**
	 * 尝试打开前置摄像头
	 */
	public void setFrontCamera() {
		// On a single-camera device the current id is kept. The id is read only when
		// surfaceCreated opens the camera, so a later switch needs the surface to be recreated.
		if (Camera.getNumberOfCameras() > 1) {
			mCameraId = 1; // 前置摄像头默认ID=1
		}
	}

	/**
	 * 尝试打开后置摄像头
	 */
	public void setBackCamera() {
		mCameraId = 0; // 后置摄像头默认ID = 0
	}

	/**
	 * 是否支持连续拍摄模式
	 * 
	 * @return 是否连续拍摄
	 */
	public boolean getContinueMode() {
		return mContinue;
	}

	/**
	 * 设置是否支持连续拍摄模式
	 */
	public void setContinueMode(boolean mode) {
		// In continuous mode each JPEG is saved inside jpegCallback and preview resumes. Otherwise
		// preview stops, and the caller must call save and then restart.
		mContinue = mode;
	}

	/**
	 * 获取图片压缩质量
	 * 
	 * @return 图片压缩质量
	 */
	public int getQuality() {
		return mQuality;
	}

	/**
	 * 设置图片压缩质量，100时最清晰，1时最差。
	 * 
	 * @param quality
	 */
	public void setQuality(int quality) {
		// Applied only through setJpegQuality in initCamera, so a change takes effect at the next
		// surface change.
		this.mQuality = quality;
	}

	/**
	 * 获取图片宽度
	 * 
	 * @return 图片宽度
	 */
	public int getWidth() {
		return mWidth;
	}

	/**
	 * 获取图片高度
	 * 
	 * @return 图片高度
	 */
	public int getHeight() {
		return mHeight;
	}

	/**
	 * 设置图片的宽度和高度，在下次initCamera时生效。
	 * 
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * 其中，主要分5步： 1 打开Camera 2 设置参数（定制的设置部分） 3 开始预览 4 实行拍照，并在jpegCallback的onPictureTaken中获取相机的数据流。
	 * 5 停止预览，并释放Camera
	 * 
	 * @param ctxt:上下文
	 * @param listener:回调处理
	 */
	public ZuvCamera(Context ctxt, ZuvCameraListener listener) {
		mContext = ctxt;
		mListener = listener; // 保存回调接口
		// Only logged; construction goes ahead without a camera or autofocus.
		logger.info("相机存在：" + isCameraExist(mContext));
		logger.info("自动对焦：" + supportAutoFocus(mContext));

		// 定义手机方向检测事件，在EnableOrientation中开启监听
		mOrientationListener = new OrientationEventListener(ctxt, SensorManager.SENSOR_DELAY_NORMAL) {
			public void onOrientationChanged(int orientation) {
				mOrientation = orientation;
			}
		};
	}

	/**
	 * 启用手机方向检测
	 */
	public void EnableOrientation() {
		if (mOrientationListener != null) {
			mOrientationListener.enable(); // 启用手机方向检测
		}
	}

	/**
	 * 禁用手机方向检测
	 */
	public void DisableOrientation() {
		if (mOrientationListener != null) {
			mOrientationListener.disable(); // 禁用手机方向检测
		}
	}

	/**
	 * 判断相机是否存在
	 * 
	 * @param context
	 * @return true：表示有摄像头，false表示无摄像头
	 */
	public static boolean isCameraExist(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * 检查是否支持自动对焦
	 * 
	 * @param context
	 * @return 是否支持自动对焦
	 */
	public static boolean supportAutoFocus(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
	}

	// 创建jpeg图片回调数据对象
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			logger.info("JpegCallback:onPictureTaken...");
			// A null payload is ignored, leaving the earlier buffer and the preview state
			// unchanged.
			if (data != null) {
				buffer = new byte[data.length];
				buffer = data.clone();
				mLastOrientation = mOrientation;
				// 判断一下是否打开了连续拍照模式
				if (!mContinue) {
					mCamera.stopPreview(); // 关掉取景框
					isPreview = false;
					logger.info("isPreview=" + isPreview);
				} else {
					// save finishes before startPreview, and its result is not checked, so preview
					// resumes even when storing fails.
					save();
					mCamera.startPreview(); // 预览显示
					isPreview = true;
				}
			}
		}
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			logger.info("RawCallback:onPictureTaken...");
		}
	};

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		public void onShutter() {
			logger.info("ShutterCallback:onShutter...");
		}
	};

	Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			logger.info("PreviewCallback:onPreviewFrame...");
		}
	};

	/**
	 * 自动对焦事件
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			if (success) {
				logger.info("myAutoFocusCallback: success...");
			}
		}
	};

	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		/*
		 * Surface发生变化，执行初始化相机操作
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			logger.info("SurfaceHolder.Callback:surfaceChanged!");
			// Runs on every size or format change. initCamera stops a running preview before
			// reapplying parameters, so repeated changes are handled.
			initCamera();
		}

		/**
		 * Surface创建成功，打开相机并设置预览显示
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			// Opens the id chosen last by setFrontCamera or setBackCamera. Only the IOException
			// from binding the display is caught below.
			mCamera = Camera.open(mCameraId);
			try {
				mCamera.setPreviewDisplay(mSurfaceHolder);
				logger.info("SurfaceHolder.Callback: surfaceCreated!");
			} catch (IOException e) {
				// The camera is released and nulled, so initCamera and the guarded methods skip
				// it.
				if (mCamera != null) {
					mCamera.setPreviewCallback(null);
					mCamera.stopPreview();
					isPreview = false;
					mCamera.release();
					mCamera = null;
				}
				logger.error("打开预览失败", e);
			}
		}

		/**
		 * 释放Camera
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			logger.info("SurfaceHolder.Callback surface Destroyed");
			if (mCamera != null) {
				// After release, mCamera is nulled so later calls fall through their null checks.
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				isPreview = false;
				mCamera.release();
				mCamera = null;
			}
		}
	};

	/**
	 * 设置相机参数
	 */
	public void initCamera() {
		// Preview is stopped before parameters such as the picture size are changed.
		if (isPreview) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			isPreview = false;
		}
		if (mCamera != null) {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setPictureFormat(ImageFormat.JPEG);
			parameters.setJpegQuality(mQuality);
			// Reported on each initCamera so the caller can bound its zoom control; values given
			// to zoom belong in 0 to this maximum.
			mListener.onSetMaxZoom(parameters.getMaxZoom());
			// 选一下手机所支持的照片尺寸，以免执行mCamera.setParameters时报错
			List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
			// Picks the first listed size whose width is at most mWidth. With mWidth 1920 and
			// sizes 4000x3000, 1920x1080 and 1280x720, it picks 1920x1080. If every size is wider,
			// the requested size stays.
			int i = 0;
			while (i < pictureSizes.size()) {
				Camera.Size size = pictureSizes.get(i);
				logger.info("pictureSizes:  " + size.width + "," + size.height);
				if (mWidth >= size.width) {
					// The chosen size overwrites the requested one, so getWidth and getHeight
					// report it, and the next initCamera searches from this width.
					mWidth = size.width;
					mHeight = size.height;
					break;
				}
				i++;
			}
			parameters.setPictureSize(mWidth, mHeight); // 选一个最接近的尺寸
			// 设置对焦模式
			StringBuffer sb = new StringBuffer();
			List<String> fm = parameters.getSupportedFocusModes();
			// Modes are joined into a comma-separated string and matched by substring.
			// Continuous-video is preferred, then continuous-picture, then auto; if none is
			// listed, the camera's own focus mode stays.
			int j = 0;
			while (j < fm.size()) {
				sb.append(fm.get(j));
				sb.append(",");
				j++;
			}
			String fM = sb.toString();
			logger.info(fM);
			// 对焦模式
			if (fM.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) { // 持续对焦
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			} else if (fM.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { // 连续对焦
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (fM.contains(Camera.Parameters.FOCUS_MODE_AUTO)) { // 自动对焦
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			// 横竖屏镜头自动调整
			int ratation = mListener.getRatation();
			logger.info("ratation = " + ratation);
			mCamera.setDisplayOrientation(getOriention(ratation));
			// All settings go in one setParameters call; then preview starts and isPreview opens
			// the guarded methods.
			mCamera.setParameters(parameters); // 最后应用参数
			mCamera.startPreview(); // 预览
			isPreview = true;
		}
	}

	/**
	 * 执行拍照
	 */
	public void takepicture() {
		if (isPreview && mCamera != null) {
			// Raw data is not requested, and the JPEG arrives later in jpegCallback. After a
			// non-continuous shot isPreview is false, so another call does nothing until restart.
			mCamera.takePicture(shutterCallback, null, jpegCallback); // jpeg照片
		}
	}

	/**
	 * 打开关闭闪光灯
	 */
	public void light(boolean on) {
		if (isPreview && mCamera != null) {
			// 注意部分手机是默认没有闪光灯的
			Camera.Parameters params = mCamera.getParameters();
			// light and zoom read the current parameters, change one value and write them back,
			// which keeps the other settings made by initCamera.
			params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(params);
		}
	}

	/**
	 * 设置摄像头缩放
	 */
	public void zoom(int zoom) {
		if (isPreview && mCamera != null) {
			Camera.Parameters params = mCamera.getParameters();
			params.setZoom(zoom);
			mCamera.setParameters(params);
		}
	}

	/**
	 * 保存照片
	 */
	public boolean save() {
		// Returns false when nothing is held, either before any capture or after a save has
		// cleared the buffer.
		if (buffer == null)
			return false;
		// 解析照片方向位置
		logger.info("save-mOrientation : " + mLastOrientation);
		Bitmap b = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		// Data that cannot be decoded gives null, which counts as a failed save and keeps the
		// buffer.
		if (b == null)
			return false;
		Matrix mp = new Matrix();
		// Above 325 or up to 45 rotates by 90, 46 to 135 by 180, 136 to 224 by 270, and 225 to 325
		// by 0. For example, an angle of 100 rotates by 180, and an unknown angle of -1 falls in
		// the first range.
		if (mLastOrientation > 325 || mLastOrientation <= 45) {
			mp.setRotate(90);
		} else if (mLastOrientation > 45 && mLastOrientation <= 135) {
			mp.setRotate(180);
		} else if (mLastOrientation > 135 && mLastOrientation < 225) {
			mp.setRotate(270);
		} else {
			mp.setRotate(0);
		}
		Bitmap rb = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mp, false);
		if (rb != null) {
			// Cleared once the rotated bitmap exists, before the listener's result is known, so a
			// failed store cannot be repeated through save.
			buffer = null;
			// 回调存储图片事件
			return mListener.onSaveBitmap(rb); // 存储Bitmap
		}
		return false;
	}

	/**
	 * 开始预览
	 */
	public void restart() {
		// Resumes preview after a non-continuous capture stopped it; does nothing while preview
		// runs or when no camera is open.
		if (!isPreview && mCamera != null) {
			mCamera.startPreview();
			isPreview = true;
		}
	}

	/**
	 * 执行一次自动对焦
	 */
	public void focus() {
		// The autofocus feature flag is checked on every call.
		if (supportAutoFocus(mContext) && isPreview && mCamera != null) {
			mCamera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * 获取旋转角度
	 * 
	 * @param info
	 * @return 相机显示旋转角度
	 */
	public int getOriention(int info) {
		// ROTATION_0 gives 90, ROTATION_90 gives 0 and ROTATION_270 gives 180. ROTATION_180 and
		// any other value fall through to 0.
		switch (info) {
		case Surface.ROTATION_0:
			return 90;
		case Surface.ROTATION_90:
			return 0;
		case Surface.ROTATION_270:
			return 180;
		}
		return 0;
	}

	// ============================接口===========================================
	public interface ZuvCameraListener {

		/**
		 * 设置图片的放大倍数
		 * 
		 * @param zoom
		 */
		public void onSetMaxZoom(int zoom);

		/**
		 * 获取设备旋转角度，外部处理
		 * 
		 * @return 设备旋转角度
		 */
		public int getRatation();

		/**
		 * 执行图片的存储操作
		 * 
		 * @param bMap 位图
		 * @return true：成功，false：失败
		 */
		public boolean onSaveBitmap(Bitmap bMap);

	}

	// ======================定义变量==========================================
	private Context mContext = null; // 上下文
	/**
	 * Set by rendView; surfaceCreated binds the preview to this holder.
	 */
	private SurfaceHolder mSurfaceHolder = null;// 画布对象
	/**
	 * Must be non-null, since initCamera and save call it without a check.
	 */
	private ZuvCameraListener mListener; // 接口回调指针
	private OrientationEventListener mOrientationListener; // 手机方向检测
	private int mOrientation; // 当前手机方向
	private Camera mCamera = null; // 相机对象
	/**
	 * Holds the last shot's JPEG until save builds the rotated bitmap; a new capture replaces it.
	 */
	private byte[] buffer = null; // 图片缓冲区，从Callback中获取
	private boolean isPreview = false; // 是否已经执行预览
	private int mCameraId = 0; // 主摄像头id，注意，如果手机不支持则将启动失败
	private int mWidth = 1920; // 后面这三个参数是要缓存起来的，所以专门为其提供了set和get方法
	private int mHeight = 1080;
	private int mQuality = 80; // 图片质量
	private int mLastOrientation; // 拍照时的手机方向
	private boolean mContinue = false; // 默认不是连续拍照
}
