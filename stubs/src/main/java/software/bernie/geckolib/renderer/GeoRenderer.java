// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    /** Draws the model again with its current bone pose, e.g. a glow pass with another render type and colour. */
    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable,
            RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        FrameRecord.add("geo re-render " + model.source() + " as " + renderType + " colour " + FrameRecord.num(red)
                + " " + FrameRecord.num(green) + " " + FrameRecord.num(blue) + " " + FrameRecord.num(alpha));
        renderCubes(poseStack, model, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /** Every cube of every bone as quads, under the pose stack's current pose and each bone's model-space matrix. */
    default void renderCubes(PoseStack poseStack, BakedGeoModel model, VertexConsumer buffer, int packedLight,
            int packedOverlay, float red, float green, float blue, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (GeoBone bone : model.allBones()) {
            if (bone.getCubes().isEmpty()) continue;
            Matrix4f boneMatrix = bone.getModelSpaceMatrix();
            Matrix4f bonePose = new Matrix4f(pose).mul(boneMatrix);
            Matrix3f boneNormal = new Matrix3f(normal).mul(new Matrix3f(boneMatrix));
            for (GeoCube cube : bone.getCubes()) {
                cube.render(bonePose, boneNormal, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
    }
}
