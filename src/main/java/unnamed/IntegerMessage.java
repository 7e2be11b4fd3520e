/*
 * A message whose payload is an Integer, always tagged with the type TYPE_INTEGER (1).
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.BaseMessage;

/**
 * @Description 整型数据
 *
 */
public class IntegerMessage extends BaseMessage<Integer> {
    public static final int TYPE_INTEGER = 1;

    public IntegerMessage(Integer data) {
        super(TYPE_INTEGER, data);
    }
}
