/* Stand-in for Play services' OnFailureListener. */
package I4;

public interface TaskFailureListener {
    void U(Exception e);
}
