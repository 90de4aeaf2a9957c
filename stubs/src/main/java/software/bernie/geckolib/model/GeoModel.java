// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostLog;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * A model: the bones (names, pivots, rotations; cubes are not drawn here) of its .geo.json and the clips (names,
 * lengths, loop setting) of its .animation.json, read once from the classpath. A missing file is a {@code [warn]}.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private static final float DEG = (float) (Math.PI / 180);
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private final Map<ResourceLocation, BakedGeoModel> models = new HashMap<>();
    private final Map<ResourceLocation, Optional<Map<String, Animation>>> animations = new HashMap<>();
    private final Set<String> warned = new HashSet<>();
    @Nullable private BakedGeoModel active;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable((GeoBone) processor.getBone(name));
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // A model file that cannot be read gives an empty bone list here, after a warning, unlike
        // GeckoLib, which throws when the model is not in its resource cache.
        BakedGeoModel model = models.computeIfAbsent(location, GeoModel::loadModel);
        if (model != active) {
            active = model;
            processor.setActiveModel(model);
        }
        return model;
    }

    /** The clip, or null (with a warning once) when the animation file lacks it. */
    @Nullable
    public Animation getAnimation(T animatable, String name) {
        ResourceLocation file = getAnimationResource(animatable);
        Optional<Map<String, Animation>> clips = animations.computeIfAbsent(file, GeoModel::loadAnimations);
        // A missing or unreadable animation file gives a zero-length play-once clip here, unlike
        // GeckoLib, which throws when the animation file is not in its cache.
        if (clips.isEmpty()) return new Animation(name, 0, Animation.LoopType.PLAY_ONCE);
        Animation clip = clips.get().get(name);
        if (clip == null && warned.add(name)) HostLog.line("warn", "no animation '" + name + "' in " + file);
        return clip;
    }

    /** One frame: each controller of this instance, then the bones back to the file pose, then setCustomAnimations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        double tick = animatable.getTick(animatable) + state.getPartialTick();
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(this, state, instanceId, tick);
        }
        processor.resetBones();
        setCustomAnimations(animatable, instanceId, state);
    }

    @Nullable
    private static JsonObject readJson(ResourceLocation location) {
        String id = location.toString();
        int colon = id.indexOf(':');
        String path = "assets/" + id.substring(0, colon) + "/" + id.substring(colon + 1);
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                HostLog.line("warn", "missing " + path);
                return null;
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            HostLog.line("warn", "cannot read " + path + ": " + e.getMessage());
            return null;
        }
    }

    private static BakedGeoModel loadModel(ResourceLocation location) {
        List<GeoBone> top = new ArrayList<>();
        JsonObject json = readJson(location);
        if (json == null) return new BakedGeoModel(top, location.toString());
        JsonObject geo = json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        List<JsonObject> pending = new ArrayList<>();
        if (geo.has("bones")) for (JsonElement e : geo.getAsJsonArray("bones")) pending.add(e.getAsJsonObject());
        Map<String, GeoBone> byName = new LinkedHashMap<>();
        // parents may be listed after their children: place bones whose parent is known, pass after pass
        for (boolean progress = true; progress && !pending.isEmpty(); ) {
            progress = false;
            for (var it = pending.iterator(); it.hasNext(); ) {
                JsonObject b = it.next();
                String parentName = b.has("parent") ? b.get("parent").getAsString() : null;
                if (parentName != null && !byName.containsKey(parentName)) continue;
                Vector3f pivot = vec(b, "pivot"), rot = vec(b, "rotation");
                GeoBone bone = new GeoBone(parentName == null ? null : byName.get(parentName),
                        b.get("name").getAsString(), -pivot.x, pivot.y, pivot.z, -rot.x * DEG, -rot.y * DEG, rot.z * DEG);
                if (parentName == null) top.add(bone);
                byName.put(bone.getName(), bone);
                it.remove();
                progress = true;
            }
        }
        if (!pending.isEmpty()) HostLog.line("warn", pending.size() + " bones without a known parent in " + location);
        return new BakedGeoModel(top, location.toString());
    }

    private static Vector3f vec(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) return new Vector3f();
        JsonArray a = o.getAsJsonArray(key);
        return new Vector3f(a.get(0).getAsFloat(), a.size() > 1 ? a.get(1).getAsFloat() : 0, a.size() > 2 ? a.get(2).getAsFloat() : 0);
    }

    /** Clip name -> clip; the length is animation_length, else the last keyframe time (seconds, 20 ticks each). */
    private static Optional<Map<String, Animation>> loadAnimations(ResourceLocation location) {
        JsonObject json = readJson(location);
        if (json == null) return Optional.empty();
        Map<String, Animation> clips = new LinkedHashMap<>();
        JsonObject all = json.has("animations") ? json.getAsJsonObject("animations") : new JsonObject();
        for (String name : all.keySet()) {
            JsonObject a = all.getAsJsonObject(name);
            double seconds = a.has("animation_length") ? a.get("animation_length").getAsDouble() : lastKeyframe(a.get("bones"));
            JsonElement loop = a.get("loop");
            Animation.LoopType type = loop == null ? Animation.LoopType.PLAY_ONCE
                    : loop.getAsJsonPrimitive().isBoolean() ? (loop.getAsBoolean() ? Animation.LoopType.LOOP : Animation.LoopType.PLAY_ONCE)
                    : "hold_on_last_frame".equals(loop.getAsString()) ? Animation.LoopType.HOLD_ON_LAST_FRAME
                    : Animation.LoopType.PLAY_ONCE;
            clips.put(name, new Animation(name, seconds * 20.0, type));
        }
        return Optional.of(clips);
    }

    private static double lastKeyframe(@Nullable JsonElement e) {
        double max = 0;
        if (e == null || !e.isJsonObject()) return max;
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            try {
                max = Math.max(max, Double.parseDouble(entry.getKey()));
            } catch (NumberFormatException notATime) {
                max = Math.max(max, lastKeyframe(entry.getValue()));
            }
        }
        return max;
    }
}
