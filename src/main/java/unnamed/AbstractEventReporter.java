/*
 * Base for reporters that register with the shared EventManager when constructed and pass every
 * println call through to it unchanged.
 */
package unnamed;

/**
 * 日志收集器
 */
public abstract class AbstractEventReporter implements LogPrinter, KeyframeColorMarker, KeyframePointMarker {

    public AbstractEventReporter() {
        // This runs inside the superclass constructor, so subclass overrides of getAppKey and
        // getEventType cannot rely on the subclass's own fields, which are not yet initialized.
        EventManager.getInstance().register(getAppKey(), getEventType());
    }

    @Override
    public final void println(String address, int requestId, int requestLength, String messageContent, String attachments) {
        EventManager.getInstance().println(address, requestId, requestLength, messageContent, attachments);
    }

    protected abstract int getEventType();

    protected abstract String getAppKey();
}
