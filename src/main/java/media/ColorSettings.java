package media;

/** Colour settings handed to a renderer factory. */
public interface ColorSettings {
}
