/*
 * Formats text for task logging. logRecord writes a tag, a message padded to 22 characters and the
 * entry name at FINE level, and formatDuration renders nanoseconds in whichever of µs, ms or s
 * fits the magnitude.
 */
package app.model;

import common.Helpers;
import tasks.LogEntry;
import tasks.LogTag;
import tasks.TaskLogger;

public abstract class TraceFormat {
    public static final void logRecord(LogEntry entry, LogTag tag, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag.name);
        sb.append(" ");
        sb.append(String.format("%-22s", message));
        sb.append(": ");
        sb.append(entry.name);
        TaskLogger.logger.fine(sb.toString());
    }

    public static final String formatDuration(long nanos) {
        String text;
        // Each branch rounds half away from zero by shifting half a unit before truncating
        // division. The 999.5 thresholds move a value that would round to 1000 into the next unit,
        // so 999,500 ns gives "1 ms" and -1,500 ns gives "-2 µs".
        if (nanos <= -999500000L) {
            text = Helpers.appendSuffix(new StringBuilder(), (nanos - 500000000) / 1000000000, " s ");
        } else if (nanos <= -999500L) {
            text = Helpers.appendSuffix(new StringBuilder(), (nanos - 500000) / 1000000, " ms");
        } else if (nanos <= 0L) {
            text = Helpers.appendSuffix(new StringBuilder(), (nanos - 500) / 1000, " \u00b5s");
        } else if (nanos < 999500L) {
            text = Helpers.appendSuffix(new StringBuilder(), (nanos + 500) / 1000, " \u00b5s");
        } else if (nanos < 999500000L) {
            text = Helpers.appendSuffix(new StringBuilder(), (nanos + 500000) / 1000000, " ms");
        } else {
            text = Helpers.appendSuffix(new StringBuilder(), (nanos + 500000000) / 1000000000, " s ");
        }
        return String.format("%6s", text);
    }
}
