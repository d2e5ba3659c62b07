/* A handle that is closed when its task completes. */
package P5;

public interface CloseableHandle {
    void close();
}
