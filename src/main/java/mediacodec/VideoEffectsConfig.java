package mediacodec;

/** Makes the frame processors that apply video effects. */
public interface VideoEffectsConfig {
}
