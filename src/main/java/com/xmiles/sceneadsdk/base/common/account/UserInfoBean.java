package com.xmiles.sceneadsdk.base.common.account;

/** The SDK back end's user info (parsed with fastjson): the coins awarded and the award's times. */
public class UserInfoBean {
    private int awardCoin;
    /**
     * fastjson reads this value through these accessors; renaming them changes the JSON key.
     */
    private int awarDtime;

    public int getAwardCoin() { return awardCoin; }
    public void setAwardCoin(int awardCoin) { this.awardCoin = awardCoin; }
    public int getAwarDtime() { return awarDtime; }
    public void setAwarDtime(int awarDtime) { this.awarDtime = awarDtime; }
}
