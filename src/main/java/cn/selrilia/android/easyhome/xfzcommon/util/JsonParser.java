/*
 * Joins the first candidate word of each segment of a dictation result into one string. For
 * example, {"ws":[{"cw":[{"w":"ni"}]},{"cw":[{"w":"hao"}]}]} gives "nihao".
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 解析语音听写的结果json
 */
public class JsonParser {

    /**
     * 听写结果 {"ws":[{"cw":[{"w":"词"}, ...]}, ...]}: 取每个ws的第一个候选词拼成文本
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // A segment with an empty candidate list adds nothing instead of failing.
                if (items.length() > 0) {
                    ret.append(items.getJSONObject(0).getString("w"));
                }
            }
        } catch (JSONException | NullPointerException e) {
            // 不完整的结果只返回已解析的部分
        }
        return ret.toString();
    }
}
