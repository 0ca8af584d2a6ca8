/*
 * Receives Xiaomi push SDK callbacks. Pass-through messages are parsed from JSON into an
 * AndroidPushMessage and handed to PushService with the Xiaomi service type, and a tapped
 * notification opens the main activity through PushService. A successful registration result
 * passes the registration id to ChatManager as the device token. The other callbacks only record
 * the latest registration id, alias, topic, account, accept-time window and message text in
 * instance fields, and each callback overwrites what an earlier one stored.
 */
package cn.wildfirechat.push.xiaomi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.wildfirechat.client.NotInitializedExecption;
import cn.wildfirechat.push.AndroidPushMessage;
import cn.wildfirechat.push.PushService;
import cn.wildfirechat.remote.ChatManager;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;

public class MiMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MiMessageReceiver";

    /**
     * Last values seen in callbacks; each one is replaced when a later callback carries a new
     * value.
     */
    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;
    private String mReason;
    private long mResultCode = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Log.i(TAG, "mess content=" + mMessage);

        try {
            // A malformed JSON body throws here, so the message never reaches PushService, yet the
            // topic, alias and account bookkeeping below still runs.
            AndroidPushMessage msg = AndroidPushMessage.messageFromJson(mMessage);
            PushService.didReceiveIMPushMessage(context, msg, PushService.PushServiceType.Xiaomi);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the first non-empty value of topic, alias and user account is stored. For example,
        // a message with both a topic and an alias updates mTopic and leaves mAlias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushService.showMainActivity(context);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Same bookkeeping as for pass-through messages, but here the content is not parsed or
        // forwarded.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First and second arguments, or null when the list is missing or too short, so a register
        // reply with no arguments stores a null id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each branch records its arguments only when the result code is 0; any other code
            // leaves the cached value unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG, "RegId=" + mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time is the one command here that uses both arguments, as the start and end
            // of the window.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a successful register reply updates the token; other commands reaching this
        // callback are ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                try {
                    // If ChatManager is not initialized yet, the exception is printed and no token
                    // is set on this call.
                    ChatManager.Instance().setDeviceToken(mRegId, 1);
                } catch (NotInitializedExecption notInitializedExecption) {
                    notInitializedExecption.printStackTrace();
                }
            }
        }
    }
}
