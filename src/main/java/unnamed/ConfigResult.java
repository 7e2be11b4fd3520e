/*
 * Wraps a ConfigBean in the BaseResult status-and-data container; the constructors pass nothing, a
 * status, or a status with data up to BaseResult.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.config.data.ConfigBean;
import com.xmiles.sceneadsdk.base.common.BaseResult;

/**
 * 配置结果实体类
 */
public class ConfigResult extends BaseResult<ConfigBean> {
    public static final int STATUS_LOADED = 1;

    public ConfigResult() {
    }

    public ConfigResult(int status) {
        super(status);
    }

    public ConfigResult(int status, ConfigBean data) {
        super(status, data);
    }
}
