package cn.selrilia.android.easyhome.teacher.ui.fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.FileHelper;
import cn.selrilia.android.easyhome.teacher.util.VideoUtils;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadFileListener;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.EventIdRenderUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ExifUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ImageUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.util.Date;

public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {
	private MainerApplication m_application;
	private Handler _handler_;
	private String m_upload_id;
	private boolean m_need_compress = false;  // 是否压缩
	private CustomDialog dialog_upload_progress;
	private TextView tv_upload_title;
	private TextView tv_upload_tip;
	private ProgressBar pb_upload_pro;
	private TextView tv_upload_cancle;
	private UploadFileHelper mUploadFileHelper;
	private Handler kpHandler;

	/**
	 * status starts as 4162 and fileurl stays empty unless the four-argument constructor is used.
	 */
	private class UploadItem {
		String uploadid = "";
		String uploadfile = "";
		String fileurl = "";
		int status = 4162;

		public UploadItem(String _id, String _file) {
			uploadid = _id;
			uploadfile = _file;
		}

		public UploadItem(String _id, String _file, int _status, String _url) {
			this(_id, _file);
			status = _status;
			fileurl = _url;
		}
	}

	private void uploadPic(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			Log.i("FragmentWebView" , "choose img:" + uri);
			boolean needcompress = data.getBooleanExtra("compress" , false);
			String filepath = FileHelper.getFileAbsolutePath(getActivity() , uri);
			String newFilePath = filepath;
			File f = new File(filepath);
			if (needcompress && f.exists()) {
				String extStr = filepath.substring(filepath.lastIndexOf("."));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds only the size is read and no pixels are allocated.
				// decodeFile returns null here, so width and height come from options.
				options.inJustDecodeBounds = true;
				Bitmap bitmap = BitmapFactory.decodeFile(filepath , options);
				if (bitmap == null) {
					Log.e("isize" , "通过options获取到的bitmap为空 ===");
				}
				int width = options.outWidth;   //获取原图片的宽
				int height = options.outHeight;  //获取原图片的高度
				int rotate = ImageUtils.getPicRotate(filepath);
				int max_width;  //压缩后的最大宽
				if (m_application.getImageCompressMaxWidth("default") > 0) {
					max_width = m_application.getImageCompressMaxWidth("default");
				} else {
					max_width = m_application.getImageCompressDefaultMaxWidth();
				}
				int quality = 90;     //压缩后的图片质量
				if (m_application.getImageCompressQuality("default") > 0) {
					quality = m_application.getImageCompressQuality("default");
				}
				// Either side over max_width, or any EXIF rotation, rewrites the file. A rotated
				// image is rewritten even when it is small enough.
				if (getActivity() != null
						&& (width > max_width    //如果原图片宽度大于最大宽度
						|| height > max_width  //如果原图片高度大于最大宽度
						|| rotate != 0)) {    //如果原图片旋转角度不为零
					File file_pictures = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
					FileIoUtils.makeFolder(file_pictures.getPath());
					String targetPath = file_pictures.getPath();
					String targetName = EventIdRenderUtils.renderStamp() + extStr;
					File t = new File(targetPath , targetName);
					boolean bCompress = ImageUtils.compressQuality(
							filepath ,
							t.getPath() ,
							max_width ,
							quality);
					if (bCompress) {
						//拷贝大图的扩展信息
						try {
							ExifUtils.saveExif(filepath , t.getPath() , true);
						} catch (Exception e) {
							LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
						}
						newFilePath = t.getPath();
					} else {
						ToastUtils.getInstance().showToast("图片压缩失败：" + filepath);
					}
				}
				Log.i("FragmentWebView" , "newFilePath=" + newFilePath);
				// When compression fails, newFilePath is still the original path, so the original
				// is uploaded.
				if (StringUtils.isNotEmpty(newFilePath) && new File(newFilePath).exists()) {
					uploadFile(m_upload_id , newFilePath , "image" , 5 , m_need_compress);
				}
			} else {
				ToastUtils.getInstance().showToast("文件不存在：" + newFilePath);
			}
		}
	}

	//上传视频
	public void uploadVideo(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			Log.i("FragmentWebView" , "uri=" + uri);
			String fpath = "";
			if (uri.toString().startsWith("file://")) {
				fpath = uri.getPath();
			} else if (uri.toString().startsWith("content://")) {
				Cursor cursor = null;
				try {
					cursor = m_application.getContentResolver().query(uri , new String[]{MediaStore.Images.ImageColumns.DATA} , null , null , null);
					if (cursor == null) {
						return;
					}
					cursor.moveToFirst();
					fpath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
			Log.i("FragmentWebView" , "uploadVideo -- choose video:" + fpath);
			if (StringUtils.isNotEmpty(fpath)) {
				File f0 = new File(fpath);
				if (f0.exists()) {
					// Videos go up under an id derived by make_taskid, while images use
					// m_upload_id directly.
					uploadFile(make_taskid(m_upload_id) , fpath , "video" , 7 , m_need_compress);
				} else {
					_handler_.obtainMessage(4165 , new UploadItem(m_upload_id , "")).sendToTarget();
				}
			} else {
				_handler_.obtainMessage(4165 , new UploadItem(m_upload_id , "")).sendToTarget();
			}
		}
	}

	private void showUploadProgressDialog(String nonce , String fileName) {
		dialog_upload_progress = new CustomDialog(getActivity() , R.style.cDialog);
		dialog_upload_progress.setContentView(R.layout.dialog_upload_progress);
		// The dialog cannot be dismissed by back or outside touch. Only the cancel text closes it,
		// and that also disposes the running upload.
		dialog_upload_progress.setCancelable(false);
		dialog_upload_progress.setCanceledOnTouchOutside(false);

		tv_upload_title = (TextView)dialog_upload_progress.findViewById(R.id.tv_upload_title);
		tv_upload_tip = (TextView) dialog_upload_progress.findViewById(R.id.tv_upload_tip);
		pb_upload_pro= (ProgressBar)dialog_upload_progress.findViewById(R.id.pb_upload_pro);
		tv_upload_cancle = (TextView)dialog_upload_progress.findViewById(R.id.tv_upload_cancle);
		if (StringUtils.isNotEmpty(fileName)) tv_upload_tip.setText("上传文件: " + fileName);
		tv_upload_cancle.setOnClickListener(v -> {
			disUploadProgressDialog();
			if (mUploadFileHelper != null) mUploadFileHelper.dispose();
		});

		dialog_upload_progress.show();
	}

	/**
	 * Title and progress are reset so the next dialog starts at 0. Each field is null-checked, so
	 * this can run before any dialog was created.
	 */
	private void disUploadProgressDialog() {
		if (tv_upload_title != null) tv_upload_title.setText("正在上传...");
		if (pb_upload_pro != null) pb_upload_pro.setProgress(0);
		if (dialog_upload_progress != null) dialog_upload_progress.dismiss();
	}

	private void uploadToDoc(String nonce , String type , String filepath , String parentPath , long schoolId) {
		Log.i("xxaxx" , "[uploadToDoc] nonce:" + nonce + " fileType:" + type  + " filepath:" + filepath + " parentPath:" + parentPath + " schoolId:" + schoolId);
		// The nonce replaces m_upload_id before any check, even when the path is empty or the file
		// is missing.
		this.m_upload_id = nonce;
		if (StringUtils.isNotEmpty(filepath)) {
			File f0 = new File(filepath);
			long size = f0.length();
			// 200 * 1024 * 1024 = 209,715,200 bytes, within int range. length() is 0 for a missing
			// file, so a missing file passes here and reaches the exists() check below.
			if (size > 200 * 1024 *1024) {   // 文件大于200M
				ToastUtils.getInstance().showToast("您上传的文件超过最大限制200M");
				return;
			}
			if (f0.exists()) {
				String fName = new File(filepath).getName();
				// The path must contain a '.'. extStr keeps the dot, so "/a/b.jpg" gives ".jpg".
				String extStr = filepath.substring(filepath.lastIndexOf("."));
				if ("image".equals(type)) {
					String newName = "图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + extStr;
					// 压缩处理
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
					if (bitmap == null) {
						Log.e("isize", "通过options获取到的bitmap为空 ===");
					}
					int width = options.outWidth;   //获取原图片的宽
					int height = options.outHeight;  //获取原图片的高度
					int rotate = ImageUtils.getPicRotate(filepath);
					int max_width;  //压缩后的最大宽
					if (m_application.getImageCompressMaxWidth("default") > 0) {
						max_width = m_application.getImageCompressMaxWidth("default");
					} else {
						max_width = m_application.getImageCompressDefaultMaxWidth();
					}
					int quality = 90;     //压缩后的图片质量
					if (m_application.getImageCompressQuality("default") > 0) {
						quality = m_application.getImageCompressQuality("default");
					}
					// && binds tighter than ||: the image goes as is when it is within max_width
					// on both sides with no rotation, or when there is no activity to give a
					// target folder.
					if (width <= max_width && height <= max_width && rotate == 0  // 不需要压缩
							|| getActivity() == null) {
						Message msgNew = new Message();
						msgNew.what = 999;
						Bundle bundle = new Bundle();
						bundle.putString("nonce", nonce);
						bundle.putString("filePath" , filepath);
						bundle.putString("fileName" , newName);
						bundle.putString("parentPath" , parentPath);
						bundle.putLong("schoolId" , schoolId);
						msgNew.setData(bundle);
						_handler_.sendMessage(msgNew);
					} else {  // 压缩
						// kpHandler gets 9999 before work starts, 9997 with result text, then 9996
						// with no object. 999 to _handler_ follows last.
						kpHandler.obtainMessage(9999 , "正在压缩文件，请稍等").sendToTarget();
						File file_pictures = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES + File.separator + "xfz");
						FileIoUtils.makeFolder(file_pictures.getPath());
						String targetName = file_pictures.getPath() + "/图片_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + extStr; //压缩后的图片路径
						boolean bCompress = ImageUtils.compressQuality(
								filepath ,
								targetName ,
								max_width ,
								quality);
						// When compression returns false, no 999 message is sent and the upload
						// does not start.
						if (bCompress) {
							kpHandler.obtainMessage(9997 , "压缩完成").sendToTarget();
							//拷贝大图的扩展信息
							try {
								// EXIF is copied from the original to the compressed copy. A
								// failure is only logged and the upload goes on.
								ExifUtils.saveExif(filepath , targetName , true);
							} catch (Exception e) {
								LogUtil.i("[图片扩展信息读取失败]" + e.getMessage());
							}
							kpHandler.obtainMessage(9996).sendToTarget();
							Message msgNew = new Message();
							msgNew.what = 999;
							Bundle bundle = new Bundle();
							bundle.putString("nonce", nonce);
							bundle.putString("filePath" , targetName);
							bundle.putString("fileName" , new File(targetName).getName());
							bundle.putString("parentPath" , parentPath);
							bundle.putLong("schoolId" , schoolId);
							msgNew.setData(bundle);
							_handler_.sendMessage(msgNew);
						}
					}
				} else if (type.equals("video")) {
					String newName = "视频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + extStr;
					// 判断文件大小，是否需要压缩
					float limitSize = 400f;   // MB
					float limitTime = 600f;   // 秒
					if (m_application.getVideoCompressMaxSize("default") > 0) {
						limitSize = m_application.getVideoCompressMaxSize("default");
					}
					if (m_application.getVideoCompressMaxTime("default") > 0) {
						limitTime = m_application.getVideoCompressMaxTime("default");
					}
					// getPlayTime is compared against seconds * 1000, so it is in milliseconds.
					// With the defaults, over 600,000 ms or over 419,430,400 bytes triggers
					// compression. Config values replace the defaults only when above 0.
					if (VideoUtils.getPlayTime(filepath) > limitTime * 1000 || size > limitSize * 1024 * 1024) { // 超过限制需要压缩
						File file_pictures = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES
								+ File.separator + "xfz");
						FileIoUtils.makeFolder(file_pictures.getPath());
						String targetPath = file_pictures.getPath();
						File targetFile = new File(targetPath, newName);
						// The 999 upload message is sent only from onSuccess. onFail reports
						// through kpHandler and a toast without uploading.
						VideoCompress.compressVideoMedium(f0.getPath(), targetFile.getPath(), new VideoCompress.CompressListener() {
							@Override
							public void onStart() {
								System.currentTimeMillis();
								kpHandler.obtainMessage(9999 , "正在压缩文件，请稍等").sendToTarget();
							}

							@Override
							public void onSuccess() {
								long end = System.currentTimeMillis();
								kpHandler.obtainMessage(9997 , "压缩完成").sendToTarget();
								kpHandler.obtainMessage(9996).sendToTarget();
								Log.i("xxaxx" , "[结束时间]" + DateUtil.formatDateDT(end));
								Message msgNew = new Message();
								msgNew.what = 999;
								Bundle bundle = new Bundle();
								bundle.putString("nonce" , nonce);
								bundle.putString("filePath" , targetFile.getPath());
								bundle.putString("fileName" , targetFile.getName());
								bundle.putString("parentPath" , parentPath);
								bundle.putLong("schoolId" , schoolId);
								msgNew.setData(bundle);
								_handler_.sendMessage(msgNew);
							}

							@Override
							public void onFail() {
								Log.i("xxaxx" , "[视频压缩失败]");
								kpHandler.obtainMessage(9997, "压缩失败").sendToTarget();
								kpHandler.obtainMessage(9996).sendToTarget();
								ToastUtils.getInstance().showToast("视频压缩失败");
							}

							@Override
							public void onProgress(float percent) {
								Log.i("xxaxx", "[视频压缩进度]" + percent + "%");
								// The cast truncates, so 42.7 shows as 42%.
								kpHandler.obtainMessage(9997, "视频压缩进度 " + (int) percent + "%").sendToTarget();
							}
						});
					} else {  // 不需要压缩
						Message msgNew = new Message();
						msgNew.what = 999;
						Bundle bundle = new Bundle();
						bundle.putString("nonce" , nonce);
						bundle.putString("filePath" , filepath);
						bundle.putString("fileName" , newName);
						bundle.putString("parentPath" , parentPath);
						bundle.putLong("schoolId" , schoolId);
						msgNew.setData(bundle);
						_handler_.sendMessage(msgNew);
					}
				} else if (type.equals("voice")) {
					String newName = "音频_" + DateUtil.formatDateCustom(new Date().getTime(), "yyyy-MM-dd_HH_mm_ss") + extStr;
					Message msgNew = new Message();
					msgNew.what = 999;
					Bundle bundle = new Bundle();
					bundle.putString("nonce" , nonce);
					bundle.putString("filePath" , filepath);
					bundle.putString("fileName" , newName);
					bundle.putString("parentPath" , parentPath);
					bundle.putLong("schoolId" , schoolId);
					msgNew.setData(bundle);
					_handler_.sendMessage(msgNew);
				} else { // 其他类型文件
					Message msgNew = new Message();
					msgNew.what = 999;
					Bundle bundle = new Bundle();
					bundle.putString("nonce" , nonce);
					bundle.putString("filePath" , filepath);
					bundle.putString("fileName" , fName);
					bundle.putString("parentPath" , parentPath);
					bundle.putLong("schoolId" , schoolId);
					msgNew.setData(bundle);
					_handler_.sendMessage(msgNew);
				}
			} else {
				ToastUtils.getInstance().showToast("文件已不存在");
			}
		} else {
			ToastUtils.getInstance().showToast("没有获取到文件路径");
		}
	}

	/**
	 * Callbacks move view work onto the UI thread through getActivity(), so the fragment must
	 * still be attached when they arrive.
	 */
	private void uoloadFileToDoc(String nonce , String fileName , String folderPath , String filePath , long schoolId) {
		mUploadFileHelper = new UploadFileHelper(new UploadFileListener() {
			@Override
			public void onStartUpload() {
				Log.i("FragmentWebView" , "[doc upload onStartUpload]");
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The old dialog is dismissed before showUploadProgressDialog replaces the
						// dialog and view fields.
						disUploadProgressDialog();
						showUploadProgressDialog(nonce , fileName);
					}
				});
			}

			@Override
			public void onProgress(int progress) {
				Log.i("FragmentWebView" , "[doc upload onProgress]:" + progress);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (tv_upload_title != null) tv_upload_title.setText("正在上传(" + progress + "%)");
						if (pb_upload_pro != null) pb_upload_pro.setProgress(progress);
					}
				});
			}

			@Override
			public void onFinishUpload(UploadDoc doc) {
				Log.i("FragmentWebView" , "[doc upload onFinishUpload]:" + doc);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						disUploadProgressDialog();
					}
				});
				// A null doc only closes the dialog; the page is not told.
				if (doc != null) {
					long fileId = doc.getId();
					String fileName = doc.getFilename();
					Log.i("FragmentWebView" , "[fileId]" + fileId);
					Log.i("FragmentWebView" , "[fileName]" + fileName);
					// A missing name or an id of 0 or less still notifies the page, but with the
					// nonce alone.
					if (StringUtils.isNotEmpty(fileName) && fileId > 0) {
						// 转义文件名，避免破坏 JS 字符串
						String jsFileName = escapeJsString(fileName);
						// nonce and the file name are escaped because they sit inside
						// single-quoted arguments. fileId is a long, so it needs no escaping.
						execute_webview_js("$_exec_notice_upload_doc_success('" + escapeJsString(nonce) + "' , '" + fileId +"' , '" + jsFileName + "')");
					} else {
						execute_webview_js("$_exec_notice_upload_doc_success('" + escapeJsString(nonce) + "')");
					}
				}
			}

			@Override
			public void onFail(Throwable ex , boolean isOnCallback , boolean isCancelled) {
				Log.e("FragmentWebView" , "[doc upload onFail]:" + ex.getMessage() , ex);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.getInstance().showToast("上传失败:" + ex.getMessage());
						disUploadProgressDialog();
					}
				});
			}
		});
		// The helper is kept in a field so the dialog's cancel text can dispose it.
		mUploadFileHelper.uploadDoc(folderPath , filePath , fileName , schoolId);
	}

	/**
	 * Makes s safe to place inside a single- or double-quoted JS string literal. A null argument
	 * becomes the text "null" through String.valueOf. Backslash and both quote marks get a
	 * backslash, so a'b becomes a\'b.
	 */
	private static String escapeJsString(String s) {
		String value = String.valueOf(s);
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}


}
