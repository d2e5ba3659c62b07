package session;

/** Listener handed to a session. */
public interface ListenerSetter {
}
