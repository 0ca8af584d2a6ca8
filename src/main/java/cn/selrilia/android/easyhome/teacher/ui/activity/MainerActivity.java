/*
 * Drives the app's startup: after storage permission is granted it asks the update server for the
 * latest version, then either offers an APK download or moves on to routing the user. Routing in
 * procNext leads to the feature tour, the logon screen, or an automatic logon. Automatic logon is
 * a chain of EventBus requests (dispatch, authorize, logon), each answered by an onEventMainThread
 * handler that posts the next request or falls back to the logon screen. A successful logon signs
 * into the chat server and picks the working class through autoChooseClass and modifyClass, which
 * update the shared user held by MyKidApplication.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.fileio.FileIoUtil;
import cc.zuv.android.fileio.StorageUtil;
import cc.zuv.lang.StringUtils;
import cc.zuv.utility.DigestCoder;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventChangSchool;
import cn.selrilia.android.easyhome.teacher.persist.MClazz;
import cn.selrilia.android.easyhome.teacher.service.MyKidService;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;
import cn.selrilia.android.easyhome.teacher.util.FileIntent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mykidedu.android.common.event.EventContactManUpdateReq;
import com.mykidedu.android.common.event.EventGeTuiClientIdReq;
import com.mykidedu.android.common.event.EventUpdateDispatchReq;
import com.mykidedu.android.common.event.EventUpdateDispatchRes;
import com.mykidedu.android.common.event.EventUserAuthorizeReq;
import com.mykidedu.android.common.event.EventUserAuthorizeRes;
import com.mykidedu.android.common.event.EventUserLogonReq;
import com.mykidedu.android.common.event.EventUserLogonRes;
import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.persist.Version;
import com.mykidedu.android.common.response.impl.AppUpdateLatest;
import com.mykidedu.android.common.response.impl.NsmUsersClazzesGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartFileCallback;
import com.mykidedu.android.common.smarthttp.SmartParams;
import cn.selrilia.android.easyhome.xfzcommon.util.CodecUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pub.devrel.easypermissions.EasyPermissions;

public class MainerActivity extends UBaseActivity implements MyKidConfig {

	private static final Logger		logger					= LoggerFactory.getLogger(MainerActivity.class);

	private MyKidApplication		m_application			= null;
	private SmartClient				m_smartclient			= null;
	/**
	 * Snapshot of the stored user, taken in prev; it is null when nobody has logged in yet, and
	 * autoChooseClass and modifyClass re-read it from the application before use.
	 */
	private User					m_user					= null;

	/**
	 * Message code that onProgress sends and mhandler matches, so the percentage text is updated
	 * through the handler rather than from the download callback.
	 */
	private static final int		PROGRESS				= 0x369;
	private CustomDialog			dialog_checkversion		= null;
	private CustomDialog			dialog_progress			= null;
	private TextView				tv_updataprogress_msg	= null;
	private ProgressBar				pb_updataprogress		= null;
	/**
	 * Last percentage sent to mhandler, so an unchanged percentage is not sent twice in a row.
	 */
	private int						temp					= 0;
	/**
	 * Set before the version check starts, so later onResume calls in the same instance do not
	 * check again.
	 */
	private boolean					m_checkedver			= false;

	/**
	 * A Handler created with no Looper argument binds to the thread that builds the activity, so
	 * handleMessage runs on the UI thread.
	 */
	Handler							mhandler				= new Handler() {
																@Override
																public void handleMessage(Message msg) {
																	if (PROGRESS == msg.what) {
																		// msg.obj is the Integer percentage boxed in
																		// onProgress.
																		tv_updataprogress_msg.setText("完成" + msg.obj + "%");
																	}
																}
															};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");

		init(R.layout.activity_mainer);
		m_application = (MyKidApplication) getApplication();
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
		// Registration lets the onEventMainThread handlers below receive the logon chain
		// responses; destroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public void destroy() {
		logger.info("destroy");
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void find() {
		logger.info("find");
	}

	@Override
	public void bind() {
		logger.info("bind");
	}

	@Override
	public void rend() {
		logger.info("rend");
	}

	@Override
	public void post() {
		logger.info("post");
		startService(new Intent("cn.selrilia.android.easyhome.teacher.action.message", null, this, MyKidService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();

		sendBroadcast(new Intent("cn.selrilia.android.easyhome.teacher.action.message"));

		// The update APK is saved under external storage, so the version check only starts on a
		// resume where write permission is already held; otherwise the rationale is shown with
		// request code 7.
		if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			if (!m_checkedver) {
				m_checkedver = true;
				procCheckVer();
			}
		} else {
			EasyPermissions.requestPermissions(this, "请打开 SD卡存储 权限，否则无法使用。\n需要再请求一次吗？", 7, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
	}

	/**
	 * Queries the latest published version for this app type and version code; every outcome
	 * without a strictly newer version, including a request failure, continues to procNext.
	 */
	private void procCheckVer() {

		SmartParams params = new SmartParams();
		params.put("apptype", m_application.getAppType());
		params.put("appvercode", m_application.getAppVerCode());
		params.put("ostype", "android");
		params.put("osvercode", 1);

		String url = m_application.getApisServerURL() + "/app/update/latest";
		m_smartclient.get(url, params, new SmartCallback<AppUpdateLatest>() {

			@Override
			public void onSuccess(int statusCode, AppUpdateLatest result) {
				if (result.getData() != null) {
					Version ver = result.getData();
					if (ver != null) {
						int newvercode = ver.getAppvercode();
						int curvercode = m_application.getAppVerCode();
						// For example, server code 12 against installed 11 opens the update
						// dialog, while 11 or lower proceeds normally.
						if (newvercode > curvercode) {
							procNewVerUpdate(ver);
						} else {
							procNext();
						}
					} else {
						procNext();
					}
				} else {
					procNext();
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("failure : " + statusCode + "," + message);
				procNext();
			}

		}, AppUpdateLatest.class, false, false);
	}

	/**
	 * Chooses the next screen from the stored user: a null or freshman user gets FeatureActivity,
	 * an auto-login user starts the event chain with no navigation here, and anyone else gets
	 * UserLogonActivity; navigations are delayed one second on a Timer thread.
	 */
	private void procNext() {

		boolean usegesture = false;
		boolean autologon = false;

		boolean freshman = false;
		if (m_user == null || m_user.isFreshman()) {
			freshman = true;
		}

		if (m_user != null && m_user.isAutoLogin()) {
			autologon = true;
		}

		if (usegesture) {
			new Timer().schedule(new TimerTask() {
				public void run() {
					startActivity(new Intent(MainerActivity.this, UserGestureVerifyActivity.class));
					finish();
				}
			}, 1000);
		} else {
			if (freshman) {
				new Timer().schedule(new TimerTask() {
					public void run() {
						startActivity(new Intent(MainerActivity.this, FeatureActivity.class));
						finish();
					}
				}, 1000);

			} else {
				if (autologon) {
					String account = m_user.getUserAccount();
					if (m_user.isSimulate()) {
						// Simulated users have a fixed suffix appended to the account before
						// dispatch.
						account += "20150101";
					}
					// Only the first request of the logon chain; the result arrives later as
					// EventUpdateDispatchRes.
					EventBus.getDefault().post(new EventUpdateDispatchReq(account, m_user.getUserEncpass(), m_application.getAppType()));

				} else {
					new Timer().schedule(new TimerTask() {
						public void run() {
							startActivity(new Intent(MainerActivity.this, UserLogonActivity.class));
							finish();
						}
					}, 1000);
				}
			}
		}
	}

	/**
	 * Shows the version name, build and description in a dialog that cannot be dismissed by back
	 * or outside taps, so the user must pick cancel (continue startup) or update (download).
	 */
	private void procNewVerUpdate(final Version ver) {

		StringBuffer sb = new StringBuffer();
		sb.append("发现新版本: v ");
		sb.append(ver.getAppvername());
		sb.append(" (build ");
		sb.append(ver.getAppvercode());
		sb.append("), 是否更新?");
		sb.append("\n" + ver.getDescription());
		dialog_checkversion = new CustomDialog(this, R.style.cDialog);
		dialog_checkversion.setContentView(R.layout.dialog_checkversion);
		TextView tv_version_msg = (TextView) dialog_checkversion.findViewById(R.id.tv_version_msg);
		Button bt_version_cancel = (Button) dialog_checkversion.findViewById(R.id.bt_version_cancel);
		Button bt_version_updata = (Button) dialog_checkversion.findViewById(R.id.bt_version_updata);

		dialog_checkversion.setCancelable(false);
		dialog_checkversion.setCanceledOnTouchOutside(false);

		tv_version_msg.setText(sb.toString());

		bt_version_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				procNext();
				dialog_checkversion.dismiss();
			}
		});

		bt_version_updata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Must run before procDownloadFile, because it creates dialog_progress and the
				// progress views that the download callbacks use.
				showupdataProgress();
				procDownloadFile(ver);
				dialog_checkversion.dismiss();
			}
		});
		dialog_checkversion.show();
	}

	/**
	 * Builds the progress dialog and sets the text to zero percent but does not show it;
	 * procDownloadFile shows it.
	 */
	private void showupdataProgress() {
		dialog_progress = new CustomDialog(this, R.style.cDialog);
		dialog_progress.setContentView(R.layout.dialog_updata_progress);
		dialog_progress.setCancelable(false);
		dialog_progress.setCanceledOnTouchOutside(false);
		tv_updataprogress_msg = (TextView) dialog_progress.findViewById(R.id.tv_updataprogress_msg);
		pb_updataprogress = (ProgressBar) dialog_progress.findViewById(R.id.pb_updataprogress);
		tv_updataprogress_msg.setText("完成0%");
	}

	private void procDownloadFile(final Version ver) {

		dialog_progress.show();

		final String path = StorageUtil.getAvaRoot() + "/easyhome/update";
		// For example, app type t and version code 12 give zuv-t-12.apk inside the easyhome/update
		// folder.
		final String name = "zuv-" + m_application.getAppType() + "-" + ver.getAppvercode() + ".apk";

		// Creates the target folder before the download writes apkFile into it.
		FileIoUtil.makeFolder(path);
		final File apkFile = new File(path, name);
		final String md5 = ver.getFilemd5();
		String url = ver.getAppurl();

		logger.info("URL: " + url + ", File: " + apkFile.getPath());
		m_smartclient.file(url, apkFile, new SmartFileCallback() {

			// Total size reported by onLength, used as the divisor for the percentage in
			// onProgress.
			private long length = 0;

			@Override
			public void onSuccess(File result) {
				dialog_progress.dismiss();
				if (result != null && apkFile.exists()) {
					String apkmd5 = CodecUtils.md5(apkFile);
					logger.info("apkmd5 : " + apkmd5);
					logger.info("md5 : " + md5);

					// The installer starts only when the server gave a non-empty MD5 that matches
					// the file, ignoring case; an empty MD5 counts as a mismatch and leads to the
					// damaged-file toast.
					if (StringUtils.NotEmpty(md5) && md5.equalsIgnoreCase(apkmd5)) {
						// Request code 611 is matched in onActivityResult, so startup continues
						// once the installer returns.
						startActivityForResult(FileIntent.getInstallIntent(MainerActivity.this, result), 611);
					} else {
						// The toast and procNext are posted to the UI thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(MainerActivity.this, "文件有损坏,请重新下载！", Toast.LENGTH_SHORT).show();
								procNext();
							}
						});
					}
				}
			}

			@Override
			public void onFailure(String message) {
				// On failure the server message is shown, the dialog closed and startup continues
				// without updating.
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				dialog_progress.dismiss();
				procNext();
			}

			@Override
			public void onLength(long length) {
				// The bar's maximum is the byte total, so onProgress can pass raw byte counts.
				pb_updataprogress.setMax((int) length);
				this.length = length;
			}

			@Override
			public void onProgress(long size) {
				pb_updataprogress.setProgress((int) size);
				// Whole percent of bytes received; only even values are forwarded, each once in a
				// row. For example, 4,500 of 10,000 gives 45 and is skipped, and 4,600 gives 46
				// and is sent unless temp is already 46.
				long incr = 100 * size / this.length;
				if (incr % 2 == 0) {
					if (temp != ((int) incr)) {
						mhandler.obtainMessage(PROGRESS, (int) incr).sendToTarget();
						temp = (int) incr;
					}
				}
			}
		}, false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Whatever the installer result, startup goes on from procNext.
		if (requestCode == 611) {
			procNext();
		}
	}

	/**
	 * Second step of the logon chain: result code 1 forwards account, encrypted password and the
	 * background and simulate flags to the authorize request; any other code shows the message and
	 * opens the logon screen.
	 */
	public void onEventMainThread(EventUpdateDispatchRes res) {

		int code = res.getResultCode();
		String msg = res.getResultMsg();
		String account = res.getAccount();
		String encpass = res.getEncpass();
		boolean background = res.isBackground();
		boolean simulate = res.isSimulate();

		logger.info("res : " + code);

		if (code == 1) {
			EventBus.getDefault().post(new EventUserAuthorizeReq(account, encpass, background, simulate, m_application.getUserType()));
		} else {
			showProgress(false);
			Toast.makeText(getApplicationContext(), "登录失败:" + msg, Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, UserLogonActivity.class));
			finish();
		}
	}

	/**
	 * Third step: on code 1 the nonce from authorization goes into the logon request together with
	 * the push client id and user type; otherwise it falls back to the logon screen.
	 */
	public void onEventMainThread(EventUserAuthorizeRes res) {

		int code = res.getResultCode();
		String msg = res.getResultMsg();
		String account = res.getAccount();
		String encpass = res.getEncpass();
		String nonce = res.getNonce();
		boolean background = res.isBackground();
		boolean simulate = res.isSimulate();

		logger.info("res : " + code);

		if (code == 1) {
			EventBus.getDefault().post(
					new EventUserLogonReq(nonce, account, encpass, background, simulate, m_application.getGeTuiClientId(), m_application.getUserType()));
		} else {
			showProgress(false);
			Toast.makeText(getApplicationContext(), "登录失败:" + msg, Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, UserLogonActivity.class));
			finish();
		}
	}

	/**
	 * Final step: background logons are ignored entirely here, and a foreground success registers
	 * the push client id, signs into the chat server and chooses a class.
	 */
	public void onEventMainThread(EventUserLogonRes res) {

		int code = res.getResultCode();
		String msg = res.getResultMsg();
		res.isNeedChgPass();
		boolean background = res.isBackground();

		logger.info("res : " + code);

		showProgress(false);

		if (!background) {

			if (code == 1) {

				// The push client id is sent only when both a session token and a client id are
				// non-empty.
				if (StringUtils.NotEmpty(mapp.getToken()) && StringUtils.NotEmpty(m_application.getGeTuiClientId())) {
					EventBus.getDefault().post(new EventGeTuiClientIdReq(m_application.getGeTuiClientId()));
				}

				// chat server credentials derived from the user id
				String hx_account = "eh." + m_application.getUserId_2() + ".tchr";
				// The chat password is the hex MD5 digest of the user id joined with a fixed
				// suffix, so it can be rebuilt on every logon without being stored.
				String hxencpass = DigestCoder.getHexString(DigestCoder.Digest("MD5", m_application.getUserId_2() + "HX_PASS_SALT"));
				// Chat login is asynchronous and autoChooseClass runs without waiting for it; a
				// chat failure is only logged and does not block startup.
				EMClient.getInstance().login(hx_account, hxencpass, new EMCallBack() {//回调
					@Override
					public void onSuccess() {
						// Loads groups and conversations from the local store once the chat login
						// succeeds.
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						logger.info("登录聊天服务器成功！");
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						logger.info("登录聊天服务器失败: " + message);
					}
				});

				autoChooseClass();

			} else {
				showProgress(false);
				Toast.makeText(getApplicationContext(), "登录失败:" + msg, Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, UserLogonActivity.class));
				finish();
			}
		}
	}

	/**
	 * A user who already has a last class or school goes straight to ContainerActivity on tab
	 * index 1; a user with an id but no saved class has their classes fetched; any other case also
	 * opens the container.
	 */
	private void autoChooseClass() {
		m_user = m_application.getUser_2();
		if (m_user != null && (m_user.getLastClassId() > 0 || m_user.getLastSchoolId() > 0)) {
			Intent intent = new Intent(this, ContainerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("openIndex", 1);
			startActivity(intent);
			finish();

		} else if (m_user != null && m_user.getUserId() > 0) {

			// For example, user id 42 requests /nsm/users/42/classes on the API server.
			String url = m_application.getApisServerURL() + "/nsm/users/" + m_user.getUserId() + "/classes";
			m_smartclient.get(url, new SmartCallback<NsmUsersClazzesGet>() {

				@Override
				public void onSuccess(int statusCode, NsmUsersClazzesGet result) {
					if (result.getData() != null && result.getData().getClasses() != null) {
						// group the classes by school, keeping server order
						LinkedHashMap<Long, ArrayList<Clazz>> hashMap = new LinkedHashMap<Long, ArrayList<Clazz>>();
						List<NsmUsersClazzesGet.Item> list = result.getData().getClasses();
						for (NsmUsersClazzesGet.Item item : list) {
							if (!hashMap.containsKey(item.getSchoolid())) {
								Clazz clazz = new Clazz();
								clazz.setGroupId(item.getGroupid());
								clazz.setRoleName(item.getRolename());
								clazz.setClassId(item.getClassid());
								clazz.setClassName(item.getClassname());
								clazz.setGradeId(item.getGradeid());
								clazz.setGradeName(item.getGradename());
								clazz.setSchoolId(item.getSchoolid());
								clazz.setSchoolName(item.getSchoolname());
								clazz.setHolderId(m_user.getUserId());
								ArrayList<Clazz> clazzs = new ArrayList<Clazz>();
								clazzs.add(clazz);
								hashMap.put(item.getSchoolid(), clazzs);

							} else {
								ArrayList<Clazz> clazzs = hashMap.get(item.getSchoolid());
								if (clazzs != null) {
									if (clazzs.size() > 0) {
										Clazz clazz = new Clazz();
										clazz.setGroupId(item.getGroupid());
										clazz.setRoleName(item.getRolename());
										clazz.setClassId(item.getClassid());
										clazz.setClassName(item.getClassname());
										clazz.setGradeId(item.getGradeid());
										clazz.setGradeName(item.getGradename());
										clazz.setSchoolId(item.getSchoolid());
										clazz.setSchoolName(item.getSchoolname());
										clazz.setHolderId(m_user.getUserId());
										clazzs.add(clazz);
										hashMap.put(item.getSchoolid(), clazzs);
									}
								}
							}
						}

						// Each school group becomes one MClazz named after its first class's
						// school name.
						List<MClazz> m_clazzes = new ArrayList<MClazz>();
						for (Map.Entry<Long, ArrayList<Clazz>> entry : hashMap.entrySet()) {
							MClazz mClazz = new MClazz();

							ArrayList<Clazz> clazzs = entry.getValue();
							if (clazzs != null) {
								if (clazzs.size() > 0) {
									mClazz.setSchoolId(entry.getKey());
									mClazz.setSchoolName(clazzs.get(0).getSchoolName());
									mClazz.setClazzs(clazzs);
									m_clazzes.add(mClazz);
								}
							}
						}

						boolean needChooseClass = true;

						// a single school with one class (besides the teachers' circle) is picked automatically
						if (m_clazzes.size() == 1) {

							ArrayList<Clazz> clazzs = m_clazzes.get(0).getClazzs();
							if (clazzs != null) {
								if (clazzs.size() == 1) {
									modifyClass(clazzs.get(0));
									needChooseClass = false;

								} else if (clazzs.size() == 2) {
									Clazz clazz = null;
									for (int i = 0; i < clazzs.size(); i++) {
										// Keeps the last class in the list whose name is not the
										// teachers' circle.
										if (!"老师圈".equals(clazzs.get(i).getClassName())) {
											clazz = clazzs.get(i);
										}
									}
									// For example, teachers' circle plus one other class selects
									// that other class, while two ordinary classes fail this test
									// and the user must choose.
									if (clazz != null && ("老师圈".equals(clazzs.get(0).getClassName()) || "老师圈".equals(clazzs.get(1).getClassName()))) {
										modifyClass(clazz);
										needChooseClass = false;
									}
								}
							}
						}

						// isFirst tells the choose screen it was reached from this startup flow.
						if (needChooseClass) {
							Intent intent = new Intent(MainerActivity.this, ProfileChooseClassesActivity.class);
							intent.putExtra("isFirst", true);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(MainerActivity.this, ContainerActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("openIndex", 1);
							startActivity(intent);
							finish();
						}
					}
				}

				@Override
				public void onFailure(int statusCode, String message) {
					logger.error("getUserClass failure : " + statusCode + "," + message);
					// Status 1006 or 4 triggers tokenInvalid, but the container is still opened
					// afterwards.
					if (statusCode == 1006 || statusCode == 4) {
						tokenInvalid();
					}

					Intent intent = new Intent(MainerActivity.this, ContainerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("openIndex", 1);
					startActivity(intent);
					finish();
				}

			}, NsmUsersClazzesGet.class);

		} else {
			Intent intent = new Intent(this, ContainerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("openIndex", 1);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Copies the chosen class into the user's last-used group, class, grade and school fields,
	 * with null or empty names stored as empty strings, then saves the user through the
	 * application before posting events.
	 */
	private void modifyClass(Clazz clazz) {
		m_user = m_application.getUser_2();
		if (m_user != null && m_user.getUserId() > 0) {
			long oldSchoolId = m_user.getLastSchoolId();
			long oldClassId = m_user.getLastClassId();
			long oldGroupId = m_user.getLastGroupId();

			m_user.setLastGroupId(clazz.getGroupId());
			m_user.setLastClassId(clazz.getClassId());
			m_user.setLastClassName(com.mykidedu.android.common.ui.utility.StringUtils.NotEmpty(clazz.getClassName()) ? clazz.getClassName() : "");
			m_user.setLastGradeId(clazz.getGradeId());
			m_user.setLastSchoolId(clazz.getSchoolId());
			m_user.setLastSchoolname(com.mykidedu.android.common.ui.utility.StringUtils.NotEmpty(clazz.getSchoolName()) ? clazz.getSchoolName() : "");
			m_application.setUser(m_user);

			// Contacts are refreshed only when the school or group changed; for example, old
			// school 5 and group 9 moving to school 5 and group 10 posts the update.
			if (oldSchoolId != clazz.getSchoolId() || oldGroupId != clazz.getGroupId()) {
				EventBus.getDefault().post(new EventContactManUpdateReq(clazz.getGroupId(), m_user.getUserId()));
			}

			// The two flags tell listeners whether the school changed and whether the class
			// changed.
			EventBus.getDefault().post(new EventChangSchool((oldSchoolId == clazz.getSchoolId()) ? false : true, (oldClassId == clazz.getClassId()) ? false : true));
		}
	}
}
