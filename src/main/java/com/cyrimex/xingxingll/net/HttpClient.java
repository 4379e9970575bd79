/*
 * Wraps one shared OkHttp client for GET, form POST and multipart POST requests and delivers every
 * result on the main thread. The static entry points reach the lazily built singleton, build a
 * Request, and pass it to execute, which enqueues it. On OkHttp's callback thread the body is
 * read, then notifyFailure or handleResponse posts to a main-looper Handler that calls the
 * ResultCallback. handleResponse checks the reply's "success" flag and "errorMsg" and sends an
 * expired-session reply to onSessionExpired instead of onSuccess. The constructor reads
 * MyApplication.getInstance(), so the first request must come after the application's onCreate.
 */
package com.cyrimex.xingxingll.net;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;

import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * HttpClient 框架封装
 * 网络请求的回调都会被post到UI线程,回调到UI方法中
 */

public class HttpClient {


    /**
     * Built once and reused for every request, so all calls share one connection pool and
     * dispatcher.
     */
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread issued
     * the request.
     */
    private Handler handler; //用于将请求结果 传递给UI线程

    /**
     * 请求回调封装
     */
    public static abstract class ResultCallback {
        /**
         * Holds the in-flight call and is reset to null before either outcome is posted.
         */
        private Call call;

        protected ResultCallback() {
        }

        private void setCall(Call call) {
            this.call = call;
        }

        /**
         * Also receives bodies that are not JSON objects, because handleResponse falls back to
         * onSuccess when parsing fails.
         */
        public abstract void onSuccess(String result);

        /**
         * Called only for transport errors such as timeouts or an unreachable host, with
         * Request.toString() rather than a response; the default does nothing.
         */
        public void onFailure(String request, Exception e) {
        }

        // Callers override either onSessionExpired or onTokenInvalid.
        public void onSessionExpired(String msg) {
            onTokenInvalid(msg);
        }

        /**
         * The default does nothing, so a callback that overrides neither method drops an expired
         * session without notice.
         */
        public void onTokenInvalid(String msg) {
        }
    }

    /**
     * 私有化构造, HttpClient只能通过getInstance()获取一个只有一个实例的对象
     */
    private HttpClient() {
        // Only a debuggable build logs at BODY level, which writes full request and response bodies,
        // form fields and tokens included, to the log.
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                // Points every request at the server set by the xingxingll.server property, if any.
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // As an application interceptor this runs once per call, and it swaps the
                        // URL before any network work starts.
                        return chain.proceed(request.newBuilder().url(UrlUtil.resolve(request.url().toString())).build());
                    }
                })
                .addInterceptor(new HttpLoggingInterceptor()
                        .setLevel((MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));

        client = builder.build();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取一个单例
     *
     * @return instance
     */
    public static HttpClient getInstance() {
        // The holder class is loaded, and the client built, on the first getInstance call; class
        // initialisation guarantees a single instance even if several threads make that first call
        // at once.
        return SingletonHolder.instance;
    }

    /**
     * 私有静态内部类
     */
    private static final class SingletonHolder {
        private static final HttpClient instance = new HttpClient();
    }

    /**
     * Get 请求
     */
    private void doGet(String url, ResultCallback callback) {
        Request request = new Request.Builder().url(url).build();

        execute(request, callback);
    }

    /**
     * Post 表单
     */
    private void doPostForm(String url, ResultCallback callback, NameValuePair... params) {
        Request request = buildFormRequest(url, params);
        execute(request, callback);
    }

    /**
     * Post 上传文件
     */
    private void doPostMultipart(String url, ResultCallback callback,
                                 FilePart[] files, NameValuePair... params) {
        Request request = buildMultipartRequest(url, files, params);
        execute(request, callback);
    }


    private void execute(final Request request, final ResultCallback callback) {

        Call call = client.newCall(request);

        // Save the call on the callback
        callback.setCall(call);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cleared before posting, so the callback no longer holds a finished call.
                callback.setCall(null);
                notifyFailure(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.setCall(null);
                // Reached for any HTTP status, so 4xx/5xx bodies go to handleResponse, not
                // onFailure. The body is read here because string() does I/O.
                handleResponse(response.body().string(), callback);
            }
        });
    }

    /**
     * Post 表单构建
     */
    private Request buildFormRequest(String url, NameValuePair[] params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params == null) {
            // A null varargs array becomes empty, giving a POST with an empty form body.
            params = new NameValuePair[0];
        }
        for (NameValuePair param : params) {
            builder.add(param.getName(), param.getValue());
        }
        RequestBody requestBody = builder.build();
        return new Request.Builder().url(url).post(requestBody).build();
    }

    /**
     * Post 上传文件
     */
    private Request buildMultipartRequest(String url, FilePart[] files, NameValuePair[] params) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // params and files must both be non-null; a null array throws NullPointerException on the
        // calling thread before anything is enqueued, so pass an empty array when there are none.
        for (NameValuePair param : params) {
            multipartBuilder.addFormDataPart(param.getName(), param.getValue());
        }
        for (FilePart filePart : files) {
            // Each part's content type is guessed from the file name, which also becomes the
            // part's filename in the upload.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(filePart.getFile().getName())), filePart.getFile());
            multipartBuilder.addFormDataPart(filePart.getName(), filePart.getFile().getName(), requestBody);
        }
        RequestBody requestBody = multipartBuilder.build();
        return new Request.Builder().url(url).post(requestBody).build();
    }

    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // Looked up by extension in the platform's file-name map; an unknown or missing extension
        // falls back to the generic binary type below.
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 所有请求回调失败的切换到UI方法
     */
    private void notifyFailure(final Request request, final Exception e, final ResultCallback callback) {
        // With any argument null the failure is dropped and nothing is posted.
        if (request == null || e == null || callback == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request.toString(), e);
            }
        });
    }

    /**
     * 所有成功的回调切换到UI方法
     */
    private void handleResponse(final String result, final ResultCallback callback) {
        if (result == null || callback == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "success" reads as false, so an expired session needs both an
                    // unsuccessful reply and an errorMsg equal to the localized
                    // user_id_out_of_date string.
                    boolean success = jsonObject.optBoolean("success");
                    String errorMsg = jsonObject.optString("errorMsg");
                    if (!success && MyApplication.getInstance().getResources().getString(R.string.user_id_out_of_date).equals(errorMsg)) {
                        callback.onSessionExpired(result);
                    } else {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object ends up here and is still passed to
                    // onSuccess as raw text.
                    e.printStackTrace();
                    callback.onSuccess(result);
                }
            }
        });
    }


    /**
     * Returns at once because the request is only queued, and later errors arrive through
     * onFailure. A malformed URL string makes OkHttp throw IllegalArgumentException here, on the
     * calling thread.
     */
    public static void get(String url, ResultCallback callback) throws IOException {
        getInstance().doGet(url, callback);
    }

    /**
     * An alias of get; it overloads the private execute(Request, ResultCallback) by parameter
     * types.
     */
    public static void execute(String url, ResultCallback callback) throws IOException {
        get(url, callback);
    }

    public static void postForm(String url, ResultCallback callback, NameValuePair... params) throws IOException {
        getInstance().doPostForm(url, callback, params);
    }

    public static void post(String url, ResultCallback callback, NameValuePair... params) throws IOException {
        // An alias of postForm.
        postForm(url, callback, params);
    }

    public static void postMultipart(String url, ResultCallback callback,
                                     FilePart[] files, NameValuePair... params) throws IOException {
        getInstance().doPostMultipart(url, callback, files, params);
    }
}
