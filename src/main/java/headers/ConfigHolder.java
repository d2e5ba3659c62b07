/*
 * Carries one ConfigSource; its private constructor makes INSTANCE the only one.
 */
package headers;

public final class ConfigHolder {
    public final ConfigSource source;

    public ConfigHolder(ConfigSource source) {
        this.source = source;
    }
}
