package app.dispatch;

/** A group of renderers made by a RendererFactory. */
public interface RendererGroup {
}
