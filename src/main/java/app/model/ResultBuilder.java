/*
 * Runs a ResultProvider against a fresh RequestState and returns the Result linked to it. The
 * target starts as the provider's class and is replaced by any non-null value that execute
 * returns.
 */
package app.model;

import futures.ErrorSink;
import futures.RequestState;
import futures.Result;
import futures.ResultProvider;

public abstract class ResultBuilder {
    public static Result build(ResultProvider provider) {
        RequestState requestState = new RequestState();
        requestState.errorSink = new ErrorSink();
        Result result = new Result(requestState);
        requestState.result = result;
        requestState.target = provider.getClass();
        try {
            Object tag = provider.execute(requestState);
            if (tag != null) {
                requestState.target = tag;
            }
        } catch (Exception exception) {
            // Only Exception is caught, so Errors still propagate to the caller.
            result.state.report(exception);
        }
        return result;
    }
}
