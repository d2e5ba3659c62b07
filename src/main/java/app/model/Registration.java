package app.model;

/** A field's tag number and integer encoding. */
public class Registration {
    public final int tag;
    public final Encoding encoding;

    public Registration(int tag, Encoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
