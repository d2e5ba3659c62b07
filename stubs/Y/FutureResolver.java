/* Stand-in for androidx CallbackToFutureAdapter.Resolver: attaches a completer (future.RequestState), returns a tag. */
package Y;

public interface FutureResolver {
    Object P(future.RequestState completer);
}
