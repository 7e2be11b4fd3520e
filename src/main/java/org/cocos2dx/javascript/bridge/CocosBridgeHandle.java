/*
 * Dispatches script calls to a bound Java object by reflection, finding a method by name that
 * takes a JSONObject parsed from the args string. bindBridge must run first to set the target
 * object and the view used for callbacks, and recycle clears both, after which webCall and call
 * return an empty string. webCall hands results back through a dsbridge CompletionHandler, while
 * call queues a script that invokes a named callback function. Both prefer a method that also
 * takes a CocosCompletionHandler and return the method's result as a string, or an empty string
 * for null or any exception.
 */
package org.cocos2dx.javascript.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {

    private static final String TAG = "CocosBridgeHandle";

    /**
     * Static, so one binding is shared by all callers until it is rebound or recycled.
     */
    private static Object sCocosBridgeObj;

    /**
     * Read when each callback of call fires, not when call starts, so a recycle in between drops
     * that callback.
     */
    private static ICocosBridgeView sCocosBridgeView;

    public static void bindBridge(Object obj, ICocosBridgeView view) {
        sCocosBridgeObj = obj;
        sCocosBridgeView = view;
    }

    /**
     * cocos2dx 网页调用
     */
    public static String webCall(String methodName, String args, final CompletionHandler<String> handler) {
        if (SceneAdSdk.isDebug()){
            Log.i(TAG, "webCall methodName : " + methodName + " args : " + args);
        }

        // A missing binding or an empty method name returns an empty string without parsing args.
        if (sCocosBridgeObj == null || TextUtils.isEmpty(methodName)) {
            return "";
        }

        Class returnCls = sCocosBridgeObj.getClass();
        Method method;
        try {
            // args must be a JSON object string; null or malformed input throws, is caught below
            // and yields an empty string.
            JSONObject jsonObject = new JSONObject(args);

            //极简方法反射，会检测启用 CocosCompletionHandler 接口，优先使用该接口
            boolean enableCallback = true;
            // getDeclaredMethod finds only methods declared on the bound class itself, of any
            // visibility, not inherited ones. Without a (JSONObject, CocosCompletionHandler)
            // overload the single-argument one is tried, and if that is missing too the exception
            // ends in an empty string.
            try {
                method = returnCls.getDeclaredMethod(methodName, JSONObject.class, CocosCompletionHandler.class);
            } catch (Exception e) {
                method = returnCls.getDeclaredMethod(methodName, JSONObject.class);
                enableCallback = false;
            }

            //调用了使用 CocosCompletionHandler 接口
            method.setAccessible(true);
            Object obj = null;
            if (enableCallback && handler != null) {
                obj = method.invoke(sCocosBridgeObj, jsonObject, new CocosCompletionHandler() {
                    @Override
                    public void complete(String retValue) {
                        complete(retValue, true);
                    }

                    @Override
                    public void complete() {
                        complete("", true);
                    }

                    @Override
                    public void setProgressData(String value) {
                        complete(value, false);
                    }

                    // Sends final results to handler.complete and progress to setProgressData; the
                    // no-argument complete sends an empty string, and handler exceptions are
                    // caught so they never reach the reflected method.
                    private void complete(String retValue, boolean complete) {
                        if (SceneAdSdk.isDebug()){
                            Log.i(TAG, "webCall callback:" + retValue);
                        }

                        try {
                            if (handler != null) {
                                if (complete) {
                                    handler.complete(retValue);
                                } else {
                                    handler.setProgressData(retValue);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                //直接调用
                obj = method.invoke(sCocosBridgeObj, jsonObject);
            }

            // A void method or a null return becomes an empty string rather than null.
            if (obj == null) {
                obj = "";
            }
            if (SceneAdSdk.isDebug()){
                Log.i(TAG, "webCall methodName " + methodName + " : " + obj);
            }
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 调用 Cocos 方法，结果通过 callbackMethodName 回传给 Cocos
     */
    public static String call(final String methodName, String args, final String callbackMethodName) {
        // Unlike webCall, the callback overload is used whenever it exists, since results travel
        // through sCocosBridgeView rather than an outside handler.
        if (SceneAdSdk.isDebug()){
            Log.i(TAG, "cocosCall methodName : " + methodName + " args : " + args + " callbackMethodName : " + callbackMethodName);
        }

        if (sCocosBridgeObj == null || TextUtils.isEmpty(methodName)) {
            return "";
        }

        Class returnCls = sCocosBridgeObj.getClass();
        Method method;
        try {
            JSONObject jsonObject = new JSONObject(args);

            //极简方法反射，会检测启用 CocosCompletionHandler 接口，优先使用该接口
            boolean enableCallback = true;
            try {
                method = returnCls.getDeclaredMethod(methodName, JSONObject.class, CocosCompletionHandler.class);
            } catch (Exception e) {
                method = returnCls.getDeclaredMethod(methodName, JSONObject.class);
                enableCallback = false;
            }

            //调用了使用 CocosCompletionHandler 接口
            method.setAccessible(true);
            Object obj = null;
            if (enableCallback) {
                obj = method.invoke(sCocosBridgeObj, jsonObject, new CocosCompletionHandler() {
                    @Override
                    public void complete(String retValue) {
                        complete(retValue, true);
                    }

                    @Override
                    public void complete() {
                        complete("", true);
                    }

                    @Override
                    public void setProgressData(String value) {
                        complete(value, false);
                    }

                    private void complete(String retValue, boolean complete) {
                        try {
                            // Null becomes an empty string because URLEncoder.encode throws on
                            // null.
                            if (retValue == null) {
                                retValue = "";
                            }
                            // URLEncoder turns spaces into plus signs, rewritten here to %20, and
                            // also encodes quotes, so the value cannot close the quoted literal;
                            // for example callback onResult with value it's ok becomes
                            // onResult('it%27s%20ok').
                            String encodedValue = URLEncoder.encode(retValue, "UTF-8").replaceAll("\\+", "%20");
                            String script = String.format("%s('%s')", callbackMethodName, encodedValue);
                            // Nothing is sent when no view is bound.
                            if (sCocosBridgeView != null) {
                                if (SceneAdSdk.isDebug()){
                                    Log.i(TAG, "cocosCall callback:" + encodedValue);
                                }

                                sCocosBridgeView.queueEvent(script);
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                //直接调用
                obj = method.invoke(sCocosBridgeObj, jsonObject);
            }

            if (obj == null) {
                obj = "";
            }
            if (SceneAdSdk.isDebug()){
                Log.i(TAG, "cocosCall methodName " + methodName + " : " + obj);
            }
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Afterwards callbacks from call find no view and send nothing, while webCall callbacks still
     * reach their own handler.
     */
    public static void recycle() {
        sCocosBridgeObj = null;
        sCocosBridgeView = null;
    }
}
