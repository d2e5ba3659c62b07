/*
 * Stand-in for Flutter's AccessibilityBridge: rootAccessibilityView is the root view;
 * obtainAccessibilityEvent builds an event for a virtual node, sendAccessibilityEvent(event) sends
 * it (kept in sentEvents), sendAccessibilityEvent(virtualViewId, eventType) does both.
 */
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import java.util.ArrayList;
import java.util.List;

public class AccessibilityBridge {
    public final View rootAccessibilityView;
    public final List<AccessibilityEvent> sentEvents = new ArrayList<>();

    public AccessibilityBridge(View rootView) {
        this.rootAccessibilityView = rootView;
    }

    public AccessibilityEvent obtainAccessibilityEvent(int virtualViewId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(rootAccessibilityView.getContext().getPackageName());
        event.setSource(rootAccessibilityView, virtualViewId);
        return event;
    }

    public void sendAccessibilityEvent(int virtualViewId, int eventType) {
        sendAccessibilityEvent(obtainAccessibilityEvent(virtualViewId, eventType));
    }

    public void sendAccessibilityEvent(AccessibilityEvent event) {
        sentEvents.add(event);
    }
}
