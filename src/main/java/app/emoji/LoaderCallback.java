package app.emoji;

import app.common.EmojiMetadata;

/**
 * Receives the outcome of an emoji font load.
 */
public interface LoaderCallback {

	void onLoaded(EmojiMetadata metadata);

	void onFailed(Throwable throwable);
}
