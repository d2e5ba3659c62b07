package tasks;

/** The queue a task runs on, named at the start of trace lines. */
public class LogTag {
    public final String name;

    public LogTag(String name) {
        this.name = name;
    }
}
