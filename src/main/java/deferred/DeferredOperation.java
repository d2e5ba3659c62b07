package deferred;

import futures.CompleterHandle;

/** An operation finishing later; its outcome goes to the attached completer, at once if already known. */
public final class DeferredOperation {
   private final String name;
   private CompleterHandle completer;
   private boolean done;
   private Object value;
   private Throwable error;

   public DeferredOperation(String name) {
      this.name = name;
   }

   public synchronized Object attach(CompleterHandle completer) {
      this.completer = completer;
      if (done) {
         deliver();
      }
      return "DeferredOperation[" + name + "]";
   }

   public synchronized void finish(Object value) {
      this.value = value;
      done = true;
      deliver();
   }

   public synchronized void fail(Throwable error) {
      this.error = error;
      done = true;
      deliver();
   }

   private void deliver() {
      if (completer == null) {
         return;
      }
      if (error != null) {
         completer.setException(error);
      } else {
         completer.set(value);
      }
   }
}
