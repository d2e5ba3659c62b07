/* Stand-in for Play services' Task: an asynchronous job's handle. */
package I4;

public interface PendingTask {
}
