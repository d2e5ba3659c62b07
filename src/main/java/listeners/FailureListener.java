/*
 * Receives a failure, given as an Exception, through one callback.
 */
package listeners;

public interface FailureListener {
    void onError(Exception exception);
}
