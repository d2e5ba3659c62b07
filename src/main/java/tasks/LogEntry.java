package tasks;

/** A scheduled task, named in trace lines. */
public class LogEntry {
    public final String name;

    public LogEntry(String name) {
        this.name = name;
    }
}
