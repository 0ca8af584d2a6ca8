/*
 * Converts a plain parameter map into the map of text/plain UTF-8 parts that a Retrofit multipart
 * method takes, using each value's string form.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * description: Retrofit参数转换工具
 */
public class RetrofitTransUtil {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Turns each entry into a text form part for a @PartMap; a null value becomes an empty part.
     */
    public static Map<String, RequestBody> map2RequestBody(Map<String, Object> params) {
        Map<String, RequestBody> bodies = new HashMap<>();
        // A null map yields an empty map, never null, so the result can always be passed on.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                bodies.put(entry.getKey(), RequestBody.create(TEXT, value == null ? "" : String.valueOf(value)));
            }
        }
        return bodies;
    }
}
