package menuhost;

/** Adds items to a host's menu; isConsumed tells whether it handled the selected item. */
public interface MenuProvider {
   boolean isConsumed();
}
