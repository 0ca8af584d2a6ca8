package cn.selrilia.android.easyhome.teacher.ui.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadFileNewData;
import cn.selrilia.android.easyhome.teacher.response.persisit.UploadParams;
import cn.selrilia.android.easyhome.teacher.ui.activity.CVoiceRecordActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseFileActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseImageActivity;
import cn.selrilia.android.easyhome.teacher.ui.activity.WebUseChooseVideoActivity;
import cn.selrilia.android.easyhome.teacher.util.ImagePickerProvider;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.util.DateUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.google.gson.Gson;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.Date;
import java.util.List;

public class FragmentWebView extends BaseModuleFragment
implements TeacherConfig,IERRCode{
	
	private UploadFileNewData uploadFileNewData = null;

	private MainerApplication m_application;

	private String m_camera_pic_path;

	private String m_camera_video_path;

	private class NativeJavaScriptInteractive{

		EasyPermission easyPermission_upload;
		String hint1 = "";
		String hint2 = "";
		String hint3 = "";
		String[] permission_upload = null;
		String uploadFileType = "";

		/**
		 * <br/>[调起上传文件]
		 * 按文件类型申请对应权限，获得权限后打开选择、拍摄或录制页面。
		 * @param nonce 标识码
		 * @param jsonStr 上传文件json
		 */
		@JavascriptInterface
		public void $_exec_require_file_upload_2025(final String nonce, final String jsonStr) {
			Log.i("xxaxx", "[$_exec_require_file_upload_2025]"+nonce+"[jsonStr]"+jsonStr);
			if(StringUtils.isNotEmpty(jsonStr)) {
				UploadParams uploadParams = new Gson().fromJson(jsonStr, UploadParams.class);
				// An empty nonce is rejected before anything is handed to the application.
				if(StringUtils.isEmpty(nonce))
				{
					//无标识码
					ToastUtils.getInstance().showToast("没有获取到标识码");
					return;
				}
				uploadParams.setNonce(nonce);
				// Stored before the type-4 check, so a request that is then rejected still
				// replaces the application's upload parameters.
				m_application.setUploadParams(uploadParams);
				// Type 4 stops here, before any permission request.
				if(uploadParams.getType()==4)//网络地址
				{
					ToastUtils.getInstance().showToast("暂不支持网络地址下载上传");
					return;
				}
				// The permission callback reads this field when access is granted, not when the
				// request is made. It therefore acts on the file type of the most recent call.
				uploadFileType = "";
				if(uploadParams != null) {
					uploadFileType = uploadParams.getFileType();
					switch (uploadFileType) {
						case "selectImage":
						case "selectAudio":
						case "selectVideo":
						case "selectSystemImage":
						case "selectSystemAudio":
						case "selectSystemVideo":
						case "selectSystemFile":
							hint1 = "申请存储权限使用说明";
							hint2 = "可以在APP中上传下载文档等相关操作";
							// The pickers need only storage. The capture branches below request
							// the wider camera or audio permission sets.
							permission_upload = TeacherConfig.PERMISSION_STORAGE;
							hint3 = "已拒绝打开存储权限";
							break;
						case "takePhoto":
							hint1 = "申请拍照、存储权限使用说明";
							hint2 = "可以在APP中记录美好瞬间、上传文档等相关操作";
							permission_upload = TeacherConfig.PERMISSION_GLOBAL_IMAGE;
							hint3 = "已拒绝打开拍照权限";
							break;
						case "recordAudio":
							hint1 = "申请录音、存储权限使用说明";
							hint2 = "可以在APP中录制语音等相关操作";
							permission_upload = TeacherConfig.PERMISSION_GLOBAL_AUDIO;
							hint3 = "已拒绝打开录音权限";
							break;
						case "recordVideo":
							hint1 = "申请摄像、存储权限使用说明";
							hint2 = "可以在APP中记录美好瞬间、上传文档等相关操作";
							permission_upload = TeacherConfig.PERMISSION_GLOBAL_IMAGE;
							hint3 = "已拒绝打开摄像权限";
							break;
						// An unknown file type returns before a permission is requested, so no
						// callback runs.
						default:
							ToastUtils.getInstance().showToast("需要打开未知的文件类型，请联系示例应用工作人员");
							return;
					}

					// Request code 6 identifies this permission request to the library. The prompt
					// texts and permission set come from the switch above.
					easyPermission_upload = EasyPermission.build()
							.mRequestCode(6)
							.mContext(getActivity())
							.mPerms(permission_upload)
							.mAlertInfo(new PermissionAlertInfo(hint1, hint2))
							.mResult(new EasyPermissionResult() {
								@Override
								public void onPermissionsAccess(int requestCode) {
									super.onPermissionsAccess(requestCode);
									// Nothing is launched if the fragment is no longer attached
									// when permission arrives.
									if (getActivity() != null) {
										switch (uploadFileType) {
											case "selectImage":
												/**
												 * <br/>[多选图片]
												 * */
												m_application.clearSelectedFiles();// 保证页面为新的一个
												Intent intentImages = new Intent(getContext(), WebUseChooseImageActivity.class);
												intentImages.putExtra("nonce", nonce);
												// A non-positive count falls back to 1, e.g. 0 gives
												// 1 and 9 stays 9.
												intentImages.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
												intentImages.putExtra("fileType", "image");
												intentImages.putExtra("compress", uploadParams.isCompress());
												intentImages.putExtra("maxImageWidth", uploadParams.getWidth());
												intentImages.putExtra("maxImageQuality", uploadParams.getQuality());
												intentImages.putExtra("fileUploadType", uploadParams.getType());
												intentImages.putExtra("schoolId", uploadParams.getSchoolId());
												intentImages.putExtra("path", uploadParams.getPath());
												intentImages.putExtra("needCustom", uploadParams.isNeedCustom());
												intentImages.putExtra("code", uploadParams.getCode());
												intentImages.putExtra("sysfeaturetype", uploadParams.getSysfeaturetype());
												intentImages.putExtra("uploadVersion",2025);
												// Each picker and capture uses its own request code:
												// 2011 to 2013 for in-app pickers, 2000 to 2006 for
												// system ones. This lets results be told apart.
												startActivityForResult(intentImages, 2011);
												break;
											case "selectVideo":
												/**
												 * <br/>[多选视频]
												 * */
												m_application.clearSelectedFiles();// 保证页面为新的一个
												Intent intentVideos = new Intent(getContext(), WebUseChooseVideoActivity.class);
												intentVideos.putExtra("nonce", nonce);
												intentVideos.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
												intentVideos.putExtra("fileType", "video");
												intentVideos.putExtra("fileUploadType", uploadParams.getType());
												intentVideos.putExtra("compress", uploadParams.isCompress());
												intentVideos.putExtra("videoMaxWidth", uploadParams.getWidth());
												intentVideos.putExtra("videoBitrate", uploadParams.getBitrate());
												intentVideos.putExtra("videoMaxSize", uploadParams.getSize());
												intentVideos.putExtra("videoMaxTime", uploadParams.getTime());
												intentVideos.putExtra("schoolId", uploadParams.getSchoolId());
												intentVideos.putExtra("path", uploadParams.getPath());
												// Video always passes true here, whatever the page
												// sent. Image and audio forward the page's value.
												intentVideos.putExtra("needCustom",true);
												intentVideos.putExtra("code", uploadParams.getCode());
												intentVideos.putExtra("sysfeaturetype", uploadParams.getSysfeaturetype());
												intentVideos.putExtra("uploadVersion",2025);
												startActivityForResult(intentVideos, 2013);
												break;
											case "selectAudio":
												/**
												 * <br/>[多选音频]
												 * */
												m_application.clearSelectedFiles();// 保证页面为新的一个
												Intent intentAudios = new Intent(getContext(), WebUseChooseFileActivity.class);
												intentAudios.putExtra("nonce", nonce);
												intentAudios.putExtra("maxSelectCount", uploadParams.getMaxSelectCount() > 0 ? uploadParams.getMaxSelectCount() : 1);
												intentAudios.putExtra("fileType", "audio");
												intentAudios.putExtra("compress", uploadParams.isCompress());
												intentAudios.putExtra("maxImageWidth", uploadParams.getWidth());
												intentAudios.putExtra("maxImageQuality", uploadParams.getQuality());
												intentAudios.putExtra("videoMaxWidth", uploadParams.getWidth());
												intentAudios.putExtra("videoBitrate", uploadParams.getBitrate());
												intentAudios.putExtra("videoMaxSize", uploadParams.getSize());
												intentAudios.putExtra("videoMaxTime", uploadParams.getTime());
												intentAudios.putExtra("fileUploadType", uploadParams.getType());
												intentAudios.putExtra("schoolId", uploadParams.getSchoolId());
												intentAudios.putExtra("path", uploadParams.getPath());
												intentAudios.putExtra("needCustom", uploadParams.isNeedCustom());
												intentAudios.putExtra("code", uploadParams.getCode());
												intentAudios.putExtra("sysfeaturetype", uploadParams.getSysfeaturetype());
												intentAudios.putExtra("uploadVersion",2025);
												startActivityForResult(intentAudios, 2012);
												break;
											case "selectSystemImage":
												/*
												  [系统图片]
												 */
												uploadFileNewData = new UploadFileNewData(nonce, 1, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentSystemImages = new Intent();
												intentSystemImages.setAction(Intent.ACTION_GET_CONTENT);
												intentSystemImages.setType("image/*");
												startActivityForResult(intentSystemImages, 2001);
												break;
											case "selectSystemVideo":
												/*
													[系统视频]
												 */
												uploadFileNewData = new UploadFileNewData(nonce, 8, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentSystemVideos = new Intent();
												intentSystemVideos.setAction(Intent.ACTION_GET_CONTENT);
												intentSystemVideos.setType("video/*");
												startActivityForResult(intentSystemVideos, 2003);
												break;
											case "selectSystemAudio":
												/**
												 * 	[系统音频]
												 */
												uploadFileNewData = new UploadFileNewData(nonce, 4, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentSystemAudios = new Intent();
												intentSystemAudios.setAction(Intent.ACTION_GET_CONTENT);
												intentSystemAudios.setType("audio/*");
												startActivityForResult(intentSystemAudios, 2002);
												break;
											case "selectSystemFile":
												/**
												 * 	[系统文件]
												 */
												uploadFileNewData = new UploadFileNewData(nonce, 0, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentSystemFiles = new Intent();
												intentSystemFiles.setAction(Intent.ACTION_GET_CONTENT);
												// Limits the chooser to content that can be opened
												// as a stream.
												intentSystemFiles.addCategory(Intent.CATEGORY_OPENABLE);
												intentSystemFiles.setType("*/*");
												startActivityForResult(intentSystemFiles, 2000);
												break;
											case "takePhoto":
												/**
												 * 拍照
												 * */
												File cameraImagePaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator +"xfz");//拍摄的图片放在xfz
												// The folder is created before the path is built so
												// the camera app has somewhere to write.
												FileIoUtils.makeFolder(cameraImagePaths.getAbsolutePath());
												// The name is only precise to the second, so two
												// photos taken in the same second get the same path.
												String filenameImgs = "图片_"+DateUtil.formatDateCustom(new Date().getTime(),"yyyy-MM-dd_HH_mm_ss")+".jpg";
												// Kept in a field because the capture result does
												// not carry the path, and the saved file is found
												// through it later.
												m_camera_pic_path = cameraImagePaths.getPath() + File.separator + filenameImgs;//返回拍摄图片path
												Log.i("FragmentWebView","takephoto path="+ m_camera_pic_path);
												uploadFileNewData = new UploadFileNewData(nonce, 1, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												//调用系统相机
												File imageFiles = new File(m_camera_pic_path);
												Intent intentPhotos = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//系统的行为
												// The capture app writes through this content URI,
												// not the raw path. getUriForFile throws
												// IllegalArgumentException if the file lies outside
												// the provider's configured paths.
												Uri imageUris = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), imageFiles);
												// Without the write grant the camera app cannot save
												// into the provider URI.
												intentPhotos.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
												intentPhotos.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
												startActivityForResult(intentPhotos, 2004);
												break;
											case "recordAudio":
												/**
												 * 录音
												 * */
												Log.i("xxaxx","[录制语音1]");
												// Recorded audio is never compressed, whatever the
												// page sent.
												uploadFileNewData = new UploadFileNewData(nonce, 4, 1, false, uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(),uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentRecordAudios = new Intent(getActivity(), CVoiceRecordActivity.class);
												startActivityForResult(intentRecordAudios, 2005);
												break;
											case "recordVideo":
												/**
												 * 	系统录像
												 */
												Log.i("xxaxx","[系统录制视频]");
												// Recordings go into an xfz folder under the public
												// movies directory, just as photos go under
												// pictures.
												File cameraVedioPaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator +"xfz");//拍摄的视频放在xfz
												FileIoUtils.makeFolder(cameraVedioPaths.getAbsolutePath());
												// Same per-second naming as photos, so two
												// recordings in the same second share a path.
												String filenameVs = "视频_"+DateUtil.formatDateCustom(new Date().getTime(),"yyyy-MM-dd_HH_mm_ss")+".mp4";
												m_camera_video_path = cameraVedioPaths.getPath() + File.separator + filenameVs;//返回拍摄视频path
												Log.i("FragmentWebView","takevideo path="+ m_camera_video_path);
												//调用系统相机
												File videoFiles = new File(m_camera_video_path);
												uploadFileNewData = new UploadFileNewData(nonce, 8, 1, uploadParams.isCompress(), uploadParams.getType(), uploadParams.getPath(), uploadParams.getSchoolId(), uploadParams.getWidth(), uploadParams.getQuality(), uploadParams.getBitrate(), uploadParams.getSize(), uploadParams.getTime(), uploadParams.getCode(), uploadParams.getSysfeaturetype(),2025);
												Intent intentRecordVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);//系统的行为
												// Time is read as minutes and passed in whole
												// seconds, e.g. 1.5 gives 90. Zero or negative
												// values set no limit, and the int cast drops
												// fractions, so 0.01 gives 0.
												if(uploadParams.getTime() > 0)//不可以为0
													intentRecordVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) (uploadParams.getTime()*60));//s
												Uri videoUris = FileProvider.getUriForFile(getActivity(), ImagePickerProvider.getFileProviderName(getActivity()), videoFiles);
												intentRecordVideo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
												intentRecordVideo.putExtra(MediaStore.EXTRA_OUTPUT, videoUris);
												startActivityForResult(intentRecordVideo, 2006);
												break;
											default:
												break;
										}
									}
								}

								@Override
								public void onPermissionsDismiss(int requestCode, List<String> permissionsDenied) {
									super.onPermissionsDismiss(requestCode, permissionsDenied);
									AlertDialog.Builder builder_check_full_permission = new AlertDialog.Builder(getActivity());
									builder_check_full_permission.setTitle("温馨提示")
											.setMessage("示例应用使用需要开放部分权限，帮您重新请求一次")
											.setNegativeButton("确定", (dialog, which) -> {
												// The button labelled 确定 is the negative button. It
												// calls $_exec_require_file_upload_2024 with the
												// same nonce and JSON.
												$_exec_require_file_upload_2024(nonce, jsonStr);
											})
											.setPositiveButton("取消", (dialog, which) -> {
											}).setCancelable(false);
									builder_check_full_permission.show();
								}

								@Override
								public boolean onDismissAsk(int requestCode, List<String> permissionsDenied) {
									// Runs when a permission is denied permanently. The settings
									// dialog's button shows hint3 from the current request.
									openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast(hint3), "权限已被拒绝且永久禁止，请手动给予授权");
									return true;
								}
							});

					easyPermission_upload.requestPermission();
				}
			}

		}

	}
}
