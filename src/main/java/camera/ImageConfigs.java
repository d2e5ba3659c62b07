package camera;

/** Per-image settings; DEFAULT holds none. */
public final class ImageConfigs {
    public static final ImageConfigs DEFAULT = new ImageConfigs();

    private ImageConfigs() {
    }
}
