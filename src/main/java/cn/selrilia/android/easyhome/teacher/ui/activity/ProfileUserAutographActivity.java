/*
 * Shows the user's signature image and lets them replace it. post() fetches the user record from
 * the API server, stores any signfile in the cached user and displays it with the image loader.
 * Tapping the image opens ProfileChangAutographDialogActivity with a new event id. Upload results
 * then arrive on EventBus, which is registered in prev and unregistered in destroy, and only those
 * carrying that id are handled. A successful upload's URL is posted as the new signfile and the
 * image is redisplayed.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.ui.widget.MImageView;

import com.mykidedu.android.common.EventIdRender;
import com.mykidedu.android.common.event.EventUploadFileRes;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.response.impl.AccountUserGet;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名设置
 */
public class ProfileUserAutographActivity extends UBaseActivity {
	private Logger logger = LoggerFactory.getLogger(ProfileUserAutographActivity.class);
	private MyKidApplication m_application;
	private SmartClient m_smartClient;
	private User m_user;

	private TextView tv_autograph;
	private MImageView iv_autograph;


	private ImageLoader imageLoader;
	private DisplayImageOptions options;


	/**
	 * Empty until the image is tapped; each tap replaces it with a fresh event id, so upload
	 * results from earlier taps stop matching.
	 */
	private String autographId = "";

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		this.init(R.layout.activity_profile_user_autograph);
		this.m_application = (MyKidApplication) this.getApplication();
		this.m_smartClient = new SmartClient(this.m_application);
		//注册事件总线
		EventBus.getDefault().register(this);
		this.imageLoader = ImageLoader.getInstance();
		// The same placeholder shows while loading, for an empty URI and on failure; images are
		// cached in memory and on disk.
		this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.single_bigpic).showImageForEmptyUri(R.drawable.single_bigpic).showImageOnFail(R.drawable.single_bigpic).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public void find() {
		this.tv_autograph = (TextView) this.findViewById(R.id.tv_autograph);
		this.iv_autograph = (MImageView) this.findViewById(R.id.iv_autograph);
	}

	@Override
	public void bind() {
		this.iv_autograph.setOnClickListener(this.onClickListener);

	}

	@Override
	public void rend() {
		this.setCenterTitle(R.string.userautograph);
		this.setLeftImage(R.mipmap.icon_back, this.onClickListener);
		this.setLeftTitle("  ", this.onClickListener);
		// This field is what showUserAutograph reads; getUserAutograph and modifyUserAutograph
		// work on their own locals from getUser_2.
		this.m_user = this.m_application.getUser_2();


		//缩进2字符
		SpannableStringBuilder span0 = new SpannableStringBuilder("缩进" + this.tv_autograph.getText());
		ForegroundColorSpan white = new ForegroundColorSpan(Color.TRANSPARENT);
		span0.setSpan(white, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		this.tv_autograph.setText(span0);
	}

	@Override
	public void post() {
		this.getUserAutograph();
	}

	@Override
	public void destroy() {
		EventBus.getDefault().unregister(this);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Only the left text id is handled: the back icon is a compound drawable on that
				// same view, so tapping it also arrives here.
				case R.id.main_title_bar_left_txt:
					finish();
					break;
				case R.id.iv_autograph:
					Intent caIntent = new Intent(ProfileUserAutographActivity.this, ProfileChangAutographDialogActivity.class);
					autographId = String.valueOf(EventIdRender.render());
					caIntent.putExtra("mylogoid", autographId);
					ProfileUserAutographActivity.this.startActivity(caIntent);
					break;

				default:
					break;
			}
		}

	};

	/**
	 * EventBus calls methods with this name on the main thread. Result code 1 with a matching id
	 * saves the uploaded file, and 0 with a matching id shows the failure message; other codes or
	 * ids are ignored.
	 */
	public void onEventMainThread(EventUploadFileRes res) {
		if (res.getResultCode() == 1 && this.autographId.equals(res.getEventId())) {
			Map<String, String> filemap = res.getFileMap();
			String fileurl = "";
			// The loop keeps the last value; with one entry that is the uploaded URL, and an empty
			// map leaves fileurl empty.
			for (Map.Entry<String, String> entry : filemap.entrySet()) {
				fileurl = entry.getValue();
			}
			this.modifyUserAutograph(fileurl);
		} else if (res.getResultCode() == 0 && this.autographId.equals(res.getEventId())) {

			Toast.makeText(this, "签名图片发送失败:" + res.getResultMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取用户签名
	 */
	private void getUserAutograph() {
		User m_user = this.m_application.getUser_2();
		String url = null;
		SmartParams params = new SmartParams();
		// A user id and a last group id above zero are both required; otherwise nothing is
		// requested and the image stays as laid out.
		if (m_user != null && m_user.getUserId() > 0 && m_user.getLastGroupId() > 0) {
			url = this.m_application.getApisServerURL() + "/account/users/" + m_user.getUserId();
			params.put("groupid", m_user.getLastGroupId());
		} else {
			return;
		}

		m_smartClient.get(url, params, new SmartCallback<AccountUserGet>() {

			@Override
			public void onSuccess(int statusCode, AccountUserGet result) {
				if (result != null && result.getData() != null) {

					String signfile = result.getData().getSignfile();
					// An empty signfile from the server leaves the cached user and the image
					// untouched.
					if (StringUtils.NotEmpty(signfile)) {
						m_user.setSignfile(signfile);
						m_application.setUser(m_user);
						//签名图片
						showUserAutograph();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, String message) {
				logger.error("failure : " + statusCode + "," + message);

				// Status 1006 or 4 goes through tokenInvalid; other failures are only logged.
				if (statusCode == 1006 || statusCode == 4) {
					tokenInvalid();
				}

			}

		}, AccountUserGet.class);
	}

	/**
	 * 保存签名地址
	 *
	 * @param logoname 图片地址
	 */
	private void modifyUserAutograph(final String logoname) {

		User m_user = this.m_application.getUser_2();
		String url = null;
		// Unlike the fetch, saving needs only a positive user id and no group id.
		if (m_user != null && m_user.getUserId() > 0) {
			url = this.m_application.getApisServerURL() + "/account/users/" + m_user.getUserId();
			SmartParams params = new SmartParams();
			params.put("signfile", logoname);
			m_smartClient.post(url, params, new SmartCallback<Result>() {

				@Override
				public void onSuccess(int statusCode, Result result) {
					// A result code of 0 counts as saved; an empty logoname still shows the
					// success toast but is neither stored nor displayed.
					if (result != null && result.getResult() == 0) {
						if (StringUtils.NotEmpty(logoname)) {
							m_user.setSignfile(logoname);
							m_application.setUser(m_user);
							showUserAutograph();
						}
						Toast.makeText(ProfileUserAutographActivity.this, "签名修改成功", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(int statusCode, String message) {
					logger.error("failure : " + statusCode + "," + message);
					Toast.makeText(ProfileUserAutographActivity.this, "签名修改失败", Toast.LENGTH_SHORT).show();
					if (statusCode == 1006 || statusCode == 4) {
						tokenInvalid();
					}
				}

			}, Result.class);
		}



	}

	/**
	 * 显示签名图片
	 */
	private void showUserAutograph() {
		String logo = "";
		if (this.m_user != null) {
			if (StringUtils.NotEmpty(this.m_user.getSignfile())) {
				logo = this.m_application.getFileURL(this.m_user.getSignfile(), 1);
			} else {

				logo = "drawable://" + R.drawable.xb_restore;
			}
		} else {

			logo = "drawable://" + R.drawable.xb_restore;
		}
		this.imageLoader.displayImage(logo, this.iv_autograph, this.options);
	}
}
