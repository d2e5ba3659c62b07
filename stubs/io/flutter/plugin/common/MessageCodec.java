/* Stand-in for Flutter's MessageCodec; messages stay Java objects here, so it has no methods. */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
