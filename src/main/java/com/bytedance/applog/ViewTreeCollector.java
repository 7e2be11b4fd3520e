/*
 * Walks the view hierarchy from every root view and turns each visible view into a ViewConfig node
 * linked into a tree; outside simple mode, each node is also added to the flat pageNodes list.
 * Each WebView found on the way is counted and handed to a posted WebInfoRunnable. handleMessage
 * receives a Message carrying a WebView and its page data string, parses it into a PageInfo and,
 * outside simple mode, flattens its elements into pageNodes too. flushIfReady passes rootNode,
 * pageInfos and pageNodes to the callback once the walk is done and no WebView is still pending.
 */
package com.bytedance.applog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewTreeCollector implements Handler.Callback {
    
    /**
     * Receives the finished scan: the root node, one PageInfo per parsed WebView, and the flat
     * node list, which is filled only outside simple mode.
     */
    public interface ScanCallback {
        void onScanFinished(ViewConfig rootNode, List<PageInfo> pageInfos, List<ViewConfig> configs);
    }
    
    /**
     * start replaces this with a handler on the looper it is given, so WebView messages are
     * handled on that looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public ScanCallback callback;
    public ArrayList<ViewConfig> pageNodes = new ArrayList<ViewConfig>();
    public List<PageInfo> pageInfos = new ArrayList<PageInfo>(2);
    // 是否扫描请求进行中
    public boolean isScanPending = false;
    // 记录扫描到的WebView还有多少个解析中
    public int pendingWebViews = 0;
    /**
     * Holds the node built with a null parent; with several root views it ends up as the last such
     * node visited.
     */
    public ViewConfig rootNode;
    /**
     * Scratch rect reused by collectViewTree for the window-fit test.
     */
    public Rect visibleRect = new Rect();

    /**
     * 是否简单遍历模式
     */
    public boolean isSimpleMode;

    public final void start(final ScanCallback callback, Looper looper, boolean simpleMode) {
        this.callback = callback;
        this.isSimpleMode = simpleMode;
        
        this.handler = new Handler(looper, this);
        ViewRefresher.prepare();
        View[] rootViews = ViewRefresher.getRootViews();
        for (View rootView : rootViews) {
            collectViewTree(rootView, null);
        }
        
        // This flag is set only after the walk, so a message handled during the walk cannot report
        // early. With no WebViews the callback fires from this call; otherwise it fires from the
        // handleMessage call that brings the count back to zero.
        isScanPending = true;
        flushIfReady();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The count drops before parsing, so a payload that fails to parse still counts as
        // answered.
        pendingWebViews--;
        
        // The message carries the WebView in obj and its page string under "web_info".
        WebView webView = (WebView) msg.obj;
        String webInfoStr = msg.getData().getString("web_info");

        WebViewWrapper wrapper = new WebViewWrapper(webView, isSimpleMode);
        PageInfo pageInfo = parseWebElements(wrapper, webInfoStr);
        if (pageInfo != null) {
            List<PageInfo.ElementInfo> elementInfos = pageInfo.elements;
            int[] sizes = new int[2];
            webView.getLocationInWindow(sizes);
            // The frame is the WebView's window position plus its current size, for example at (0,
            // 300) with a size of 1080x1500.
            pageInfo.frame = new PageInfo.Frame2(sizes[0], sizes[1], webView.getWidth(), webView.getHeight());
            // 创建NodeInfo
            NodeInfo nodeInfo = ViewInspector.createNodeInfo(webView, !isSimpleMode);
            // The id is empty when createNodeInfo returns null.
            pageInfo.nodeId = nodeInfo != null ? nodeInfo.nodeId : "";
            pageInfos.add(pageInfo);
            if (!isSimpleMode) {
                addWebInfoNodes(pageInfo.frame, pageInfo.pageName, elementInfos);
            }
        }
        // This runs even when parsing returned null, so a bad payload still lets the scan finish.
        flushIfReady();
        return true;
    }

    /**
     * 重新构建WebView内部的ViewTree，并存放到pageNodes中
     */
    public final void addWebInfoNodes(PageInfo.Frame2 frame, String pageName, List<PageInfo.ElementInfo> elementInfos) {
        // Recursion adds each element before its children, so pageNodes comes out in pre-order,
        // and every node gets the same page frame and name.
        for (PageInfo.ElementInfo elementInfo : elementInfos) {
            // The virtual node's center is half the element size, so a 200x100 element gives (100,
            // 50).
            int width = elementInfo.frame.width;
            int height = elementInfo.frame.height;

            // 创建虚拟NodeInfo
            NodeInfo nodeInfo = new NodeInfo(pageName, elementInfo.tag, width, height,
                    width / 2, height / 2, new ArrayList<String>(),
                    (ArrayList) elementInfo.classNames, (ArrayList) elementInfo.hints);

            ViewConfig cfg = new ViewConfig(nodeInfo);
            // The WebView frame goes into sizes (its origin), depth (its width) and flags (its
            // height), while position, width and height hold the element's own frame.
            cfg.sizes = new int[]{frame.x, frame.y};
            cfg.depth = frame.width;
            cfg.flags = frame.height;
            cfg.order = elementInfo.order;
            cfg.position = new int[]{elementInfo.frame.x, elementInfo.frame.y};
            cfg.width = width;
            cfg.height = height;
            cfg.isWebView = true;

            pageNodes.add(cfg);
            if (elementInfo.children != null && elementInfo.children.size() > 0) {
                addWebInfoNodes(frame, pageName, elementInfo.children);
            }
        }
    }

    /**
     * 解析Webview信息字符串，返回PageInfo对象，解析失败时返回null
     */
    private PageInfo parseWebElements(WebViewWrapper wrapper, String webInfoStr) {
        // The result stays null for an empty or null string and becomes null on any JSONException.
        PageInfo pageInfo = null;
        if (!TextUtils.isEmpty(webInfoStr)) {
            try {
                // 首次使用时计算屏幕宽度
                if (WebViewWrapper.screenWidth == 0) {
                    // Screen width is cached statically and 0 means unset; a null context leaves
                    // it at 0, so the next parse tries again.
                    Context context = GlobalContext.getContext();
                    int widthPixels;
                    if (context != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        Display defaultDisplay = ((WindowManager) context.getSystemService("window"))
                                .getDefaultDisplay();
                        // API 17 and above read the real display metrics, which include system
                        // decoration areas; older versions use getMetrics.
                        if (Build.VERSION.SDK_INT >= 17) {
                            defaultDisplay.getRealMetrics(metrics);
                        } else {
                            defaultDisplay.getMetrics(metrics);
                        }
                        widthPixels = metrics.widthPixels;
                    } else {
                        widthPixels = 0;
                    }
                    WebViewWrapper.screenWidth = widthPixels;
                }
                // The wrapper stores the WebView's window position before parseElement runs on it.
                wrapper.webView.getLocationInWindow(wrapper.location);
                // Drops the outer quote characters and unescapes quotes and backslashes, so the
                // text "{\"page\":\"home\"}" becomes {"page":"home"}.
                webInfoStr = webInfoStr.substring(1, webInfoStr.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
                JSONObject jsonObject = new JSONObject(webInfoStr);
                pageInfo = new PageInfo();
                // 解析 page 字段
                String pageName = jsonObject.optString("page");
                // optString gives an empty name when "page" is missing; a missing "info" array on
                // the next line throws instead, and the method then returns null.
                pageInfo.pageName = pageName;
                // 解析 info 字段
                JSONArray elementArr = jsonObject.getJSONArray("info");
                List<PageInfo.ElementInfo> elements = new ArrayList<PageInfo.ElementInfo>();
                // Scale is computed once per page name and read from the wrapper's cache after
                // that.
                if (wrapper.scaleCache.get(pageName) != null) {
                    wrapper.scale = wrapper.scaleCache.get(pageName);
                } else {
                    // 计算缩放比
                    for (int i = 0; i < elementArr.length(); i++) {
                        JSONObject eObj = elementArr.optJSONObject(i);
                        int width = eObj.optJSONObject("frame").optInt("width");
                        // Scale is the smallest screenWidth/elementWidth over all elements; a 1080
                        // screen with widths 360 and 540 gives 3.0 and 2.0, so 2.0 is kept.
                        double temp = (double) wrapper.screenWidth / width;
                        if (wrapper.scale == 0) {
                            wrapper.scale = temp;
                        } else {
                            wrapper.scale = Math.min(temp, wrapper.scale);
                        }
                    }
                    wrapper.scaleCache.put(pageName, wrapper.scale);
                }
                // Each element is converted by the wrapper, which by now holds the page scale and
                // the WebView location.
                for (int i = 0; i < elementArr.length(); i++) {
                    JSONObject elementObj = elementArr.optJSONObject(i);
                    PageInfo.ElementInfo elementInfo = wrapper.parseElement(elementObj);
                    elements.add(elementInfo);
                }
                pageInfo.elements = elements;
            } catch (JSONException e) {
                e.printStackTrace();
                pageInfo = null;
            }
        }
        return pageInfo;
    }
    
    public final void collectViewTree(View view, ViewConfig parentViewConfig) {
        // 判断是否visible
        boolean isVisible = view != null
                && (!ViewRefresher.isViewHidden(view)
                    && (!(view.getWidth() <= 0 || view.getHeight() <= 0 || view.getAlpha() <= 0)
                        || view.getLocalVisibleRect(new Rect()))
                    && (view.getVisibility() == View.VISIBLE
                        || view.getAnimation() != null && view.getAnimation().getFillAfter()));

        // A view counts as visible when it is non-null and not hidden by ViewRefresher. It also
        // needs positive size and alpha or a non-empty local visible rect. Finally it must be
        // VISIBLE or held by an animation with fillAfter. An invisible view ends the walk for its
        // whole subtree.
        if (isVisible) {
            ViewConfig node = null;
            // Simple mode builds a node even for views that DisplayUtils reports as not shown.
            if (isSimpleMode || DisplayUtils.isViewShown(view)) {
                // 创建 NodeInfo
                NodeInfo nodeInfo = ViewInspector.createNodeInfo(view, !isSimpleMode);
                if (nodeInfo != null) {
                    node = new ViewConfig(nodeInfo);
                    // 查看view是否在window的可见区域之外
                    boolean fitsWindow = view.getGlobalVisibleRect(visibleRect)
                            && (visibleRect.bottom - visibleRect.top) >= view.getMeasuredHeight()
                            && (visibleRect.right - visibleRect.left) >= view.getMeasuredWidth();
                    // 查看view是否被遮挡：不完全在窗口内、祖辈不可见或与兄弟节点重叠都算被遮挡
                    boolean isObscured = true;
                    // A view fits when its global visible rect is at least its measured size both
                    // ways; a 100x50 view clipped to 100x40 counts as obscured.
                    if (fitsWindow) {
                        isObscured = false;
                        View child = view;
                        // 自底向上的遍历
                        while (child.getParent() instanceof ViewGroup) {
                            // The climb goes up through ViewGroup ancestors, and any ancestor that
                            // is not VISIBLE marks the view obscured.
                            ViewGroup parent = (ViewGroup) child.getParent();
                            if (parent.getVisibility() != View.VISIBLE) {
                                isObscured = true;
                                break;
                            }
                            // 查看在同一个父ViewGroup下的兄弟View与当前View是否有重叠
                            int index = 0;
                            // Finds the index of the current child, so only the siblings after it,
                            // which draw on top in the default order, are checked.
                            for (index = 0; index < parent.getChildCount(); index++) {
                                if (parent.getChildAt(index) == child) {
                                    break;
                                }
                            }
                            // 遍历当前View的兄弟节点，判断是否矩形有重叠
                            boolean beOverlaped = false;
                            for (int i = index + 1; i < parent.getChildCount(); i++) {
                                Rect currentRect = new Rect();
                                // The view's own rect, not the ancestor's, is tested against every
                                // later sibling at each level.
                                view.getGlobalVisibleRect(currentRect);
                                View sibling = parent.getChildAt(i);
                                Rect siblingRect = new Rect();
                                sibling.getGlobalVisibleRect(siblingRect);
                                if (Rect.intersects(currentRect, siblingRect)) {
                                    beOverlaped = true;
                                    break;
                                }
                            }
                            if (beOverlaped) {
                                isObscured = true;
                                break;
                            } 
                            // 转到下个祖辈View做遍历
                            child = parent;
                        }
                    }
                    // 未被遮挡的View排序优先
                    node.order = isObscured ? 0 : Integer.MAX_VALUE;
                    // Unobscured nodes get Integer.MAX_VALUE and obscured ones get 0, so
                    // ViewZOrderComparator sorts them first. A view that is not shown, which can
                    // only get here in simple mode, stays visible with order 0.
                    if (!DisplayUtils.isViewShown(view)) {
                        node.visible = true;
                        node.order = 0;
                    }
                    // 计算在屏幕上的位置
                    node.position = new int[2];
                    // Position here is on screen, unlike the window-relative WebView frames.
                    view.getLocationOnScreen(node.position);
                    node.width = view.getWidth();
                    node.height = view.getHeight();
                    // 标记为原生元素
                    node.isWebView = false;
                    // A null parent makes this node the root. This also happens for the children
                    // of a view that got no node, because null is passed down to them.
                    if (parentViewConfig == null) {
                        rootNode = node;
                    }
                    if (parentViewConfig != null) {
                        parentViewConfig.children.add(node);
                    }
                    if (view instanceof WebView) {
                        // The WebView is counted before the post so that flushIfReady waits for
                        // it; its node is marked as a hidden web node, and handleMessage adds its
                        // contents.
                        pendingWebViews++;
                        final WebView webView = (WebView) view;
                        // 把Webview内部的ViewTree的渲染交给post处理，先开始遍历主ViewTree
                        webView.post(new WebInfoRunnable(this, webView));
                        node.visible = false;
                        node.isWebView = true;
                    }
                    // 非简单模式下需要加入到pageNodes中
                    if (!isSimpleMode) {
                        pageNodes.add(node);
                    }
                }
            }

            // Children of any visible view are walked, including views that got no node.
            if (view instanceof ViewParent) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    collectViewTree(viewGroup.getChildAt(i), node);
                }
            }
        }
    }
    
    /**
     * The callback fires at most once per start: only after the walk has set isScanPending, and
     * only with no WebView pending. The flag is then cleared, even when the callback is null.
     */
    public final void flushIfReady() {
        if (isScanPending && pendingWebViews == 0) {
            if (callback != null) {
                callback.onScanFinished(rootNode, pageInfos, pageNodes);
            }
            isScanPending = false;
        }
    }
    
}
