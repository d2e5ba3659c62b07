package app.netutil;

import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the transports of a network.
 */
public final class NetworkTypes {

	private NetworkTypes() {
	}

	/** Lists the network's types; "none" without internet, "other" for internet over another transport. */
	public static List<String> describe(final NetworkCapabilities capabilities) {
		final List<String> types = new ArrayList<>();
		if(capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
			types.add("none");
			return types;
		}
		if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
				|| capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) types.add("wifi");
		if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet");
		if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn");
		if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile");
		if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth");
		if(types.isEmpty()) types.add("other");
		return types;
	}
}
