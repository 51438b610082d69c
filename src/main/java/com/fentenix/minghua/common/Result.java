package com.fentenix.minghua.common;

/**
 * The server's answer: its "data" holds the list the request asked for.
 */
public class Result<T> {

    private T data;

    public T getData() {
        return data;
    }
}
