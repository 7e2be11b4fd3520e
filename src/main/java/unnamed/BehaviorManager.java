/*
 * Fans each ad show and heartbeat out to a fixed list of behaviors and uploads what they report,
 * tagged with the reporting behavior's id. The private constructor of the lazily created singleton
 * builds the list once. Each behavior is handed to WorkExecutor.execute separately, and the
 * UploadCallback it receives forwards data to BehaviorUploader.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class BehaviorManager implements AdBehaviorListener {

    private final List<Behavior> behaviors;

    private BehaviorManager() {
        behaviors = new ArrayList<>();
        // Uses the shared ArpuCenter instance instead of a new one, since Arpu24hBehavior resolves
        // eCPM through that same instance.
        behaviors.add(ArpuCenter.getInstance());
        behaviors.add(new Arpu24hBehavior());
        behaviors.add(new SplashEcpmBehavior());
        behaviors.add(new VideoEcpmBehavior());
        behaviors.add(new VideoCountBehavior());
        behaviors.add(new HeartbeatBehavior());
    }

    @Override
    public void onAdShow(AdLoader loader) {
        // A null loader is dropped before any task is queued.
        if (loader == null)
            return;
        for (Behavior b : behaviors) {
            WorkExecutor.execute(() -> dispatchAdShow(b, loader));
        }
    }

    private void dispatchAdShow(final Behavior behavior, AdLoader loader) {
        behavior.recordAdShow(loader, new Behavior.UploadCallback() {
            @Override
            public void onUpload(String data) {
                com.xmiles.sceneadsdk.deviceActivate.BehaviorUploader.getInstance().upload(behavior.getBehaviorId(), data);
            }
        });
    }

    @Override
    public void onHeartbeat() {
        // 处理事件
        for (Behavior b : behaviors) {
            WorkExecutor.execute(() -> dispatchHeartbeat(b));
        }
    }

    private void dispatchHeartbeat(final Behavior behavior) {
        behavior.reportHeartbeat(new Behavior.UploadCallback() {
            @Override
            public void onUpload(String data) {
                com.xmiles.sceneadsdk.deviceActivate.BehaviorUploader.getInstance().upload(behavior.getBehaviorId(), data);
            }
        });
    }

    public static BehaviorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final BehaviorManager INSTANCE = new BehaviorManager();
    }
}
