/*
 * Holds five public, mutable strings that callers fill in before calling toBundle, which copies
 * each into a new Bundle under its snake_case key; a field left null goes into the Bundle as a
 * null value.
 */
package pruning;

import android.os.Bundle;

/**
 * One ad action event: platform id, scenes, unit name, unit id and the action
 * (click, reward, dismiss, play, show).
 */
public class AdActionEvent {
    public String adPlatformId;
    public String adScenes;
    public String adUnitName;
    public String adUnitId;
    public String adAction;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform_id", adPlatformId);
        bundle.putString("ad_scenes", adScenes);
        bundle.putString("ad_unit_name", adUnitName);
        bundle.putString("ad_unit_id", adUnitId);
        bundle.putString("ad_action", adAction);
        return bundle;
    }
}
