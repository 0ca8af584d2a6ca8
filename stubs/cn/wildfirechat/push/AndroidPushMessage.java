// Stand-in for the IM client SDK's cn.wildfirechat.push.AndroidPushMessage: an IM push message as the push
// channel delivers it (JSON).
package cn.wildfirechat.push;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidPushMessage {
    public String sender;
    public String senderName;
    public int convType;
    public String target;
    public String targetName;
    public int line;
    public int cntType;
    public long serverTime;
    public String pushContent;
    public String pushData;
    public int unReceivedMsg;

    public static AndroidPushMessage messageFromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        AndroidPushMessage msg = new AndroidPushMessage();
        msg.sender = o.optString("sender", null);
        msg.senderName = o.optString("senderName", null);
        msg.convType = o.optInt("convType");
        msg.target = o.optString("target", null);
        msg.targetName = o.optString("targetName", null);
        msg.line = o.optInt("line");
        msg.cntType = o.optInt("cntType");
        msg.serverTime = o.optLong("serverTime");
        msg.pushContent = o.optString("pushContent", null);
        msg.pushData = o.optString("pushData", null);
        msg.unReceivedMsg = o.optInt("unReceivedMsg");
        return msg;
    }
}
