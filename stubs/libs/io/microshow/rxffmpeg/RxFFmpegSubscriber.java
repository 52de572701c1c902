package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Stand-in for RxFFmpeg (not served): the subscriber of a command run by
 * RxFFmpegInvoke.runCommandRxJava, turning its signals into onProgress, onFinish and onError(message).
 * dispose() stops the callbacks. onCancel is the hook for a command stopped by the engine before its
 * end; nothing here stops a command but dispose(), after which nothing is called, so the stand-in
 * never calls it.
 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        onError(String.valueOf(t.getMessage()));
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
