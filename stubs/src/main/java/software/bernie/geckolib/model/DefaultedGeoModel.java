// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** Files found from one name: geo/<kind>/<name>.geo.json, animations/<kind>/<name>.animation.json, textures/<kind>/<name>.png. */
public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animations;

    public DefaultedGeoModel(ResourceLocation assetSubpath) {
        String id = assetSubpath.toString();
        int colon = id.indexOf(':');
        String ns = id.substring(0, colon), path = id.substring(colon + 1);
        this.model = new ResourceLocation(ns, "geo/" + subtype() + "/" + path + ".geo.json");
        this.texture = new ResourceLocation(ns, "textures/" + subtype() + "/" + path + ".png");
        this.animations = new ResourceLocation(ns, "animations/" + subtype() + "/" + path + ".animation.json");
    }

    /** The asset folder kind, e.g. "entity". */
    protected abstract String subtype();

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animations;
    }
}
