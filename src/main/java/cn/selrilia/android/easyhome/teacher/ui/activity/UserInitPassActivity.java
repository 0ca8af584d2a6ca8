/*
 * A set-new-password screen. It validates the old password, the new password and its confirmation,
 * then posts EventUserChgPassReq with the old password MD5-hashed. When the response reports
 * success, it loads the user's classes over HTTP through SmartClient and groups them by school. If
 * the choice is unambiguous, it stores that class as the user's current one; otherwise it opens
 * the class chooser. Every other path ends in ContainerActivity with openIndex 1, and this screen
 * finishes.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;
import cc.zuv.utility.DigestCoder;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.event.EventChangSchool;
import cn.selrilia.android.easyhome.teacher.persist.MClazz;

import com.mykidedu.android.common.event.EventContactManUpdateReq;
import com.mykidedu.android.common.event.EventUserChgPassReq;
import com.mykidedu.android.common.event.EventUserChgPassRes;
import com.mykidedu.android.common.persist.Clazz;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.impl.NsmUsersClazzesGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserInitPassActivity extends UBaseActivity implements MyKidConfig {

	private static final Logger logger = LoggerFactory.getLogger(UserInitPassActivity.class);

	/* ui */
	private EditText et_oldps;
	private EditText et_pass1;
	private EditText et_pass2;

	private Button btn_exec;

	private MyKidApplication m_application;
	private SmartClient m_smartclient;
	private User m_user;

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		logger.info("prev");
		init(R.layout.activity_userinitpass);
		{
			// Registered so onEventMainThread receives the password-change response; unregistered
			// in destroy.
			EventBus.getDefault().register(this);
		}
		m_application = (MyKidApplication) getApplication();
		// The client is used only by autoChooseClass for the class-list request.
		m_smartclient = new SmartClient(m_application);
		m_user = m_application.getUser_2();
	}

	@Override
	public void destroy() {
		logger.info("destroy");
		{
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void find() {
		logger.info("find");
		btn_exec = (Button) findViewById(R.id.btn_initpass_execute);
		et_oldps = (EditText) findViewById(R.id.edit_initpass_old);
		et_pass1 = (EditText) findViewById(R.id.edit_initpass_pass1);
		et_pass2 = (EditText) findViewById(R.id.edit_initpass_pass2);
	}

	@Override
	public void bind() {
		logger.info("bind");
		btn_exec.setOnClickListener(listener);
	}

	@Override
	public void rend() {
		logger.info("rend");
		setCenterTitle("设置新密码");
	}

	@Override
	public void post() {
		logger.info("post");
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_initpass_execute:
				proc_userinitpass();
				break;
			}
		}
	};

	/**
	 * Checks run in this order, and only the first failure shows a toast: empty field, too short,
	 * too long, mismatch, pattern. The length bounds come from MyKidConfig, and the messages state
	 * them as 8 and 16.
	 */
	private void proc_userinitpass() {

		String oldps = et_oldps.getText().toString();
		String pass1 = et_pass1.getText().toString();
		String pass2 = et_pass2.getText().toString();
		// Both lookaheads require at least one letter and one digit. Since [a-zA-Z\d\D] matches
		// any character, only the 8–16 length is otherwise enforced: "abcd1234" passes, "abcdefgh"
		// fails.
		String regex = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d\\D]{8,16}$"; // 8-16位数字与字母组合

		if (StringUtils.IsEmpty(oldps) ||StringUtils.IsEmpty(pass1) || StringUtils.IsEmpty(pass2)) {
			Toast.makeText(this, "请填写完整内容", Toast.LENGTH_LONG).show();
		} else if (pass1.length() < MIN_PASSWORD_LENGTH || pass2.length() < MIN_PASSWORD_LENGTH) {
			Toast.makeText(this, "请确认密码长度不小于8位", Toast.LENGTH_LONG).show();
		} else if (pass1.length() > MAX_PASSWORD_LENGTH || pass2.length() > MAX_PASSWORD_LENGTH) {
			Toast.makeText(this, "请确认密码长度不大于16位", Toast.LENGTH_LONG).show();
		} else if (!pass1.equals(pass2)) {
			Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
		} else if (!pass2.matches(regex)) {
			Toast.makeText(this, "密码中至少有一个字母和数字", Toast.LENGTH_LONG).show();
		} else {
			showProgress(true);
			// Only the old password is hashed here, into a hex MD5 string; pass1 is handed to the
			// request as entered.
			oldps = DigestCoder.getHexString(DigestCoder.Digest("MD5", oldps));
			EventBus.getDefault().post(new EventUserChgPassReq(oldps, pass1));
		}

	}

	public void onEventMainThread(EventUserChgPassRes res) {
		// Progress is hidden before the result is inspected, so it clears on both success and
		// failure.
		showProgress(false);
		int code = res.getResultCode();
		String msg = res.getResultMsg();

		logger.info("res : " + code);
		if (code == 1) {
			Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
			autoChooseClass();
		} else {
			Toast.makeText(this, "修改失败:" + msg, Toast.LENGTH_LONG).show();
		}
	}

	private void autoChooseClass() {
		// Re-reads the user from the application. Without a user or with a non-positive id, the
		// class lookup is skipped and the app opens directly.
		m_user = m_application.getUser_2();
		if (m_user == null || m_user.getUserId() <= 0) {
			Intent intent = new Intent(UserInitPassActivity.this, ContainerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("openIndex", 1);
			startActivity(intent);
			finish();
			return;
		}
		String url = m_application.getApisServerURL() + "/nsm/users/" + m_user.getUserId() + "/classes";
		m_smartclient.get(url, new SmartCallback<NsmUsersClazzesGet>() {

			@Override
			public void onSuccess(int statusCode, NsmUsersClazzesGet result) {
				// With no data or no class list this returns without navigating, so this screen
				// stays open.
				if (result.getData() == null || result.getData().getClasses() == null)
					return;
				// A LinkedHashMap keeps schools in the order they first appear. Each item becomes
				// a Clazz whose holder is the current user.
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
						// A list found here was created holding one class, so the check always
						// passes, and put re-stores the same list.
						if (clazzs != null && clazzs.size() > 0) {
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
				// Each school becomes one MClazz, named after its first class's school name.
				List<MClazz> m_clazzes = new ArrayList<MClazz>();
				for (Map.Entry<Long, ArrayList<Clazz>> entry : hashMap.entrySet()) {
					MClazz mClazz = new MClazz();

					ArrayList<Clazz> clazzs = entry.getValue();
					if (clazzs != null && clazzs.size() > 0) {
						mClazz.setSchoolId(entry.getKey());
						mClazz.setSchoolName(clazzs.get(0).getSchoolName());
						mClazz.setClazzs(clazzs);

						m_clazzes.add(mClazz);
					}
				}

				// A class is chosen automatically only when there is exactly one school. It then
				// needs one class, or two classes of which at least one is not named "老师圈". The
				// loop keeps the last such class: [老师圈, A] picks A, and [A, B] picks B. If both
				// are named "老师圈", clazz stays null and the chooser opens.
				boolean needChooseClass = true;
				if (m_clazzes.size() == 1) {
					ArrayList<Clazz> clazzs = m_clazzes.get(0).getClazzs();
					if (clazzs != null && clazzs.size() == 1) {
						modifyClass(clazzs.get(0));
						needChooseClass = false;
					} else if (clazzs != null && clazzs.size() == 2) {
						Clazz clazz = null;
						for (int i = 0; i < clazzs.size(); i++) {
							if (!"老师圈".equals(clazzs.get(i).getClassName())) {
								clazz = clazzs.get(i);
							}
						}
						if (clazz != null) {
							modifyClass(clazz);
							needChooseClass = false;
						}
					}
				}
				if (needChooseClass) {
					Intent intent = new Intent(UserInitPassActivity.this, ProfileChooseClassesActivity.class);
					// isFirst is set to true on the chooser intent.
					intent.putExtra("isFirst", true);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(UserInitPassActivity.this, ContainerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("openIndex", 1);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("getUserClass failure : " + statusCode + "," + message);
				// Status 1006 or 4 triggers tokenInvalid, but navigation to ContainerActivity
				// still follows.
				if (statusCode == 1006 || statusCode == 4) {
					tokenInvalid();
				}
				Intent intent = new Intent(UserInitPassActivity.this, ContainerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("openIndex", 1);
				startActivity(intent);
				finish();
			}
		}, NsmUsersClazzesGet.class);
	}

	/**
	 * Stores the chosen class as the user's last group, class, grade and school, substituting ""
	 * for empty names, and saves the user back into the application.
	 */
	private void modifyClass(Clazz clazz) {
		m_user = m_application.getUser_2();
		if (m_user == null || m_user.getUserId() <= 0)
			return;
		// 学校或者班级发生变化，重新获取通讯录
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
		// Contacts are reloaded only when the school or group changed; a class change alone does
		// not trigger it.
		if (oldSchoolId != clazz.getSchoolId() || oldGroupId != clazz.getGroupId()) {
			EventBus.getDefault().post(new EventContactManUpdateReq(clazz.getGroupId(), m_user.getUserId()));
		}
		// Two flags are passed: school changed and class changed. For example, old school 3 with
		// class 7 and new school 3 with class 9 gives (false, true).
		EventBus.getDefault().post(new EventChangSchool(oldSchoolId != clazz.getSchoolId(), oldClassId == clazz.getClassId() ? false : true));

	}
}
