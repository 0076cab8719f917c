/*
 * Sends every API call as a POST to one base URL. The form or multipart body carries the API path,
 * the JSON data and the shared client fields from fields(). The calling thread builds the body and
 * the Call; OkHttp runs it, and Reply reads and parses the body on OkHttp's thread before posting
 * success or failure to the main looper. enqueue adds app rules on top of parsing: error "101"
 * goes to goLogin, and order-list replies that carry counts are broadcast to registered listeners
 * before the caller's onSuccess.
 */
package com.biz.httputils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.finalteam.okhttpfinal.RequestParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：每个接口都是 POST 到 Api.BASE_URL，表单字段 API 是接口路径，data 是 JSON 字符串。
 * 请求在 OkHttp 线程执行，回调在主线程。
 */
public class HttpRequestUtil {

    /**
     * Bound to the main looper, so every callback and listener runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();
    /**
     * Listeners stay registered until removed and are called on the main thread from enqueue's
     * success path.
     */
    private static final List<OnOrderCountChangeListener> orderCountListeners = new ArrayList<>();

    /**
     * 订单数量变化，键：wait_jiedan, wait_pei, wait_ziti, cui, refund, yuding。
     */
    public interface OnOrderCountChangeListener {
        void onOrderCountChange(HashMap<String, String> map);
    }

    /**
     * Adding the same listener twice makes it fire twice for each order-list reply.
     */
    public static void addOnOrderCoundChangeListener(OnOrderCountChangeListener listener) {
        orderCountListeners.add(listener);
    }

    /**
     * Removes one registration; a listener that was never added is ignored.
     */
    public static void removeOnOrderChangerListener(OnOrderCountChangeListener listener) {
        orderCountListeners.remove(listener);
    }

    /**
     * Sends a form-encoded request whose reply is parsed as BizResponse; enqueue decides which
     * callback method receives it.
     */
    public static void httpRequest(String api, String json, HttpRequestCallback callback) {
        enqueue(api, formBody(api, json), callback);
    }

    /**
     * multipart 请求：公共字段在前，然后是 params 里的表单和文件。
     */
    public static void requestFileData(String api, RequestParams params, String json, HttpRequestCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields(api, json)) {
            builder.addFormDataPart(field[0], field[1]);
        }
        // A null params sends only the common fields.
        if (params != null) {
            params.addTo(builder);
        }
        enqueue(api, builder.build(), callback);
    }

    /**
     * 只建 Call，由调用者自己 execute。
     */
    public static Call post(String api, String json) {
        // The returned Call has no Reply attached, so neither the 101 login rule nor the
        // order-count listeners apply. The caller reads the body and chooses the thread.
        return newCall(formBody(api, json));
    }

    /**
     * 回复按 callback 匿名子类的类型参数解析。
     */
    public static <T> void httpRequestWithGenericity(String api, String json, final HttpRequestCallbackWithGenericity<T> callback) {
        // Reads T from the callback's direct generic superclass, as in new
        // HttpRequestCallbackWithGenericity<BaseResponse<X>>(){}. If that superclass is not
        // written with a type argument, the cast throws ClassCastException.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // This path has no 101 check and no listeners: any reply that parses goes to onSuccess.
        newCall(formBody(api, json)).enqueue(new Reply<T>(type) {
            @Override
            void success(T response) {
                callback.onSuccess(response);
            }

            @Override
            void failure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    private static void enqueue(final String api, RequestBody body, final HttpRequestCallback callback) {
        newCall(body).enqueue(new Reply<BizResponse>(BizResponse.class) {
            @Override
            void success(BizResponse response) {
                // The login rule takes priority, so onSuccess is not called for error "101".
                if ("101".equals(response.error)) {
                    callback.goLogin();
                    return;
                }
                // Counts are broadcast only for the order-list API, and only when the reply has
                // both data and count.
                if (Api.API_ORDER_LIST.equals(api) && response.data != null && response.data.count != null) {
                    // Iterates over a copy, so a listener can remove itself during the call
                    // without a ConcurrentModificationException.
                    for (OnOrderCountChangeListener l : new ArrayList<>(orderCountListeners)) {
                        l.onOrderCountChange(response.data.count);
                    }
                }
                // Runs after the listeners, so they see the new counts before the caller handles
                // the reply.
                callback.onSuccess(response);
            }

            @Override
            void failure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    private static Call newCall(RequestBody body) {
        // All APIs share one URL; the API form field selects the endpoint.
        Request.Builder builder = new Request.Builder().url(Api.BASE_URL).post(body);
        // A null or empty useAgent leaves OkHttp's default User-Agent in place.
        if (!TextUtils.isEmpty(MyApplication.useAgent)) {
            builder.header("User-Agent", MyApplication.useAgent);
        }
        // Uses the shared client, so the in-memory cookie jar applies to every request.
        return App.getInstance().getOkHttpClient().newCall(builder.build());
    }

    private static FormBody formBody(String api, String json) {
        FormBody.Builder builder = new FormBody.Builder();
        for (String[] field : fields(api, json)) {
            builder.add(field[0], field[1]);
        }
        return builder.build();
    }

    /**
     * 每个请求都带的字段。
     */
    private static String[][] fields(String api, String json) {
        App app = App.getInstance();
        // A null data, token or registration id becomes an empty string, so the form builders
        // never receive a null value. The token is read when the body is built, so a later
        // setTOKEN affects only later requests.
        return new String[][]{
                {"API", api},
                {"data", json == null ? "" : json},
                {"TOKEN", app.getTOKEN() == null ? "" : app.getTOKEN()},
                {"REGISTRATION_ID", app.getRegistrationID() == null ? "" : app.getRegistrationID()},
                {"CLIENT_API", Api.CLIENT_API},
                {"CLIENT_OS", Api.CLIENT_OS},
                {"CLIENT_VER", Api.CLIENT_VER}};
    }

    /**
     * 在 OkHttp 线程读取并解析回复，结果交到主线程。
     */
    private static abstract class Reply<T> implements Callback {
        /**
         * The target type for Gson: either BizResponse.class or the parameterized type taken from
         * the callback.
         */
        private final Type type;

        Reply(Type type) {
            this.type = type;
        }

        abstract void success(T response);

        abstract void failure(int code, String msg);

        @Override
        public void onFailure(Call call, final IOException e) {
            // Network errors are reported with code -1 and the exception's message.
            handler.post(() -> failure(-1, e.getMessage()));
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The code and message are captured before the body is closed. A non-2xx reply keeps
            // them and skips parsing.
            final int code = response.code();
            String msg = response.message();
            T result = null;
            // try-with-resources closes the body on every path, including parse errors.
            try (ResponseBody body = response.body()) {
                if (response.isSuccessful()) {
                    result = gson.fromJson(body.string(), type);
                    // An empty 2xx body makes Gson return null. That is reported as a parse
                    // failure with the HTTP code, for example 200.
                    if (result == null) msg = "解析异常";
                }
            } catch (JsonParseException e) {
                msg = "解析异常";
            } catch (IOException e) {
                // A read error partway through the body is reported with its message and the HTTP
                // code.
                msg = e.getMessage();
            }
            final T parsed = result;
            final String message = msg;
            // Exactly one of success or failure runs on the main thread; success runs only when a
            // non-null result was parsed.
            handler.post(() -> {
                if (parsed != null) {
                    success(parsed);
                } else {
                    failure(code, message);
                }
            });
        }
    }
}
