package menuhost;

import java.util.concurrent.CopyOnWriteArrayList;

/** The menu providers of a host, in registration order; the list is copy-on-write so dispatch may iterate while providers change. */
public final class MenuHost {
   public final CopyOnWriteArrayList<ProviderEntry> mMenuProviders = new CopyOnWriteArrayList<>();
}
