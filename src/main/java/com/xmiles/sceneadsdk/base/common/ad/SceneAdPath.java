package com.xmiles.sceneadsdk.base.common.ad;

import android.os.Parcel;
import android.os.Parcelable;

/** Where an ad request comes from: the entrance and the activity id. */
public class SceneAdPath implements Parcelable {
    private String activityEntrance;
    private String activityId;

    public SceneAdPath() {
    }

    public SceneAdPath(String activityEntrance, String activityId) {
        this.activityEntrance = activityEntrance;
        this.activityId = activityId;
    }

    /**
     * Reads in the order writeToParcel writes, entrance then id; the two must change together.
     */
    protected SceneAdPath(Parcel in) {
        // A null written comes back null, so either field can be null.
        activityEntrance = in.readString();
        activityId = in.readString();
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivityId() {
        return activityId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityEntrance);
        dest.writeString(activityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SceneAdPath> CREATOR = new Creator<SceneAdPath>() {
        @Override
        public SceneAdPath createFromParcel(Parcel in) {
            return new SceneAdPath(in);
        }

        @Override
        public SceneAdPath[] newArray(int size) {
            return new SceneAdPath[size];
        }
    };
}
