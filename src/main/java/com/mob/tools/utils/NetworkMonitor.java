/*
 * Keeps one shared cache of the current connection label (such as "wifi", "4G" or "none") and a
 * numeric mobile network type, both read from system services. If ContextHelper reports monitoring
 * enabled, the constructor registers a ConnectivityManager callback or a connectivity broadcast
 * receiver, and each event recomputes both values through refreshNetworkState. The synchronized
 * getters return the cached values, recomputing them when monitoring is off or nothing is cached
 * yet. Telephony values are read through ReflectUtils with method names from ReflectMemberNames,
 * and a failure leaves the defaults "none" and -1.
 */
package com.mob.tools.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import com.mob.tools.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetworkMonitor{
    /**
     * This is set only on the broadcast path. stop() unregisters it and sets it back to null, so
     * stop() only undoes that path.
     */
    private BroadcastReceiver receiver;
    /**
     * An empty or null value means the label is not yet computed. "none" counts as computed and
     * stays cached until the next network event.
     */
    private String networkType;
    /**
     * This is boxed so that null can mean not yet computed, distinct from a computed -1.
     */
    private Integer mobileNetworkType;
    private ContextHelper helper;
    /**
     * This is kept for the reflective registerReceiver and unregisterReceiver calls.
     */
    private Context context;
    private static NetworkMonitor instance;

    /**
     * Only the context from the first call builds the instance; later calls ignore their argument
     * and return the same object.
     */
    public static NetworkMonitor getInstance(Context context){
        if (null == instance) {
            synchronized (NetworkMonitor.class) {
                if (null == instance) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registration happens only when monitoring is enabled. Otherwise no events arrive, and the
     * getters recompute on every call.
     */
    private NetworkMonitor(Context context){
        this.context = context;
        helper = ContextHelper.getInstance(context);
        if(helper.isNetworkMonitorEnabled()){
            registerCallback();
        }
    }

    private void registerCallback(){
        try{
            ConnectivityManager manager = (ConnectivityManager)helper.getSystemService(Context.CONNECTIVITY_SERVICE);
            // On Android O and later, the callback follows the default network; on Lollipop it
            // listens to every network matching an empty request. Both need ACCESS_NETWORK_STATE.
            // Without it, or on older versions, the broadcast receiver is used. A failure is
            // logged and nothing is registered.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && helper.checkPermission("android.permission.ACCESS_NETWORK_STATE")) {
                manager.registerDefaultNetworkCallback(createNetworkCallback());
            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && helper.checkPermission("android.permission.ACCESS_NETWORK_STATE")) {
                manager.registerNetworkCallback(new NetworkRequest.Builder().build(), createNetworkCallback());
            }else {
                registerReceiver();
            }
        }catch(Throwable t){
            Logger.getInstance().warn(t);
        }
    }

    public void stop(){
        unregisterReceiver();
    }

    /**
     * With monitoring off, nothing refreshes the cache, so the value is recomputed on every call.
     * With it on, only the first call, or a call after an empty result, computes it.
     */
    public synchronized String getNetworkType(){
        if (!helper.isNetworkMonitorEnabled()||TextUtils.isEmpty(networkType)) {
            networkType = resolveNetworkType();
        }
        return networkType;
    }

    /**
     * This follows the same rule as getNetworkType. A cached -1 is kept, since only null triggers
     * recomputation while monitoring is on.
     */
    public synchronized int getMobileNetworkType(){
        if (!helper.isNetworkMonitorEnabled()||null == mobileNetworkType) {
            mobileNetworkType = getPhoneNetworkType();
        }
        return mobileNetworkType;
    }

    /**
     * Only onAvailable and onLost refresh the cached values; the other overrides just call the
     * superclass.
     */
    private ConnectivityManager.NetworkCallback createNetworkCallback(){
        return  new ConnectivityManager.NetworkCallback(){
            public  void onAvailable(Network network){
                super.onAvailable(network);
                refreshNetworkState();
            }
            public void onLost(Network network){
                super.onLost(network);
                refreshNetworkState();
            }
            public void onLosing(Network network, int maxMsToLive){
                super.onLosing(network, maxMsToLive);
            }
            public void onCapabilitiesChanged(Network network,
                                              NetworkCapabilities networkCapabilities){
                super.onCapabilitiesChanged(network, networkCapabilities);
            }
            public void onLinkPropertiesChanged(Network network,
                                                LinkProperties linkProperties){
                super.onLinkPropertiesChanged(network, linkProperties);
            }
            public void onUnavailable(){
                super.onUnavailable();
            }
        };
    }

    /**
     * Both cached values are recomputed together so the label and the numeric type stay consistent
     * after an event.
     */
    private void refreshNetworkState(){
        networkType = resolveNetworkType();
        mobileNetworkType = getPhoneNetworkType();
    }

    /**
     * Returns -1 when there is no telephony service or the reflective call fails. On Android N and
     * later with READ_PHONE_STATE it calls a different member name than otherwise, and the result
     * is unboxed from Integer.
     */
    private int getPhoneNetworkType(){
        int phoneNetworkType = -1;
        Object tm = helper.getSystemService(Context.TELEPHONY_SERVICE);
        if(null == tm){
            return phoneNetworkType;
        }
        try{
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && helper.checkPermission("android.permission.READ_PHONE_STATE")) {
                phoneNetworkType = ((Integer) ReflectUtils.invokeMethod(tm,ReflectMemberNames.getName(101))).intValue();
              }else{
                phoneNetworkType = ((Integer) ReflectUtils.invokeMethod(tm, ReflectMemberNames.getName(19))).intValue();
              }
        }catch(Throwable t){
            Logger.getInstance().debug(t);
        }
        return phoneNetworkType;
    }

    private void registerReceiver(){
        receiver =new BroadcastReceiver(){
            public void onReceive(Context context, Intent intent){
                // This helper call runs for every broadcast, before the action check.
                PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
                try{
                    // A broadcast with a null action throws here, and that is caught and logged at
                    // warn level.
                    if(intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)){
                        refreshNetworkState();
                    }
                }catch(Throwable t){
                    Logger.getInstance().warn(t);
                }
            }
        };
        IntentFilter filter=new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // Registration goes through reflection on the stored context. If it fails, the error
            // is ignored and receiver stays set even though nothing was registered.
            ReflectUtils.invokeMethodWithTypes(context,"registerReceiver",new Object[]{
                            receiver,filter},new Class[]{
                    BroadcastReceiver.class, IntentFilter.class});
        }catch (Throwable e){

        }
    }

    private void unregisterReceiver(){
        if (receiver != null) {
            try {
                ReflectUtils.invokeMethodWithTypes(context,"unregisterReceiver",new Object[]{
                        receiver},new Class[]{
                        BroadcastReceiver.class});
            }catch (Throwable e){

            }
            // This is cleared even when unregistering failed, so repeated stop() calls do nothing.
            receiver = null;
        }
    }

    private String resolveNetworkType(){
        String type = "none";
        try{
            // Without ACCESS_NETWORK_STATE, or with no active network or one not available, the
            // result stays "none".
            if (helper.checkPermission("android.permission.ACCESS_NETWORK_STATE")){
                Object connectivityManager = helper.getSystemService(Context.CONNECTIVITY_SERVICE);
                if(null != connectivityManager){
                    NetworkInfo netInfo=((ConnectivityManager)connectivityManager).getActiveNetworkInfo();
                    if(null != netInfo&&netInfo.isAvailable()) {
                        switch(netInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                                // The checks run in order and the first match wins. is3G's codes
                                // include 13, the one is4G tests, so such a connection is labelled
                                // "4G" because is4G is checked first. A mobile link matching
                                // nothing is "2G".
                                if(isNetwork5G()) {
                                    type = "5G";
                                }else if(is4G()) {
                                    type = "4G";
                                }else if(is3G()) {
                                    type = "3G";
                                }else{
                                    type = "2G";
                                }
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                type =  "wifi";
                                break;
                            case ConnectivityManager.TYPE_WIMAX:
                                type = "wimax";
                                break;
                            case ConnectivityManager.TYPE_BLUETOOTH:
                                type = "bluetooth";
                                break;
                            case ConnectivityManager.TYPE_DUMMY:
                                type = "dummy";
                                break;
                            case ConnectivityManager.TYPE_ETHERNET:
                                type = "ethernet";
                                break;
                            default:
                                // Unlisted types become their decimal code as a string, such as
                                // "17".
                                type=String.valueOf(netInfo.getType());
                        }
                    }
                }
            }
        }catch (Throwable t){
            Logger.getInstance().debug(t);
        }
        return type;
    }

    /**
     * The three checks run in order and the first that returns true makes the result true.
     */
    private boolean isNetwork5G() {
        if(isHuawei5G()) {
            return true;
        }else if(isNrNetwork()) {
            return true;
        }else if(is5GByPhoneType()) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Needs READ_PHONE_STATE, Android API 29 or later, and a manufacturer string containing one of
     * the three spellings below; other mixed-case spellings do not match. A reflected
     * service-state object is queried for an int and compared with 20.
     */
    private boolean isHuawei5G() {
        boolean ret=false;
        try {
            if (helper.checkPermission("android.permission.READ_PHONE_STATE")) {
                String manufacturer = helper.getManufacturer();
                if (!TextUtils.isEmpty(manufacturer) && (manufacturer.contains("huawei") || manufacturer.contains("Huawei")|| manufacturer.contains("HUAWEI"))) {
                    Object tm = helper.getSystemService(Context.TELEPHONY_SERVICE);
                    if(null == tm){
                        return false;
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        Object serviceStateObj = ReflectUtils.invokeMethod(tm,  ReflectMemberNames.getName(129));
                        if (((Integer) ReflectUtils.invokeMethod(serviceStateObj,   ReflectMemberNames.getName(131))).intValue() == 20) {
                            ret=true;
                        }
                    }
                }
            }
        }catch (Throwable e){
            Logger.getInstance().debug(e);
        }
        return  ret;
    }

    /**
     * Reads the same reflected service-state object as isHuawei5G but a different member, compared
     * with 3. This requires Android O and READ_PHONE_STATE. Exceptions are dropped without logging
     * and give false.
     */
    private boolean isNrNetwork() {
        boolean ret = false;
        try {
            if (helper.checkPermission("android.permission.READ_PHONE_STATE")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Object tm = helper.getSystemService(Context.TELEPHONY_SERVICE);
                    if(null == tm){
                        return false;
                    }
                    Object serviceStateObj = ReflectUtils.invokeMethod(tm,  ReflectMemberNames.getName(129));
                    if (((Integer) ReflectUtils.invokeMethod(serviceStateObj,  ReflectMemberNames.getName(130))).intValue() == 3) {
                        ret=  true;
                    }
                }
            }
        }
            catch (Throwable e){

        }
        return  ret;
    }

    /**
     * Uses the same reflected member as the pre-N branch of getPhoneNetworkType, compared with 20.
     * No permission check is made here, so a refused call is caught and gives false.
     */
    private boolean is5GByPhoneType() {
        Object tm = helper.getSystemService(Context.TELEPHONY_SERVICE);
        if(null == tm){
            return false;
        }
        try{
            return ((Integer) ReflectUtils.invokeMethod(tm, ReflectMemberNames.getName(19))).intValue() == 20;
        }
        catch(Throwable t){
            Logger.getInstance().debug(t);
        }
        return false;
    }

    /**
     * Reads the same reflected value as is5GByPhoneType but compares it with 13; a failure gives
     * false.
     */
    private boolean is4G() {
        Object tm = helper.getSystemService(Context.TELEPHONY_SERVICE);
        if(null == tm){
            return false;
        }
        try{
            return ((Integer) ReflectUtils.invokeMethod(tm, ReflectMemberNames.getName(19))).intValue() == 13;
        }
        catch(Throwable t){
            Logger.getInstance().debug(t);
        }
        return false;
    }

    /**
     * Returns true for any of the ten listed codes. Since 13 is also is4G's code, its inclusion
     * here matters only when is3G is called without is4G before it.
     */
    private boolean is3G() {
        Object tm = helper.getSystemService(Context.TELEPHONY_SERVICE);
        if(null == tm){
            return false;
        }
        try{
            switch(((Integer) ReflectUtils.invokeMethod(tm, ReflectMemberNames.getName(19))).intValue()) {
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                    return true;
            }
        }catch(Throwable t){
            Logger.getInstance().debug(t);
        }
        return false;
    }

}
