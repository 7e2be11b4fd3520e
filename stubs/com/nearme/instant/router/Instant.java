// Stand-in for the OPPO quick-app router (com.nearme.instant.router.Instant): the request and source-builder types the project extends.
package com.nearme.instant.router;

import android.content.Context;

public class Instant {

    public abstract static class Req {
        public abstract void preload(Context context);

        public abstract void request(Context context);
    }

    public abstract static class FromBuilder {
        public abstract FromBuilder set(String key, String value);

        public abstract FromBuilder setScene(String scene);

        public abstract FromBuilder setTraceId(String traceId);

        public abstract String build();
    }
}
