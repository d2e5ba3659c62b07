package tasks;

import java.util.logging.Logger;

/** Holds the logger that task scheduling traces go to. */
public final class TaskLogger {
    public static final Logger logger = Logger.getLogger(TaskLogger.class.getName());
}
