/*
 * A result that carries an integer code and a StringPair payload; CODE_OK is 0.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.CommonResult;

public class PairResult extends CommonResult<StringPair> {
    public static final int CODE_OK = 0;

    public PairResult() {
    }

    public PairResult(int code) {
        super(code);
    }

    public PairResult(int code, StringPair msg) {
        super(code, msg);
    }
}
