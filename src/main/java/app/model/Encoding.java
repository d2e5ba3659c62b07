package app.model;

/** How an integer field is encoded. */
public enum Encoding {
    DEFAULT
}
