/*
 * Concrete request that passes the URL, headers, query and form parameters, cookies and callback
 * taken from its builder to InstantRouter's preload or request method.
 */
package unnamed;

import android.content.Context;

final class DefaultInstantRequest extends InstantRequest {

    /* package */ DefaultInstantRequest(InstantRequestBuilder builder) {
        super(builder);
    }

    @Override
    public final void preload(Context context) {
        InstantRouter.preload(context, url, headers, queryParams, formParams, cookies, callback);
    }

    @Override
    public final void request(Context context) {
        InstantRouter.request(context, url, headers, queryParams, formParams, cookies, callback);
    }
}
