/* Receives a value. */
package I;

public interface ValueReceiver {
    void receive(Object value);
}
