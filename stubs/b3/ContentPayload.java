/*
 * Stand-in for androidx.core's InputContentInfoCompat (content holds its implementation) and, made
 * from a clip and source, for the ContentInfoCompat builder used from API 31.
 */
package b3;

import android.content.ClipData;

import j0.LegacyContentBuilder;

public final class ContentPayload extends LegacyContentBuilder {
    public Object content;

    public ContentPayload(Object content) {
        this.content = content;
    }

    public ContentPayload(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }
}
