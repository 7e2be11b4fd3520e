/*
 * Connects a web view page to AppOfferManager: JSON arguments arrive in filterApps and
 * handleAppAction, and each state change goes back through notifyWebMessage as a call to the
 * page's onNotifyWebMessage function. Install and download actions first request a storage
 * permission. Their callbacks either continue into the manager or tell the page the permission was
 * denied. destroy releases the manager before the base class tears down.
 */
package unnamed;

import android.Manifest.permission;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xmiles.sceneadsdk.adcore.web.WebViewJsUtils;
import com.xmiles.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.xmiles.sceneadsdk.base.common.BaseWebInterface;
import com.xmiles.sceneadsdk.base.common.WebViewContainer;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class AppOfferWebHandler extends BaseWebInterface implements WebMessageCallback {

    private AppOfferManager offerManager;

    public AppOfferWebHandler(Context context, WebView webView, WebViewContainer controller) {
        super(context, webView, controller);
        // Passes itself as the callback, so the manager's messages reach the web view through
        // notifyWebMessage.
        offerManager = new AppOfferManager(context, this);
    }

    @Override
    public void notifyWebMessage(Object... args) {
        // Logs the first argument as the message name; it is cast to String, so callers put the
        // state name first.
        LogUtils.logd("www", args.length == 0 ? "xxx" : (String) args[0]);
        DWebView webview = (DWebView) webViewReference.get();
        // Messages are dropped once the web view has been collected.
        if (webview == null)
            return;
        WebViewJsUtils.callJs(webview, WebViewJsUtils.buildJsCall("javascript:onNotifyWebMessage()", args));
    }

    @Override
    public void destroy() {
        if (offerManager != null) {
            offerManager.release();
            offerManager = null;
        }
        super.destroy();
    }

    public void filterApps(JSONObject argsObj) {
        LogUtils.logd("www", "filterApp");
        if (argsObj == null)
            return;
        // Expects an "app" array; entries that are not objects are skipped, and missing fields
        // become empty strings through optString.
        JSONArray appArray = argsObj.optJSONArray("app");
        if (appArray == null)
            return;
        List<AppInfo> infoList = new ArrayList<>(appArray.length());
        for (int i = 0; i < appArray.length(); i++) {
            JSONObject appObj = appArray.optJSONObject(i);
            if (appObj == null)
                continue;
            AppInfo info = new AppInfo();
            info.setPackName(appObj.optString("packName"));
            // down_prd_id becomes the label and source_activity the version, the two values later
            // sent with statistics events.
            info.setLabel(appObj.optString("down_prd_id"));
            info.setVersion(appObj.optString("source_activity"));
            infoList.add(info);
        }
        offerManager.updateOffers(infoList);
    }

    public void handleAppAction(JSONObject argObj) {
        LogUtils.logd("www", "appAction");
        if (argObj == null)
            return;
        String action = argObj.optString("action");
        if (action == null)
            return;
        // An unknown or missing action matches no case and does nothing.
        switch (action) {
            case "action_install_app": {//安装app
                String pkgName = argObj.optString("packName");
                if (!TextUtils.isEmpty(pkgName)) {
                    // Installing only reads a stored APK, so it asks for read permission, while
                    // downloading writes one and asks for write permission below.
                    PermissionRequestActivity.requestPermission(mContext, new String[]{permission.READ_EXTERNAL_STORAGE},
                            (aBoolean, aBoolean2) -> installAfterPermission(pkgName, aBoolean, aBoolean2));
                }
                break;
            }
            case "action_download_start": {//从某位置开始下载app
                String url = argObj.optString("url");
                String pkgName = argObj.optString("packName");
                if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(url)) {
                    PermissionRequestActivity.requestPermission(mContext, new String[]{permission.WRITE_EXTERNAL_STORAGE},
                            (aBoolean, aBoolean2) -> downloadAfterPermission(url, pkgName, aBoolean, aBoolean2));
                }
                break;
            }
            case "action_download_stop": {//停止app的下载
                String pkgName = argObj.optString("packName");
                if (!TextUtils.isEmpty(pkgName)) {
                    offerManager.cancelDownload(pkgName);
                }
                break;
            }
            case "action_open_app": {//打开app
                String pkgName = argObj.optString("packName");
                if (!TextUtils.isEmpty(pkgName)) {
                    offerManager.refreshOfferState(pkgName);
                }
                break;
            }
            case "action_request_permissions"://打开权限页面
                offerManager.openAppSettings();
                break;
        }
    }

    private void downloadAfterPermission(String url, String pkgName, Boolean granted, Boolean doNotAskAgain) {
        // When permission is refused, the page gets denied_again if the second flag is true and
        // denied_init otherwise.
        if (granted) {
            offerManager.startDownload(url, pkgName);
        } else {
            notifyWebMessage(doNotAskAgain ? "denied_again" : "denied_init");
        }
    }

    private void installAfterPermission(String pkgName, Boolean granted, Boolean doNotAskAgain) {
        if (granted) {
            offerManager.checkLocalApk(pkgName);
        } else {
            notifyWebMessage(doNotAskAgain ? "denied_again" : "denied_init");
        }
    }
}
