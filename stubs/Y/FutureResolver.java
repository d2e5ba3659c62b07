/* Stand-in for androidx CallbackToFutureAdapter.Resolver: attaches a completer, returns a tag. */
package Y;

public interface FutureResolver {
    Object P(FutureCompleter completer);
}
