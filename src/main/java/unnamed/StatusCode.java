/*
 * A BaseMessage subtype declared with the raw type, whose type is one of the status codes 1 to 3.
 * The constructors pass their arguments straight to BaseMessage.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.BaseMessage;

/**
 * @Description 状态code
 */
public class StatusCode extends BaseMessage {

    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;

    public StatusCode(){
        super();
    }
    
    public StatusCode(int type){
        super(type);
    }
    
    public StatusCode(int type, Object data){
        super(type, data);
    }

}
