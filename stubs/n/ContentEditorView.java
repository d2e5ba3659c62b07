/*
 * Stand-in for AppCompat's EditText as a content receiver: it takes content whose clip matches one
 * of its MIME types and keeps what it took.
 */
package n;

import j0.ReceivedContent;

import java.util.ArrayList;
import java.util.List;

public final class ContentEditorView {
    public final String[] mimeTypes;
    public final List<ReceivedContent> received = new ArrayList<>();

    public ContentEditorView(String... mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public ReceivedContent onReceiveContent(ReceivedContent content) {
        for (String mimeType : mimeTypes) {
            if (content.clip.getDescription().hasMimeType(mimeType)) {
                received.add(content);
                return null;
            }
        }
        return content;
    }
}
