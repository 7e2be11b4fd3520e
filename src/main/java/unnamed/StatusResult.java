/*
 * A result with an integer code and a string message, built on the raw CommonResult type; CODE_OK
 * is 0.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.CommonResult;

public class StatusResult extends CommonResult {
    public static final int CODE_OK = 0;

    public StatusResult() {
    }

    public StatusResult(int code) {
        super(code);
    }

    public StatusResult(int code, String msg) {
        super(code, msg);
    }
}
