/*
 * A bottom-anchored action sheet for one notice, configured by intent extras carrying the notice
 * id and whether read statistics may be shown. prev sets up the window and HTTP client, find looks
 * up the four buttons, bind attaches one shared click listener, and rend reads the extras. A click
 * can mark the notice read and open its detail screen, open the read-statistics screen, or confirm
 * a delete request through a dialog. Most paths close the sheet without a transition animation.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cc.zuv.android.ui.ViewStack;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;
import cn.selrilia.android.easyhome.teacher.persist.InfoNoticeItem;
import cn.selrilia.android.easyhome.teacher.response.NsmUsersNotice;
import cn.selrilia.android.easyhome.teacher.util.CustomDialog;

import com.mykidedu.android.common.event.EventNotifyUI;
import com.mykidedu.android.common.persist.User;
import com.mykidedu.android.common.response.Result;
import com.mykidedu.android.common.smarthttp.SmartCallback;
import com.mykidedu.android.common.smarthttp.SmartClient;
import com.mykidedu.android.common.smarthttp.SmartParams;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InformNoticesClickDialogActivity extends UViewRenderActivity{

	
	private boolean showStat;
	private String announType;
	private Button bt_notices_check;
	private Button bt_notices_states;
	private Button bt_notices_delete;
	private Button bt_notices_cancel;
	/**
	 * Holds 0 when the "noticeid" extra is missing, and is placed into request URLs as it stands.
	 */
	private long noticeId;
	/**
	 * A new dialog is built on each delete tap; it is kept in a field so destroy can cancel
	 * whichever one is current.
	 */
	private CustomDialog deleteDialog;
	private Logger logger = LoggerFactory.getLogger(InformNoticesClickDialogActivity.class);
	private MyKidApplication m_application; 
	private SmartClient m_smartClient;
	
	
	@Override
	public void prev(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_inform_noticesclick); 
		
		m_application = (MyKidApplication) getApplication();
		// This single client serves the receipt, detail and delete requests.
		m_smartClient = new SmartClient(m_application);
	}

	@Override
	public void find() {
		bt_notices_check =(Button) findViewById(R.id.bt_notices_check);
		bt_notices_states=(Button) findViewById(R.id.bt_notices_states);
		bt_notices_delete=(Button) findViewById(R.id.bt_notices_delete);
		bt_notices_cancel=(Button) findViewById(R.id.bt_notices_cancel);
	}

	@Override
	public void bind() {
		bt_notices_check.setOnClickListener(onClickListener);
		bt_notices_states.setOnClickListener(onClickListener);
		bt_notices_delete.setOnClickListener(onClickListener);
		bt_notices_cancel.setOnClickListener(onClickListener);
	}

	@Override
	public void rend() {
		showStat = getIntent().getBooleanExtra("showStat", false);
		announType = getIntent().getStringExtra("announType");
		noticeId = getIntent().getLongExtra("noticeid",0);
		
		// GONE also removes the statistics button from the layout, so the sheet becomes shorter
		// instead of leaving a gap.
		bt_notices_states.setVisibility(showStat ? View.VISIBLE:View.GONE);
	}

	@Override
	public void post() {
		
	}

	@Override
	public void destroy() {
		// The field stays null if delete was never tapped.
		if(deleteDialog!=null){
			deleteDialog.cancel();
		}
	}
	
	
	
	/**
	 * Posts a read receipt with the current time in milliseconds and empty receipt text. On
	 * success, it clears the cached unread mark for this notice.
	 */
	private void proc_notice_state(long noticeId){
		long userId = m_application.getUser_2().getUserId();
		
		String url = m_application.getApisServerURL() + "/nsm/users/"+userId+"/notices/"+noticeId+"/receipts";
		SmartParams params = new SmartParams();
		params.put("readtime", System.currentTimeMillis());
		params.put("receipt", "");
		
		m_smartClient.post(url, params, new SmartCallback<Result>() {
			@Override
			public void onFailure(int statusCode, String message) {
				// The toast goes through ViewStack's current activity rather than this one,
				// because the check path finishes this activity right after sending.
				Toast.makeText(ViewStack.instance().currentActivity(), message, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(int statusCode, Result result) {
				logger.info("公告"+noticeId+"已阅");
				
				
				
				// 设置公告已阅
				m_application.initPushInformCacheUnread((int) noticeId);
			}
		}, Result.class);
	}
	
	/**
	 * Fetches the notice under the user's last school and wraps it in an InfoNoticeItem. It opens
	 * the web detail screen when the format is "html" and the native screen for any other format.
	 * A null format or missing data opens nothing.
	 */
	private void proc_notice(long noticeId){
		long schoolId = m_application.getUser_2().getLastSchoolId();
		String url = m_application.getApisServerURL() + "/nsm/schools/" + schoolId + "/notices/"+ noticeId;
		SmartParams params = new SmartParams();
		m_smartClient.get(url, params, new SmartCallback<NsmUsersNotice>() {
			@Override
			public void onFailure(int statusCode, String message) {
				Toast.makeText(InformNoticesClickDialogActivity.this, message, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(int statusCode, NsmUsersNotice result) {
				if (result != null && result.getData() != null) {
					NsmUsersNotice.Data data = result.getData();
					// The contents value fills two constructor slots.
					InfoNoticeItem noticeItem = new InfoNoticeItem(data.getNoticeid(), data.getTitle(), data.getSenderdisplayname(), data.getContents(), data.getContents(), data.getPhotos(), data.isIsread(), data.getCreatetime(), data.getFormat());
					
					if(data.getFormat()!=null) {
						Intent intent = new Intent(InformNoticesClickDialogActivity.this, "html".equals(data.getFormat()) ?InfoNoticeDetailWebActivity.class : InfoNoticeDetailActivity.class );
						Bundle bundle = new Bundle();
						bundle.putSerializable("notice", noticeItem);
						intent.putExtra("data", bundle);
						startActivity(intent);
					}
				}
			}
		}, NsmUsersNotice.class);
	}
	
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Both requests are sent without waiting for each other. The sheet then finishes
				// at once, so the detail screen is started by the callback after this activity has
				// closed.
				case R.id.bt_notices_check://查看详情
					proc_notice_state(noticeId);
					proc_notice(noticeId);
					finish();
					break;
				case R.id.bt_notices_states:// 阅读统计
					Intent intent_unread = new Intent(InformNoticesClickDialogActivity.this,InfoSendAnnounUnReaderActivity.class);
					intent_unread.putExtra("title", "阅读统计");
					intent_unread.putExtra("noticeid", noticeId);
					startActivity(intent_unread);
					finish();
					break;
				case R.id.bt_notices_delete:// 删除公告
					// This path does not finish; the delete callback closes the sheet, and
					// cancelling the dialog leaves it open.
					deleteDialogShow();
					break;
				case R.id.bt_notices_cancel:// 取消
					finish();
					break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 删除对话框
	 */
	private void deleteDialogShow(){
		deleteDialog = new CustomDialog(this,R.style.cDialog);
		deleteDialog.setContentView(R.layout.dialog_exit);
		
		Button bt_exit_determine=(Button) deleteDialog.findViewById(R.id.bt_exit_determine);
		Button bt_exit_cancel=(Button) deleteDialog.findViewById(R.id.bt_exit_cancel);
		TextView tv_exit_dialogcontent=(TextView) deleteDialog.findViewById(R.id.tv_exit_dialogcontent);
		tv_exit_dialogcontent.setText("确认删除此公告吗？");
		bt_exit_determine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes at once while the request keeps running; its callback later
				// finishes the activity.
				deleteNotice(noticeId);
				deleteDialog.cancel();
			}
		});

		bt_exit_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.cancel();
			}
		});

		deleteDialog.show();
	}
	
	
	/**
	 * Sends a PUT to the notice URL under the user's last school. If there is no user, or the
	 * school id is not positive, nothing is sent and the sheet stays open.
	 */
	private void deleteNotice(long noticeId){
		User m_user = m_application.getUser_2();
		if(m_user != null && m_user.getLastSchoolId() > 0){
			String url = m_application.getApisServerURL() + "/nsm/schools/" + m_user.getLastSchoolId() + "/notices/"+ noticeId;
			SmartParams params = new SmartParams();
			m_smartClient.put(url, params, new SmartCallback<Result>(){
				@Override
				public void onSuccess(int statusCode, Result result) {
					// The refresh event and the toast both depend on the server returning a
					// non-empty description, but finish runs either way.
					if(result != null && StringUtils.NotEmpty(result.getDescription()))
					{
						toast(result.getDescription());
						
						// An EventNotifyUI with an empty string goes to the default bus, so any
						// subscribers can reload their notice lists.
						EventBus.getDefault().post(new EventNotifyUI(""));
					}
					finish();
				}
				@Override
				public void onFailure(int statusCode, String message) {
					toast(message);
					logger.error("InfoSendAnnouncement failure : " + statusCode + "," + message);
					finish();
				}
			}, Result.class);
		}
	}
	
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The decor view's layout params are changed after the view is attached. This pins the
        // window to the bottom-left, spanning the full width and only as tall as its content.
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        getWindowManager().updateViewLayout(view, lp);
    }
    @Override
    public void finish() {
		super.finish();
		// The zero transitions suppress the close animation for every finish call, including those
		// made from network callbacks.
		overridePendingTransition(0,0);
	}
}
