// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/**
 * A mob: each server tick runs its goals, navigation, customServerAiStep and the move, look and jump
 * controls (in {@link #m_6140_}), then LivingEntity moves it; the body-rotation control turns the body.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_; // goalSelector
    public final GoalSelector f_21346_; // targetSelector
    protected LookControl f_21365_; // lookControl
    protected MoveControl f_21342_; // moveControl
    protected JumpControl f_21343_; // jumpControl
    private final BodyRotationControl bodyRotationControl;
    protected PathNavigation f_21344_; // navigation
    protected int f_21364_; // xpReward
    private boolean persistenceRequired;
    public int f_21359_; // ambientSoundTime
    protected int f_21363_; // noActionTime

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.bodyRotationControl = m_7560_();
        this.f_21344_ = m_6037_(level);
        if (level != null && !level.f_46443_) {
            m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() { // registerGoals
    }

    protected PathNavigation m_6037_(Level level) { // createNavigation
        return new GroundPathNavigation(this, level);
    }

    protected BodyRotationControl m_7560_() { // createBodyControl
        return new BodyRotationControl(this);
    }

    public LookControl m_21563_() { // getLookControl
        return f_21365_;
    }

    public MoveControl m_21566_() { // getMoveControl
        return f_21342_;
    }

    public JumpControl m_21569_() { // getJumpControl
        return f_21343_;
    }

    public PathNavigation m_21573_() { // getNavigation
        return f_21344_;
    }

    public int m_8085_() { // getMaxHeadYRot
        return 75;
    }

    public int m_8132_() { // getMaxHeadXRot
        return 40;
    }

    public int getHeadRotSpeed() {
        return 10;
    }

    public void m_21530_() { // setPersistenceRequired
        this.persistenceRequired = true;
    }

    public boolean m_6785_(double distanceToClosestPlayerSqr) { // removeWhenFarAway
        return true;
    }

    /** Far from every player (over 128 blocks) a mob that may despawn is discarded. */
    @Override
    public void m_6043_() { // checkDespawn
        // Unlike vanilla, this stub has no peaceful-difficulty despawn and no random despawn of
        // long-idle mobs beyond 32 blocks, and it never resets the idle counter when a player is
        // near.
        if (persistenceRequired) {
            f_21363_ = 0;
            return;
        }
        Player nearest = m_9236_().m_45930_(this, -1.0);
        if (nearest != null) {
            double d = nearest.m_20280_(this);
            if (d > 128.0 * 128.0 && m_6785_(d)) m_146870_();
        }
    }

    @Override
    public void m_7910_(float speed) { // setSpeed: a mob walks forward at its speed
        super.m_7910_(speed);
        m_21564_(speed);
    }

    @Override
    public void m_8119_() { // tick
        // Vanilla calls checkDespawn from the server level's entity loop, not from tick, and its
        // tick also refreshes goal control flags every fifth tick, which this stub skips.
        if (!m_9236_().f_46443_) m_6043_();
        super.m_8119_();
    }

    @Override
    public void m_6075_() { // baseTick
        super.m_6075_();
        if (!m_9236_().f_46443_ && m_6084_() && f_19796_.m_188503_(1000) < f_21359_++) {
            f_21359_ = -80;
            SoundEvent ambient = m_7515_();
            if (ambient != null) m_5496_(ambient, m_6121_(), m_6100_());
        }
    }

    @Override
    protected final void m_6140_() { // serverAiStep
        f_21363_++;
        // Here both selectors run a full goal pass every tick, whereas vanilla does so every other
        // tick, only ticks running goals in between, and ticks sensing first.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7897_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    protected void m_8024_() { // customServerAiStep
    }

    @Override
    protected void tickHeadTurn() {
        bodyRotationControl.m_8121_();
    }

    @Nullable
    protected SoundEvent m_7515_() { // getAmbientSound
        return null;
    }
}
