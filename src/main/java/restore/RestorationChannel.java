package restore;

import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Restoration data shared with the framework. When waitForData is set, a "get" that comes before
 * the data is held in pendingResult and answered by setRestorationData.
 */
public final class RestorationChannel {
    public final boolean waitForData;
    public byte[] data;
    public boolean requested;
    public boolean dataReceived;
    public MethodChannel.Result pendingResult;

    public RestorationChannel(boolean waitForData) {
        this.waitForData = waitForData;
    }

    public static Map<String, Object> toMap(byte[] data) {
        Map<String, Object> map = new HashMap<>();
        map.put("enabled", true);
        map.put("data", data);
        return map;
    }

    public void setRestorationData(byte[] data) {
        this.data = data;
        dataReceived = true;
        if (pendingResult != null) {
            pendingResult.success(toMap(data));
            pendingResult = null;
        }
    }
}
