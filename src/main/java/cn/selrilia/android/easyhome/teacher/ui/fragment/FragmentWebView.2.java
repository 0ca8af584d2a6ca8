package cn.selrilia.android.easyhome.teacher.ui.fragment;
import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.RecordAudioResultModel;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleFragment;
import cn.selrilia.android.easyhome.teacher.config.TeacherConfig;
import cn.selrilia.android.easyhome.teacher.util.ShareSDKUtils;
import cn.selrilia.android.easyhome.xfzcommon.common.IERRCode;
import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.AppVersionInfo;
import cn.selrilia.android.easyhome.xfzcommon.database.bean.MixedResource;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.AppVersionInfoDao;
import cn.selrilia.android.easyhome.xfzcommon.interactive.util.LogUtil;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.FileIoUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.MimeTypeUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentWebView extends BaseModuleFragment implements TeacherConfig, IERRCode {
	private String m_url = "";
	private String m_backurl;
	private String m_title = "";
	private String titleNonce = "";
	private String m_share_title;
	private String m_share_content;
	private String m_share_url;
	private String m_share_imageurl;

	private Handler kpHandler;

	@BindView(R.id.wv_web)
	WebView wvWeb;
	private ValueCallback<Uri[]> mFilePathCallback;
	private ValueCallback<Uri> mUploadMessage;
	private MainerApplication m_application;
	private Handler _handler_;
	EasyPermission opEasyPermission;
	final String[] op_Permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@Override
	public void fragmentRend() {
		setIvLeftVisible(false);
		setIvLeftWH(30,30,5);
		setIvLeft(R.mipmap.icon_title_back);
		setIvRightVisible(false);

		setClickListener(R.id.iv_left);
		setClickListener(R.id.iv_right);
		setClickListener(R.id.tv_right);

		_handler_ = new SafeHandler(getActivity(), handlerListener);
		kpHandler = new SafeHandler(getActivity(), kpHandlerListener);
		Bundle arguments = getArguments();
		if (arguments != null) {
			m_url = arguments.getString("url");
			m_title = arguments.getString("title");
			m_backurl = m_url;

			setTvTitle(m_title);
			boolean gone = arguments.getBoolean("gone", false);
			setTitleBarVisible(!gone);
		}

		WebSettings settings = wvWeb.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUserAgentString(settings.getUserAgentString() + " XbdPskb/" + m_application.getAppVerCode());
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setAllowContentAccess(true);

		final File external_mixed_dir = io.github.changjiashuai.library.Storage.ExternalStorage.getFilesDir(getActivity(), "/cache/hybird");
		Log.i("xxaxx", "[external_mixed_dir]" + external_mixed_dir);
		FileIoUtils.makeFolder(external_mixed_dir.getAbsolutePath());
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(external_mixed_dir.getPath());
		settings.setAppCacheMaxSize(200 * 1024 * 1024);

		settings.setBuiltInZoomControls(false);


		wvWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wvWeb.requestFocus();

		wvWeb.addJavascriptInterface(new NativeJavaScriptInteractive(), "webbridge");
		wvWeb.setWebChromeClient(m_chromeClient);
		wvWeb.setWebViewClient(webViewClient);

	}

	@Override
	public void fragmentPost() {

		if (getActivity() != null) {
			final AppVersionInfoDao appVersionInfoDao = XFZDataBase.getDatabaseInstance(getActivity()).getAppVersionInfoDao();
			if (appVersionInfoDao != null) {
				final AppVersionInfo lastAppVersionInfo = appVersionInfoDao.getLastAppVersionInfo();
				String lastH5Version = "";
				if (lastAppVersionInfo != null) {
					lastH5Version = lastAppVersionInfo.getH5Version();
				}
				final String h5Version = m_application.getH5Version();
				Log.i("xxaxx", "[-------------------------h5Version---------------------------------------]" + h5Version);
				Log.i("xxaxx", "[-------------------------dataH5Version---------------------------------------]" + lastH5Version);
				// A new H5 version (or none stored yet) invalidates all cached web data
				if ((StringUtils.isNotEmpty(h5Version) && !h5Version.equals(lastH5Version)) || StringUtils.isEmpty(lastH5Version)) {
					if (wvWeb != null) {
						Log.i("xxaxx", "[-------------------------clearCache---------------------------------------]");
						wvWeb.clearFormData();
						wvWeb.clearCache(true);
						CookieManager.getInstance().removeAllCookies(null);
						CookieManager.getInstance().flush();
						WebStorage.getInstance().deleteAllData();
						appVersionInfoDao.insertAppVersionInfo(new AppVersionInfo(h5Version));
						String url = StringUtils.isNotEmpty(m_url) ? m_url : "";
						wvWeb.loadUrl(url);
						wvWeb.reload();
					}
				} else {
					String url = StringUtils.isNotEmpty(m_url) ? m_url : "";
					wvWeb.loadUrl(url);
				}
			} else {
				String url = StringUtils.isNotEmpty(m_url) ? m_url : "";
				wvWeb.loadUrl(url);
			}

		}


		RecordAudioResultModel model = new ViewModelProvider(requireActivity()).get(RecordAudioResultModel.class);
		model.getData().observe(getActivity(), result -> {
			Log.i("xxrxx", "[1111111111111111111111111111111111xxxxxxxxxxxxxxx -- event.getNonce()]" + result.getNonce() + "[event.getNonce()]" + result.getAudioStr());
			if (StringUtils.isNotEmpty(result.getNonce())) {
				Log.i("xxrxx", "[EventPostRecordAudioResult -- event.getAudioStr()]" + result.getAudioStr());
				execute_webview_js("$_exec_notice_record_audio('" + result.getNonce() + "','" + result.getStatus() + "','','" + result.getAudioStr() + "')");
			}
		});
	}


	@Override
	public void fragmentDestroy() {
		Log.i("FragmentWebView", "frgweb destory");
		if (wvWeb != null) {
			wvWeb.destroy();
		}
		EventBus.getDefault().unregister(this);
		if(getActivity() != null){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	@Override
	public void ivLeftClick() {
		LogUtil.i("ivLeftClick" + wvWeb.canGoBack());

		if (wvWeb.canGoBack()) {
			wvWeb.goBack();
		} else {
			if (getActivity() != null) {
				getActivity().finish();
			}
		}
	}

	@Override
	public void tvLeftClick() {
		LogUtil.i("tvLeftClick");
	}

	@Override
	public void ivRightClick() {
		LogUtil.i("ivRightClick");
		if (StringUtils.isNotEmpty(titleNonce)) {
			execute_webview_js("$_exec_response_title_op('" + titleNonce + "')");
		} else {
			if (getIvRight() == null || getIvRight().getTag() == null) {
				return;
			}
			int iconId = (int) getIvRight().getTag();
			switch (iconId) {
				case R.mipmap.icon_wb_close:
					if(getActivity() != null){
						getActivity().finish();
					}
					break;
				case R.mipmap.icon_web_share:
					PlatListener shareListener = new PlatListener();
					ShareSDKUtils.showShare(shareListener, getActivity(), m_share_title, m_share_content, m_share_imageurl, m_share_url);
					break;
			}
		}
	}

	@Override
	public void tvRightClick() {
		LogUtil.i("tvRightClick");
		if (StringUtils.isNotEmpty(titleNonce)) {
			execute_webview_js("$_exec_response_title_op('" + titleNonce + "')");
		}
	}

	boolean isActivity = false;

	public void setIsActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}

	/**
	 * 通过配置字符串获取文件类型，用于webview打开选择文件窗口
	 */
	private String getMimeTypeFromAccept(String[] acceptTypes) {
		String mimeType = "*/*";
		if (acceptTypes == null || acceptTypes.length == 0) {
			return mimeType;
		}

		for (String acceptType : acceptTypes) {
			switch (acceptType) {
				case "image/*":
					return "image/*";
				case "video/*":
					return "video/*";
				case "audio/*":
					return "audio/*";
				default:
					break;
			}
		}

		return mimeType;
	}


	@OnClick(R.id.tv_error_btn_des)
	public void onViewClicked() {
		if (!ClickUtils.isFastClick()) {
			return;
		}
		wvWeb.reload();
		ToastUtils.getInstance().showToast("重新加载中，请稍等");
	}

	// Serves a locally stored mixed resource for a matching request URI
	private WebResourceResponse interceptRequest(Uri uri) {
		WebResourceResponse response = null;

		final List<MixedResource> allMixedResources = XFZDataBase.getDatabaseInstance(getContext()).getMixedResourceDao().loadAllMixedResources();
		if (!StringUtils.isNotEmpty(uri.toString())) {
			return null;
		}
		for (MixedResource mixedResource : allMixedResources) {
			if (uri.toString().equals(mixedResource.getUri()) || uri.toString().equals(mixedResource.getRealUrl())) {
				try {
					String mimeType = mixedResource.getMimeType();
					if (StringUtils.isEmpty(mimeType)) {
						if (uri.getPath().contains(".js")) {
							mimeType = "text/javascript";
						} else {
							mimeType = MimeTypeUtils.getMimeTypeFromUrl(uri.toString());
						}
					}
					final String localFileName = mixedResource.getLocalFileName();
					File localFile = new File(localFileName);
					if (!localFile.exists()) {
						return null;
					}


					if (StringUtils.isNotEmpty(mimeType)) {
						return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(localFileName));
					}
				} catch (FileNotFoundException e) {
					return null;
				}
			}
		}
		return response;
	}

	private void open_file_chooser(ValueCallback<Uri> uploadMsg) {
		mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(Intent.createChooser(i, "选择图片"), 90);
	}

	private boolean open_files_chooser(ValueCallback<Uri[]> filePathCallback, int selectCount) {
		Log.i("FragmentWebView", "[open_files_chooser]" + selectCount);
		if (mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(null);
		}
		mFilePathCallback = filePathCallback;
		handlePopWindowCheckPermission("image&video", selectCount, false, true);
		return true;
	}


	private void handlePopWindowCheckPermissionNew(String nonce, int localType, int maxSelectCount, boolean compress, int type, String path, long schoolId) {

		opEasyPermission = EasyPermission.build()
				.mRequestCode(2)
				.mContext(getActivity())
				.mPerms(op_Permissions)
				.mAlertInfo(new PermissionAlertInfo(
						"申请拍照、视频、录音、存储权限使用说明",
						"可以在APP中上传文档、分享瞬间、录制相关视频或进行其他相关操作")
				)
				.mResult(new EasyPermissionResult() {
					@Override
					public void onPermissionsAccess(int requestCode) {
						super.onPermissionsAccess(requestCode);
						handlePopWindowNew(nonce, localType, maxSelectCount, compress, type, path, schoolId);
					}

					@Override
					public void onPermissionsDismiss(int requestCode, List<String> permissions) {
						super.onPermissionsDismiss(requestCode, permissions);
						//用户拒绝了我们的权限申请
						new AlertDialog.Builder(getActivity())
								.setTitle("温馨提示")
								.setMessage("小方桌使用需要开放部分权限，帮您重新请求一次")
								.setNegativeButton("确定", (dialog, which) -> handlePopWindowCheckPermissionNew(nonce, localType, maxSelectCount, compress, type, path, schoolId))
								.setPositiveButton("取消", (dialog, which) -> {

								})
								.setCancelable(false).show();
					}

					@Override
					public boolean onDismissAsk(int requestCode, List<String> permissions) {
						//引导用户手动去打开权限
						openSettingPermissionDialog(getActivity(), (dialog, which) -> ToastUtils.getInstance().showToast("已拒绝开放权限，部分功能将无法使用"), "权限已被拒绝且永久禁止，请手动给予授权");
						return true;
					}
				});
		opEasyPermission.requestPermission();

	}
}
