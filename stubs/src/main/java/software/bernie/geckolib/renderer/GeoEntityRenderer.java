// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Renders an entity with a GeoModel: runs the controllers of the entity's instance and the model's
 * setCustomAnimations, turns the model to the body yaw (and the death roll), updates bone matrices and tracked
 * bones' world positions, draws the cubes, then the render layers.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) { // getTextureLocation
        return model.getTextureResource(animatable);
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    /** Degrees of the sideways roll of a dead entity. */
    protected float getDeathMaxRotation(T animatable) {
        return 90f;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight) { // render
        long id = entity.m_19879_();
        LivingEntity living = entity instanceof LivingEntity le ? le : null;
        float bodyYaw = living != null ? living.f_20883_ : entity.m_146908_();
        float headYaw = living != null ? living.f_20885_ : bodyYaw;
        double dx = entity.m_20185_() - entity.f_19854_, dz = entity.m_20189_() - entity.f_19856_;
        // "moving" as a walking limb swing would show it: more than 0.15 of full swing, swing = 4 x blocks per tick
        boolean moving = Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0) > 0.15;
        AnimationState<T> state = new AnimationState<>(entity, partialTick, moving);
        // no baby mobs in the stand-in, so isChild is false
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(entity.m_20159_(), false,
                Mth.m_14177_(headYaw - bodyYaw), entity.m_146909_()));
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        model.handleAnimations(entity, id, state);

        Quaternionf rotation = new Quaternionf().rotateY((float) Math.toRadians(180f - bodyYaw));
        if (living != null && living.f_20919_ > 0) {
            float progress = Math.min(1f, (float) Math.sqrt((living.f_20919_ + partialTick - 1f) / 20f * 1.6f));
            rotation.rotateZ((float) Math.toRadians(progress * getDeathMaxRotation(entity)));
        }
        Matrix4f root = new Matrix4f().rotation(rotation);
        for (GeoBone bone : baked.topLevelBones()) {
            bone.updateMatrices(new Matrix4f(), root, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        }
        boolean hurt = living != null && (living.f_20916_ > 0 || living.f_20919_ > 0);
        int overlay = OverlayTexture.m_118093_(0, hurt ? 3 : 10);
        RenderType renderType = getRenderType(entity, m_5478_(entity));
        StringBuilder clips = new StringBuilder();
        for (AnimationController<T> c : entity.getAnimatableInstanceCache().<T>getManagerForId(id).getAnimationControllers().values()) {
            clips.append(' ').append(c.getName()).append('=')
                    .append(c.getCurrentAnimation() == null ? "-" : c.getCurrentAnimation().name());
        }
        for (GeoBone bone : baked.allBones()) clips.append(bone.pose());
        // The controllers, their current clips and the bone poses are written to FrameRecord as
        // one text line per frame; GeckoLib itself keeps no such record.
        FrameRecord.add("geo " + baked.source() + " #" + id + " as " + renderType + " bones " + baked.allBones().size()
                + " yaw " + FrameRecord.num(bodyYaw) + clips);

        poseStack.m_85836_();
        poseStack.m_252781_(rotation);
        // Only the render layers run here and no cubes are drawn, unlike GeckoLib, which renders
        // every bone's cubes before applying the layers.
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        for (GeoRenderLayer<T> layer : renderLayers) {
            layer.render(poseStack, entity, baked, renderType, bufferSource, buffer, partialTick, packedLight, overlay);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
