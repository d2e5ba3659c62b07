/* Stand-in for Play services' OnCompleteListener. */
package I4;

public interface TaskDoneListener {
    void e(PendingTask task);
}
