/* Receives the result of a channel call. */
package I6;

public interface ResultSink {
    void deliver(Object result);
}
