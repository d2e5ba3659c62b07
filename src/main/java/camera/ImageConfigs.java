package camera;

import java.util.Collections;
import java.util.Map;

/** Per-image settings; DEFAULT holds none. */
public final class ImageConfigs {
    public static final ImageConfigs DEFAULT = new ImageConfigs(Collections.emptyMap());

    public final Map<String, Object> values;

    public ImageConfigs(Map<String, Object> values) {
        this.values = values;
    }
}
