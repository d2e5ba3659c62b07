/* Stand-in for androidx.core's InputContentInfoCompat implementation: content an IME commits. */
package l0;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContent {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();

    /** The platform InputContentInfo behind it. */
    Object unwrap();
}
