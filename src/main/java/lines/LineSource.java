package lines;

import java.io.EOFException;

/** Reads text line by line; a line ends at "\n", and a "\r" before it is dropped. */
public class LineSource {
    private final String text;
    private int position;

    public LineSource(String text) {
        this.text = text;
    }

    /** The next line; EOFException when no line end comes within limit characters. */
    public String readLine(long limit) throws EOFException {
        int end = text.indexOf('\n', position);
        int lineEnd = end > position && text.charAt(end - 1) == '\r' ? end - 1 : end;
        if (end == -1 || lineEnd - position > limit) {
            throw new EOFException("No line end within " + limit + " characters");
        }
        String line = text.substring(position, lineEnd);
        position = end + 1;
        return line;
    }
}
