package app.model;

/** Key under which a field's ErrorReporting entry is kept in its property map. */
public interface Annotation {
}
