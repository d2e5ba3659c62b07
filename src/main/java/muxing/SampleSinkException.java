/*
 * Checked exception that SampleSink's track, write and close calls declare.
 */
package muxing;

public final class SampleSinkException extends Exception {
   public SampleSinkException(String message) {
      super(message);
   }
}
