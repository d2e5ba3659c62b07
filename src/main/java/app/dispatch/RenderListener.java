package app.dispatch;

/** Told about the rendering of a renderer group. */
public interface RenderListener {
}
