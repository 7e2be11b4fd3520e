// Stand-in for ihsanbal's LoggingInterceptor (com.github.ihsanbal:LoggingInterceptor, JitPack only): hands the logging
// to OkHttp's HttpLoggingInterceptor, writing to the Android log under the builder's tag and priority.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder builder) {
        String tag = builder.tag;
        int priority = builder.priority;
        delegate = new HttpLoggingInterceptor(message -> Log.println(priority, tag, message));
        // Logs only when loggable is set and the level is BASIC, and in OkHttp's line format
        // rather than the library's own layout.
        delegate.setLevel(builder.loggable && builder.level == Level.BASIC
                ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        private String tag = "LoggingI";
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
