// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import org.joml.Vector3f;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_; // entityRenderDispatcher
    protected float f_114477_; // shadowRadius
    protected float f_114478_ = 1.0f; // shadowStrength
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context ctx) {
        this.f_114476_ = ctx.getEntityRenderDispatcher();
        this.font = ctx.getFont();
    }

    /** Near enough for its size (64 blocks per block of box size) and inside the view volume. */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) { // shouldRender
        AABB box = entity.m_20191_();
        double size = ((box.f_82291_ - box.f_82288_) + (box.f_82292_ - box.f_82289_) + (box.f_82293_ - box.f_82290_)) / 3.0;
        // Minecraft scales this distance by the entity view scale and returns true at once for
        // entities marked noCulling; this stub does neither.
        if (Double.isNaN(size) || size == 0) size = 1.0;
        double reach = size * 64.0;
        double dx = entity.m_20185_() - camX, dy = entity.m_20186_() - camY, dz = entity.m_20189_() - camZ;
        if (dx * dx + dy * dy + dz * dz >= reach * reach) return false;
        return frustum.m_113029_(box.m_82400_(0.5));
    }

    /** The base draws the name tag, if Forge's RenderNameTagEvent and shouldShowName allow it. */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) { // render
        RenderNameTagEvent event = new RenderNameTagEvent(entity, entity.m_5446_());
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) {
            if (m_6512_(entity)) FrameRecord.add("nametag \"" + event.getContent().getString() + "\" hidden");
        } else if (event.getResult() == Event.Result.ALLOW || m_6512_(entity)) {
            m_7649_(entity, event.getContent(), poseStack, buffer, packedLight);
        }
    }

    /** Names are shown over players other than the one the camera is on, unless invisible. */
    protected boolean m_6512_(T entity) { // shouldShowName
        Minecraft mc = Minecraft.m_91087_();
        // Minecraft's base renderer shows the name when the entity's shouldShowName is true, or
        // when it has a custom name and is under the crosshair; this stub checks only for a
        // visible player other than the camera entity.
        return entity instanceof Player && !entity.m_20145_() && (mc == null || entity != mc.m_91288_());
    }

    protected void m_7649_(T entity, Component name, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) { // renderNameTag
        Vector3f at = poseStack.m_85850_().m_252922_().transformPosition(
                new Vector3f(0f, entity.m_20206_() + 0.5f, 0f));
        FrameRecord.add("nametag \"" + name.getString() + "\" at (" + FrameRecord.num(at.x) + ", "
                + FrameRecord.num(at.y) + ", " + FrameRecord.num(at.z) + ")");
    }

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation

}
