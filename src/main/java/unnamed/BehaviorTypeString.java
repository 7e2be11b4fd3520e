/*
 * Pairs a type code with a String value for the generic BehaviorType; TYPE_STRING marks the value
 * as text.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.BehaviorType;

/**
 * 行为数据类型——String类型
 */
public class BehaviorTypeString extends BehaviorType<String> {

    /**
     * 代表此数据类型为 String
     */
    public static final int TYPE_STRING = 1;

    public BehaviorTypeString(int type, String value) {
        super(type, value);
    }
}
