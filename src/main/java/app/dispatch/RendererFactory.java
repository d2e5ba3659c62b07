package app.dispatch;

import android.content.Context;
import java.util.List;

/** Builds the renderer group that plays a composition's video. */
public interface RendererFactory {
   RendererGroup createRenderers(Context context, media.RendererOptions options, media.ColorSettings colorSettings, RenderListener listener, exec.TaskExecutor executor, mediacodec.CompositionPlan plan, List effects, long initialTimestamp, boolean flag);
}
