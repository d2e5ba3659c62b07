package provider;

/** A provider; kind picks what it provides. */
public final class Provider {
    public final int kind;

    public Provider(int kind) {
        this.kind = kind;
    }
}
