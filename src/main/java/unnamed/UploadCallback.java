/*
 * Receives a JSON body of batched statistics to upload.
 */
package unnamed;

import org.json.JSONObject;

public interface UploadCallback {
    /** 上传 */
    void upload(JSONObject data);
}
