/* Stand-in for Play services' OnSuccessListener. */
package I4;

public interface TaskValueListener {
    void c(Object value);
}
