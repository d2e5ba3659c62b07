package retry;

/** What a loader does after a load error; LoadControl holds the decisions. */
public final class LoadDecision {
}
