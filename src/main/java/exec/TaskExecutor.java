package exec;

/** Runs listener callbacks. */
public interface TaskExecutor {
}
