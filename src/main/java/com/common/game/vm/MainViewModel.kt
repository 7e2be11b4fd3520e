/*
 * Holds main-screen state and starts repository calls in view-model-scoped coroutines for device
 * info setup, WeChat binding, eCPM reporting and the ad filter configuration. Binding results
 * reach observers through LiveData. The filter response writes ChannelStore flags and raises
 * needGoHome, which the UI can bind to. The boolean flags below are plain mutable fields that this
 * class never reads.
 */
package com.common.game.vm

import android.os.Build
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.base.channel.ChannelStore
import com.common.game.data.model.AuthResponse
import com.common.game.data.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.SensorsAnalytics

/**
 *首页VM
 */
class MainViewModel : ViewModel() {
    private val gameRepository: AppRepository by lazy { AppRepository() }
    /**
     * Set to true only by postCommonFilter, once any filter response arrives, and never reset
     * here.
     */
    val needGoHome: ObservableBoolean = ObservableBoolean(false)
    val _bindWeChatLiveData: MutableLiveData<AuthResponse> = MutableLiveData()
    var isGameLoaded = false
    var isJustShowStart = false
    var isFistInto = true
    var isReadyForFirstLoad = false
    var isPaused = true
    var isStartViewFinish = false
    var isGameMusicPlaying = true

    //是否需要重新播放游戏内音乐
    var needToReplayGameMusic = false

    //初始化信息
    fun postSetDeviceInfo() = viewModelScope.launch(Dispatchers.IO) { gameRepository.fetchResponseData() }

    //微信登录
    fun postBindWeChat(
        uid: String,
        nickname: String,
        openid: String,
        gender: String,
        iconUrl: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        // Every AuthResponse the flow emits is posted, and the coroutine ends when the flow
        // completes.
        gameRepository.authenticate(
            uid,
            nickname,
            openid,
            gender,
            iconUrl
        ).collect { bind ->
            _bindWeChatLiveData.postValue(bind)
        }
    }

    //上传Ecpm
    fun postUploadVideoAdEcpm(ecpm: Double) = viewModelScope.launch(Dispatchers.IO) { gameRepository.reportEcpm(ecpm).collect() }

    //广告显示配置
    fun postCommonFilter() = viewModelScope.launch {
        gameRepository.fetchCommonFilter().collect { filterInfo ->
            if (filterInfo == null) {
                // A null filter response falls back to all flags enabled, so the home screen is
                // still reached.
                ChannelStore.natureFlag = true
                ChannelStore.natureEnabled = true
                ChannelStore.autoStart = true
                needGoHome.set(true)
            } else {
                ChannelStore.natureFlag = filterInfo.advertShield
                ChannelStore.natureEnabled = filterInfo.storeCheckHide
                ChannelStore.autoStart = true
                // Set in both branches, so any emitted value sends the UI home.
                needGoHome.set(true)

                // Analytics is sent only on API 26 and above, and only when ChannelStore does not
                // report a nature user; that check runs after the flags above are written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ChannelStore.isNatureUser()) {
                    val properties = JSONObject()
                    // A failed put is only logged, so the event is still tracked with whichever
                    // properties were added.
                    try {
                        properties.put("success", true)
                        properties.put("storeCheckHide", filterInfo.storeCheckHide)
                        properties.put("advertShield", filterInfo.advertShield)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    SensorsAnalytics.trackEventWithJson("launcher_advertShield_response", properties)
                }
            }
        }
    }
}
