package unnamed;

/**
 * An HTTP client an app can hand to AppLog's InitConfig in place of its own.
 */
public interface HttpClient {
}
