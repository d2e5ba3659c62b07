package gmsclient;

/** The API client a remote call is made for. */
public interface ApiClient {
}
