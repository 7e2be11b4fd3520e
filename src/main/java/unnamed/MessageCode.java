/*
 * A BaseMessage subtype declared with the raw type, so its data is an untyped Object. Its type is
 * one of twelve KIND codes from 1 to 12. All three constructors pass their arguments straight to
 * BaseMessage.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.BaseMessage;

/**
 * @Description 带类型的消息
 */
public class MessageCode extends BaseMessage {

    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public static final int KIND_8 = 8;
    public static final int KIND_9 = 9;
    public static final int KIND_10 = 10;
    public static final int KIND_11 = 11;
    public static final int KIND_12 = 12;

    public MessageCode(){
        super();
    }
    
    public MessageCode(int type){
        super(type);
    }
    
    public MessageCode(int type, Object data){
        super(type, data);
    }

}
