package exec;

/** Runs listener callbacks. */
public interface TaskExecutor extends java.util.concurrent.Executor {
}
