/* Stand-in for androidx.core's ViewCompat.performReceiveContent. */
package j0;

import n.ContentEditorView;

public final class ContentDispatch {
    private ContentDispatch() {
    }

    /** Offers the content to the view; returns the part it did not take, null when it took all. */
    public static ReceivedContent performReceiveContent(ContentEditorView view, ReceivedContent content) {
        return view.onReceiveContent(content);
    }
}
