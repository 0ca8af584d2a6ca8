/*
 * Makes one request to a URL without following redirects and returns its Location header, or null
 * when there is none.
 */
package cn.selrilia.android.easyhome.teacher.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class RedirectUrlUtil
{

    public static String getRedirectUrl(String strUrl) throws Exception {
        URL url = new URL(strUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        //必须设置false才能获取到重定向地址
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(5 * 1000);
        // Reading the header fields sends the request. Network or timeout errors are thrown to the
        // caller, and the 5-second limit covers only connecting.
        Map<String, List<String>> headers = conn.getHeaderFields();
        for (String k : headers.keySet()) {
            System.out.println(k + "------" + conn.getHeaderField(k));
        }
        return conn.getHeaderField("Location");
    }
}
