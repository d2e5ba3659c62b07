/*
 * Holds what a renderer group needs to render a composition's video, as final fields set once by
 * the constructor; it adds no methods to RendererGroup, so other code reads the fields directly.
 */
package app.dispatch;

import android.content.Context;
import java.util.List;

/** The default renderer group: the settings it renders a composition's video with. */
public final class DefaultRendererGroup implements RendererGroup {
   public final long initialTimestamp;
   public final media.RendererOptions options;
   public final media.ColorSettings colorSettings;
   public final mediacodec.VideoEffectsConfig effectsConfig;
   public final mediacodec.CompositionPlan plan;
   public final exec.TaskExecutor executor;
   public final RenderListener listener;
   public final Context context;
   /**
    * A raw List, so its element type is not checked here.
    */
   public final List effects;
   public final boolean renderAutomatically;

   /**
    * The argument order differs from RendererFactory.createRenderers, which puts the context first
    * and initialTimestamp second to last and has no effects config, so code building a group from
    * those arguments must reorder them.
    */
   public DefaultRendererGroup(long initialTimestamp, media.RendererOptions options, media.ColorSettings colorSettings, mediacodec.VideoEffectsConfig effectsConfig, mediacodec.CompositionPlan plan, exec.TaskExecutor executor, RenderListener listener, Context context, List effects, boolean renderAutomatically) {
      this.initialTimestamp = initialTimestamp;
      this.options = options;
      this.colorSettings = colorSettings;
      this.effectsConfig = effectsConfig;
      this.plan = plan;
      this.executor = executor;
      this.listener = listener;
      this.context = context;
      this.effects = effects;
      this.renderAutomatically = renderAutomatically;
   }
}
