package app.connectivity;

import android.net.ConnectivityManager;

/**
 * Gives access to the platform's connectivity service.
 */
public final class Connectivity {

	public final ConnectivityManager manager;

	public Connectivity(final ConnectivityManager manager) {
		this.manager = manager;
	}
}
