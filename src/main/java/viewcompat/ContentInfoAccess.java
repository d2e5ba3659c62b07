package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

/** Read access to inserted content: where it came from, the clip, its flags and the platform object. */
public interface ContentInfoAccess {
   int getSource();

   ClipData getClip();

   int getFlags();

   ContentInfo getContentInfo();
}
