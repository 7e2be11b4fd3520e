/*
 * Callback receiving either the fetched user info bean or an error message string.
 */
package unnamed;

import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

/**
 * 提供监听是否获取用户信息回调
 */
public interface UserInfoCallback {
    /**
     * 获取用户信息回调
     * @param userInfoBean 用户信息
     */
    void onUserInfo(UserInfoBean userInfoBean);

    void onError(String error);
}
