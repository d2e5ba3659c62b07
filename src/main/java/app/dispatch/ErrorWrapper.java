/*
 * An exception that carries a numeric error code beside its message and cause; two factories fix
 * the message for muxer failures and unexpected runtime failures.
 */
package app.dispatch;

/**
 * An export failure with its error code.
 */
public final class ErrorWrapper extends Exception {

	public final int errorCode;

	public ErrorWrapper(final String message, final Throwable cause, final int errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public static ErrorWrapper muxerError(final Throwable cause, final int errorCode) {
		return new ErrorWrapper("Muxer error", cause, errorCode);
	}

	/**
	 * Takes only a RuntimeException as the cause.
	 */
	public static ErrorWrapper unexpectedError(final RuntimeException cause, final int errorCode) {
		return new ErrorWrapper("Unexpected runtime error", cause, errorCode);
	}
}
