package unnamed;

import com.nearme.instant.router.callback.Callback;

import java.util.Map;

/**
 * What an InstantRequest is made from: the target url, its header, query, form and cookie values, and the callback.
 */
public class InstantRequestBuilder {
    /**
     * Every field starts null and is filled in only by assignment, so each map may still be null
     * when a request is made from it.
     */
    Map<String, String> headers;
    Map<String, String> queryParams;
    Map<String, String> formParams;
    Map<String, String> cookies;
    String url;
    Callback callback;
}
