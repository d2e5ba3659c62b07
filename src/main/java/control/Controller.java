/*
 * Declares one method, setDelegate, which takes any object as the delegate.
 */
package control;

public interface Controller {
    void setDelegate(Object delegate);
}
