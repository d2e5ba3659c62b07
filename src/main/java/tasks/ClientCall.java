package tasks;

/** A call made on a connected client; the completion handle receives its outcome. */
public interface ClientCall {
   void accept(Object client, Object completion);
}
