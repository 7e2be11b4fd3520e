/*
 * Contract for sinks that take named events with JSON content and can be flushed.
 */
package unnamed;

import org.json.JSONObject;

public interface StatRecorder {

    void record(String eventName, JSONObject content);

    void flush();
}
