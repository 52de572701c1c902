package com.example.sdk.http.utils;

/**
 * A callback that also wants the whole page response.
 */
public interface IPage<T> {
    /**
     * Holds the whole page response alongside the usual callback result.
     */
    T getPageResponse();

    void setPageResponse(T pageResponse);
}
