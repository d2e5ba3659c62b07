/*
 * Stand-in for Flutter's AccessibilityBridge: a is the root view; d builds an event for a virtual
 * node, h sends it (kept in sentEvents), g does both.
 */
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import java.util.ArrayList;
import java.util.List;

public class AccessibilityBridge {
    public final View a;
    public final List<AccessibilityEvent> sentEvents = new ArrayList<>();

    public AccessibilityBridge(View rootView) {
        this.a = rootView;
    }

    public AccessibilityEvent d(int virtualViewId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, virtualViewId);
        return event;
    }

    public void g(int virtualViewId, int eventType) {
        h(d(virtualViewId, eventType));
    }

    public void h(AccessibilityEvent event) {
        sentEvents.add(event);
    }
}
