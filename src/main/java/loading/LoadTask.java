package loading;

/** Something a loader loads. */
public interface LoadTask {
}
