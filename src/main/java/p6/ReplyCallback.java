/* Replies with a value. */
package p6;

public interface ReplyCallback {
    void reply(Object value);
}
