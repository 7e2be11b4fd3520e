/*
 * A BaseMessage carrying an Object payload, with type 0 for none, 1 for data and 2 for an error.
 * Both constructors forward to BaseMessage.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.BaseMessage;

/**
 * @Description 传递消息对象类
 *
 */
public class ObjectMessage extends BaseMessage<Object> {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_DATA = 1;
    public static final int TYPE_ERROR = 2;

    public ObjectMessage(int type) {
        super(type);
    }

    public ObjectMessage(int type, Object t) {
        super(type, t);
    }
}
