package com.xmiles.sceneadsdk.base.common.account;

/** The user's coin balance; UserInfoManager locks on this class around its cached user info. */
public class CoinBean {
}
