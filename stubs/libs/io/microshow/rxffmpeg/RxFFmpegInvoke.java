package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxFFmpeg (not served): no FFmpeg engine here, so a command transcodes nothing. It
 * copies the input file (the argument after "-i") to the output file (the last argument), reporting
 * the percent copied as progress, and then finishes; a missing argument or a failed copy ends it
 * with an error. The work runs on the io scheduler and reports on the main thread.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) throws Exception {
                int input = Arrays.asList(command).indexOf("-i") + 1;
                if (input == 0 || input >= command.length - 1) {
                    throw new IllegalArgumentException("no input or output file in the command");
                }
                File in = new File(command[input]);
                long start = System.currentTimeMillis();
                long total = in.length();
                long copied = 0;
                int reported = -1;
                InputStream is = new FileInputStream(in);
                try {
                    OutputStream os = new FileOutputStream(command[command.length - 1]);
                    try {
                        byte[] buffer = new byte[64 * 1024];
                        int n;
                        while ((n = is.read(buffer)) != -1 && !emitter.isCancelled()) {
                            os.write(buffer, 0, n);
                            copied += n;
                            int percent = (int) (copied * 100 / total);
                            if (percent != reported) {
                                reported = percent;
                                emitter.onNext(new RxFFmpegProgress(percent, System.currentTimeMillis() - start));
                            }
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
