package com.cyvevel.pea.pojo;

/**
 * A load result: its status, the data (null on error) and a message.
 */
public class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }
}
