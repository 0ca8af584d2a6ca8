/*
 * Sends every request asynchronously through one shared OkHttp client, with the token added in
 * request(). Each answer passes through call() and deliver(), which parse the envelope and post
 * onSuccess or onFailure to the main thread via onMain. GET puts SmartParams in the query; POST
 * and PUT send them as a JSON object body; upload sends a multipart form. GET answers can be read
 * from and written to a file under the app cache dir named by the MD5 of the full URL, so the same
 * URL and query always map to the same file. file() streams downloads with progress, and
 * getheader() reports the URL reached after redirects.
 */
package com.mykidedu.android.common.smarthttp;

import android.os.Handler;
import android.os.Looper;

import cc.zuv.utility.DigestCoder;

import com.google.gson.Gson;
import com.mykidedu.android.common.application.MainerApplication;
import com.mykidedu.android.common.response.Result;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP client of the older screens. Every request carries the session token in the "accesstoken"
 * header; the answer is the envelope {result, errcode, message, description, data}, parsed with
 * Gson into the Result subclass the caller names. A GET answer can be kept on disk and given again
 * when the caller asks for the cache.
 */
public class SmartClient {

    private static final Logger logger = LoggerFactory.getLogger(SmartClient.class);

    /**
     * Media type of the JSON bodies that send() builds for POST and PUT.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client shared by all instances, so connections are pooled. Each call may take 15 s to
     * connect and 30 s per read.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();

    /**
     * Queried on every request for the token and cache dir, so a token set after construction is
     * used from the next call on.
     */
    private final MainerApplication application;

    public SmartClient(MainerApplication application) {
        this.application = application;
    }

    /**
     * No params and no cache read, but through the overload chain keepCache ends up true, so a
     * successful answer is still written to the cache.
     */
    public <T extends Result> void get(String url, SmartCallback<T> callback, Class<T> clazz) {
        get(url, null, callback, clazz);
    }

    public <T extends Result> void get(String url, SmartParams params, SmartCallback<T> callback, Class<T> clazz) {
        get(url, params, callback, clazz, false);
    }

    /**
     * keepCache defaults to true.
     */
    public <T extends Result> void get(String url, SmartParams params, SmartCallback<T> callback, Class<T> clazz,
                                       boolean useCache) {
        get(url, params, callback, clazz, useCache, true);
    }

    /**
     * useCache gives the answer kept from an earlier call to the same URL, if there is one, instead
     * of asking the server; keepCache keeps a successful answer for such later calls.
     */
    public <T extends Result> void get(String url, SmartParams params, SmartCallback<T> callback, Class<T> clazz,
                                       boolean useCache, boolean keepCache) {
        // Null when url does not parse; call() then reports failure -1.
        HttpUrl httpUrl = withQuery(url, params);
        // The cache key includes the query, so "…?page=1" and "…?page=2" get separate files.
        File cache = httpUrl == null ? null : cacheFile(httpUrl.toString());
        if (useCache && cache != null && cache.isFile()) {
            try {
                // A cache hit counts as status 200 and makes no network call. The cache argument
                // is null, so the file is not rewritten. If reading fails, the request falls
                // through to the server.
                deliver(200, readText(cache), callback, clazz, null);
                return;
            } catch (IOException e) {
                logger.warn("cache " + cache + ": " + e);
            }
        }
        // Passing null stops deliver from writing the cache.
        send(httpUrl, "GET", null, callback, clazz, keepCache ? cache : null);
    }

    public <T extends Result> void post(String url, SmartCallback<T> callback, Class<T> clazz) {
        post(url, null, callback, clazz);
    }

    /**
     * POST parses url without params, because send() puts them in the body as JSON rather than the
     * query.
     */
    public <T extends Result> void post(String url, SmartParams params, SmartCallback<T> callback, Class<T> clazz) {
        send(withQuery(url, null), "POST", params, callback, clazz, null);
    }

    public <T extends Result> void put(String url, SmartParams params, SmartCallback<T> callback, Class<T> clazz) {
        send(withQuery(url, null), "PUT", params, callback, clazz, null);
    }

    public <T extends Result> void delete(String url, SmartCallback<T> callback, Class<T> clazz) {
        // DELETE sends no body and no params.
        send(withQuery(url, null), "DELETE", null, callback, clazz, null);
    }

    /**
     * Asks for the headers of url, following redirects; onSuccess gets a Result whose description is
     * the address finally reached.
     */
    public void getheader(String url, SmartParams params, final SmartCallback<Result> callback) {
        // Here params do go into the query.
        HttpUrl httpUrl = withQuery(url, params);
        if (httpUrl == null) {
            fail(callback, -1, "bad url: " + url);
            return;
        }
        // HEAD request. The Callback runs on an OkHttp worker thread, so every outcome is posted
        // to the main thread.
        HTTP.newCall(request(httpUrl).head().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Closed at once because a HEAD answer has no body. Code, message and request stay
                // readable afterwards.
                response.close();
                if (!response.isSuccessful()) {
                    // A non-2xx final answer gives onFailure the HTTP status and reason phrase.
                    fail(callback, response.code(), response.message());
                    return;
                }
                final Result result = new Result();
                // response.request() is the last request made, so after a redirect this is the
                // redirected URL, not url. result stays 0.
                result.setDescription(response.request().url().toString());
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response.code(), result);
                    }
                });
            }
        });
    }

    /**
     * Downloads url into file. With useCache an existing non-empty file is taken as it is.
     */
    public void file(String url, final File file, final SmartFileCallback callback, boolean useCache) {
        // An empty file is downloaded again rather than taken. The cache hit is still posted to
        // main, so callers see one threading model.
        if (useCache && file.isFile() && file.length() > 0) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(file);
                }
            });
            return;
        }
        HttpUrl httpUrl = withQuery(url, null);
        if (httpUrl == null) {
            fileFailed(callback, "bad url: " + url);
            return;
        }
        // Plain GET with the token header; the body is streamed rather than buffered.
        HTTP.newCall(request(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fileFailed(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        fileFailed(callback, response.code() + " " + response.message());
                        return;
                    }
                    // -1 when the server sends no length, so onLength can be negative.
                    final long length = body.contentLength();
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLength(length);
                        }
                    });
                    InputStream in = body.byteStream();
                    // Opening the stream truncates any existing file, so a download always
                    // replaces the old contents.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        // Progress reports the running total after every read of up to 8192 bytes:
                        // a 20000-byte body read in full chunks yields 8192, 16384, 20000.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // A final copy is needed because the posted Runnable captures the
                            // value while done keeps changing.
                            final long size = done;
                            onMain(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(size);
                                }
                            });
                        }
                    } finally {
                        out.close();
                    }
                    // Posted only after the stream is closed, so the file is complete when
                    // onSuccess runs.
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // Removes the partial file, or a later useCache call would take a truncated
                    // non-empty file as done.
                    file.delete();
                    fileFailed(callback, e.getMessage());
                } finally {
                    // Runs on every path, including the early failure return.
                    response.close();
                }
            }
        });
    }

    /**
     * Sends file as the multipart part "file" to url, params going in the query.
     */
    public <T extends Result> void upload(String url, SmartParams params, File file, SmartCallback<T> callback, Class<T> clazz) {
        // OkHttp reads the file when the request is sent, not here.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // Uploads are never cached.
        call(withQuery(url, params), "POST", body, callback, clazz, null);
    }

    private <T extends Result> void send(HttpUrl url, String method, SmartParams params,
                                         final SmartCallback<T> callback, final Class<T> clazz, final File cache) {
        RequestBody body = null;
        // OkHttp rejects POST and PUT without a body, so missing params still send "{}".
        if ("POST".equals(method) || "PUT".equals(method)) {
            Map<String, Object> map = params != null ? params.getParams() : null;
            // The param map is serialized as one JSON object, e.g. {"page":2} for a single entry
            // page=2.
            body = RequestBody.create(JSON, map != null ? GSON.toJson(map) : "{}");
        }
        call(url, method, body, callback, clazz, cache);
    }

    private <T extends Result> void call(HttpUrl url, String method, RequestBody body,
                                         final SmartCallback<T> callback, final Class<T> clazz, final File cache) {
        // Catches unparsable URLs from withQuery and reports -1 on the main thread.
        if (url == null) {
            fail(callback, -1, "bad url");
            return;
        }
        HTTP.newCall(request(url).method(method, body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures such as timeouts or no connection are logged with method and
                // URL, then reported as -1.
                logger.error(call.request().method() + " " + call.request().url() + ": " + e);
                fail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // The body is read before the status check; an IOException while reading
                    // becomes -1.
                    String text = body != null ? body.string() : "";
                    if (!response.isSuccessful()) {
                        // For a non-2xx status the body is not parsed, so the callback gets the
                        // HTTP code and reason phrase, not the envelope.
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    // A 2xx body is passed on, with the cache file when keepCache was set.
                    deliver(response.code(), text, callback, clazz, cache);
                } catch (IOException e) {
                    fail(callback, -1, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Parses the envelope; result 0 goes to onSuccess (and is kept in cache when one is given), any
     * other result goes to onFailure with that code and the server's message.
     */
    private <T extends Result> void deliver(final int status, String text, final SmartCallback<T> callback,
                                            Class<T> clazz, File cache) {
        // Runs on an OkHttp thread for network answers and on the caller's thread for cache hits;
        // either way, callbacks go through onMain.
        final T result;
        try {
            // Gson's parse errors are RuntimeExceptions. A 200 answer whose body is not the
            // envelope becomes onFailure(200, "bad answer: …").
            result = GSON.fromJson(text, clazz);
        } catch (RuntimeException e) {
            fail(callback, status, "bad answer: " + e.getMessage());
            return;
        }
        // Gson returns null for an empty text, so an empty body lands here.
        if (result == null) {
            fail(callback, status, "empty answer");
            return;
        }
        if (result.getResult() != 0) {
            String message = result.getMessage();
            // The code passed is the envelope's result, not the HTTP status. An empty message
            // falls back to description, which may itself be null.
            fail(callback, result.getResult(), message != null && message.length() > 0 ? message : result.getDescription());
            return;
        }
        // Only answers with result 0 are written, so a cached file always holds a successful
        // envelope.
        if (cache != null) {
            try {
                writeText(cache, text);
            } catch (IOException e) {
                // A failed cache write is only logged; the answer is still delivered.
                logger.warn("cache " + cache + ": " + e);
            }
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(status, result);
            }
        });
    }

    private Request.Builder request(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        // Read for each request. A null or blank token, e.g. "  ", sends no header.
        String token = application.getToken();
        if (token != null && token.trim().length() > 0) {
            builder.header("accesstoken", token);
        }
        return builder;
    }

    private static HttpUrl withQuery(String url, SmartParams params) {
        // HttpUrl.parse returns null for malformed or non-http(s) input; the url is trimmed first.
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url.trim()) : null;
        if (httpUrl == null || params == null) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
            // Values are encoded as text, e.g. page=2 gives "?page=2". A null value adds the name
            // with no "=".
            builder.addQueryParameter(e.getKey(), e.getValue() != null ? String.valueOf(e.getValue()) : null);
        }
        return builder.build();
    }

    private File cacheFile(String url) {
        File dir = application.getCacheDir();
        // With no cache dir, get neither reads nor writes a cache. Files sit in the "smarthttp"
        // subfolder under the hex MD5 of the URL.
        return dir != null ? new File(new File(dir, "smarthttp"), DigestCoder.getHexString(DigestCoder.Digest("MD5", url))) : null;
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 to match writeText.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void writeText(File file, String text) throws IOException {
        // Creates the "smarthttp" folder on first write. If that fails, the open below throws and
        // deliver logs it.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            // Overwrites any earlier answer for the same URL.
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * Posts every failure to the main thread, even those raised on OkHttp threads.
     */
    private static <T> void fail(final SmartCallback<T> callback, final int code, final String message) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }

    private static void fileFailed(final SmartFileCallback callback, final String message) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // Posts to one main looper in order, so progress updates posted earlier run before
        // onSuccess.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
