package config;

/** A config factory; kind picks which configs it makes. */
public final class ConfigFactory {
    public final int kind;

    public ConfigFactory(int kind) {
        this.kind = kind;
    }
}
