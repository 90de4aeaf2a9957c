// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity.player;

import java.util.Locale;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.HostLog;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player: named by its profile (whose id is the UUID); creative and spectator players take only damage
 * that bypasses invulnerability. On the server each hurt and the death are logged as {@code [player]} lines.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    /** Stand-in of the main hand (there is no inventory). */
    public ItemStack mainHand = ItemStack.f_41583_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        if (profile.getId() != null) m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        this.f_20885_ = yRot;
        this.f_20883_ = yRot;
    }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public GameProfile m_36316_() { // getGameProfile
        return gameProfile;
    }

    @Override
    public Component m_7755_() { // getName
        return Component.m_237113_(gameProfile.getName());
    }

    /** Shows a message to this player: in the chat or on the action bar (a player without a client shows nothing). */
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
    }

    public abstract boolean m_7500_(); // isCreative

    @Override
    public abstract boolean m_5833_(); // isSpectator

    @Override
    public SoundSource m_5720_() { // getSoundSource
        return SoundSource.PLAYERS;
    }

    @Override
    public double m_6049_() { // getMyRidingOffset
        return -0.35;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) { // getDimensions
        return switch (pose) {
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case DYING -> EntityDimensions.m_20398_(0.2F, 0.2F);
            default -> EntityDimensions.m_20395_(0.6F, 1.8F);
        };
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dims) { // getStandingEyeHeight
        return switch (pose) {
            case CROUCHING -> 1.27F;
            case DYING -> 0.2F;
            default -> 1.62F;
        };
    }

    @Override
    public void m_8119_() { // tick
        this.f_19794_ = m_5833_();
        super.m_8119_();
        if (!m_21224_() && !m_20159_()) {
            m_20124_(m_6144_() ? Pose.CROUCHING : Pose.STANDING);
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return super.m_6673_(source)
                || (m_7500_() || m_5833_()) && !source.m_269533_(DamageSource.BYPASSES_INVULNERABILITY);
    }

    @Override
    protected void m_6472_(DamageSource source, float amount) { // actuallyHurt
        if (m_6673_(source)) return;
        float before = m_21223_();
        super.m_6472_(source, amount);
        if (!m_9236_().f_46443_) {
            HostLog.line("player", "hurt " + fmt(before - m_21223_()) + " health " + fmt(m_21223_()) + " (" + m_7755_().getString() + ")");
        }
    }

    @Override
    public void m_6667_(DamageSource source) { // die
        if (m_213877_() || f_20890_) return;
        super.m_6667_(source);
        if (!m_9236_().f_46443_) {
            HostLog.line("player", "died: " + source.m_6157_(this).getString());
        }
    }

    @Override
    protected void m_6153_() { // tickDeath: a dead player stays until it respawns
        f_20919_++;
    }

    private static String fmt(float v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }
}
