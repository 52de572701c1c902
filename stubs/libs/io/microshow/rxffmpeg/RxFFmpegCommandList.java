package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RxFFmpeg (not served): collects the arguments of an FFmpeg command, in order.
 */
public class RxFFmpegCommandList {
    private final List<String> mArguments = new ArrayList<>();

    public RxFFmpegCommandList append(String argument) {
        mArguments.add(argument);
        return this;
    }

    public String[] build() {
        return mArguments.toArray(new String[0]);
    }
}
