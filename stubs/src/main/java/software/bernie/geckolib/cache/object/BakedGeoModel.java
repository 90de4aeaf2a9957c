// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

/** A model read from a .geo.json: its root bones, and the file it came from. */
public record BakedGeoModel(List<GeoBone> topLevelBones, String source) {
    public List<GeoBone> allBones() {
        List<GeoBone> out = new ArrayList<>();
        for (GeoBone bone : topLevelBones) bone.collect(out);
        return out;
    }
}
