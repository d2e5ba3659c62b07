package menuhost;

/** A provider registered with a menu host. */
public final class ProviderEntry {
   public final MenuProvider provider;

   public ProviderEntry(MenuProvider provider) {
      this.provider = provider;
   }
}
