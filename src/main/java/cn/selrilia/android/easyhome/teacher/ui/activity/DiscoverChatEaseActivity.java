/*
 * One-to-one chat through the EMClient chat manager. post loads the stored conversation into items
 * and messages, marks it read and registers messageListener; destroy removes that listener again.
 * Outgoing messages go through send, which tracks their ids in the adapter's sending and failed
 * sets; sent updates those sets on the UI thread. items feeds DiscoverChatAdapter and messages
 * maps each id back to its message; add keeps the two in step, and the adapter asks for a resend
 * through handler.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.zuv.android.wspace.hardware.speex.handler.AudioPlayerHandler;
import cc.zuv.android.wspace.hardware.speex.handler.SpeexCallback;
import cc.zuv.lang.StringUtils;

import cn.selrilia.android.easyhome.teacher.MyKidConfig;
import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.adapter.DiscoverChatAdapter;
import cn.selrilia.android.easyhome.teacher.application.MyKidApplication;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.mykidedu.android.common.persist.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One-to-one chat over the chat server with the user "userId" ("role" 2 a teacher, otherwise a
 * parent), titled "title": text and voice messages (recorded in DiscoverChatVoiceDialogActivity),
 * newest on top. Opening it marks the conversation read; a failed message can be sent again.
 */
public class DiscoverChatEaseActivity extends UBaseActivity implements MyKidConfig {

	private static final Logger logger = LoggerFactory.getLogger(DiscoverChatEaseActivity.class);
	/**
	 * Request code for the voice recorder; onActivityResult reacts only to this code.
	 */
	private static final int REQUEST_VOICE = 1;

	private MyKidApplication m_application;
	private long userId;
	private String title;
	private String chatName;

	private ListView lv_chat;
	private EditText et_chat_content;

	/**
	 * Shared with DiscoverChatAdapter, which reads it directly; rows are appended only through
	 * add.
	 */
	private final List<MessageItem> items = new ArrayList<MessageItem>();
	/** The chat messages behind the rows, by message id. */
	private final Map<String, EMMessage> messages = new HashMap<String, EMMessage>();
	private DiscoverChatAdapter adapter;
	private EMConversation conversation;

	/** The adapter asks here (what 1, obj the row's MessageItem) to send a failed message again. */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The row's event id must match the message id that add uses as the key in
				// messages; an unknown id makes the request do nothing.
				EMMessage message = messages.get(((MessageItem) msg.obj).getEventId());
				if (message != null) {
					// The id leaves the failed set before the retry. send then skips add because
					// the id is already known, so the existing row is reused, not duplicated.
					adapter.getMessesFail().remove(message.getMsgId());
					send(message);
				}
			}
		}
	};

	private EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(final List<EMMessage> list) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (EMMessage message : list) {
						// Only messages of this chat become rows; other received messages are
						// skipped, though markAllMessagesAsRead still runs after each batch.
						if (chatName.equals(message.conversationId())) {
							add(message);
						}
					}
					conversation.markAllMessagesAsRead();
					adapter.notifyDataSetChanged();
				}
			});
		}
	};

	@Override
	public void prev(Bundle savedInstanceState) {
		super.prev(savedInstanceState);
		init(R.layout.activity_discover_chat_ease);
		m_application = (MyKidApplication) getApplication();
		userId = getIntent().getLongExtra("userId", 0);
		title = getIntent().getStringExtra("title");
		int role = getIntent().getIntExtra("role", 0);
		// chatName is the other user's chat name: a prefix, the numeric id, then the teacher
		// suffix for role 2 or the parent suffix otherwise, all constants from MyKidConfig.
		chatName = USERNAME_EASE_PREFIX + userId + (role == 2 ? USERNAME_EASE_SUFFIX_T : USERNAME_EASE_SUFFIX_P);
	}

	@Override
	public void find() {
		lv_chat = (ListView) findViewById(R.id.lv_chat);
		et_chat_content = (EditText) findViewById(R.id.et_chat_content);
	}

	@Override
	public void bind() {
		findViewById(R.id.bt_chat_send).setOnClickListener(listener);
		findViewById(R.id.bt_chat_voice).setOnClickListener(listener);
		lv_chat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are drawn newest first, the reverse of the list.
				playVoice(items.get(items.size() - position - 1));
			}
		});
	}

	@Override
	public void rend() {
		setLeftImage(R.mipmap.icon_back, listener);
		setLeftTitle("  ", listener);
		// A null or empty title extra leaves the centre title empty.
		setCenterTitle(StringUtils.NotEmpty(title) ? title : "");
		// The adapter gets the handler so a row can ask for a resend, and it reads the same items
		// list that add fills.
		adapter = new DiscoverChatAdapter(this, m_application, handler, items);
		lv_chat.setAdapter(adapter);
	}

	@Override
	public void post() {
		conversation = EMClient.getInstance().chatManager().getConversation(chatName,
				EMConversation.EMConversationType.Chat, true);
		// Every stored message goes through add, so only text and voice messages become rows.
		for (EMMessage message : conversation.getAllMessages()) {
			add(message);
		}
		conversation.markAllMessagesAsRead();
		adapter.notifyDataSetChanged();
		// The listener is added only after the stored messages are loaded. destroy has to remove
		// it, or the chat client keeps calling into this closed screen.
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	public void destroy() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_chat_send:
				String text = et_chat_content.getText().toString();
				// Text made only of spaces is not sent and stays in the box; otherwise the box is
				// cleared before sending.
				if (StringUtils.NotEmpty(text.trim())) {
					et_chat_content.setText("");
					send(EMMessage.createTxtSendMessage(text, chatName));
				}
				break;
			case R.id.bt_chat_voice:
				startActivityForResult(new Intent(DiscoverChatEaseActivity.this, DiscoverChatVoiceDialogActivity.class),
						REQUEST_VOICE);
				break;
			default:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The voice dialog answers 1; without a file the user only went back to the keyboard.
		if (requestCode == REQUEST_VOICE && resultCode == 1 && data != null && data.getBooleanExtra("isSuccess", false)) {
			// Milliseconds become whole seconds, rounded down: 2500 gives 2, and a missing time
			// gives 0.
			int seconds = (int) (data.getLongExtra("recordTime", 0) / 1000);
			// The chat client gives no message for a file that is not there.
			EMMessage message = EMMessage.createVoiceSendMessage(data.getStringExtra("fileName"), seconds, chatName);
			if (message != null) {
				send(message);
			} else {
				toast("录音文件不存在");
			}
		}
	}

	private void send(final EMMessage message) {
		// A resent message is already in messages and keeps its row; a new one is added first, so
		// it appears while it is being sent.
		if (!messages.containsKey(message.getMsgId())) {
			add(message);
		}
		// The id stays in the sending set until sent removes it, whether the send succeeded or
		// failed.
		adapter.getMessesSend().add(message.getMsgId());
		adapter.notifyDataSetChanged();
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				sent(message, true);
			}

			@Override
			public void onError(int code, String error) {
				logger.error("send failure : " + code + "," + error);
				sent(message, false);
			}
		});
		// sendMessage is called only after the status callback is set, so the outcome is always
		// reported to sent.
		EMClient.getInstance().chatManager().sendMessage(message);
	}

	/**
	 * On failure the id moves from the sending set to the failed set; a resend through handler
	 * removes it again.
	 */
	private void sent(final EMMessage message, final boolean success) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.getMessesSend().remove(message.getMsgId());
				if (!success) {
					adapter.getMessesFail().add(message.getMsgId());
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Adds a text or voice message as a row; other kinds are not shown here.
	 */
	private void add(EMMessage message) {
		String data;
		String extra = null;
		int type;
		if (message.getType() == EMMessage.Type.TXT) {
			type = 1;
			data = ((EMTextMessageBody) message.getBody()).getMessage();
		} else if (message.getType() == EMMessage.Type.VOICE) {
			type = 2;
			EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
			data = body.getLocalUrl();
			extra = String.valueOf(body.getLength());
		} else {
			return;
		}
		// Stored by id so the resend handler can find the message again. Adding the same message
		// twice would append a second row, which is why send checks the map first.
		messages.put(message.getMsgId(), message);
		// Type is 1 for text and 2 for voice; for voice, data is the local file path and extra is
		// the length as text. The last flag is true for received messages.
		items.add(new MessageItem(message.getMsgId(), m_application.getUserId_2(), userId, type, data, extra,
				message.getMsgTime(), message.direct() == EMMessage.Direct.RECEIVE));
	}

	private void playVoice(MessageItem item) {
		// Only voice rows with a local file path play; a tap on a text row does nothing.
		if (item.getType() != 2 || StringUtils.IsEmpty(item.getData())) {
			return;
		}
		AudioPlayerHandler player = AudioPlayerHandler.getInstance();
		// A tap while a voice plays stops it.
		if (player.isPlaying()) {
			// While anything is playing, a tap on any voice row only stops it; the next tap starts
			// the chosen one.
			player.stopPlayer();
			return;
		}
		player.startPlay(item.getData(), new SpeexCallback() {
			@Override
			public void playOverStop() {
				logger.info("play over");
			}

			@Override
			public void recordTimerLimit() {
			}
		});
	}
}
