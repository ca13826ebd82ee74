// Stand-in for com.hjq.http.request.PostRequest (EasyHttp), written from the app's calls.
// A POST to server host + api path, sent through the configured OkHttpClient as a form body
// (application/x-www-form-urlencoded): the api object's own fields (static, transient and
// synthetic ones left out, @SerializedName honoured, superclass fields too) and whatever the
// interceptor puts are the form fields, null values are left out; the interceptor's headers are
// sent as headers. The response goes through the configured IRequestHandler on a background
// thread, the result to the listener on the main thread.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.ILogStrategy;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.model.ResponseClass;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public final class PostRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final LifecycleOwner mLifecycleOwner;
    private final StackTraceElement[] mCallSite = new Throwable().getStackTrace();
    private IRequestApi mRequestApi;

    public PostRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public PostRequest api(IRequestApi api) {
        mRequestApi = api;
        return this;
    }

    /**
     * Sends the request in the background. On the main thread: listener.onStart(call), then
     * onSucceed(result of IRequestHandler.requestSucceed) or onFail(result of requestFail), then
     * onEnd(call). The call is cancelled and nothing more is delivered once the lifecycle owner
     * is destroyed.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestApi api = requireApi();
        Type type = typeArgument(listener.getClass(), OnHttpListener.class);
        OnHttpListener target = listener;
        Sending sending = new Sending(newCall(config, api));

        runOnMain(() -> {
            Lifecycle lifecycle = mLifecycleOwner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                sending.cancel();
                return;
            }
            CancelOnDestroy observer = new CancelOnDestroy(sending);
            lifecycle.addObserver(observer);
            target.onStart(sending.call);

            config.getClient().dispatcher().executorService().execute(() -> {
                Object result = null;
                Exception error = null;
                try {
                    result = fetch(config, api, sending, type);
                } catch (Exception e) {
                    error = fail(config, api, e);
                }
                Object finalResult = result;
                Exception finalError = error;
                MAIN.post(() -> {
                    lifecycle.removeObserver(observer);
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    if (finalError == null) {
                        target.onSucceed(finalResult);
                    } else {
                        target.onFail(finalError);
                    }
                    target.onEnd(sending.call);
                });
            });
        });
    }

    /**
     * Sends the request on the calling thread (not the main one) and returns what
     * IRequestHandler.requestSucceed made of the response, typed by the ResponseClass's type
     * argument; throws what requestFail returns.
     */
    @SuppressWarnings("unchecked")
    public <T> T execute(ResponseClass<T> responseClass) throws Exception {
        EasyConfig config = EasyConfig.getInstance();
        IRequestApi api = requireApi();
        Type type = typeArgument(responseClass.getClass(), ResponseClass.class);
        Sending sending = new Sending(newCall(config, api));
        try {
            return (T) fetch(config, api, sending, type);
        } catch (Exception e) {
            throw fail(config, api, e);
        }
    }

    private IRequestApi requireApi() {
        if (mRequestApi == null) {
            throw new IllegalArgumentException("The request api is not set: call api(...) first");
        }
        return mRequestApi;
    }

    /** Runs the call, sending it again after a network failure as often as the retry count says. */
    private static Object fetch(EasyConfig config, IRequestApi api, Sending sending, Type type) throws Exception {
        int retries = 0;
        while (true) {
            Response response;
            try {
                response = sending.call.execute();
            } catch (IOException e) {
                if (sending.cancelled || retries >= config.getRetryCount()) {
                    throw e;
                }
                retries++;
                sending.call = sending.call.clone();
                continue;
            }
            try (Response r = response) {
                if (config.isLogEnabled()) {
                    config.getLogStrategy().print("ResponseCode", String.valueOf(r.code()));
                    config.getLogStrategy().json(r.peekBody(1024 * 1024).string());
                }
                return config.getHandler().requestSucceed(api, r, type);
            }
        }
    }

    private static Exception fail(EasyConfig config, IRequestApi api, Exception e) {
        if (config.isLogEnabled()) {
            config.getLogStrategy().print(e);
        }
        return config.getHandler().requestFail(api, e);
    }

    private Call newCall(EasyConfig config, IRequestApi api) {
        HttpParams params = new HttpParams();
        for (Field field : requestFields(api.getClass())) {
            try {
                field.setAccessible(true);
                SerializedName name = field.getAnnotation(SerializedName.class);
                params.put(name != null ? name.value() : field.getName(), field.get(api));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot read request field " + field, e);
            }
        }
        HttpHeaders headers = new HttpHeaders();
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(api, params, headers);
        }

        String url = joinUrl(config.getServer().getHost(), api.getApi());
        // This stub always sends the parameters as a form body, while EasyHttp can also send them
        // as a JSON body when the body type asks for it.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                body.add(entry.getKey(), toText(entry.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }

        if (config.isLogEnabled()) {
            ILogStrategy log = config.getLogStrategy();
            log.print(mCallSite);
            log.print("RequestUrl", "POST " + url);
            for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
                log.print(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                log.print(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return config.getClient().newCall(request.build());
    }

    /** Instance fields of the api class and its superclasses (superclass first). */
    private static List<Field> requestFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                own.add(field);
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    private static String toText(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return GSON.toJson(value);
    }

    static String joinUrl(String host, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }

    /** The type bound to declaring's first type parameter in clazz's hierarchy; Object if unknown. */
    private static Type typeArgument(Class<?> clazz, Class<?> declaring) {
        Type type = $Gson$Types.resolve(clazz, clazz, declaring.getTypeParameters()[0]);
        return type instanceof TypeVariable ? Object.class : type;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Cancels the call when the lifecycle owner is destroyed. */
    private static final class CancelOnDestroy implements LifecycleObserver {
        private final Sending sending;

        CancelOnDestroy(Sending sending) {
            this.sending = sending;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            sending.cancel();
        }
    }

    /** The call in flight (replaced on retry) and whether the owner cancelled it. */
    private static final class Sending {
        volatile Call call;
        volatile boolean cancelled;

        Sending(Call call) {
            this.call = call;
        }

        void cancel() {
            cancelled = true;
            call.cancel();
        }
    }
}
