/*
 * Contract for a view that binds ad material data, shows progress and releases.
 */
package unnamed;

import android.view.View;

import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;

public interface AdMaterialView {

    void bindData(MaterialDto data);

    void setProgress(int progress);

    View getView();

    void release();
}
