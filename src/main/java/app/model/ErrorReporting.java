package app.model;

/** The same tag and encoding entry as Registration, under the name the type registrars use. */
public final class ErrorReporting extends Registration {
    public ErrorReporting(int tag, Encoding encoding) {
        super(tag, encoding);
    }
}
