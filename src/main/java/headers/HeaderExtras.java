package headers;

/** Extra values attached to a set of request headers; none are set here. */
public final class HeaderExtras {
}
