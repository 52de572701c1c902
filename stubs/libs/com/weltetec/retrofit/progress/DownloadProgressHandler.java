package com.weltetec.retrofit.progress;

/**
 * Stand-in for the retrofit progress library com.weltetec.retrofit.progress (not served): told on the
 * main thread how far a download has come.
 */
public interface DownloadProgressHandler {
    /**
     * @param bytesRead bytes of the response body read so far
     * @param contentLength the body's length, -1 if unknown
     * @param done whether the body has been read to its end
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
