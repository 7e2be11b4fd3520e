/*
 * Persists app flags, counters, timestamps and identifiers in one MMKV key-value store that is
 * opened by ID when this object is first initialized. Generic typed put and get helpers wrap the
 * store's encode and decode calls. Each named accessor pairs one private key constant with a fixed
 * default, so a key that was never written reads as that default. Some accessors do more than one
 * step: incrementers read and then write, two video setters also stamp a shared timestamp, and the
 * lockscreen jump count and the gift-ad window compare stored times with the current clock.
 */
package com.common.game.utils

import com.base.util.DateTimeUtils
import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

object LocalSettings {

    /**
     * Each constant's string is the key its value is saved under. Changing a string makes data
     * saved under the old key unreachable, while the Kotlin name can be renamed freely.
     */
    private const val lastLockscreenJumpTimeKey = "key_last_lockscreen_jump_time"
    private const val original_channel = "key_original_channel"
    private const val lockscreenJumpCountKey = "key_lockscreen_jump_count"
    private const val deviceIdKey = "key_device_id"
    private const val channelIdKey = "key_channel_id"
    private const val versionCodeKey = "key_version_code"
    private const val realJudgeKey = "key_has_real_judge"
    private const val newUserDialogKey = "key_new_user_dialog"
    private const val lockScreenAdKey = "key_lock_screen_ad"
    private const val themeSelectGuideKey = "key_show_theme_select_guide"
    private const val themeContactGuideKey = "key_show_theme_contact_guide"
    private const val useCallShowKey = "key_use_callshow"
    private const val hideIconConfigKey = "KEY_HIDE_ICON_CONFIG"
    private const val hideIconConfigTimerKey = "KEY_HIDE_ICON_CONFIG_TIMER"
    private const val needUserGuideKey = "key_need_user_guide"
    private const val closeRetainCountKey = "key_close_retain_count"

    private const val firstStartAppKey = "key_first_start_app" // 应用第一次启动的标识
    private const val pushClosedKey = "key_has_close_push" // 推送是否关闭的标识
    private const val dangerSdkInitKey = "key_has_init_danger_sdk" // 危险SDK是否已初始化的标识
    private const val releaseEnvironmentKey = "key_release_environment" // 是否为业务服
    private const val firstLaunchKey = "key_first_launch"
    private const val uploadGtTimeKey = "key_upload_gt_time" // 上次上传时间

    private const val firstDayUserTimeKey = "key_first_day_user_time"
    private const val storeDeniedPermissionKey = "key_store_denied_permission"

    private const val userLoggedOutKey = "key_user_is_logout" // 用户是否注销了账号的标识

    private const val firstThemeDetailKey = "key_first_theme_detail" // 是否是首次主题详情页
    private const val pageScrollGuideKey = "key_show_page_scroll_guide"
    private const val firstCallCompleteKey = "key_first_call_complete"

    /**
     * Holds the count read by getFixCount and bumped by incrementFixCount. A key that was never
     * written counts as 0.
     */
    private const val fixCountKey = "key_onr_key_fix_count"
    private const val mineFixGuideKey = "key_mine_fix_guide"
    private const val fixtoolFaqGuideKey = "key_fixtool_faq_guide"
    private const val fixtoolOnekeyShowKey = "key_fixtool_onekey_show"

    private const val needNewUserRewardDialogKey = "key_need_new_user_reward_dialog" // 新手礼包领取标识
    private const val newUserNoGiftAdKey = "key_new_user_no_show_giftad" // 新用户没有广告的标识
    /**
     * Holds an absolute epoch-millisecond deadline written only by hideGiftAdTemporarily. It reads
     * as 0 until that method first runs.
     */
    private const val newUserNoGiftAdTimeKey = "key_new_user_no_show_giftad_time" // 新用户不展示礼包广告的截止时间

    private const val showKsvideoWatchGuideKey = "key_show_ksvideo_watch_guide"

    private const val firstFlingKey = "key_is_first_fling" // 是否是第一次快速滑动
    /**
     * setTodayVideoLastTime, setTodayVideoLastTimeMillis and both today-video count setters all
     * write this one key, so the last of them to run decides the stored time.
     */
    private const val todayVideoLastTimeKey = "key_today_video_last_time" // 今日视频上次记录时间
    private const val todayVideoBrowseTimeKey = "key_today_video_browse_time"
    private const val todayVideoFlingCountKey = "key_today_video_fling_count" // 今日视频滑动次数
    private const val todayVideoAddCoinCountKey = "key_today_video_add_coin_count" // 今日视频增加金币次数
    private const val todayVideoAddCoinAmountKey = "key_today_video_add_coin_amount" // 今日视频增加金币数量

    private const val firstBrowseShortVideoKey = "key_is_first_browse_short_video" // 是否是第一次浏览短视频
    private const val needTaskCenterGuideKey = "key_need_task_center_guide" // 是否需要任务中心引导

    private const val firstSetWallpaperKey = "key_is_first_set_wallpaper" // 是否首次设置壁纸
    private const val firstSetRingKey = "key_is_first_set_ring" // 是否首次设置铃声
    private const val firstSetCallShowKey = "key_is_first_set_callshow" // 是否首次设置来电秀

    private const val firstSetCallShowAdKey = "key_is_first_set_callshow_ad"
    private const val strongPermissionDialogShowKey = "key_strong_permission_dialog_show" // 强制权限弹框展示次数
    private const val setRingDeniedPermissionKey = "key_set_ring_denied_permission"

    private const val firstTemplateExposureKey = "key_is_first_template_exposure" // 是否首次模板曝光

    private const val themeFirstPageKey = "key_theme_first_page" // 主题首页默认页面
    private const val wallpaperGuideKey = "key_show_wallpaper_guide" // 壁纸引导框
    private const val wallpaperRingGuideKey = "key_show_wallpaper_ring_guide" // 壁纸引导框_设置铃声引导
    private const val videoWatchGuideKey = "key_show_video_watch_guide" // 视频观看引导框
    /**
     * Despite the guide name this holds a count, not a flag: incrementVideoScrollPageGuideCount
     * raises it and shouldShowVideoScrollPageGuide compares it with 2.
     */
    private const val videoScrollPageGuideKey = "key_show_video_scroll_page_guide" // 视频滑动翻页引导展示次数

    private const val ringGuideKey = "key_show_ring_guide" // 设置铃声引导框

    private const val localVideoGuideKey = "key_show_local_video_guide" // 本地视频指引

    private const val todayCallShowAddCoinCountKey = "key_today_callshow_add_coin_count"
    private const val todayCallShowAddCoinAmountKey = "key_today_callshow_add_coin_amount"

    private const val moneyTokenKey = "key_get_money_token"
    private const val moneyGuideKey = "key_get_guide_money"
    private const val permissionRepairGuideKey = "key_is_show_permission_repair_guide" // 权限修复引导
    private const val lockscreenAuditKey = "key_audit_show_lockscreen" // 审核时是否展示锁屏

    private const val cleanDialogKey = "key_show_clean_dialog"

    private const val clickLikeNumKey = "key_click_like_num"

    @JvmStatic
    fun putBoolean(key: String, value: Boolean): Boolean {
        return store.encode(key, value)
    }

    @JvmStatic
    fun getInt(key: String): Int {
        // A missing key reads as 0, so a stored 0 and an absent value look the same. Use
        // getIntOrDefault when they must be told apart.
        return store.decodeInt(key, 0)
    }

    @JvmStatic
    fun getLong(key: String): Long {
        return store.decodeLong(key, 0L)
    }

    @JvmStatic
    fun getString(key: String): String {
        // The store hands back the supplied default when the key is absent, so the non-null
        // assertion holds for missing keys and the result is empty.
        return store.decodeString(key, "")!!
    }

    @JvmStatic
    fun getStringOrDefault(key: String, defaultValue: String): String {
        // Same lookup as getString, but the caller picks the value returned for a missing key.
        return store.decodeString(key, defaultValue)!!
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return store.decodeBool(key, defaultValue)
    }

    @JvmStatic
    fun getIntOrDefault(key: String, defaultValue: Int): Int {
        return store.decodeInt(key,defaultValue)
    }

    @JvmStatic
    fun getFlag(key: String): Boolean {
        // Shorthand for getBoolean with a false default. Flags read through it stay off until
        // explicitly stored as true.
        return store.decodeBool(key, false)
    }

    @JvmStatic
    fun putString(key: String, value: String): Boolean {
        return store.encode(key, value)
    }

    @JvmStatic
    fun putInt(key: String, value: Int): Boolean {
        return store.encode(key, value)
    }

    @JvmStatic
    fun putLong(key: String, value: Long): Boolean {
        return store.encode(key, value)
    }

    @JvmStatic
    fun remove(key: String) {
        // Removes only the given key. The next read of it returns that accessor's default again.
        store.removeValueForKey(key)
    }

    @JvmStatic
    fun clearAll() {
        // Wipes every key in this store at once: device and channel IDs, the money token, all
        // counters, and any keys written through the generic helpers. Afterwards every first-time
        // flag reads true again.
        store.clearAll()
    }

    fun setUseCallShow(isChecked: Boolean) {
        putBoolean(useCallShowKey, isChecked)
    }

    @JvmStatic
    fun isUseCallShow(): Boolean {
        // Defaults to true, so call show counts as enabled until setUseCallShow(false) is stored.
        return getBoolean(useCallShowKey, true)
    }

    @JvmStatic
    fun setFirstLaunch(firstLaunch: Boolean) {
        putBoolean(firstLaunchKey, firstLaunch)
    }

    @JvmStatic
    fun isFirstLaunch(): Boolean {
        // Like the other first-time flags here, this reads true on a fresh store and stays true
        // until the matching setter stores false.
        return getBoolean(firstLaunchKey, true)
    }

    @JvmStatic
    fun setNewUserDialog(showDialog: Boolean) {
        putBoolean(newUserDialogKey, showDialog)
    }

    @JvmStatic
    fun isNewUserDialog(): Boolean {
        return getBoolean(newUserDialogKey, true)
    }

    @JvmStatic
    fun setLockScreenAd(showAd: Boolean) {
        putBoolean(lockScreenAdKey, showAd)
    }

    @JvmStatic
    fun isLockScreenAd(): Boolean {
        return getBoolean(lockScreenAdKey, true)
    }

    @JvmStatic
    fun setThemeSelectGuide(isThemeSelectGuide: Boolean) {
        putBoolean(themeSelectGuideKey, isThemeSelectGuide)
    }

    @JvmStatic
    fun getFixCount(): Int {
        return getIntOrDefault(fixCountKey, 0)
    }

    @JvmStatic
    fun incrementFixCount() {
        // Read-modify-write. An absent count reads as 0, so the first call stores 1 and a stored 4
        // becomes 5.
        val currentCount = getFixCount()
        val newCount = currentCount + 1
        putInt(fixCountKey, newCount)
    }

    @JvmStatic
    fun setFirstCallComplete(isFirstCallComplete: Boolean) {
        putBoolean(firstCallCompleteKey, isFirstCallComplete)
    }

    @JvmStatic
    fun isFirstCallComplete(): Boolean {
        return getBoolean(firstCallCompleteKey, true)
    }

    @JvmStatic
    fun setThemeContactGuide(isThemeContactGuide: Boolean) {
        putBoolean(themeContactGuideKey, isThemeContactGuide)
    }

    @JvmStatic
    fun isThemeContactGuide(): Boolean {
        return getBoolean(themeContactGuideKey, true)
    }

    @JvmStatic
    fun setCloseRetainCount(isCloseRetainCount: Int) {
        putInt(closeRetainCountKey, isCloseRetainCount)
    }

    @JvmStatic
    fun getCloseRetainCount(): Int {
        // Returns 0 until setCloseRetainCount stores a value.
        return getIntOrDefault(closeRetainCountKey, 0)
    }

    @JvmStatic
    fun setOriginalChannel(channel: String) {
        putString(original_channel, channel)
    }

    @JvmStatic
    fun getOriginalChannel(): String {
        // Returns an empty string when no channel was ever saved.
        return getString(original_channel)
    }

    @JvmStatic
    fun setPageScrollGuide(isPageScrollGuide: Boolean) {
        putBoolean(pageScrollGuideKey, isPageScrollGuide)
    }

    @JvmStatic
    fun shouldShowPageScrollGuide(): Boolean {
        // Shows the guide only after the first theme detail visit has been recorded. On a fresh
        // store this gives true && !true = false. After setFirstThemeDetail(false) it gives true,
        // and after setPageScrollGuide(false) it stays false.
        return getBoolean(pageScrollGuideKey, true) && !isFirstThemeDetail()
    }

    @JvmStatic
    fun setFirstThemeDetail(isFirstThemeDetail: Boolean) {
        putBoolean(firstThemeDetailKey, isFirstThemeDetail)
    }

    @JvmStatic
    fun isFirstThemeDetail(): Boolean {
        return getBoolean(firstThemeDetailKey, true)
    }

    @JvmStatic
    fun setMineFixGuideTime(mineFixGuide: Long) {
        putLong(mineFixGuideKey, mineFixGuide)
    }

    @JvmStatic
    fun getMineFixGuideTime(): Long {
        // Returns 0 when no time was ever stored. Callers comparing it with the clock therefore
        // see an arbitrarily old time.
        return getLong(mineFixGuideKey)
    }

    @JvmStatic
    fun setThemeFirstPage(themePageIndex: Int) {
        putInt(themeFirstPageKey, themePageIndex)
    }

    @JvmStatic
    fun getThemeFirstPage(): Int {
        // The default page index is 1, not 0, so a fresh store opens the second entry of a
        // zero-based list.
        return getIntOrDefault(themeFirstPageKey, 1)
    }

    @JvmStatic
    fun setLocalVideoGuide(isLocalVideoGuide: Boolean) {
        putBoolean(localVideoGuideKey, isLocalVideoGuide)
    }

    @JvmStatic
    fun isLocalVideoGuide(): Boolean {
        return getBoolean(localVideoGuideKey, true)
    }

    @JvmStatic
    fun setFixtoolOnekeyShow(isFixtoolOnekeyShow: Boolean) {
        putBoolean(fixtoolOnekeyShowKey, isFixtoolOnekeyShow)
    }

    @JvmStatic
    fun isFixtoolOnekeyShow(): Boolean {
        return getBoolean(fixtoolOnekeyShowKey, true)
    }

    @JvmStatic
    fun setFixtoolFaqGuide(isFixtoolFaqGuide: Boolean) {
        putBoolean(fixtoolFaqGuideKey, isFixtoolFaqGuide)
    }

    fun isFixtoolFaqGuide(): Boolean {
        return getBoolean(fixtoolFaqGuideKey, true)
    }

    @JvmStatic
    fun setDeviceId(deviceId: String) {
        putString(deviceIdKey, deviceId)
    }

    @JvmStatic
    fun getDeviceId(): String {
        // Returns an empty string until setDeviceId runs, so callers can use emptiness to detect a
        // missing ID.
        return getString(deviceIdKey)
    }

    @JvmStatic
    fun setChannelId(channelId: String) {
        putString(channelIdKey, channelId)
    }

    @JvmStatic
    fun getChannelId(): String {
        return getString(channelIdKey)
    }

    @JvmStatic
    fun setVersionCode(versionCode: Int) {
        putInt(versionCodeKey, versionCode)
    }

    @JvmStatic
    fun getVersionCode(): Int {
        // Reads 0 when no version code was ever saved, which callers can treat as the first run of
        // any version.
        return getInt(versionCodeKey)
    }

    @JvmStatic
    fun setReleaseEnvironment(isRelease: Boolean) {
        putBoolean(releaseEnvironmentKey, isRelease)
    }

    @JvmStatic
    fun isReleaseEnvironment(): Boolean {
        // Uses getFlag, so a store where nothing was saved reports the non-release environment.
        return getFlag(releaseEnvironmentKey)
    }

    @JvmStatic
    fun incrementLikeCount() {
        // Reads through getLikeCount's 0 default, so the first call stores 1.
        putInt(clickLikeNumKey, getLikeCount() + 1)
    }

    @JvmStatic
    fun getLikeCount(): Int {
        return getIntOrDefault(clickLikeNumKey, 0)
    }

    @JvmStatic
    fun setWallpaperRingGuide(isWallpaperRingGuide: Boolean) {
        putBoolean(wallpaperRingGuideKey, isWallpaperRingGuide)
    }

    @JvmStatic
    fun isWallpaperRingGuide(): Boolean {
        // Unlike most guide flags here, this defaults to false. The guide reads as off until
        // setWallpaperRingGuide(true) is stored.
        return getBoolean(wallpaperRingGuideKey, false)
    }

    @JvmStatic
    fun setFirstSetWallpaper(isFirstSetWallpaper: Boolean) {
        putBoolean(firstSetWallpaperKey, isFirstSetWallpaper)
    }

    @JvmStatic
    fun isFirstSetWallpaper(): Boolean {
        return getBoolean(firstSetWallpaperKey, true)
    }

    @JvmStatic
    fun setFirstSetRing(isFirstSetRing: Boolean) {
        putBoolean(firstSetRingKey, isFirstSetRing)
    }

    @JvmStatic
    fun isFirstSetRing(): Boolean {
        return getBoolean(firstSetRingKey, true)
    }

    @JvmStatic
    fun setFirstTemplateExposure(isFirstTemplateExposure: Boolean) {
        putBoolean(firstTemplateExposureKey, isFirstTemplateExposure)
    }

    @JvmStatic
    fun isFirstTemplateExposure(): Boolean {
        return getBoolean(firstTemplateExposureKey, true)
    }

    @JvmStatic
    fun getStrongPermissionDialogShow(): Int {
        return getIntOrDefault(strongPermissionDialogShowKey, 0)
    }

    // A negative value increments the stored count instead of replacing it
    @JvmStatic
    fun setStrongPermissionDialogShow(strongPermissionDialogShow: Int) {
        // Worked example: with 2 stored, passing -1 stores 3, passing 5 stores 5, and passing 0
        // stores 0. Any negative value behaves like -1.
        val shouldIncrement = strongPermissionDialogShow < 0
        putInt(strongPermissionDialogShowKey,
            if (shouldIncrement) (getStrongPermissionDialogShow() + 1) else strongPermissionDialogShow
        )
    }

    @JvmStatic
    fun setFirstFling(isFirstFling: Boolean) {
        putBoolean(firstFlingKey, isFirstFling)
    }

    @JvmStatic
    fun isFirstFling(): Boolean {
        return getBoolean(firstFlingKey, true)
    }

    @JvmStatic
    fun setTodayVideoLastTime(todayVideoLastTime: Long) {
        putLong(todayVideoLastTimeKey, todayVideoLastTime)
    }

    @JvmStatic
    fun getTodayVideoLastTime(): Long {
        return getLong(todayVideoLastTimeKey)
    }

    @JvmStatic
    fun setTodayVideoFlingCount(todayVideoFlingCount: Int) {
        // Besides the count, this overwrites the shared today-video timestamp with the current
        // time. Calling it with an unchanged count still refreshes the timestamp.
        putInt(todayVideoFlingCountKey, todayVideoFlingCount)
        setTodayVideoLastTime(System.currentTimeMillis())
    }

    @JvmStatic
    fun setTodayVideoAddCoinCount(todayVideoAddCoinCount: Int) {
        // Like setTodayVideoFlingCount, this also stamps the shared timestamp with the current
        // time.
        putInt(todayVideoAddCoinCountKey, todayVideoAddCoinCount)
        setTodayVideoLastTime(System.currentTimeMillis())
    }

    @JvmStatic
    fun setFirstSetCallShow(isFirstSetCallShow: Boolean) {
        putBoolean(firstSetCallShowKey, isFirstSetCallShow)
    }

    fun setFirstSetCallShowAd(isFirstSetCallShow: Boolean) {
        putBoolean(firstSetCallShowAdKey, isFirstSetCallShow)
    }

    @JvmStatic
    fun isFirstSetCallShow(): Boolean {
        return getBoolean(firstSetCallShowKey, true)
    }

    fun isFirstSetCallShowAd(): Boolean {
        // Independent of isFirstSetCallShow: the two flags use separate keys and are cleared
        // separately.
        return getBoolean(firstSetCallShowAdKey, true)
    }

    @JvmStatic
    fun setTodayVideoLastTimeMillis(todayVideoLastTime: Long) {
        // Writes the same key as setTodayVideoLastTime and behaves identically. The two names are
        // interchangeable.
        putLong(todayVideoLastTimeKey, todayVideoLastTime)
    }

    @JvmStatic
    fun getTodayVideoLastTimeMillis(): Long {
        return getLong(todayVideoLastTimeKey)
    }

    @JvmStatic
    fun setNeedTaskCenterGuide(needTaskCenterGuide: Boolean) {
        putBoolean(needTaskCenterGuideKey, needTaskCenterGuide)
    }

    @JvmStatic
    fun isNeedTaskCenterGuide(): Boolean {
        // Defaults to false, so the task center guide is off until setNeedTaskCenterGuide(true) is
        // stored.
        return getBoolean(needTaskCenterGuideKey, false)
    }

    @JvmStatic
    fun setFirstBrowseShortVideo(isFirstBrowseShortVideo: Boolean) {
        putBoolean(firstBrowseShortVideoKey, isFirstBrowseShortVideo)
    }

    @JvmStatic
    fun isFirstBrowseShortVideo(): Boolean {
        return getBoolean(firstBrowseShortVideoKey, true)
    }

    @JvmStatic
    fun setNeedNewUserRewardDialog(isNeedNewUserRewardDialog: Boolean) {
        putBoolean(needNewUserRewardDialogKey, isNeedNewUserRewardDialog)
    }

    @JvmStatic
    fun isNeedNewUserRewardDialog(): Boolean {
        // Defaults to true, so the reward dialog counts as pending until
        // setNeedNewUserRewardDialog(false) is stored.
        return getBoolean(needNewUserRewardDialogKey, true)
    }

    @JvmStatic
    fun setRingGuide(isRingGuide: Boolean) {
        putBoolean(ringGuideKey, isRingGuide)
    }

    @JvmStatic
    fun isRingGuide(): Boolean {
        return getBoolean(ringGuideKey, true)
    }

    @JvmStatic
    fun hideGiftAdTemporarily() {
        // The flag starts true and is flipped to false here, so only the first call ever sets a
        // deadline. Later calls leave the original deadline untouched, even after it has passed.
        if (getBoolean(newUserNoGiftAdKey, true)) {
            putBoolean(newUserNoGiftAdKey, false)
            // 60 * 60 * 1000 * 3 = 10,800,000 ms, which is three hours. The product is computed as
            // an Int, which fits, and is then widened when added to the Long clock value.
            putLong(newUserNoGiftAdTimeKey, System.currentTimeMillis() + 60 * 60 * 1000 * 3)
        }
    }

    @JvmStatic
    fun isGiftAdExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        // With no deadline stored the value reads as 0, so this returns true until
        // hideGiftAdTemporarily has run. Afterwards it returns false for three hours and true
        // again from then on.
        return currentTime > getLong(newUserNoGiftAdTimeKey)
    }

    @JvmStatic
    fun setWallpaperGuide(isWallpaperGuide: Boolean) {
        putBoolean(wallpaperGuideKey, isWallpaperGuide)
    }

    @JvmStatic
    fun isWallpaperGuide(): Boolean {
        return getBoolean(wallpaperGuideKey, true)
    }

    @JvmStatic
    fun setVideoWatchGuide(isVideoWatchGuide: Boolean) {
        putBoolean(videoWatchGuideKey, isVideoWatchGuide)
    }

    @JvmStatic
    fun isVideoWatchGuide(): Boolean {
        return getBoolean(videoWatchGuideKey, true)
    }

    @JvmStatic
    fun setKsvideoWatchGuide(showKsvideoWatchGuide: Boolean) {
        putBoolean(showKsvideoWatchGuideKey, showKsvideoWatchGuide)
    }

    @JvmStatic
    fun isKsvideoWatchGuide(): Boolean {
        return getBoolean(showKsvideoWatchGuideKey, true)
    }

    @JvmStatic
    fun incrementVideoScrollPageGuideCount() {
        // Starts at 0 on a fresh store. Each call adds one regardless of whether the guide was
        // actually visible.
        val videoScrollPageGuideCount = getInt(videoScrollPageGuideKey)
        putInt(videoScrollPageGuideKey, videoScrollPageGuideCount + 1)
    }

    @JvmStatic
    fun shouldShowVideoScrollPageGuide(): Boolean {
        // True for stored counts 0 and 1, so after two increments the guide stops showing.
        return getInt(videoScrollPageGuideKey) < 2
    }

    @JvmStatic
    fun isDangerSdkInitialized(): Boolean {
        // Defaults to false, so initialization counts as not done until
        // setDangerSdkInitialized(true) is stored.
        return getBoolean(dangerSdkInitKey, false)
    }

    @JvmStatic
    fun setDangerSdkInitialized(hasInitDangerSdk: Boolean) {
        putBoolean(dangerSdkInitKey, hasInitDangerSdk)
    }

    @JvmStatic
    fun setUploadGtTime(uploadGtTime: Long) {
        putLong(uploadGtTimeKey, uploadGtTime)
    }

    @JvmStatic
    fun getUploadGtTime(): Long {
        return getLong(uploadGtTimeKey)
    }

    @JvmStatic
    fun isUserLoggedOut(): Boolean {
        return getBoolean(userLoggedOutKey, false)
    }

    @JvmStatic
    fun setUserLoggedOut(isLogout: Boolean) {
        putBoolean(userLoggedOutKey, isLogout)
    }

    @JvmStatic
    fun setMoneyToken(token: String) {
        putString(moneyTokenKey, token)
    }

    @JvmStatic
    fun getMoneyToken(): String {
        // Returns an empty string when no token was ever saved.
        return getString(moneyTokenKey)
    }

    @JvmStatic
    fun setMoneyGuideShown(isMoneyGuideShown: Boolean) {
        putBoolean(moneyGuideKey, isMoneyGuideShown)
    }

    @JvmStatic
    fun isMoneyGuideShown(): Boolean {
        // Reads false until setMoneyGuideShown(true) is stored.
        return getFlag(moneyGuideKey)
    }

    @JvmStatic
    fun isDisabled(): Boolean {
        // Returns false on every call and reads nothing from the store.
        return false
    }

    @JvmStatic
    fun setPermissionRepairGuide(isPermissionRepairGuide: Boolean) {
        putBoolean(permissionRepairGuideKey, isPermissionRepairGuide)
    }

    @JvmStatic
    fun isPermissionRepairGuide(): Boolean {
        // Defaults to false, unlike most guide flags in this object.
        return getBoolean(permissionRepairGuideKey, false)
    }

    /**
     * Returns 0 when no jump was ever recorded.
     */
    fun getLastLockscreenJumpTime() = getLong(lastLockscreenJumpTimeKey)

    fun setLastLockscreenJumpTime(time: Long) {
        putLong(lastLockscreenJumpTimeKey, time)
    }

    // The jump count is reset when the last jump did not happen today
    fun getLockscreenJumpCount(): Int {
        // This getter has a side effect: if the stored jump time is not reported as today, the
        // stored count is overwritten with 0 before it is read. A caller that bumps the count must
        // also call setLastLockscreenJumpTime with the current time, or the next read discards the
        // bump.
        DateTimeUtils.isToday(getLastLockscreenJumpTime()).let {
            if (!it) {
                setLockscreenJumpCount(0)
            }
        }
        // Reads after the possible reset, so a stale day always yields 0.
        return getInt(lockscreenJumpCountKey)
    }

    fun setLockscreenJumpCount(count: Int) {
        putInt(lockscreenJumpCountKey, count)
    }

    /**
     * Defaults to false, so the icon counts as not hidden until the flag is stored as true.
     */
    fun isHideIconConfig() = getBoolean(hideIconConfigKey, false)

    fun setHideIconConfig(isHideIconConfig: Boolean) {
        putBoolean(hideIconConfigKey, isHideIconConfig)
    }

    /**
     * Defaults to true, so a fresh store asks for the user guide.
     */
    fun isNeedUserGuide() = getBoolean(needUserGuideKey, true)

    fun setNeedUserGuide(isNeedUserGuide: Boolean) {
        putBoolean(needUserGuideKey, isNeedUserGuide)
    }
    /**
     * Returns 0 until setHideIconConfigTimer stores a time.
     */
    fun getHideIconConfigTimer() = getLong(hideIconConfigTimerKey)

    fun setHideIconConfigTimer(time: Long) {
        putLong(hideIconConfigTimerKey, time)
    }
    /**
     * Defaults to true, so a fresh store reports a first start until setFirstStartApp(false) is
     * stored.
     */
    fun isFirstStartApp() = getBoolean(key = firstStartAppKey, true)

    fun setFirstStartApp(isFirstStartApp: Boolean) {
        putBoolean(firstStartAppKey, isFirstStartApp)
    }
    fun setFirstDayUserTime(
        firstDayUserTime: Long
    ) {
        putLong(key = firstDayUserTimeKey, firstDayUserTime)
    }
    fun getFirstDayUserTime():Long{
        // Returns 0 when no first-day time was ever stored.
        return getLong(key = firstDayUserTimeKey)
    }
    fun setStoreDeniedPermission(storeDeniedPermission: Long) {
        putLong(key = storeDeniedPermissionKey, storeDeniedPermission)
    }

    fun getStoreDeniedPermission(): Long {
        // Returns 0 when nothing was stored.
        return getLong(key = storeDeniedPermissionKey)
    }
    fun isPushClosed(): Boolean {
        // Defaults to false, so push counts as open until setPushClosed(true) is stored.
        return getBoolean(key = pushClosedKey, false)
    }

    fun setPushClosed(isClosedPush: Boolean) {
        putBoolean(pushClosedKey, isClosedPush)
    }

    /**
     * Runs once, as part of this object's initialization on first access, and every accessor above
     * shares this one instance. MMKV has to be initialized before anything touches this object,
     * and the non-null assertion turns a null instance into an exception at that moment.
     */
    private val store: MMKV = MMKV.mmkvWithID("com.fruit.aqiangxxx")!!
}
