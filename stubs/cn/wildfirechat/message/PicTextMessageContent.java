// Stand-in for this app's IM client build's cn.wildfirechat.message.PicTextMessageContent: a picture-and-text
// card (notice objtype 2, class zone topic objtype 4, or a link). Its type number is chosen here (1002, next
// to the tree's 1001 and 1005); the fields travel as JSON under the getters' names.
package cn.wildfirechat.message;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import org.json.JSONException;
import org.json.JSONObject;

@ContentTag(type = 1002, flag = PersistFlag.Persist_And_Count)
public class PicTextMessageContent extends MessageContent {
    private String image;
    private String title;
    private String content;
    private String linkurl;
    private int objtype;
    private long objid;

    public PicTextMessageContent() {
    }

    public PicTextMessageContent(String image, String title, String content, String linkurl, int objtype, long objid) {
        this.image = image;
        this.title = title;
        this.content = content;
        this.linkurl = linkurl;
        this.objtype = objtype;
        this.objid = objid;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public int getObjtype() {
        return objtype;
    }

    public long getObjid() {
        return objid;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = super.encode();
        payload.searchableContent = title;
        try {
            payload.content = new JSONObject().put("image", image).put("title", title).put("content", content)
                    .put("linkurl", linkurl).put("objtype", objtype).put("objid", objid).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        super.decode(payload);
        title = payload.searchableContent;
        if (payload.content == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(payload.content);
            image = json.optString("image", null);
            title = json.optString("title", title);
            content = json.optString("content", null);
            linkurl = json.optString("linkurl", null);
            objtype = json.optInt("objtype");
            objid = json.optLong("objid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String digest(Message message) {
        return "[图文] " + title;
    }
}
