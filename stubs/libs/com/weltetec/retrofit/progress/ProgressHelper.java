/*
 * One static handler serves every client built through addProgress, and each read's counts are
 * posted to the main looper, with a single done report at the body's end.
 */
package com.weltetec.retrofit.progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Stand-in for the retrofit progress library com.weltetec.retrofit.progress (not served): an OkHttp
 * interceptor that counts the bytes of each response body as they are read and reports them (bytes
 * read, total, done) on the main thread to the handler last set with setProgressHandler.
 */
public class ProgressHelper {
    private static DownloadProgressHandler sProgressHandler;

    /**
     * Adds the counting interceptor to the builder (a new builder when given null) and returns it.
     */
    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressResponseBody(response.body())).build();
            }
        });
        return builder;
    }

    public static void setProgressHandler(DownloadProgressHandler progressHandler) {
        sProgressHandler = progressHandler;
    }

    private static void report(final long bytesRead, final long contentLength, final boolean done) {
        final DownloadProgressHandler handler = sProgressHandler;
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onProgress(bytesRead, contentLength, done);
            }
        });
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body) {
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    private long mBytesRead;
                    private boolean mDone;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        if (!mDone) {
                            mDone = read == -1;
                            mBytesRead += mDone ? 0 : read;
                            report(mBytesRead, mBody.contentLength(), mDone);
                        }
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
