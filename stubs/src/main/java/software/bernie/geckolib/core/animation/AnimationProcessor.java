// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** The bones of the model in use, by name. */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        for (GeoBone bone : model.allBones()) bones.put(bone.getName(), bone);
    }

    @Nullable
    public CoreGeoBone getBone(String boneName) {
        return bones.get(boneName);
    }

    /** Every bone back to its pose in the model file. */
    public void resetBones() {
        for (GeoBone bone : bones.values()) bone.resetPose();
    }
}
