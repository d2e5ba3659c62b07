package futures;

import java.util.concurrent.CompletableFuture;

/** The future a provider finishes through its RequestState. */
public final class Result extends CompletableFuture<Object> {
    public final RequestState state;

    public Result(RequestState state) {
        this.state = state;
    }
}
