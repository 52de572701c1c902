package io.microshow.rxffmpeg;

/**
 * Stand-in for RxFFmpeg (not served): one progress report of a running command, as
 * RxFFmpegInvoke.runCommandRxJava emits it to an RxFFmpegSubscriber.
 */
public class RxFFmpegProgress {
    /** Percent done, 0 to 100. */
    public final int progress;
    /** Milliseconds since the command started. */
    public final long progressTime;

    RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
