/*
 * Sends user-operation log records through Retrofit and delivers each outcome to an INetCallback,
 * using AsyncTask subclasses that run the blocking call on the thread pool and report back in
 * onPostExecute. addUserOperateLog builds its call from a Retrofit service bound to the log base
 * URL, created lazily, and hands the call to doNetObjAsync. The object, list, page and String
 * runners all follow one pattern. Each sorts the response into an error text, a code and a body,
 * lets the callback transform the payload off the main thread, then calls onError or onSuc
 * followed by onEnd. Every real-request runner reports only while GeneraLifeObser.isOwnerLife(tag)
 * holds. The test runners skip the network and pass the callback's own doInBackground(null) result
 * to onSuc after a random delay.
 */
package com.example.sdk.http.retrofit;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.sdk.bean.LogBean;
import com.example.sdk.config.Constances;
import com.example.sdk.http.bean.NetResponseObject;
import com.example.sdk.http.bean.NetResponseObjectArray;
import com.example.sdk.http.retrofit.inf.NetRetrofitInfs;
import com.example.sdk.http.utils.INetAdapter;
import com.example.sdk.http.utils.INetCallback;
import com.example.sdk.http.utils.IPage;
import com.example.sdk.http.utils.NetServer;
import com.example.sdk.utils.GeneraLifeObser;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jiongbull.jlog.JLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@SuppressWarnings({"ConstantConditions", "Convert2Diamond"})
public class RetrofitNetServer implements INetAdapter, NetServer {

    public static final String LIST_URL_END = ".json";

    // Prefix for the error text set when a runner's request throws; the exception's toString
    // follows it after a space.
    public final String ERROR_CATCH = "catch_error";
    public final String ERROR_FAILD = "faild_error";
    /**
     * 用户行为日志 抽出来的base url
     */
    private final String logBaseUrl = System.getProperty("maerkang.server", "http://log.example:6688") + "/";
    // Built on the first getLogRetrofit call and reused afterwards; logNetRetrofitInfs likewise
    // caches the service made from it, so both keep the base URL fixed when this object was
    // constructed.
    private Retrofit logRetrofit;
    private NetRetrofitInfs logNetRetrofitInfs;

    // Passes runInBackground's return value to onPostExecute; subclasses override both, since the
    // base runInBackground yields null and the call field is not executed here.
    private static class NetTestAsync<T, E>
            extends AsyncTask<Void, Void, E> {
        protected Call<T> call;
        protected INetCallback<E> callback;

        public NetTestAsync(Call<T> call, INetCallback<E> callback) {
            this.call = call;
            this.callback = callback;
        }

        protected E runInBackground() {
            return null;
        }

        @Override
        protected E doInBackground(Void... params) {
            return runInBackground();
        }

        /**
         * Uses THREAD_POOL_EXECUTOR rather than execute(), so tasks can run in parallel instead of
         * queuing on AsyncTask's default serial executor.
         */
        public void ex() {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }
    }

    // Its result type is Void, so subclasses keep the outcome in their own fields, written in
    // runInBackground on a pool thread and read in onPostExecute on the main thread.
    public static class NetAsync<T, E>
            extends AsyncTask<Void, Void, Void> {
        protected Call<T> call;
        /**
         * Key checked with GeneraLifeObser.isOwnerLife, both before the payload is transformed and
         * again before any callback is made.
         */
        protected String tag;
        protected INetCallback<E> callback;

        public NetAsync(String tag, Call<T> call, INetCallback<E> callback) {
            this.call = call;
            this.tag = tag;
            this.callback = callback;
        }

        protected Void runInBackground() {
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return runInBackground();
        }

        public void ex() {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }
    }

    // Returns the Call as soon as the task is queued, before it has executed; the result arrives
    // later through netCallback.
    @Override
    public Call<NetResponseObject<LogBean>> addUserOperateLog(String tag, RequestBody requestBody,
                                                              final INetCallback<LogBean> netCallback) {
        final Call<NetResponseObject<LogBean>> call
                = getLogNetAdapterService().addUserOperate(requestBody);
        doNetObjAsync(tag, call, netCallback);
        return call;
    }

    // Reports that no context is set, and setContext below discards whatever context it is given.
    @Override
    public boolean hasSetContext() {
        return false;
    }

    @Override
    public void setContext(Context context) {
    }

    // Empty bodies: neither get nor post starts a request or ever calls netCallback.
    @Override
    public <T> void get(String tag, INetCallback<T> netCallback) {
    }

    @Override
    public <T> void post(String tag, com.example.sdk.http.bean.Params params, INetCallback<T> netCallback) {
    }

    // Returns null without touching netCallback, so callers of these methods must handle a null
    // Call.
    @Override
    public <T> Call<?> getArrayPost(String tag, Map<String, Object> params, final INetCallback<List<T>> netCallback) {
        /*not implement yet*/
        return null;
    }

    @Override
    public <T> Call<?> getArrayPostPage(String tag, Map<String, Object> params, final INetCallback<NetResponseObjectArray<T>> netCallback) {
        /*not implement yet*/
        return null;
    }

    @Override
    public <T> Call<NetResponseObjectArray<T>> getArray(String tag, final boolean netCache,
                                                        final INetCallback<List<T>> netCallback) {
        /*not implement yet*/
        return null;
    }

    @Override
    public <T> Call<NetResponseObject<T>> getObj(String tag, final boolean netCache,
                                                 final INetCallback<T> netCallback) {
        /*not implement yet*/
        return null;
    }

    @Override
    public <T> Call<NetResponseObject<T>> getObjPost(String tag, Map<String, Object> params,
                                                     final INetCallback<T> netCallback) {
        /*not implement yet*/
        return null;
    }

    // Runs a list request and gives the callback the list held inside the page wrapper; logTag
    // prefixes the JLog lines written for both outcomes.
    private <T> void doNetAsync(String tag, Call<NetResponseObjectArray<T>> call, final INetCallback<List<T>> netCallback, final String logTag) {
        new NetAsync<NetResponseObjectArray<T>, List<T>>(tag, call, netCallback) {
            // Starts at 32, which is not 200, so a path that never sets code, such as execute()
            // throwing, ends in onError with 32.
            int code = 32;
            String error;
            NetResponseObjectArray<T> body;
            Throwable throwable;

            @Override
            protected Void runInBackground() {
                try {
                    Response<NetResponseObjectArray<T>> response = call.execute();
                    if (response == null) {
                        error = "can't get response";
                        code = 30;
                    } else if (!response.isSuccessful()) {
                        error = response.message();
                        if (TextUtils.isEmpty(error)) {
                            error = response.errorBody().string();
                        }
                        code = response.code();
                    } else {
                        body = response.body();
                        // Runs before the null check, so an IPage callback receives the wrapper
                        // even when it is null or not OK.
                        setPageResponse(netCallback, body);
                        if (body == null) {
                            error = "response is return null body";
                            code = response.code();
                        } else if (body.isNetOk() && GeneraLifeObser.isOwnerLife(tag)) {
                            List<T> items = body.getData().getList();
                            // The callback may return a replacement list off the main thread. Null
                            // or the same list keeps the original; a different list is written
                            // into the body that onSuc later reads.
                            List<T> result = netCallback.doInBackground(items);
                            if (result != null && result != items) {
                                body.getData().setList(result);
                            }
                            body.whenSucdoOthers(body);
                            // Success still depends on rs, since code must equal 200: an OK body
                            // with rs 201 goes to onError with a null error text.
                            code = body.getRs();
                        } else {
                            error = body.getError();
                            code = body.getRs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                    // The error text is now non-empty, so handleResult takes the error branch
                    // whatever body and code hold.
                    error = ERROR_CATCH + " " + e.toString() + "";
                }
                return null;
            }

            // The owner is checked again because it may have ended during the request; if it has,
            // none of onError, onSuc or onEnd is called.
            private void handleResult() {
                if (GeneraLifeObser.isOwnerLife(tag)) {
                    // Any one of a non-empty error, a null body or a code other than 200 makes the
                    // outcome an error; onEnd follows either branch.
                    if (!TextUtils.isEmpty(error) || body == null || code != 200) {
                        JLog.e(logTag + " $ in error :  msg:" + error + "  nr:" + body);
                        netCallback.onError(throwable, error, code);
                    } else {
                        JLog.e(logTag + " $ in onSuc :  msg:" + body.getData().getList());
                        netCallback.onSuc(body.getData().getList());
                    }
                    netCallback.onEnd();
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                handleResult();
            }
        }.ex();
    }

    // Same flow as doNetAsync for one object: doInBackground receives body.getData(), and onSuc
    // gets the data, possibly replaced. There is no IPage hook and no JLog output.
    private <T> void doNetObjAsync(String tag, Call<NetResponseObject<T>> call,
                                   final INetCallback<T> netCallback) {
        new NetAsync<NetResponseObject<T>, T>(tag, call, netCallback) {
            int code = 32;
            String error;
            NetResponseObject<T> body;
            Throwable throwable;

            @Override
            protected Void runInBackground() {
                try {
                    Response<NetResponseObject<T>> response = call.execute();
                    if (response == null) {
                        error = "can't get response";
                        code = 30;
                    } else if (!response.isSuccessful()) {
                        error = response.message();
                        if (TextUtils.isEmpty(error)) {
                            error = response.errorBody().string();
                        }
                        code = response.code();
                    } else {
                        body = response.body();
                        if (body == null) {
                            error = "response is return null body";
                            code = response.code();
                        } else if (body.isNetOk() && GeneraLifeObser.isOwnerLife(tag)) {
                            T t = body.getData();
                            t = netCallback.doInBackground(t);
                            // The comparison is by reference, so returning null or the same object
                            // leaves the data as it was.
                            if (t != null && t != body.getData()) {
                                body.setData(t);
                            }
                            body.whenSucdoOthers(body);
                            code = body.getRs();
                        } else {
                            error = body.getError();
                            code = body.getRs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                    error = ERROR_CATCH + " " + e.toString();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (GeneraLifeObser.isOwnerLife(tag)) {
                    if (!TextUtils.isEmpty(error) || body == null || code != 200) {
                        netCallback.onError(throwable, error, code);
                    } else {
                        netCallback.onSuc(body.getData());
                    }
                    netCallback.onEnd();
                }
            }
        }.ex();
    }

    // Variant whose callback works on the whole page wrapper rather than on its list.
    private <T> void doNetPageAsync(String tag, Call<NetResponseObjectArray<T>> call, final INetCallback<NetResponseObjectArray<T>> netCallback) {
        new NetAsync<NetResponseObjectArray<T>, NetResponseObjectArray<T>>(tag, call, netCallback) {
            int code = 32;
            String error;
            NetResponseObjectArray<T> body;
            Throwable throwable;

            @Override
            protected Void runInBackground() {
                try {
                    Response<NetResponseObjectArray<T>> response = call.execute();
                    if (response == null) {
                        error = "can't get response";
                        code = 30;
                    } else if (!response.isSuccessful()) {
                        error = response.message();
                        if (TextUtils.isEmpty(error)) {
                            error = response.errorBody().string();
                        }
                        code = response.code();
                    } else {
                        body = response.body();
                        if (body == null) {
                            error = "response is return null body";
                            code = response.code();
                        } else if (body.isNetOk() && GeneraLifeObser.isOwnerLife(tag)) {
                            NetResponseObjectArray<T> t = body;
                            t = netCallback.doInBackground(t);
                            if (t != null && t != body) {
                                body = t;
                            }
                            // If the callback returned a new wrapper, rs is read from that one, so
                            // a replacement with rs 500 turns an OK response into onError.
                            body.whenSucdoOthers(body);
                            code = body.getRs();
                        } else {
                            error = body.getError();
                            code = body.getRs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                    error = ERROR_CATCH + " " + e.toString();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (GeneraLifeObser.isOwnerLife(tag)) {
                    if (!TextUtils.isEmpty(error) || body == null || code != 200) {
                        netCallback.onError(throwable, error, code);
                    } else {
                        netCallback.onSuc(body);
                    }
                    netCallback.onEnd();
                }
            }
        }.ex();
    }

    // Raw String variant with no envelope: success is judged on the HTTP status alone, with no
    // isNetOk or rs check.
    private void doNetStringAsync(String tag, Call<String> call,
                                  final INetCallback<String> netCallback) {
        new NetAsync<String, String>(tag, call, netCallback) {
            int code = 32;
            String error;
            String body;
            Throwable throwable;

            @Override
            protected Void runInBackground() {
                try {
                    Response<String> response = call.execute();
                    if (response == null) {
                        error = "can't get response";
                        code = 30;
                    } else if (!response.isSuccessful()) {
                        // The request URL is passed to the callback on both HTTP failure and
                        // success, but not when execute() throws or returns null.
                        setRequestUrl(netCallback, response);
                        error = response.message();
                        if (TextUtils.isEmpty(error)) {
                            error = response.errorBody().string();
                        }
                        code = response.code();
                    } else {
                        setRequestUrl(netCallback, response);
                        body = response.body();
                        // Because the HTTP status is the code here, a 2xx status other than 200,
                        // e.g. 204, ends in onError even when a body is present.
                        code = response.code();
                        if (body == null) {
                            error = "response is return null body";
                            code = response.code();
                        } else if (GeneraLifeObser.isOwnerLife(tag)) {
                            String item = body;
                            item = netCallback.doInBackground(item);
                            // Compared by content, so an equal string returned as a new instance
                            // is not swapped in.
                            if (item != null && !TextUtils.equals(item, body)) {
                                body = item;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                    error = ERROR_CATCH + " " + e.toString() + "";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (GeneraLifeObser.isOwnerLife(tag)) {
                    if (!TextUtils.isEmpty(error) || body == null || code != 200) {
                        netCallback.onError(throwable, error, code);
                    } else {
                        netCallback.onSuc(body);
                    }
                    netCallback.onEnd();
                }
            }
        }.ex();
    }

    private final String TEST_TAG = "test";

    // Simulates a list request. It sleeps, asks the callback to build the list from null input,
    // then passes the result, null included, to onSuc and then onEnd with no lifecycle check.
    private <T> void doTestAsync(final INetCallback<List<T>> netCallback) {
        new NetTestAsync<List<T>, List<T>>(null, netCallback) {
            @Override
            protected List<T> runInBackground() {
                try {
                    // The delay is 50 ms plus a random fraction of 9950 ms, so it falls between 50
                    // ms and just under 10000 ms.
                    Thread.sleep(50 + (long) ((Math.random() * ((100 * 100) - 50))));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return callback.doInBackground(null);
            }

            @Override
            protected void onPostExecute(List<T> result) {
                callback.onSuc(result);
                callback.onEnd();
            }
        }.ex();
    }

    // Single-object counterpart of doTestAsync, with the same delay and the same unconditional
    // onSuc and onEnd.
    private <T> void doTestObjAsync(final INetCallback<T> callback) {
        new NetTestAsync<Void, T>(null, callback) {
            @Override
            protected T runInBackground() {
                try {
                    Thread.sleep(50 + (long) ((Math.random() * (100 * 100 - 50))));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return callback.doInBackground(null);
            }

            @Override
            protected void onPostExecute(T result) {
                super.onPostExecute(result);
                callback.onSuc(result);
                callback.onEnd();
            }
        }.ex();
    }

    // Page counterpart, in which the callback builds the whole wrapper from null input.
    private <T> void doTestPageAsync(final INetCallback<NetResponseObjectArray<T>> netCallback) {
        new NetTestAsync<NetResponseObjectArray<T>, NetResponseObjectArray<T>>(null, netCallback) {
            @Override
            protected NetResponseObjectArray<T> runInBackground() {
                try {
                    Thread.sleep(50 + (long) ((Math.random() * (100 * 100 - 50))));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return callback.doInBackground(null);
            }

            @Override
            protected void onPostExecute(NetResponseObjectArray<T> result) {
                super.onPostExecute(result);
                callback.onSuc(result);
                callback.onEnd();
            }
        }.ex();
    }


    /**********************************用户行为日志 base url 是一样的*********************************/
    private NetRetrofitInfs getLogNetAdapterService() {
        // Creates the service once from the shared log Retrofit and returns that same instance on
        // every later call.
        if (logNetRetrofitInfs == null) {
            logNetRetrofitInfs = getLogRetrofitService(NetRetrofitInfs.class);
        }
        return logNetRetrofitInfs;
    }

    private Retrofit getLogRetrofit() {
        if (logRetrofit == null) {
            // Logs full request and response bodies only when Constances.IS_TESTING is true;
            // otherwise the interceptor logs nothing.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor
                    .setLevel(Constances.IS_TESTING ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Read and write timeouts are 30 seconds each; the connect timeout is left at the
            // OkHttp default.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            // Retrofit consults converter factories in the order added, so Scalars handles String
            // and primitive types and Gson takes the rest, such as NetResponseObject.
            logRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(logBaseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return logRetrofit;
    }

    // Each call creates a new service proxy, which is why getLogNetAdapterService keeps the one it
    // uses.
    private <T> T getLogRetrofitService(Class<T> tClazz) {
        return getLogRetrofit().create(tClazz);
    }

    // Raw types let any callback and payload through; only callbacks that also implement IPage
    // receive the object, and anything they throw is printed and swallowed so the request
    // continues.
    private void setPageResponse(INetCallback netCallback, Object o) {
        try {
            if (netCallback instanceof IPage) {
                ((IPage) netCallback).setPageResponse(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把请求的 url 传给回调
     */
    private void setRequestUrl(INetCallback netCallback, Response response) {
        // Walks response.raw().request().url() and returns quietly if any link is null, so the
        // callback only receives a non-null URL string.
        if (netCallback == null || response == null || response.raw() == null || response.raw().request() == null
                || response.raw().request().url() == null) {
            return;
        }
        netCallback.setRequestUrl(response.raw().request().url().toString());
    }
}
