package connectivity;

/** Holds the service a channel handler works with (the connectivity manager, or the messenger to Dart). */
public final class ServiceHolder {
   public final Object service;

   public ServiceHolder(Object service) {
      this.service = service;
   }
}
