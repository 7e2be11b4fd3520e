/*
 * Loads a GDT unified interstitial ad for one position and forwards its events to the SDK's
 * IAdListener. loadAd needs an Activity, and without one it moves on to the next loader and
 * records the failure. Otherwise it builds mInterstitialAd, with or without the bidding token, and
 * starts loading. The callback listener then either reports the eCPM and sets loadSucceed, or
 * sends a loss notice and falls through to the next loader. The same mInterstitialAd later serves
 * the bidding win and loss notices, doShow, destroy and the reflective read of advertiser data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * @描述 gdt插屏广告
 */
public class GdtInterstitialLoader extends GdtBaseLoader {

	/**
	 * Created only in loadAd, so it stays null when the context is not an Activity. Every use
	 * below checks for null except readAdvertiserInfo.
	 */
	private UnifiedInterstitialAD mInterstitialAd;

	public GdtInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
		super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
	}

	@Override
	protected void sendBiddingLoss(String winPlatform, int winPrice) {
		// Loss notices go only to an ad that was created; when loading had no Activity there is
		// nothing to notify.
		if (mInterstitialAd != null) {
			LogUtils.logd(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，sourceChannel：" + winPlatform + "，输给的ecpm：" + winPrice);
			mInterstitialAd.sendLossNotification(winPrice, 1, winPlatform);
		}
	}

	@Override
	protected void loadAd() {
		// activity comes from the base loader and is null for a non-Activity context. loadNext
		// runs before loadFailStat so the chain continues even though no ad is built, and the
		// toast appears only when the SDK params are in debug mode.
		if (activity == null) {
			LogUtils.logi(AD_LOG_TAG, "GDT 插屏 不支持使用非Activity类型的context！");
			loadNext();
			loadFailStat("GDT 插屏 不支持使用非Activity类型的context！");
			if (SceneAdSdk.getParams().isDebug()) {
				Toast.makeText(context, "广告位 " + sceneAdId + " GDT 插屏 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		// The callbacks read mInterstitialAd when they fire, not when the listener is built, so
		// they see the object assigned below before loadAD starts the request.
		UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
			/**
			 * 广告曝光
			 */
			@Override
			public void onADExposure() {
				LogUtils.logi(AD_LOG_TAG,"GDTLoader onADExposure");
				if (adListener != null) {
					adListener.onAdShowed();
				}
			}

			@Override
			public void onADClicked() {
				LogUtils.logi(AD_LOG_TAG,"GDTLoader onADClicked");
				if (adListener != null) {
					adListener.onAdClicked();
				}
			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onADClosed() {
				LogUtils.logi(null,"GDTLoader onADClosed");
				if (adListener != null) {
					adListener.onAdClosed();
				}
			}

			@Override
			public void onADOpened() {

			}

			@Override
			public void onADReceive() {
				LogUtils.logi(AD_LOG_TAG,"GDTLoader onADReceive");
				reportEcpm(mInterstitialAd.getECPM(), mInterstitialAd.getECPMLevel());
				loadSucceed = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onVideoCached() {

			}

			@Override
			public void onNoAD(AdError adError) {
				LogUtils.logi(AD_LOG_TAG, "GDTLoader onNoAD: "+ adError.getErrorMsg());
				// A failed load sends an S2S loss notice with an empty platform and zero price,
				// then hands over to the next loader. The failure text joins code and message with
				// a dash: code 10 with message "x" gives "10-x".
				sendS2sLossNotice("",0, 3);
				loadNext();
				loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
			}

			@Override
			public void onRenderSuccess() {

			}

			@Override
			public void onRenderFail() {

			}
		};
		// With no extra data the shorter constructor is used. Otherwise the token is passed with a
		// null fourth argument.
		if (TextUtils.isEmpty(biddingToken)) {
			mInterstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener);
		} else {
			mInterstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener, null, biddingToken);
		}
		// loadAD only starts the request; its result comes back later through onADReceive or
		// onNoAD.
		mInterstitialAd.loadAD();
	}

	@Override
	protected void sendBiddingWin() {
		if (mInterstitialAd != null) {
			mInterstitialAd.sendWinNotification(ecpmPrice);
		}
	}

	@Override
	protected void doShow(Activity activity) {
		if (mInterstitialAd != null) {
			mInterstitialAd.show(activity);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// super.destroy runs first; the GDT ad is released afterward, and only if it was created.
		if (mInterstitialAd != null) {
			mInterstitialAd.destroy();
		}
	}

	/**
	 * 获取广告主信息
	 */
	@Override
	protected Object getAdvertisersInformation() throws Throwable {
		return readAdvertiserInfo();
	}

	/**
	 * Walks SDK state by reflection. It reads field a declared on the ad's grandparent class, then
	 * fields c, d and y, each on the exact class of the previous result. Finally it calls the
	 * no-argument method l declared on the superclass of the last object and casts the result to
	 * JSONObject. getDeclaredField sees only the given class, so a changed layout throws
	 * NoSuchFieldException or NoSuchMethodException, and a null link throws NullPointerException;
	 * all of these reach the caller as a Throwable.
	 */
	protected JSONObject readAdvertiserInfo() throws Throwable {

		// 通过反射逐层读取SDK内部对象，取出广告主信息

		Field field1 = mInterstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField("a");
		field1.setAccessible(true);
		Object o1 = field1.get(mInterstitialAd);

		Field field2 = o1.getClass().getDeclaredField("c");
		field2.setAccessible(true);
		Object o2 = field2.get(o1);

		Field field3 = o2.getClass().getDeclaredField("d");
		field3.setAccessible(true);
		Object o3 = field3.get(o2);

		Field field4 = o3.getClass().getDeclaredField("y");
		field4.setAccessible(true);
		Object o4 = field4.get(o3);

		Method method = o4.getClass().getSuperclass().getDeclaredMethod("l");
		return (JSONObject) method.invoke(o4);
	}

	@Override
	public boolean isSupportCalculateECPM() {
		return true;
	}
}
