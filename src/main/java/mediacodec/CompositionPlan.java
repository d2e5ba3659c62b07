package mediacodec;

/** How the inputs of a composition are laid out. */
public interface CompositionPlan {
}
