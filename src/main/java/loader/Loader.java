/*
 * Holds a Context, a ConfigFactory and a Provider, each fixed at construction.
 */
package loader;

import android.content.Context;
import config.ConfigFactory;
import provider.Provider;

public final class Loader {
    public final Context context;
    public final ConfigFactory configFactory;
    public final Provider provider;

    /**
     * Stores each argument as given, without checks.
     */
    public Loader(Context context, ConfigFactory configFactory, Provider provider) {
        this.context = context;
        this.configFactory = configFactory;
        this.provider = provider;
    }
}
