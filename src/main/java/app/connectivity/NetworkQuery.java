package app.connectivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * A pending question for the active network's types, with the result to answer.
 */
public final class NetworkQuery {

	public final Connectivity provider;

	public final MethodChannel.Result result;

	public NetworkQuery(final Connectivity provider, final MethodChannel.Result result) {
		this.provider = provider;
		this.result = result;
	}
}
