/*
 * A generic reply wrapper with read-only accessors; each subclass, such as PvListResponse, chooses
 * the payload type.
 */
package response;

/**
 * The envelope of every server reply: code 0 means ok, message says why not, t holds the data.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T t;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the payload, of the type the subclass chose.
     */
    public T getT() {
        return t;
    }
}
