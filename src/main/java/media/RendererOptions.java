package media;

/** Output options handed to a renderer factory. */
public interface RendererOptions {
}
