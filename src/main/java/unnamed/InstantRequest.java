/*
 * Base request that takes the URL, headers, query and form parameters, cookies and callback from a
 * builder at construction and keeps them package-visible so subclasses can pass them on.
 */
package unnamed;

import com.nearme.instant.router.Instant;
import com.nearme.instant.router.callback.Callback;

import java.util.Map;

public abstract class InstantRequest extends Instant.Req {
    Map<String, String> headers;
    Map<String, String> queryParams;
    Map<String, String> formParams;
    Map<String, String> cookies;
    String url;
    Callback callback;

    /* package */ InstantRequest(InstantRequestBuilder builder) {
        headers = builder.headers;
        queryParams = builder.queryParams;
        formParams = builder.formParams;
        cookies = builder.cookies;
        callback = builder.callback;
        url = builder.url;
    }
}
