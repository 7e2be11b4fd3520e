package com.xmiles.sceneadsdk.base.services;

import android.app.Application;

import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.util.List;

/** The inside-guide module (download-and-install guide) as a service. */
public interface IModuleInsideGuideService {
    void init(Application application);

    /** The app currently guided to, or null. */
    InsideGuideDetail check();

    void download();

    void guideAttribution(InsideGuideDetail guideDetail);

    /**
     * Each entry describes one offered app, in the same form that check returns.
     */
    List<InsideGuideDetail> guideList();

    void install(String trigger);

    void setDownloadListener(InsideGuideDownloadListener listener);
}
