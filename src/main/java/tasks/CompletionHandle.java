package tasks;

/** The completing side of a task: the first result or exception set wins. */
public final class CompletionHandle {
   public boolean complete;
   public Object result;
   public Exception exception;

   public synchronized boolean setResult(Object value) {
      if (complete) {
         return false;
      }
      complete = true;
      result = value;
      return true;
   }

   public synchronized boolean setException(Exception error) {
      if (complete) {
         return false;
      }
      complete = true;
      exception = error;
      return true;
   }
}
