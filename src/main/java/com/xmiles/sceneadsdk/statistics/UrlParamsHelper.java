package com.xmiles.sceneadsdk.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

/** Parameters added to the URLs of the SDK's pages, for the pages' statistics. */
public final class UrlParamsHelper {
    private UrlParamsHelper() {
    }

    /** The URL with the path's activity entrance and id as query parameters (empty ones left out). */
    public static String appendSceneAdPath(String url, SceneAdPath path) {
        // A null or empty URL, or a null path, comes back unchanged.
        if (TextUtils.isEmpty(url) || path == null) {
            return url;
        }
        // Existing query parameters are kept, and one already present is added again, not
        // replaced. Example: "page?a=1" with entrance "x" and an empty id gives
        // "page?a=1&activityEntrance=x".
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(path.getActivityEntrance())) {
            builder.appendQueryParameter("activityEntrance", path.getActivityEntrance());
        }
        if (!TextUtils.isEmpty(path.getActivityId())) {
            builder.appendQueryParameter("activityId", path.getActivityId());
        }
        return builder.build().toString();
    }
}
