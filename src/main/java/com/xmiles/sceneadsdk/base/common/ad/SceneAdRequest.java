package com.xmiles.sceneadsdk.base.common.ad;

/** A request for the ad of one position, with where it was asked from. */
public class SceneAdRequest {
    private final String adPosition;
    private SceneAdPath sceneAdPath;

    public SceneAdRequest(String adPosition) {
        this(adPosition, null);
    }

    public SceneAdRequest(String adPosition, SceneAdPath sceneAdPath) {
        this.adPosition = adPosition;
        this.sceneAdPath = sceneAdPath;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public SceneAdPath getSceneAdPath() {
        return sceneAdPath;
    }

    public void setSceneAdPath(SceneAdPath sceneAdPath) {
        this.sceneAdPath = sceneAdPath;
    }

    public String getActivityEntrance() {
        // Null when no path was given, rather than throwing.
        return sceneAdPath != null ? sceneAdPath.getActivityEntrance() : null;
    }

    /**
     * The source activity is the path's activity id; null without a path.
     */
    public String getSourceActivity() {
        return sceneAdPath != null ? sceneAdPath.getActivityId() : null;
    }
}
