package app.codec;

/** Listener a codec request reports to. */
public interface CodecListener {
}
