package app.model;

/** Key under which a field's Registration is kept in its property map. */
public interface FieldProperty {
}
