package session;

/** The texture a session draws into. */
public interface Wrapper {
}
