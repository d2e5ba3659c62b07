package app.push;

/**
 * Registers push subscriptions.
 */
public interface PushRegistrar {
}
