package deferred;

import futures.CompleterHandle;

/** An operation finishing later; attach hands it the completer its outcome goes to. */
public final class DeferredOperation {
   private final String name;
   public CompleterHandle completer;

   public DeferredOperation(String name) {
      this.name = name;
   }

   /** Returns a tag naming the operation. */
   public Object attach(CompleterHandle completer) {
      this.completer = completer;
      return "DeferredOperation[" + name + "]";
   }
}
