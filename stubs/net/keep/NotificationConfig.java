// Stand-in for the keep-alive library's NotificationConfig (net.keep, origin unknown): holds the foreground notification's settings.
package net.keep;

public class NotificationConfig {
    private final String title;
    private final String content;
    private final int icon;
    private final Class<?> launchActivityClass;

    private NotificationConfig(Builder builder) {
        title = builder.title;
        content = builder.content;
        icon = builder.icon;
        launchActivityClass = builder.launchActivityClass;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getLaunchActivityClass() {
        return launchActivityClass;
    }

    public static class Builder {
        private String title;
        private String content;
        private int icon;
        private Class<?> launchActivityClass;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder launchActivityClass(Class<?> launchActivityClass) {
            this.launchActivityClass = launchActivityClass;
            return this;
        }

        public NotificationConfig build() {
            return new NotificationConfig(this);
        }
    }
}
