/* Reports an error message. */
package p6;

public interface ErrorReporter {
    void report(String message);
}
