/*
 * Wraps an int behavior attribute for BehaviorType; the constants are fixed codes 1, 2 and 3 for
 * callers to pass.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.BehaviorType;

/**
 * 行为数据类型—— int类型
 */
public class BehaviorTypeInt extends BehaviorType {

    public static final int TYPE_PRIMARY = 1;

    public static final int TYPE_SECONDARY = 2;

    public static final int TYPE_TERTIARY = 3;

    /**
     * @param type 行为属性
     */
    public BehaviorTypeInt(int type) {
        super(type);
    }
}
