/*
 * Points the shared sensor uploader at the event path, resolved against the host that
 * getHostXmsensors returns.
 */
package unnamed;

import android.content.Context;

/**
 * Uploads events to the sensors event endpoint.
 */
public final class SensorEventUploader extends BaseSensorUploader {

    private static final String EVENT_PATH = "/api/sensor/event";

    public SensorEventUploader(Context context) {
        super(context);
    }

    @Override
    protected String getUrl() {
        return getHostXmsensors(EVENT_PATH);
    }
}
