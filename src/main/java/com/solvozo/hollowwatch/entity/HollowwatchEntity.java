/*
 * Runs one encounter against a single target player as a server-side state machine. spawnFor
 * places and configures the entity; each server AI tick (m_8024_) then resolves the target,
 * updates sight counters and dispatches on the synced HollowwatchState to one tick method,
 * followed by contact, watchdog, climbing, posture and escape checks. Shared counters such as
 * stateTicks, cooldowns and the route and shelter trackers carry progress between those methods,
 * and setState zeroes stateTicks so each handler times itself from entry. State, attachment, the
 * posture and pose flags, execution tick and queued animation actions live in synced entity data,
 * which the client reads to choose GeckoLib animations. endEncounter finishes a run by releasing
 * the target, notifying the scheduler and then removing, burrowing or walking the entity away.
 */
package com.solvozo.hollowwatch.entity;

import com.solvozo.hollowwatch.command.HwDebug;
import com.solvozo.hollowwatch.config.HwConfig;
import com.solvozo.hollowwatch.network.HwNetwork;
import com.solvozo.hollowwatch.registry.ModDamageTypes;
import com.solvozo.hollowwatch.registry.ModEntities;
import com.solvozo.hollowwatch.registry.ModSounds;
import com.solvozo.hollowwatch.world.HollowwatchScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements GeoEntity, so the cache field, registerControllers and getAnimatableInstanceCache at
 * the end of the class supply what GeckoLib needs to animate it.
 */
public class HollowwatchEntity extends Monster implements GeoEntity {

    /**
     * Holds the HollowwatchState ordinal; getState maps it back with byId, so the stored numbers
     * depend on the enum's declaration order.
     */
    private static final EntityDataAccessor<Integer> DATA_STATE = SynchedEntityData.m_135353_(HollowwatchEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the Attachment ordinal as a byte; setAttachment writes it and getAttachment decodes it
     * with Attachment.byId.
     */
    private static final EntityDataAccessor<Byte> DATA_ATTACH = SynchedEntityData.m_135353_(HollowwatchEntity.class, EntityDataSerializers.f_135027_);
    /**
     * One byte carrying every FLAG_* bit below; the eight flags use all eight bits, and FLAG_PRONE
     * (128) reads back as a negative byte, which the bit masks in hasFlag and setFlags handle
     * unchanged.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS = SynchedEntityData.m_135353_(HollowwatchEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Mirrors execTick so the client can call getExecTick and place the victim with victimPos and
     * mouthPos on the same frame of ExecutionPath.
     */
    private static final EntityDataAccessor<Integer> DATA_EXEC_TICK = SynchedEntityData.m_135353_(HollowwatchEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Packs a rolling sequence number in the upper 24 bits and the AnimData index plus one in the
     * low 8 bits; playAction writes it and pollAction decodes it, with 0 meaning no action yet.
     */
    private static final EntityDataAccessor<Integer> DATA_ACTION = SynchedEntityData.m_135353_(HollowwatchEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Game time at which the current action was queued, used by pollAction on a client's first
     * read to work out whether the action is still running.
     */
    private static final EntityDataAccessor<Integer> DATA_ACTION_TIME = SynchedEntityData.m_135353_(HollowwatchEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_ENRAGED = SynchedEntityData.m_135353_(HollowwatchEntity.class, EntityDataSerializers.f_135035_);
    /**
     * True only while climbing and off the ground; updateClimb writes it and the body-rotation
     * control, posture logic and locomotion animation read it.
     */
    private static final EntityDataAccessor<Boolean> DATA_CLIMB = SynchedEntityData.m_135353_(HollowwatchEntity.class, EntityDataSerializers.f_135035_);

    /**
     * FLAG_FROZEN is set while the approach is being watched and selects the "freeze" animation;
     * the other flags pick body height (CROUCH, SQUEEZE, PRONE), hidden relocation, surface
     * crawling and eye contact.
     */
    public static final int FLAG_FROZEN = 1;
    public static final int FLAG_CROUCH = 2;
    public static final int FLAG_SQUEEZE = 4;
    public static final int FLAG_CRAWL = 8;
    public static final int FLAG_HIDDEN = 16;
    public static final int FLAG_SURFACE_MOVE = 32;
    public static final int FLAG_CONTACT = 64;
    public static final int FLAG_PRONE = 128;

    /**
     * Ticks of eye contact needed to break cover when the target is 16 or more blocks away (40 are
     * needed closer); syncFear also scales contact fear against this value.
     */
    public static final int CONTACT_TICKS = 60;
    /**
     * Once contactTicks reaches this value, updateContact keeps counting even after the player
     * looks away, so the stalk is committed to ending in a reveal.
     */
    public static final int CONTACT_COMMIT = 24;


    /**
     * Shares the AnimData.NAMES array itself, so the triggerable names and the indices packed into
     * DATA_ACTION stay the same list.
     */
    public static final String[] TRIGGERABLE = AnimData.NAMES;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * UUID of the hunted player; resolveTarget looks it up fresh each tick, so the player object
     * is never cached across ticks.
     */
    @Nullable
    private UUID targetId;
    /**
     * Marks a scheduled, natural encounter; a non-natural one without a target adopts the nearest
     * player within 64 blocks, and non-natural floor spawns within 22 blocks play the SPAWNING
     * intro.
     */
    private boolean natural;
    private boolean aiFrozen;

    /**
     * Ticks since the last real state change; setState zeroes it and m_8024_ increments it before
     * dispatching, so handlers see 1 on their first tick.
     */
    private int stateTicks;
    /**
     * Ticks since the encounter began; drives the 1200-tick abort when targetless, the 4800-tick
     * WATCH timeout and the 7200-tick APPROACH timeout.
     */
    private int encounterTicks;
    /**
     * Rises by one per staring tick and falls by two otherwise, never below zero; it raises WATCH
     * fear by 0.3 per tick.
     */
    private int stareTicks;
    private int inViewTicks;
    /**
     * contactTicks and contactGrace implement the stare-down in updateContact; the grace counter
     * lets a short glance away (up to 8 ticks) leave uncommitted contact intact.
     */
    private int contactTicks;
    private int contactGrace;
    /**
     * Consecutive ticks the target counts as escaped; updateEscape ends the encounter when it
     * reaches escapeSeconds times 20.
     */
    private int escapeTicks;
    /**
     * Starts at 200 so the first lure cannot happen during the first 10 seconds; each lure resets
     * it to 900–2099 ticks.
     */
    private int lureCooldown = 200;
    private int idleSoundCooldown = 100;
    /**
     * relocations counts completed relocations (three or more switches to hunt mode);
     * relocateDelay and relocateTries time the hidden wait and retries in RELOCATING, AMBUSH and
     * RETREAT.
     */
    private int relocations;
    private int relocateDelay;
    private int relocateTries;
    /**
     * Counts down each tick; clawHit and missed swings set it through rageCd, and no swipe, attack
     * or lunge starts while it is above zero.
     */
    private int attackCooldown;
    /**
     * Ticks a WATCH lasts before moving to APPROACH; also added to the 600-tick base of surface
     * watches.
     */
    private int watchDuration = 300;
    /**
     * Shared by tickWatch and tickApproach to count consecutive ticks standing in too much light.
     */
    private int lightTicks;
    /**
     * Position held while attached to a ceiling or wall; m_8119_ snaps the entity back to it every
     * server tick, and crawlOnSurface moves it in small steps.
     */
    private Vec3 anchor = Vec3.f_82478_;
    private float anchorYaw;
    /**
     * Sampled every 20 ticks in CHASE and every 30 in SEARCH; stuckTicks grows by the interval
     * when the entity moved under 0.2 blocks since the sample.
     */
    private Vec3 lastProgressPos = Vec3.f_82478_;
    private int stuckTicks;
    private int crouchFreeTicks;
    private int pathCheckCooldown;
    /**
     * Set by updateClimb and returned by m_6147_; climbHold keeps it true for up to five airborne
     * ticks after the wall is lost.
     */
    private boolean climbing;
    private int climbHold;
    /**
     * Yaw of the wall being climbed, or NaN when not visibly climbing; wallAhead treats a non-NaN
     * value as a reason to keep probing.
     */
    private float climbYaw = Float.NaN;
    /**
     * Last requested movement goal, stored by steerTo and planRoute and read by updateClimb to
     * decide whether the goal lies above or far away.
     */
    private double moveGoalY;
    private Vec3 moveGoal = Vec3.f_82478_;
    /**
     * Goal of the last planned chase route; null forces steerTo to replan, which is why many
     * recovery paths clear it together with lastPlanTick.
     */
    @Nullable private BlockPos lastGoal;
    /**
     * Progress of a running swipe in ticks, 0 when none; the hit lands at SWIPE_HIT and the swipe
     * ends at SWIPE_END.
     */
    private int swipeTicks;
    private int recoilTicks;
    /**
     * Active breach plan from BreachPlanner or tryHoleVault; SIEGE, BREACH and the vault all read
     * it, and recovery paths null it.
     */
    @Nullable private BreachPlanner.Plan plan;
    private int breachIndex;
    private int breachTicks;
    private int squeezeTicks;
    /**
     * Where the target was last in view, used as the chase goal after 30 blind ticks and as the
     * first SEARCH goal.
     */
    private Vec3 lastSeenPos = Vec3.f_82478_;
    private Vec3 prevTargetPos = Vec3.f_82478_;
    /**
     * Target displacement over one AI tick, used to lead close pursuit and to pick ambush spots
     * ahead of the target.
     */
    private Vec3 targetVel = Vec3.f_82478_;
    /**
     * Ticks since CHASE last had a clear view of the target's eyes; 30 switches the goal to
     * lastSeenPos and over 50 starts SEARCH.
     */
    private int lostSightTicks;
    /**
     * Starts at 60 so no lunge happens in the first three seconds; enrage lowers it to 20.
     */
    private int lungeCooldown = 60;
    private int ambushCooldown = 400;
    private int stepTimer;
    private int growlTimer = 60;
    /**
     * True while the ATTACK state is carrying a lunge rather than a standing strike; tickAttack
     * hands control to tickLunge.
     */
    private boolean lunging;
    private boolean lungeHit;
    private Vec3 searchGoal = Vec3.f_82478_;


    private EncounterMode mode = EncounterMode.STALK;
    /**
     * Until set, syncFear reports zero fear (or at most 22 after a lure) in non-hunting states;
     * ten in-view ticks within 72 blocks, contact, enraging or a hunt intro set it.
     */
    private boolean aware;
    private boolean heardLure;
    /**
     * Counted cumulatively and never reset, so the ten sightings that make the entity aware need
     * not be consecutive.
     */
    private int seenTicks;
    private int luresUsed;
    /**
     * Remaining ticks of the HUNT opening; while above zero the AI only stares at the target, then
     * screeches into the chase.
     */
    private int huntIntro;

    /**
     * leaving and leaveTicks drive the post-encounter walk-off in tickLeaving when the entity is
     * still being watched.
     */
    private boolean leaving;
    private int leaveTicks;

    /**
     * Server copy of the execution frame; DATA_EXEC_TICK mirrors it for the client.
     */
    private int execTick;
    /**
     * When true the execution plays out without the killing damage and ends with EndReason.COMMAND
     * instead of KILL.
     */
    private boolean execPreview;
    private float execYaw;
    /**
     * Set once by endEncounter or m_142687_; afterwards the AI only runs burrowing or leaving and
     * never re-enters the state machine.
     */
    private boolean ended;

    /**
     * When griefing is allowed, frenzy makes the chase push straight at the target while breaking
     * blocks, and disables siege and giving up.
     */
    private boolean frenzy;
    /**
     * Chosen at startDrop; tickDrop only turns the landing into an attack when this is true and
     * the target is within 3.6 blocks.
     */
    private boolean dropAttack;

    /**
     * The movement and jump controls are replaced here, before any tick runs, so every move
     * request goes through HollowwatchMoveControl and the jump filter below.
     */
    public HollowwatchEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_21530_();
        this.m_274367_(1.1F);
        this.f_21342_ = new HollowwatchMoveControl(this);
        // Passes jump requests on only when jumpUseful agrees, so the entity does not hop while
        // climbing or when the next path node is not more than 1.15 blocks higher.
        this.f_21343_ = new JumpControl(this) {
            @Override
            public void m_24901_() {
                if (HollowwatchEntity.this.jumpUseful()) {
                    super.m_24901_();
                }
            }
        };
    }

    /**
     * Base attribute values; the first one (50) is replaced per entity in spawnFor by the
     * configured maxHealth, after which health is refilled to the new maximum.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22277_, 128.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22284_, 12.0)
                .m_22268_(Attributes.f_22285_, 6.0);
    }

    /**
     * Convenience overload that always starts a STALK encounter.
     */
    @Nullable
    public static HollowwatchEntity spawnFor(ServerLevel level, ServerPlayer target, SpawnFinder.Spot spot, boolean natural) {
        return spawnFor(level, target, spot, natural, EncounterMode.STALK);
    }

    @Nullable
    public static HollowwatchEntity spawnFor(ServerLevel level, ServerPlayer target, SpawnFinder.Spot spot, boolean natural, EncounterMode mode) {
        HollowwatchEntity entity = ModEntities.HOLLOWWATCH.get().m_20615_(level);
        if (entity == null) {
            return null;
        }
        entity.m_7678_(spot.pos().f_82479_, spot.pos().f_82480_, spot.pos().f_82481_, spot.yaw(), 0.0F);
        entity.m_5618_(spot.yaw());
        entity.m_5616_(spot.yaw());
        entity.targetId = target.m_20148_();
        entity.natural = natural;
        AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(HwConfig.COMMON.maxHealth.get());
        }
        entity.m_21153_(entity.m_21233_());
        entity.setAttachment(spot.attach(), spot.pos(), spot.yaw());
        entity.mode = mode;
        double dist = spot.pos().m_82554_(target.m_20182_());
        // HUNT skips stalking: the entity starts in CHASE on the floor with a 14-tick hunt intro,
        // and target positions are seeded so the first targetVel is not measured from the origin.
        if (mode == EncounterMode.HUNT) {
            entity.setAttachment(Attachment.FLOOR, spot.pos(), spot.yaw());
            entity.setState(HollowwatchState.CHASE);
            entity.huntIntro = 14;
            entity.lastSeenPos = target.m_20182_();
            entity.prevTargetPos = target.m_20182_();
        } else {
            switch (spot.attach()) {
                case CEILING -> entity.setState(HollowwatchState.CEILING_WATCH);
                case WALL -> entity.setState(HollowwatchState.WALL_WATCH);
                // A floor spot plays the 50-tick SPAWNING intro only for non-natural spawns nearer
                // than 22 blocks; for example a commanded spawn 15 blocks away plays it, while one
                // 30 blocks away starts in WATCH.
                default -> entity.setState(!natural && dist < 22.0 ? HollowwatchState.SPAWNING : HollowwatchState.WATCH);
            }
        }
        // Watch length is 200 to 599 ticks, rolled per spawn.
        entity.watchDuration = 200 + entity.f_19796_.m_188503_(400);
        level.m_7967_(entity);
        return entity;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, HollowwatchState.WATCH.ordinal());
        this.f_19804_.m_135372_(DATA_ATTACH, (byte) 0);
        this.f_19804_.m_135372_(DATA_FLAGS, (byte) 0);
        this.f_19804_.m_135372_(DATA_EXEC_TICK, 0);
        this.f_19804_.m_135372_(DATA_ACTION, 0);
        this.f_19804_.m_135372_(DATA_ACTION_TIME, 0);
        this.f_19804_.m_135372_(DATA_ENRAGED, false);
        this.f_19804_.m_135372_(DATA_CLIMB, false);
    }

    @Override
    protected void m_8099_() {
        // The goal selector only holds FloatGoal; every other behaviour is driven by the state
        // machine in m_8024_.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Creates the custom navigation; nav() casts the navigation back to HollowwatchNavigation
        // and depends on this factory.
        return new HollowwatchNavigation(this, level);
    }

    @Override
    public boolean m_6147_() {
        // Reports the climbing field, which updateClimb recomputes once per server AI tick.
        return climbing;
    }

    @Override
    public int m_8085_() {
        // Returns 75 for a floor entity without eye contact and 180 when attached or in contact.
        return getAttachment() == Attachment.FLOOR && !hasFlag(FLAG_CONTACT) ? 75 : 180;
    }


    @Override
    protected BodyRotationControl m_7560_() {
        // While in eye contact the body rotation is not updated at all; while attached, executing
        // or climbing, body yaw is locked to entity yaw so the model faces the anchor, victim or
        // wall.
        return new BodyRotationControl(this) {
            @Override
            public void m_8121_() {

                if (HollowwatchEntity.this.hasFlag(FLAG_CONTACT)) {
                    return;
                }
                if (HollowwatchEntity.this.getAttachment() != Attachment.FLOOR
                        || HollowwatchEntity.this.getState() == HollowwatchState.EXECUTE
                        || HollowwatchEntity.this.isClimbingWall()) {
                    HollowwatchEntity.this.f_20883_ = HollowwatchEntity.this.m_146908_();
                    return;
                }
                super.m_8121_();
            }
        };
    }

    @Override
    public boolean m_6785_(double dist) {
        // Always false, whatever the distance.
        return false;
    }

    @Override
    public void m_6043_() {
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public boolean m_6094_() {

        // False while hidden or executing, so a relocating body or an execution in progress cannot
        // be pushed.
        return !this.hasFlag(FLAG_HIDDEN) && this.getState() != HollowwatchState.EXECUTE;
    }

    @Override
    public boolean m_6087_() {
        // False while hidden, so the invisible relocating entity cannot be targeted.
        return !this.hasFlag(FLAG_HIDDEN);
    }

    @Override
    public boolean m_142535_(float dist, float mult, DamageSource src) {
        // Always false, so no fall is acted on for this entity.
        return false;
    }


    @Override
    protected float m_6431_(Pose pose, EntityDimensions dims) {

        // Eye height is 93% of the current dimensions; standing at 2.95 this gives about 2.74, and
        // eyePoint uses the same 0.93 factor on the floor.
        return dims.f_20378_ * 0.93f;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {

        // Width is always 0.6; planningHeight takes priority so planRoute can size the entity for
        // each trial height, then squeeze (0.6), prone (0.85), crouch (1.8) and standing (2.95) in
        // that order.
        if (this.planningHeight > 0.0F) {
            return EntityDimensions.m_20395_(0.6F, this.planningHeight);
        }
        if (this.hasFlag(FLAG_SQUEEZE)) {

            return EntityDimensions.m_20395_(0.6F, 0.6F);
        }
        if (this.hasFlag(FLAG_PRONE)) {

            return EntityDimensions.m_20395_(0.6F, H_PRONE);
        }
        if (this.hasFlag(FLAG_CROUCH)) {
            return EntityDimensions.m_20395_(0.6F, H_CROUCH);
        }
        return EntityDimensions.m_20395_(0.6F, H_STAND);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // When the flag byte changes, m_6210_ is called so the flag-dependent size from m_6972_ is
        // taken up on both server and client.
        super.m_7350_(key);
        if (DATA_FLAGS.equals(key)) {
            this.m_6210_();
        }
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {

        // No sound is returned here; idle sounds are played by hand in m_8024_ under its own
        // distance and awareness rules.
        return null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource src) {

        return ModSounds.HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.HURT.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    @Override
    public float m_6100_() {
        // Random pitch between 0.8 and 1.05.
        return 0.8F + this.f_19796_.m_188501_() * 0.25F;
    }


    public HollowwatchState getState() {
        return HollowwatchState.byId(this.f_19804_.m_135370_(DATA_STATE));
    }

    /**
     * Only a real change writes the synced value and zeroes stateTicks and swipeTicks; setting the
     * current state again keeps all timers, so recoverToChase from CHASE does not restart the
     * chase timing.
     */
    public void setState(HollowwatchState s) {
        if (this.getState() != s) {
            this.f_19804_.m_135381_(DATA_STATE, s.ordinal());
            this.stateTicks = 0;
            this.swipeTicks = 0;
        }
    }

    public Attachment getAttachment() {
        return Attachment.byId(this.f_19804_.m_135370_(DATA_ATTACH));
    }

    public boolean hasFlag(int flag) {
        return (this.f_19804_.m_135370_(DATA_FLAGS) & flag) != 0;
    }

    /**
     * Writes only when the byte actually changes, so repeated calls each tick cause no extra data
     * sync.
     */
    public void setFlag(int flag, boolean on) {
        byte current = this.f_19804_.m_135370_(DATA_FLAGS);
        byte updated = (byte) (on ? current | flag : current & ~flag);
        if (updated != current) {
            this.f_19804_.m_135381_(DATA_FLAGS, updated);
        }
    }

    // replaces the bits in mask with the matching bits of values
    private void setFlags(int mask, int values) {
        // One read and at most one write for several bits, so setPosture or endVault can swap
        // crouch, prone and squeeze at once without an intermediate state being synced.
        byte current = this.f_19804_.m_135370_(DATA_FLAGS);
        // & binds tighter than |, so this is (current & ~mask) | (values & mask); with mask
        // PRONE|SQUEEZE|CROUCH and values SQUEEZE, a crouched entity becomes squeezed while
        // CONTACT and other bits outside the mask stay as they were.
        byte updated = (byte) (current & ~mask | values & mask);
        if (updated != current) {
            this.f_19804_.m_135381_(DATA_FLAGS, updated);
        }
    }

    public int getExecTick() {
        return this.f_19804_.m_135370_(DATA_EXEC_TICK);
    }

    @Nullable
    public UUID getTargetId() {
        return targetId;
    }

    public void setTargetPlayer(ServerPlayer p) {
        this.targetId = p.m_20148_();
    }

    public boolean isAiFrozen() {
        return aiFrozen;
    }

    /**
     * Freezing also calls m_26573_ on the navigation; m_8024_ then still advances stateTicks and
     * encounterTicks but returns before any state handler runs.
     */
    public void setAiFrozen(boolean f) {
        this.aiFrozen = f;
        if (f) {
            this.m_21573_().m_26573_();
        }
    }

    @Nullable
    public BreachPlanner.Plan getPlan() {
        return plan;
    }

    public int getEscapeTicks() {
        return escapeTicks;
    }


    /**
     * Stores the anchor used by m_8119_ and the surface-watch yaw; any attachment other than FLOOR
     * passes true to m_20242_, zeroes motion and calls m_26573_ on the navigation, so an attached
     * body never keeps walking.
     */
    public void setAttachment(Attachment attachment, Vec3 position, float yaw) {
        this.f_19804_.m_135381_(DATA_ATTACH, (byte) attachment.ordinal());
        this.anchor = position;
        this.anchorYaw = yaw;
        boolean stuck = attachment != Attachment.FLOOR;
        this.m_20242_(stuck);
        if (stuck) {
            this.m_20256_(Vec3.f_82478_);
            this.m_21573_().m_26573_();
        }
    }

    /**
     * On the floor the eye is 93% of the height up; on a ceiling it is 1.6 up and 1.4 ahead; on a
     * wall 1.7 up and 1.0 behind the facing. With yaw 0 the forward vector is (0, 0, 1), so a
     * ceiling eye sits 1.4 blocks toward +Z.
     */
    public Vec3 eyePoint() {
        Attachment attachment = this.getAttachment();
        if (attachment == Attachment.FLOOR) {

            return this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.93, 0.0);
        }
        float rad = this.m_146908_() * 0.017453292F;
        Vec3 fwd = new Vec3(-Mth.m_14031_(rad), 0.0, Mth.m_14089_(rad));
        if (attachment == Attachment.CEILING) {
            return this.m_20182_().m_82520_(0.0, 1.6, 0.0).m_82549_(fwd.m_82490_(1.4));
        }

        return this.m_20182_().m_82520_(0.0, 1.7, 0.0).m_82549_(fwd.m_82490_(-1.0));
    }

    /**
     * Midpoint of the current height, so it drops with crouch and prone.
     */
    public Vec3 bodyPoint() {
        return this.m_20182_().m_82520_(0.0, this.m_20206_() * 0.5, 0.0);
    }

    /**
     * Returns null when no id is set, on the client, when no player has that id, or when the
     * player fails the m_6084_ or m_5833_ check; callers treat null as a lost target.
     */
    @Nullable
    public ServerPlayer resolveTarget() {
        if (this.targetId == null || !(this.m_9236_() instanceof ServerLevel sl)) {
            return null;
        }
        Player p = sl.m_46003_(this.targetId);
        return p instanceof ServerPlayer sp && sp.m_6084_() && !sp.m_5833_() ? sp : null;
    }


    @Override
    public boolean m_6469_(DamageSource src, float amount) {

        // Damage carrying the f_268738_ tag skips every rule below and reaches the normal
        // handling.
        if (src.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(src, amount);
        }
        if (this.m_9236_().f_46443_) {
            return false;
        }
        // Only a player source passing the m_5833_ check or an iron golem deals damage; every
        // other source returns false and leaves health untouched.
        Player p = src.m_7639_() instanceof Player pl ? pl : null;
        // iron golems can hurt it too
        boolean golem = src.m_7639_() instanceof IronGolem;
        if (p != null && !p.m_5833_() || golem) {
            HollowwatchState s = this.getState();
            // Immune while executing, vanishing, relocating hidden or squeezing through an
            // opening.
            if (s == HollowwatchState.EXECUTE || s == HollowwatchState.VANISH || s == HollowwatchState.RELOCATING || s == HollowwatchState.SQUEEZE) {
                return false;
            }
            boolean rage = this.isEnraged();
            // Damage is scaled by the configured multiplier and then capped; with a multiplier of
            // 0.5 and a cap of 10, a 30-point hit deals min(15, 10) = 10, and once enraged the cap
            // drops to 60%, here 6.
            double mult = rage ? HwConfig.COMMON.enragedDamageTaken.get() : HwConfig.COMMON.damageTaken.get();
            float cap = (float) (rage ? HwConfig.COMMON.maxHitDamage.get() * 0.6 : HwConfig.COMMON.maxHitDamage.get().doubleValue());
            boolean result = super.m_6469_(src, Math.min((float) (amount * mult), cap));
            if (result && this.m_6084_()) {
                // Enrage triggers once, when health falls to maxHealth times enrageAt; with 50
                // health and 0.4 that is at 20 or below. A hit from the target while not hunting
                // starts the chase instead.
                if (!rage && this.m_21223_() <= this.m_21233_() * HwConfig.COMMON.enrageAt.get()) {
                    this.enrage(p);
                } else if (p != null && p.m_20148_().equals(this.targetId) && !s.isHunting()) {
                    this.startChase();
                }
                // A golem that hits it from within 4 blocks (squared distance under 16) takes a
                // 12-point counter-strike and is knocked back.
                if (golem && src.m_7639_() instanceof LivingEntity g && this.m_20280_(g) < 16.0) {
                    this.playAction(this.posture() == 0 ? "attack" : "crawl_swipe");
                    g.m_6469_(this.m_269291_().m_269333_(this), 12.0F);
                    g.m_147240_(1.2, this.m_20185_() - g.m_20185_(), this.m_20189_() - g.m_20189_());
                }
            }
            return result;
        }
        return false;
    }

    public void setFrenzy(boolean f) {
        this.frenzy = f;
    }

    public boolean isFrenzied() {
        return frenzy;
    }

    /**
     * Used only in frenzy chase. It scans two side-by-side columns, 0.45 left and right of the
     * line to the target, at 0.9 and 1.5 blocks ahead, over the body's height in whole blocks, one
     * layer higher when the target is 1.5+ above and one lower when 1.5+ below. For a 2.95 height
     * that is layers 0 to 2.
     */
    private void frenzyBreak(ServerLevel level, ServerPlayer target) {
        if (!BlockRules.griefingAllowed(level, this)) {
            return;
        }
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        if (dir.m_82556_() < 0.01) {
            return;
        }
        dir = dir.m_82541_();
        // scans a layer higher or lower when the target is above or below
        int h = (int) Math.ceil(this.m_20206_());
        int lift = target.m_20186_() > this.m_20186_() + 1.5 ? 1 : 0;
        int dip = target.m_20186_() < this.m_20186_() - 1.5 ? -1 : 0;
        boolean broke = false;
        for (int i = dip; i < h + lift; i++) {
            for (double ahead : new double[]{0.9, 1.5}) {
                for (double side : new double[]{-0.45, 0.45}) {
                    BlockPos bp = BlockPos.m_274561_(
                            this.m_20185_() + dir.f_82479_ * ahead - dir.f_82481_ * side,
                            this.m_20186_() + i + 0.1,
                            this.m_20189_() + dir.f_82481_ * ahead + dir.f_82479_ * side);
                    // below the feet only the near column is scanned
                    if (i < 0 && ahead > 1.0) {
                        continue;
                    }
                    BlockState st = level.m_8055_(bp);
                    // Skips air, blocks that BlockRules marks as never breakable, and blocks with
                    // negative destroy speed; the rest break with drops when they have collision
                    // or are glass.
                    if (st.m_60795_() || BlockRules.isNever(st) || st.m_60800_(level, bp) < 0.0f) {
                        continue;
                    }
                    if (!st.m_60812_(level, bp).m_83281_() || BlockRules.isGlass(st)) {
                        level.m_46953_(bp, true, this);
                        broke = true;
                    }
                }
            }
        }
        if (broke) {
            // The attack animation starts only when no swipe runs and on every tenth state tick,
            // so constant breaking does not restart it each tick.
            if (this.swipeTicks == 0 && this.stateTicks % 10 == 0) {
                this.playAction("attack");
            }
            this.stuckTicks = 0;
            this.m_21573_().m_26573_();
            this.lastGoal = null;
            // Setting lastPlanTick to -100 lets the next planRoute skip its five-tick throttle, so
            // a fresh route is planned through the new gap.
            this.lastPlanTick = -100;
        }
    }


    public boolean isEnraged() {
        return this.f_19804_.m_135370_(DATA_ENRAGED);
    }

    /**
     * Multiplies chase speeds; with enragedSpeed 1.2 and frenzy active the factor is 1.2 × 1.3 =
     * 1.56.
     */
    private double rageSpeed() {
        return (this.isEnraged() ? HwConfig.COMMON.enragedSpeed.get() : 1.0) * (frenzy ? 1.3 : 1.0);
    }

    /**
     * Enraged cooldowns shrink to 60%, rounded, never below 4: 14 becomes 8, 45 becomes 27, and 5
     * becomes 4.
     */
    private int rageCd(int ticks) {
        return this.isEnraged() ? Math.max(4, Math.round(ticks * 0.6f)) : ticks;
    }

    /**
     * A crouched or prone entity screeches by sound and jumps straight into CHASE, while a
     * standing one plays the full SCREECH state; in both cases the navigation is cleared and
     * attacks and lunges come off cooldown.
     */
    private void enrage(Player by) {
        this.f_19804_.m_135381_(DATA_ENRAGED, true);
        if (by instanceof ServerPlayer sp && !sp.m_7500_() && this.resolveTarget() == null) {
            this.targetId = sp.m_20148_(); // takes the attacker when the current target is gone
        }
        this.aware = true;
        this.leaving = false;
        this.attackCooldown = 0;
        this.lungeCooldown = 20;
        this.m_21573_().m_26573_();
        if (this.posture() != 0) {
            this.m_5496_(ModSounds.SPOTTED.get(), 4.0f, 0.62f); // deep enraged screech
            this.setState(HollowwatchState.CHASE);
        } else {
            this.playAction("screech");
            this.setState(HollowwatchState.SCREECH);
        }
    }


    /**
     * Reads the ExecutionPath hand tables at the tick clamped to 0..LENGTH and places them in a
     * yaw-relative frame where left is perpendicular to forward; the hand height is lowered by
     * 1.45 and never goes below the entity's feet, and forward is pushed out by 0.2.
     */
    public Vec3 victimPos(int tick, float yaw) {
        int t = Mth.m_14045_(tick, 0, ExecutionPath.LENGTH);
        float rad = yaw * 0.017453292F;
        Vec3 fwd = new Vec3(-Mth.m_14031_(rad), 0.0, Mth.m_14089_(rad));
        Vec3 left = new Vec3(Mth.m_14089_(rad), 0.0, Mth.m_14031_(rad));

        double h = ExecutionPath.HAND_LEFT[t];
        double up = ExecutionPath.HAND_UP[t] - 1.45;
        double f = ExecutionPath.HAND_FWD[t] + 0.20;
        return this.m_20182_().m_82549_(left.m_82490_(h)).m_82549_(fwd.m_82490_(f))
                .m_82520_(0.0, Math.max(0.0, up), 0.0);
    }

    /**
     * Same yaw-relative frame as victimPos but uses the mouth tables with no offsets.
     */
    public Vec3 mouthPos(int tick, float yaw) {
        int t = Mth.m_14045_(tick, 0, ExecutionPath.LENGTH);
        float rad = yaw * 0.017453292F;
        Vec3 fwd = new Vec3(-Mth.m_14031_(rad), 0.0, Mth.m_14089_(rad));
        Vec3 left = new Vec3(Mth.m_14089_(rad), 0.0, Mth.m_14031_(rad));
        return this.m_20182_().m_82549_(left.m_82490_(ExecutionPath.MOUTH_LEFT[t]))
                .m_82549_(fwd.m_82490_(ExecutionPath.MOUTH_FWD[t]))
                .m_82520_(0.0, ExecutionPath.MOUTH_UP[t], 0.0);
    }


    /**
     * During EXECUTE the body yaw is the reference, since tickExecute and m_8119_ pin it to
     * execYaw; otherwise the entity yaw.
     */
    public float getExecYaw() {
        return this.getState() == HollowwatchState.EXECUTE ? this.f_20883_ : this.m_146908_();
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction callback) {
        if (this.getState() == HollowwatchState.EXECUTE) {
            int tick = this.getExecTick();
            Vec3 p = this.victimPos(tick, this.f_20883_);
            if (tick < 12) {

                p = passenger.m_20182_().m_165921_(p, 0.30);
            }
            callback.m_20372_(passenger, p.f_82479_, p.f_82480_, p.f_82481_);
            if (passenger instanceof LivingEntity le) {

                float face = Mth.m_14177_(this.f_20883_ + 180.0f);
                float struggle = Mth.m_14031_((tick + this.f_19797_) * 0.9f) * (tick < 132 ? 14.0f : 0.0f);
                le.m_5618_(face + struggle);
                le.f_20884_ = le.f_20883_;
                le.m_5616_(face - struggle * 0.6f);
                le.f_20886_ = le.f_20885_;
            }
            return;
        }
        super.m_19956_(passenger, callback);
    }

    @Override
    public double m_6048_() {

        // Fixed at 1.5 regardless of pose.
        return 1.5;
    }

    public boolean shouldRiderSit() {
        return false;
    }


    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_ && this.hasFlag(FLAG_SQUEEZE)) {

            this.f_19794_ = true;
        }
        super.m_8119_();
        if (this.getAttachment() != Attachment.FLOOR && !this.m_9236_().f_46443_) {
            this.m_20256_(Vec3.f_82478_);
            this.m_6034_(this.anchor.f_82479_, this.anchor.f_82480_, this.anchor.f_82481_);
        }

        if (this.getState() == HollowwatchState.EXECUTE) {
            this.m_146922_(this.f_20883_);
            this.f_20885_ = this.f_20883_;
        }
        if (this.m_9236_().f_46443_) {
            this.clientTick();
        }
    }

    private void clientTick() {
        this.clientAnimTick();
    }


    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (this.ended) {
            if (this.burrowTicks > 0) {
                this.tickBurrow(level);
            } else if (this.leaving) {
                this.tickLeaving(level);
            }
            return;
        }
        this.stateTicks++;
        this.encounterTicks++;
        if (this.aiFrozen) {
            this.m_21573_().m_26573_();
            return;
        }
        // After the killing tick the target may already be gone, so the frame counter advances
        // here without resolving the target.
        if (this.getState() == HollowwatchState.EXECUTE && this.execTick >= 140) {
            this.m_21573_().m_26573_();
            this.execTick++;
            this.f_19804_.m_135381_(DATA_EXEC_TICK, this.execTick);
            if (this.execTick >= ExecutionPath.LENGTH) {
                this.endEncounter(this.execPreview ? EndReason.COMMAND : EndReason.KILL);
            }
            return;
        }
        ServerPlayer target = this.resolveTarget();
        if (target == null || target.m_9236_() != level) {
            // A non-natural encounter without a target adopts the nearest player within 64 that
            // passes the m_5833_ check, or aborts after 1200 ticks (one minute); any other target
            // loss aborts at once, releasing an execution hold first.
            if (this.targetId == null && !this.natural) {
                Player p = level.m_45930_(this, 64.0);
                if (p instanceof ServerPlayer sp && !sp.m_5833_()) {
                    this.targetId = sp.m_20148_();
                } else if (this.encounterTicks > 1200) {
                    this.endEncounter(EndReason.ABORT);
                }
            } else {
                if (this.getState() == HollowwatchState.EXECUTE && this.targetId != null) {
                    ExecutionTracker.release(this.targetId);
                }
                this.endEncounter(EndReason.ABORT);
            }
            return;
        }
        double dist = this.m_20270_(target);
        // inView uses the wider IN_VIEW cone and stare the STARE cone, and a hidden entity is
        // never in view; ten in-view ticks within 72 blocks make it aware.
        boolean inView = !this.hasFlag(FLAG_HIDDEN) && Sight.isLookingAt(target, this, Sight.IN_VIEW);
        boolean stare = inView && Sight.isLookingAt(target, this, Sight.STARE);
        if (inView && dist < 72.0 && ++this.seenTicks >= 10) {
            this.aware = true;
        }
        // During the hunt intro the entity only turns toward the target; the 14-tick countdown
        // ends in a screech, and fear is still synced every 5 ticks.
        if (this.huntIntro > 0) {
            this.m_21573_().m_26573_();
            this.m_21563_().m_24960_(target, 30.0f, 30.0f);
            if (--this.huntIntro == 0) {
                this.aware = true;
                this.playAction("screech");
                this.setState(HollowwatchState.SCREECH);
            }
            if (this.encounterTicks % 5 == 0) {
                this.syncFear(target, dist, inView);
            }
            return;
        }
        if (stare) {
            this.stareTicks++;
        } else {
            this.stareTicks = Math.max(0, this.stareTicks - 2);
        }
        if (inView) {
            this.inViewTicks++;
        } else {
            this.inViewTicks = 0;
        }
        if (this.lureCooldown > 0) {
            this.lureCooldown--;
        }
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        // The idle sound roll comes every 600 to 1399 ticks and only plays when aware, unseen, not
        // hidden, 10 to 32 blocks away and stalking, so it is a rare hint from out of sight.
        if (--this.idleSoundCooldown <= 0) {
            this.idleSoundCooldown = 600 + this.f_19796_.m_188503_(800);
            if (this.aware && !inView && !this.hasFlag(FLAG_HIDDEN)
                    && dist > 10.0 && dist < 32.0 && this.getState().isStalking()) {
                this.m_5496_(ModSounds.IDLE.get(), 0.35f, 0.8f + this.f_19796_.m_188501_() * 0.3f);
            }
        }
        // The timer increments every tick even outside hunting states, so once 40 ticks have
        // passed the first hunting tick checks for better prey at once; a switch returns before
        // targetVel and the handler run.
        if (++this.retargetTimer >= 40 && (this.getState().isHunting()) && this.getState() != HollowwatchState.EXECUTE) {
            this.retargetTimer = 0; // switches to easier prey when one scores clearly better
            ServerPlayer better = this.betterTarget(level, target, dist);
            if (better != null) {
                this.switchTarget(target, better);
                return;
            }
        }
        // Velocity is the change since the previous AI tick; switchTarget seeds prevTargetPos so a
        // new target does not start with a huge jump.
        this.targetVel = target.m_20182_().m_82546_(this.prevTargetPos);
        this.prevTargetPos = target.m_20182_();
        if (this.lungeCooldown > 0) {
            this.lungeCooldown--;
        }
        if (this.ambushCooldown > 0) {
            this.ambushCooldown--;
        }
        HollowwatchState s = this.getState();
        switch (s) {
            case SPAWNING -> this.tickSpawning(target);
            case WATCH -> this.tickWatch(level, target, dist, inView, stare);
            case LURE -> this.tickLure(target, inView);
            case APPROACH -> this.tickApproach(level, target, dist, inView, stare);
            case FLEE -> this.tickFlee(target, inView);
            case RELOCATING -> this.tickRelocating(level, target, dist);
            case CHASE -> this.tickChase(level, target, dist);
            case SIEGE -> this.tickSiege(level, target, dist);
            case BREACH -> this.tickBreach(level, target);
            case SQUEEZE -> this.tickSqueeze(level);
            case ATTACK -> this.tickAttack(target, dist);
            case RETREAT -> this.tickRetreat(level, target);
            case EXECUTE -> this.tickExecute(level, target);
            case CEILING_WATCH, WALL_WATCH -> this.tickSurfaceWatch(level, target, dist, inView, stare);
            case DROP -> this.tickDrop(level, target, dist);
            case REVEAL -> this.tickReveal(target, dist);
            case SEARCH -> this.tickSearch(level, target, dist);
            case AMBUSH -> this.tickAmbush(level, target);
            case SCREECH -> this.tickScreech(target);
            case VANISH -> this.tickVanish();
            default -> {
            }
        }
        // Each follow-up check is skipped once a handler or an earlier check has ended the
        // encounter, so nothing runs on a finished entity.
        if (!this.ended) {
            this.updateContact(level, target, dist, stare);
        }
        if (!this.ended) {
            this.watchdog(level, target, dist);
        }
        if (!this.ended) {
            this.updateClimb(level);
            this.updatePosture(level);
            this.updateEscape(level, target, dist);
            if (this.encounterTicks % 5 == 0) {
                this.syncFear(target, dist, inView);
            }
            if (this.encounterTicks % 10 == 0 && HwDebug.any()) {
                this.debug(target, dist, inView, stare);
            }
        }
    }


    /**
     * Fixed 50-tick intro: animation at tick 1, two bone cracks at 21 and 34, then WATCH.
     */
    private void tickSpawning(ServerPlayer target) {
        this.m_21573_().m_26573_();
        this.m_21563_().m_24960_(target, 10.0f, 10.0f);
        if (this.stateTicks == 1) this.playAction("spawn");
        if (this.stateTicks == 21) this.m_5496_(ModSounds.BONE_CRACK.get(), 1.2f, 0.8f);
        if (this.stateTicks == 34) this.m_5496_(ModSounds.BONE_CRACK.get(), 1.2f, 0.7f);
        if (this.stateTicks >= 50) {
            this.setState(HollowwatchState.WATCH);
        }
    }

    /**
     * Stands and watches. More than 60 consecutive ticks with the block above its feet lit beyond
     * max(9, maxSpawnLight + 2) make it flee; the target coming within 11 blocks starts the chase;
     * after 600 ticks a 1-in-260 per-tick roll can lure.
     */
    private void tickWatch(ServerLevel level, ServerPlayer target, double dist, boolean inView, boolean stare) {
        this.m_21573_().m_26573_();
        this.m_21563_().m_24960_(target, 6.0f, 6.0f);
        this.setFlag(FLAG_FROZEN, false);

        if (!SpawnFinder.isDark(level, this.m_20183_().m_7494_(), Math.max(9, HwConfig.COMMON.maxSpawnLight.get() + 2))) {
            if (++this.lightTicks > 60) {
                this.lightTicks = 0;
                this.beginFlee();
                return;
            }
        } else {
            this.lightTicks = 0;
        }
        if (dist < 11.0) {
            this.startChase();
            return;
        }
        if (!inView && this.lureCooldown <= 0 && this.stateTicks > 600
                && this.f_19796_.m_188503_(260) == 0 && this.canLure()) {
            this.doLure(level, target);
            return;
        }
        // Moves in only while unseen, either after its rolled watchDuration or once the whole
        // encounter passes 4800 ticks (four minutes).
        if (this.stateTicks > this.watchDuration && !inView) {
            this.setState(HollowwatchState.APPROACH);
        }
        if (this.encounterTicks > 4800 && !inView) {
            this.setState(HollowwatchState.APPROACH);
        }
    }

    private boolean canLure() {
        return this.luresUsed < HwConfig.COMMON.maxLuresPerEncounter.get();
    }

    /**
     * Spends one lure and sets a 900 to 2099 tick cooldown. 60% of lures whistle from a point 5 to
     * 10 blocks to one side of the line to the target and 2 blocks up; the rest growl from the
     * body.
     */
    private void doLure(ServerLevel level, ServerPlayer target) {
        this.luresUsed++;
        this.heardLure = true;
        this.lureCooldown = 900 + this.f_19796_.m_188503_(1200);
        this.setState(HollowwatchState.LURE);
        boolean whistle = this.f_19796_.m_188501_() < 0.6f;
        if (whistle) {
            this.playAction("whistle");
            Vec3 side = this.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82537_(new Vec3(0, 1, 0))
                    .m_82490_((this.f_19796_.m_188499_() ? 1 : -1) * (5 + this.f_19796_.m_188503_(6)));
            Vec3 at = this.m_20182_().m_82549_(side);
            level.m_6263_(null, at.f_82479_, at.f_82480_ + 2.0, at.f_82481_, ModSounds.WHISTLE.get(),
                    SoundSource.HOSTILE, 4.0f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
        } else {
            this.playAction("growl");
            level.m_6263_(null, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(), ModSounds.GROWL.get(),
                    SoundSource.HOSTILE, 3.0f, 0.7f + this.f_19796_.m_188501_() * 0.2f);
        }
    }

    /**
     * Holds still for 40 ticks after a lure, then watches if seen or moves in if not.
     */
    private void tickLure(ServerPlayer target, boolean inView) {
        this.m_21573_().m_26573_();
        this.m_21563_().m_24960_(target, 6.0f, 6.0f);
        if (this.stateTicks > 40) {
            this.setState(inView ? HollowwatchState.WATCH : HollowwatchState.APPROACH);
        }
    }

    /**
     * Moves only while unseen and freezes in place the moment the target looks, setting
     * FLAG_FROZEN for the animation. Within 9 blocks or after 7200 encounter ticks it breaks into
     * a chase.
     */
    private void tickApproach(ServerLevel level, ServerPlayer target, double dist, boolean inView, boolean stare) {
        this.m_21563_().m_24960_(target, 8.0f, 8.0f);
        if (inView) {
            this.setFlag(FLAG_FROZEN, true);
            this.m_21573_().m_26573_();
            return;
        }
        this.setFlag(FLAG_FROZEN, false);
        if (dist < 9.0 || this.encounterTicks > 7200) {
            this.startChase();
            return;
        }
        // Block light above 11 at its feet makes it wait still; more than 400 such ticks force a
        // chase.
        if (level.m_45517_(LightLayer.BLOCK, this.m_20183_()) > 11) {
            this.m_21573_().m_26573_();
            if (++this.lightTicks > 400) {
                this.lightTicks = 0;
                this.startChase();
            }
            return;
        }

        if (!inView && this.lureCooldown <= 0 && this.f_19796_.m_188503_(400) == 0 && this.canLure()) {
            this.doLure(level, target);
            return;
        }

        // Replans every 20 ticks or when the navigation reports done, at approach speed scaled for
        // posture.
        if (this.stateTicks % 20 == 0 || this.m_21573_().m_26571_()) {
            this.planRoute(target.m_20183_(),
                    HwConfig.COMMON.approachSpeed.get() * this.postureSpeed());
        }
        // A sheltered target within 26 blocks that the last route does not reach triggers a chase
        // on every 40th tick, which leads into siege logic.
        if (BreachPlanner.isSheltered(level, target) && dist < 26.0 && this.stateTicks % 40 == 0
                && !this.routeReaches) {
            this.startChase();
        }
    }

    /**
     * Only entered from tickWatch after too long in light.
     */
    private void beginFlee() {
        this.setState(HollowwatchState.FLEE);
        this.setFlag(FLAG_FROZEN, false);
        this.m_21573_().m_26573_();
        this.playAction("flee");
    }

    /**
     * The first 22 ticks let the flee animation play. While seen, for up to 200 ticks, it runs 12
     * blocks directly away, reissued every 10 ticks; once unseen (or at 200) it hides and waits 80
     * to 339 ticks before relocating.
     */
    private void tickFlee(ServerPlayer target, boolean inView) {
        if (this.stateTicks < 22) {
            return;
        }
        if (inView && this.stateTicks < 200) {
            if (this.stateTicks % 10 == 2) {
                Vec3 away = this.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(12.0);
                this.m_21573_().m_26519_(this.m_20185_() + away.f_82479_, this.m_20186_(),
                        this.m_20189_() + away.f_82481_, HwConfig.COMMON.approachSpeed.get() * 2.2);
            }
            return;
        }
        this.m_21573_().m_26573_();
        this.hide();
        this.relocateDelay = 80 + this.f_19796_.m_188503_(260);
        this.relocateTries = 0;
        this.setState(HollowwatchState.RELOCATING);
    }

    /**
     * Makes the body invisible and non-colliding during relocation and ambush; the attachment is
     * reset to FLOOR at the current spot first.
     */
    private void hide() {
        this.setFlag(FLAG_HIDDEN, true);
        this.setAttachment(Attachment.FLOOR, this.m_20182_(), this.m_146908_());
        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_20225_(true);
        this.m_21573_().m_26573_();
    }

    /**
     * Gravity is restored only on the floor, since setAttachment already chose the m_20242_ value
     * for a ceiling or wall spot.
     */
    private void unhide() {
        this.setFlag(FLAG_HIDDEN, false);
        this.f_19794_ = false;
        this.m_20225_(false);
        if (this.getAttachment() == Attachment.FLOOR) {
            this.m_20242_(false);
        }
    }

    /**
     * After the hidden delay, each relocation counts toward hunt mode, which starts on the third
     * relocation or when the target is nearer than 20 blocks. Distance is capped at
     * watchMaxDistance before the floor ring is chosen.
     */
    private void tickRelocating(ServerLevel level, ServerPlayer target, double dist) {
        this.m_20256_(Vec3.f_82478_);
        if (this.stateTicks < this.relocateDelay) {
            return;
        }
        this.relocations++;
        double cur = Math.min(dist, HwConfig.COMMON.watchMaxDistance.get());
        boolean hunt = this.relocations >= 3 || cur < 20.0;
        SpawnFinder.Spot spot;
        // A target under open sky, or a 40% roll, gets a floor spot in a ring closing in: at 30
        // blocks the ring is 18 to 26, at 14 it is 12 to 16. Otherwise it is a 50/50 choice
        // between a ceiling 4 to 12 away and a wall 5 to 14 away.
        if (level.m_45527_(target.m_20183_()) || this.f_19796_.m_188501_() >= 0.6f) {
            double max = Math.max(16.0, cur - 4.0);
            double min = Math.max(12.0, cur - 12.0);
            spot = SpawnFinder.floor(level, target, this.f_19796_, min, max, true, false);
        } else {
            spot = this.f_19796_.m_188499_()
                    ? SpawnFinder.ceiling(level, target, this.f_19796_, 4.0, 12.0, true)
                    : SpawnFinder.wall(level, target, this.f_19796_, 5.0, 14.0, true);
        }
        if (spot == null) {
            // A failed search retries 40 ticks later by rewinding stateTicks; after six failures
            // it tries one wider floor ring and ends with DAYLIGHT if that fails too.
            if (++this.relocateTries < 6) {
                this.stateTicks = this.relocateDelay - 40;
                return;
            }
            spot = SpawnFinder.floor(level, target, this.f_19796_, 14.0, 26.0, true, false);
            if (spot == null) {
                this.endEncounter(EndReason.DAYLIGHT);
                return;
            }
        }
        this.m_7678_(spot.pos().f_82479_, spot.pos().f_82480_, spot.pos().f_82481_, spot.yaw(), 0.0F);
        this.m_5618_(spot.yaw());
        this.setAttachment(spot.attach(), spot.pos(), spot.yaw());
        this.unhide();
        this.stareTicks = 0;
        // In hunt mode the next watch is short, 60 to 159 ticks, and a floor spot skips WATCH for
        // APPROACH.
        this.watchDuration = hunt ? 60 + this.f_19796_.m_188503_(100) : 200 + this.f_19796_.m_188503_(300);
        switch (spot.attach()) {
            case CEILING -> this.setState(HollowwatchState.CEILING_WATCH);
            case WALL -> this.setState(HollowwatchState.WALL_WATCH);
            default -> this.setState(hunt ? HollowwatchState.APPROACH : HollowwatchState.WATCH);
        }
    }


    /**
     * Watches from a ceiling or wall with the yaw held at anchorYaw each tick. A ceiling drops on
     * the target when it passes within 2.4 blocks horizontally below while not looking up; after
     * 30 ticks unseen it crawls along the surface.
     */
    private void tickSurfaceWatch(ServerLevel level, ServerPlayer target, double dist, boolean inView, boolean stare) {
        this.m_21573_().m_26573_();
        Vec3 eye = target.m_146892_();
        this.m_21563_().m_24950_(eye.f_82479_, eye.f_82480_, eye.f_82481_, 30.0F, 90.0F);
        boolean ceiling = this.getAttachment() == Attachment.CEILING;

        double horiz = Math.sqrt(Math.pow(target.m_20185_() - this.m_20185_(), 2.0) + Math.pow(target.m_20189_() - this.m_20189_(), 2.0));
        if (ceiling && horiz < 2.4 && target.m_20186_() < this.m_20186_() && !inView) {
            this.startDrop(true);
            return;
        }

        boolean moved = !inView && this.stateTicks > 30 && this.crawlOnSurface(level, target);
        this.setFlag(FLAG_SURFACE_MOVE, moved);
        this.m_5618_(this.anchorYaw);
        this.f_20884_ = this.anchorYaw;
        this.m_146922_(this.anchorYaw);
        // Surface lures share the lure budget and cooldown but play in place at lower volume and
        // do not change state.
        if (!inView && this.lureCooldown <= 0 && this.f_19796_.m_188503_(300) == 0 && this.canLure()) {
            this.luresUsed++;
            this.heardLure = true;
            this.lureCooldown = 900 + this.f_19796_.m_188503_(1200);
            boolean growl = this.f_19796_.m_188499_();
            this.playAction(growl ? "growl" : "whistle");
            level.m_6263_(null, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    growl ? ModSounds.GROWL.get() : ModSounds.WHISTLE.get(), SoundSource.HOSTILE, 2.5f, 0.8f);
        }

        // It leaves the surface after 600 + watchDuration ticks, when on a wall with the unseen
        // target within 5 blocks, or on a 1-in-700 per-tick roll after 160 unseen ticks; a ceiling
        // drops (attacking only within 6) and a wall detaches into a chase.
        if (this.stateTicks > 600 + this.watchDuration
                || (!ceiling && !inView && dist < 5.0)
                || (this.stateTicks > 160 && !inView && this.f_19796_.m_188503_(700) == 0)) {
            if (ceiling) {
                this.startDrop(dist < 6.0);
            } else {
                this.detach();
                this.startChase();
            }
        }
    }


    /**
     * On a ceiling the goal is above the target at anchor height; on a wall it slides sideways
     * along the wall plane toward the target, clamped to 3 blocks either side of the current
     * anchor and 1.5 up or down. Each tick moves at most 0.075 (ceiling) or 0.05 (wall) blocks, so
     * a ceiling crawl covers 1.5 blocks a second.
     */
    private boolean crawlOnSurface(ServerLevel level, ServerPlayer target) {
        Vec3 goal;
        if (this.getAttachment() == Attachment.CEILING) {
            goal = new Vec3(target.m_20185_(), this.anchor.f_82480_, target.m_20189_());
        } else {

            float rad = this.anchorYaw * 0.017453292F;
            Vec3 side = new Vec3(Mth.m_14089_(rad), 0.0, Mth.m_14031_(rad));
            double along = target.m_20182_().m_82546_(this.anchor).m_82526_(side);
            double wantY = Mth.m_14008_(target.m_20186_() + 0.5, this.anchor.f_82480_ - 1.5, this.anchor.f_82480_ + 1.5);
            goal = this.anchor.m_82549_(side.m_82490_(Mth.m_14008_(along, -3.0, 3.0)))
                    .m_82520_(0.0, wantY - this.anchor.f_82480_, 0.0);
        }
        Vec3 delta = goal.m_82546_(this.anchor);
        double len = delta.m_82553_();
        // Within 0.6 blocks of the goal it stops, which returns false and clears the surface-move
        // animation.
        if (len < 0.6) {
            return false;
        }
        double speed = this.getAttachment() == Attachment.CEILING ? 0.075 : 0.05;
        Vec3 next = this.anchor.m_82549_(delta.m_82490_(Math.min(speed, len) / len));
        if (!this.surfaceOk(level, next)) {

            return false;
        }
        this.anchor = next;
        if (this.getAttachment() == Attachment.CEILING) {
            float want = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180.0 / Math.PI)) - 90.0F;
            this.anchorYaw = Mth.m_14148_(this.anchorYaw, want, 8.0F);
        }
        if (this.f_19796_.m_188503_(70) == 0) {
            this.m_5496_(ModSounds.BONE_CRACK.get(), 0.3f, 1.2f + this.f_19796_.m_188501_() * 0.4f);
        }
        return true;
    }

    /**
     * The 0.6 × 3 body box must be free at the new spot; a ceiling also needs a sturdy downward
     * face at the block 3.05 above, and a wall needs a sturdy face at three heights 0.6 ahead in
     * the facing direction.
     */
    private boolean surfaceOk(ServerLevel level, Vec3 at) {
        AABB box = EntityDimensions.m_20395_(0.6F, 3.0F).m_20393_(at);
        if (!level.m_45756_(this, box)) {
            return false;
        }
        if (this.getAttachment() == Attachment.CEILING) {
            BlockPos above = BlockPos.m_274561_(at.f_82479_, at.f_82480_ + 3.05, at.f_82481_);
            return level.m_8055_(above).m_60783_(level, above, Direction.DOWN);
        }

        Direction facing = Direction.m_122364_(this.anchorYaw);
        for (double h : new double[]{0.5, 1.5, 2.5}) {
            BlockPos w = BlockPos.m_274561_(at.f_82479_ + facing.m_122429_() * 0.6,
                    at.f_82480_ + h, at.f_82481_ + facing.m_122431_() * 0.6);
            if (!level.m_8055_(w).m_60783_(level, w, facing.m_122424_())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Detaches and turns to face the target before the drop animation starts, so the landing lunge
     * points the right way.
     */
    private void startDrop(boolean attackAfter) {
        this.dropAttack = attackAfter;
        this.setFlag(FLAG_SURFACE_MOVE, false);
        this.detach();
        ServerPlayer t = this.resolveTarget();
        if (t != null) {
            Vec3 toTarget = t.m_20182_().m_82546_(this.m_20182_());
            float yaw = (float) (Mth.m_14136_(toTarget.f_82481_, toTarget.f_82479_) * (180.0 / Math.PI)) - 90.0F;
            this.m_146922_(yaw);
            this.m_5618_(yaw);
            this.f_20884_ = yaw;
            this.m_5616_(yaw);
        }
        this.setState(HollowwatchState.DROP);
        this.playAction("ceiling_drop");
        this.m_5496_(ModSounds.BONE_CRACK.get(), 1.4f, 0.7f);
    }

    /**
     * Landing effects come at tick 16, a growl at 22, and at 32 the state chooses between an
     * attack and a chase.
     */
    private void tickDrop(ServerLevel level, ServerPlayer target, double dist) {
        this.m_21573_().m_26573_();
        if (this.stateTicks == 16) {
            this.m_5496_(ModSounds.DOOR_BANG.get(), 2.5f, 0.5f);
            this.m_5496_(ModSounds.BONE_CRACK.get(), 2.0f, 0.6f);
            level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(), 12, 0.6, 0.05, 0.6, 0.02);
        }
        if (this.stateTicks == 22) {
            this.m_5496_(ModSounds.GROWL.get(), 3.5f, 0.55f);
        }
        if (this.stateTicks >= 32) {
            if (this.dropAttack && dist < 3.6 && HwConfig.COMMON.attackEnabled.get()) {
                this.startAttack();
            } else {
                this.startChase();
            }
        }
    }

    private void detach() {
        this.setAttachment(Attachment.FLOOR, this.m_20182_(), this.m_146908_());
        this.m_20242_(false);
    }


    /**
     * States that are not hunting go through the 58-tick REVEAL; a hunting state goes straight
     * back to CHASE. Either way the entity is detached, unhidden and given a fresh last-seen
     * position.
     */
    public void startChase() {
        HollowwatchState prev = this.getState();
        if (this.getAttachment() != Attachment.FLOOR) {
            this.detach();
        }
        this.unhide();
        this.setFlag(FLAG_FROZEN, false);
        ServerPlayer t = this.resolveTarget();
        if (t != null) {
            this.lastSeenPos = t.m_20182_();
            this.prevTargetPos = t.m_20182_();
        }
        this.lostSightTicks = 0;
        if (!prev.isHunting()) {
            this.m_21573_().m_26573_();
            this.setState(HollowwatchState.REVEAL);
        } else {
            this.setState(HollowwatchState.CHASE);
        }
    }



    /**
     * Fixed reveal timeline with bone cracks and a screech at 43; a target within 2.4 blocks after
     * tick 10 is attacked at once.
     */
    private void tickReveal(ServerPlayer target, double dist) {
        this.m_21573_().m_26573_();
        this.m_20256_(this.m_20184_().m_82542_(0, 1, 0));
        this.m_21563_().m_24960_(target, 60.0f, 60.0f);
        switch (this.stateTicks) {
            case 1 -> this.playAction("head_twist");
            case 10, 15, 19, 23 -> this.m_5496_(ModSounds.BONE_CRACK.get(), 1.4f, 0.6f + this.f_19796_.m_188501_() * 0.5f);
            case 35 -> this.m_5496_(ModSounds.BONE_CRACK.get(), 1.6f, 0.5f);
            case 43 -> this.m_5496_(ModSounds.SPOTTED.get(), 4.0f, 0.85f + this.f_19796_.m_188501_() * 0.1f);
            default -> {
            }
        }

        if (dist < 2.4 && this.stateTicks > 10 && HwConfig.COMMON.attackEnabled.get()) {
            this.startAttack();
            return;
        }
        if (this.stateTicks >= 58) {
            this.setState(HollowwatchState.CHASE);
        }
    }

    /**
     * The main pursuit loop. Line of sight decides the goal (the target, or lastSeenPos after 30
     * blind ticks), speed is scaled by distance band, posture, rage and recoil, and then the
     * handler tries, in order, frenzy breaking, glass, hole vaults, a running swipe, attacks, a
     * lunge, search, ambush, stuck breaking and siege.
     */
    private void tickChase(ServerLevel level, ServerPlayer target, double dist) {
        boolean sees = Sight.canSee(level, this.eyePoint(), target.m_146892_());
        if (sees) {
            this.lastSeenPos = target.m_20182_();
            this.lostSightTicks = 0;
        } else {
            this.lostSightTicks++;
        }

        // Crawl animation is used inside 16 blocks or whenever crouched.
        this.setFlag(FLAG_CRAWL, dist < 16.0 || this.hasFlag(FLAG_CROUCH));

        this.m_21563_().m_24960_(target, 30.0f, 30.0f);
        // Distance bands: over 26 blocks ×1.18, over 14 ×1.06, over 6 ×1.0, else ×0.95; at 20
        // blocks standing and calm with chaseSpeed 1.0 this gives 1.06, halved while recoiling
        // after a hit.
        double band = dist > 26 ? 1.18 : dist > 14 ? 1.06 : dist > 6 ? 1.0 : 0.95;
        double speed = HwConfig.COMMON.chaseSpeed.get() * band * this.postureSpeed() * this.rageSpeed();
        if (this.recoilTicks > 0) {
            this.recoilTicks--;
            speed *= 0.5;
        }
        BlockPos goal = sees || this.lostSightTicks < 30 ? target.m_20183_() : BlockPos.m_274446_(this.lastSeenPos);
        this.steerTo(level, target, goal, dist, sees, speed);


        // In frenzy with griefing allowed, an unreachable, distrusted or sheltered target is
        // charged directly through the move control, bypassing the path, while blocks ahead are
        // broken every third tick.
        if (this.frenzy && BlockRules.griefingAllowed(level, this)) {
            if (!this.routeReaches || this.routeDistrust > 0 || BreachPlanner.isSheltered(level, target)) {
                this.m_21573_().m_26573_();
                this.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
            }
            if (this.stateTicks % 3 == 0) {
                this.frenzyBreak(level, target);
            }
        }

        if (this.holeCooldown > 0) {
            this.holeCooldown--;
        }
        // Glass checks run every fifth tick, matching the 5-per-call cooldown decrement inside
        // smashGlassInTheWay.
        if (this.swipeTicks == 0 && this.stateTicks % 5 == 0 && this.smashGlassInTheWay(level, target)) {
            return;
        }
        if (this.swipeTicks == 0 && this.tryHoleVault(level)) {
            return;
        }
        this.chaseSounds(dist);

        boolean canAttack = HwConfig.COMMON.attackEnabled.get();
        double moving = this.m_20184_().m_165924_();
        // A running swipe lasts to SWIPE_END; at SWIPE_HIT it lands within 3.4 blocks when facing
        // exceeds 0.2 (about 78 degrees off-axis) and m_142582_ passes, otherwise a short miss
        // cooldown is set. clawHit can switch to EXECUTE, so the handler returns if the state
        // changed.
        if (this.swipeTicks > 0) {

            this.swipeTicks++;
            if (this.swipeTicks == SWIPE_HIT) {
                if (dist < 3.4 && this.facing(target) > 0.2 && this.m_142582_(target)) {
                    this.clawHit(target, true);
                    if (this.getState() != HollowwatchState.CHASE) {
                        return;
                    }
                } else {
                    this.attackCooldown = this.rageCd(14);
                }
            }
            if (this.swipeTicks >= SWIPE_END) {
                this.swipeTicks = 0;
            }
            return;
        }
        // A standing, nearly still entity (under 0.06 horizontal motion) within 2.8 blocks makes a
        // full attack; otherwise within 4.2 blocks and facing within 60 degrees (dot above 0.5) it
        // starts a running swipe.
        if (canAttack && this.attackCooldown <= 0 && sees && this.m_142582_(target)) {
            if (this.posture() == 0 && moving < 0.06 && dist < 2.8) {
                this.startAttack();
                return;
            }
            if (dist < 4.2 && this.facing(target) > 0.5) {

                this.swipeTicks = 1;
                this.playAction("crawl_swipe");
                this.m_5496_(ModSounds.GROWL.get(), 2.2f, 0.7f + this.f_19796_.m_188501_() * 0.1f);
                return;
            }
        }
        // Lunges need a standing, grounded entity 4.5 to 7.5 blocks from a visible target and pass
        // a 1-in-10 roll each eligible tick.
        if (this.lungeCooldown <= 0 && sees && this.m_20096_() && dist > 4.5 && dist < 7.5 && this.attackCooldown <= 0 && canAttack
                && this.posture() == 0 && this.f_19796_.m_188503_(10) == 0) {
            this.startLunge(target);
            return;
        }
        if (this.lostSightTicks > 50) {
            this.searchGoal = this.lastSeenPos;
            this.setState(HollowwatchState.SEARCH);
            return;
        }
        // Ambushes happen only 14 to 44 blocks away while not being looked at, when the target is
        // moving away faster than 0.12 blocks per tick, on a 1-in-40 roll.
        if (this.ambushCooldown <= 0 && dist > 14.0 && dist < 44.0
                && !Sight.isLookingAt(target, this, Sight.IN_VIEW)) {
            Vec3 away = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();
            if (this.targetVel.m_82542_(1, 0, 1).m_82526_(away) > 0.12 && this.f_19796_.m_188503_(40) == 0) {
                this.beginAmbush();
                return;
            }
        }

        // Every 20 ticks, less than 0.2 blocks of movement adds 20 to stuckTicks; at 40 (two
        // stalled samples) and not climbing, it breaks blocks toward the target.
        if (this.stateTicks % 20 == 0) {
            if (this.m_20182_().m_82554_(this.lastProgressPos) < 0.2) {
                this.stuckTicks += 20;
            } else {
                this.stuckTicks = 0;
            }
            this.lastProgressPos = this.m_20182_();
            if (this.stuckTicks >= 40 && !this.isClimbingWall()) {
                this.breakAhead(level, target);
            }
        }

        boolean sheltered = BreachPlanner.isSheltered(level, target);
        // trackProgress returns false on every path, so this call only updates its progress
        // counters and route distrust.
        if (this.trackProgress(level, target, dist, sheltered)) {
            return;
        }
        // Every 30 ticks, a sheltered target within 40 blocks whose route does not reach or is
        // distrusted leads to a siege plan; with no plan and a distrusted route it pushes directly
        // and raises stuckTicks to 40 so the next sample breaks blocks.
        if (--this.pathCheckCooldown <= 0) {
            this.pathCheckCooldown = 30;
            if (sheltered && dist < 40.0 && (!this.routeReaches || this.routeDistrust > 0)
                    && !this.startSiege(level, target) && this.routeDistrust > 0) {

                this.nav().goDirect(target.m_20183_(), speed);
                this.stuckTicks = Math.max(this.stuckTicks, 40);
            }
        }
    }

    private double progressRef = Double.MAX_VALUE;
    private int noProgressTicks;
    private int routeDistrust;
    /**
     * Entry points to avoid, keyed by packed BlockPos with a remaining-tick count; watchdog
     * decrements them each tick and drops them at zero, and BreachPlanner receives the key set as
     * exclusions.
     */
    private final Map<Long, Integer> triedEntries = new HashMap<>();
    @Nullable private BlockPos lastEntry;
    private int protectedTicks;
    private int shelteredTotal;
    private double shelterBest = Double.MAX_VALUE;


    /**
     * Counts time spent hunting a sheltered target 3 to 40 blocks away. Getting more than 1.5
     * blocks closer than the best so far resets the stall counter; 900 ticks without that gain, or
     * 1800 sheltered ticks in total, makes it give up. Frenzy with griefing allowed never gives
     * up.
     */
    private boolean tickGiveUp(ServerLevel level, ServerPlayer target, double dist) {
        HollowwatchState s = this.getState();
        boolean hunting = s == HollowwatchState.CHASE || s == HollowwatchState.SEARCH || s == HollowwatchState.SIEGE
                || s == HollowwatchState.BREACH || s == HollowwatchState.SQUEEZE || s == HollowwatchState.AMBUSH;
        if (!hunting || (this.frenzy && BlockRules.griefingAllowed(level, this))) {
            return false;
        }
        if (dist > 40.0 || dist < 3.0
                || !BreachPlanner.isSheltered(level, target)) {
            this.protectedTicks = 0;
            this.shelteredTotal = 0;
            this.shelterBest = Double.MAX_VALUE;
            return false;
        }

        this.shelteredTotal++;
        if (dist < this.shelterBest - 1.5) {
            this.shelterBest = dist;
            this.protectedTicks = 0;
        } else {
            this.protectedTicks++;
        }
        if (this.protectedTicks < 900 && this.shelteredTotal < 1800) {
            return false;
        }
        this.protectedTicks = 0;
        this.shelteredTotal = 0;
        this.shelterBest = Double.MAX_VALUE;

        if (this.hasFlag(FLAG_SQUEEZE) || this.f_19794_) {
            this.restorePhysics();
        }
        this.giveUpOn(level, target);
        return true;
    }


    private final Set<UUID> gaveUpOn = new HashSet<>();
    /**
     * Marks the target as given up, then takes the nearest other eligible player within 50 blocks;
     * sheltered candidates are given up on as well. With no candidate, every given-up player
     * except the current target gets a scheduler grudge and a message, and the encounter ends as
     * PROTECTED.
     */
    private void giveUpOn(ServerLevel level, ServerPlayer target) {
        this.gaveUpOn.add(target.m_20148_());

        ServerPlayer next = null;
        double best = Double.MAX_VALUE;
        for (ServerPlayer o : level.m_6907_()) {
            if (o == target || this.gaveUpOn.contains(o.m_20148_())
                    || o.m_5833_() || !o.m_6084_()
                    || ExecutionTracker.isHeld(o.m_20148_())
                    || (o.m_7500_() && !HwConfig.COMMON.targetCreative.get())) {
                continue;
            }
            double d = this.m_20270_(o);
            if (d > 50.0) {
                continue;
            }
            if (BreachPlanner.isSheltered(level, o)) {
                this.gaveUpOn.add(o.m_20148_());
                continue; // sheltered as well, given up on too
            }
            if (d < best) {
                best = d;
                next = o;
            }
        }
        if (next != null) {
            this.switchTarget(target, next);
            return;
        }


        HollowwatchScheduler sched = HollowwatchScheduler.get(level.m_7654_());
        for (UUID id : this.gaveUpOn) {
            if (!id.equals(this.targetId)) {
                sched.addGrudge(id);
            }
            ServerPlayer p = level.m_7654_().m_6846_().m_11259_(id);
            if (p != null && !id.equals(this.targetId)) {
                p.m_5661_(Component.m_237115_("message.hollowwatch.gave_up")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC), false);
            }
        }
        this.gaveUpOn.clear();
        this.endEncounter(EndReason.PROTECTED);
    }

    /**
     * While the target is sheltered within 40 blocks, 120 ticks without getting a block closer
     * marks the route as distrusted for 400 ticks, forces a path check next tick, and blocks the
     * last entry point for 1200 ticks.
     */
    private boolean trackProgress(ServerLevel level, ServerPlayer target, double dist, boolean sheltered) {
        if (this.routeDistrust > 0) {
            this.routeDistrust--;
        }
        if (!sheltered || dist > 40.0) {
            this.progressRef = dist;
            this.noProgressTicks = 0;
            return false;
        }
        if (dist < this.progressRef - 1.0) {
            this.progressRef = dist;
            this.noProgressTicks = 0;
            return false;
        }
        if (++this.noProgressTicks < 120) {
            return false;
        }
        this.noProgressTicks = 0;
        this.progressRef = dist;
        this.routeDistrust = 400;
        this.pathCheckCooldown = 0;

        if (this.lastEntry != null) {
            this.triedEntries.put(this.lastEntry.m_121878_(), 1200);
            this.lastEntry = null;
        }
        return false;
    }

    /**
     * Refused in frenzy with griefing allowed; otherwise a new plan resets the breach index,
     * timers and the siege stall tracker before SIEGE starts.
     */
    private boolean startSiege(ServerLevel level, ServerPlayer target) {
        if (this.frenzy && BlockRules.griefingAllowed(level, this)) {
            return false;
        }
        BreachPlanner.Plan p = BreachPlanner.plan(level, target, this, this.triedEntries.keySet());
        if (p == null) {
            return false;
        }
        this.plan = p;
        this.breachIndex = 0;
        this.breachTicks = 0;
        this.siegeBestH = Double.MAX_VALUE;
        this.siegeStall = 0;
        this.setState(HollowwatchState.SIEGE);
        return true;
    }


    private double siegeBestH = Double.MAX_VALUE;
    private int siegeStall;
    private int holeCooldown;
    private int retargetTimer;
    private int glassCooldown;
    private final List<BlockPos> glassLine = new ArrayList<>();
    private int retargetCooldown;

    /**
     * The cooldown drops by 5 per call because the chase only calls this every fifth tick, so 20
     * means four calls. A 0.25-step ray from chest height toward the target's eyes looks up to 3.2
     * blocks for glass and stops at the first solid block.
     */
    private boolean smashGlassInTheWay(ServerLevel level, ServerPlayer target) {
        if (this.glassCooldown > 0) {
            this.glassCooldown -= 5;
            return false;
        }
        if (!BlockRules.griefingAllowed(level, this)) {
            return false;
        }
        BlockPos hit = null;

        Vec3 from = this.m_20182_().m_82520_(0, Math.min(1.5, this.m_20206_() * 0.6), 0);
        Vec3 to = target.m_146892_();
        Vec3 d = to.m_82546_(from);
        double len = d.m_82553_();
        if (len < 20.0) {
            Vec3 step = d.m_82490_(0.25 / Math.max(len, 0.01));
            Vec3 q = from;
            for (int i = 0; i * 0.25 < Math.min(len, 3.2); i++) {
                BlockPos bp = BlockPos.m_274446_(q);
                BlockState st = level.m_8055_(bp);
                if (BlockRules.isGlass(st)) {
                    hit = bp;
                    break;
                }
                if (st.m_60804_(level, bp)) {
                    break;
                }
                q = q.m_82549_(step);
            }
            // After a hit, the ray keeps going from that point for up to 7 more blocks and
            // collects further glass in line, so a double pane is broken in one swing.
            if (hit != null) {
                this.glassLine.clear();
                for (int i = 0; i * 0.25 < Math.min(len, 7.0); i++) {
                    BlockPos bp = BlockPos.m_274446_(q);
                    BlockState st = level.m_8055_(bp);
                    if (BlockRules.isGlass(st)) {
                        this.glassLine.add(bp);
                    } else if (st.m_60804_(level, bp)) {
                        break;
                    }
                    q = q.m_82549_(step);
                }
            }
        }
        // With no glass on the line, glass directly ahead at 0.5, 1.5 or 2.5 blocks up still
        // counts.
        if (hit == null) {
            float rad = this.m_146908_() * 0.017453292F;
            Vec3 fwd = new Vec3(-Mth.m_14031_(rad), 0.0, Mth.m_14089_(rad));
            for (double y : new double[]{0.5, 1.5, 2.5}) {
                BlockPos bp = BlockPos.m_274446_(this.m_20182_().m_82549_(fwd.m_82490_(0.9)).m_82520_(0, y, 0));
                if (BlockRules.isGlass(level.m_8055_(bp))) {
                    hit = bp;
                    break;
                }
            }
        }
        if (hit == null || !BlockRules.canBreakInBreach(level, hit, level.m_8055_(hit))) {
            return false;
        }
        this.glassCooldown = 20;
        this.playAction(this.posture() == 0 ? "attack" : "crawl_swipe");

        this.glassLine.add(hit);
        // Each collected column is cleared from 2 below to 2 above, skipping blocks
        // canBreakInBreach refuses; nothing drops.
        for (BlockPos col : this.glassLine) {
            for (int dy = -2; dy <= 2; dy++) {
                BlockPos g = col.m_6630_(dy);
                if (BlockRules.isGlass(level.m_8055_(g)) && BlockRules.canBreakInBreach(level, g, level.m_8055_(g))) {
                    level.m_46953_(g, false, this);
                }
            }
        }
        this.glassLine.clear();
        level.m_5594_(null, hit, ModSounds.GLASS_SHATTER.get(), SoundSource.HOSTILE, 3.5f, 0.9f + this.f_19796_.m_188501_() * 0.15f);
        this.m_21573_().m_26573_();
        this.lastGoal = null;
        this.lastPlanTick = -100;
        return true;
    }

    @Nullable
    private ServerPlayer betterTarget(ServerLevel level, ServerPlayer current, double curDist) {
        if (this.retargetCooldown > 0) {
            this.retargetCooldown -= 40;
            return null;
        }
        double curScore = this.preyScore(level, current, curDist);
        ServerPlayer best = null;
        double bestScore = curScore - 10.0;
        for (ServerPlayer o : level.m_6907_()) {
            if (o == current || o.m_5833_() || !o.m_6084_()
                    || ExecutionTracker.isHeld(o.m_20148_())
                    || (o.m_7500_() && !HwConfig.COMMON.targetCreative.get())) {
                continue;
            }
            double d = this.m_20270_(o);
            if (d > 32.0) {
                continue; // won't chase across the map for a switch
            }
            double sc = this.preyScore(level, o, d);
            if (sc < bestScore) {
                bestScore = sc;
                best = o;
            }
        }
        return best;
    }

    /**
     * Lower is better: distance plus 12 if sheltered, 8 if not visible, and 10 for the current
     * target when its route does not reach or is distrusted. A sheltered, unreachable current
     * target 20 blocks away scores 42, so a visible, open player 25 blocks away (25) beats the 32
     * threshold.
     */
    private double preyScore(ServerLevel level, ServerPlayer p, double d) {
        double sc = d;
        if (BreachPlanner.isSheltered(level, p)) {
            sc += 12.0;
        }
        if (!Sight.canSee(level, this.eyePoint(), p.m_146892_())) {
            sc += 8.0;
        }
        if (p.m_20148_().equals(this.targetId) && (!this.routeReaches || this.routeDistrust > 0)) {
            sc += 10.0;
        }
        return sc;
    }

    /**
     * Sends the old target a zero-fear VANISH update, resets every per-target tracker and plan,
     * and announces the new target with a screech.
     */
    private void switchTarget(ServerPlayer old, ServerPlayer neu) {
        HwNetwork.send(old, new HwNetwork.FearSync(0.0f, (byte) HollowwatchState.VANISH.ordinal(), 999.0f, (byte) 0));
        this.targetId = neu.m_20148_();
        this.retargetCooldown = 200;
        this.escapeTicks = 0;
        this.lostSightTicks = 0;
        this.lastSeenPos = neu.m_20182_();
        this.prevTargetPos = neu.m_20182_();
        this.progressRef = Double.MAX_VALUE;
        this.noProgressTicks = 0;
        this.routeDistrust = 0;
        this.protectedTicks = 0;
        this.shelteredTotal = 0;
        this.shelterBest = Double.MAX_VALUE;
        this.plan = null;
        this.m_21573_().m_26573_();
        this.lastGoal = null;
        this.lastPlanTick = -100;
        this.aware = true;
        this.m_21563_().m_24960_(neu, 60.0f, 60.0f);
        this.playAction("screech");
        this.setState(HollowwatchState.SCREECH);
    }


    private Vec3 watchPos = Vec3.f_82478_;
    private int frozenTicks;

    /**
     * Ages the hole and entry memories, forces a recovery when a timed state overstays its limit,
     * runs the give-up check, and watches CHASE, SEARCH and SIEGE for a body that has stopped
     * moving.
     */
    private void watchdog(ServerLevel level, ServerPlayer target, double dist) {

        this.failedHoles.replaceAll((k, v) -> v - 1);
        this.failedHoles.values().removeIf(v -> v <= 0);
        this.triedEntries.replaceAll((k, v) -> v - 1);
        this.triedEntries.values().removeIf(v -> v <= 0);
        HollowwatchState s = this.getState();
        // Tick limits for states that should end on their own; -1 means no limit.
        int max = switch (s) {
            case BREACH -> 400;
            case SQUEEZE -> 51;
            case ATTACK -> 60;
            case DROP -> 60;
            case REVEAL -> 120;
            case SCREECH -> 60;
            default -> -1;
        };
        if (max > 0 && this.stateTicks > max) {
            this.recoverToChase(level);
            return;
        }

        if (this.tickGiveUp(level, target, dist)) {
            return;
        }

        if (s != HollowwatchState.CHASE && s != HollowwatchState.SEARCH && s != HollowwatchState.SIEGE) {
            this.frozenTicks = 0;
            this.watchPos = this.m_20182_();
            return;
        }
        // Moving more than 0.5 blocks (0.25 squared) resets the frozen count; standing still more
        // than 3 blocks from the target clears the route at 80 ticks and, at 200 unseen ticks,
        // recovers and re-enters through an ambush.
        if (this.m_20182_().m_82557_(this.watchPos) > 0.25) {
            this.watchPos = this.m_20182_();
            this.frozenTicks = 0;
        } else if (dist > 3.0) {
            this.frozenTicks++;
            if (this.frozenTicks == 80) {
                this.m_21573_().m_26573_();
                this.lastGoal = null;
                this.lastPlanTick = -100;
                this.stuckTicks = Math.max(this.stuckTicks, 40);
            }
            if (this.frozenTicks >= 200 && !Sight.isLookingAt(target, this, Sight.IN_VIEW)) {
                this.frozenTicks = 0;
                this.recoverToChase(level);
                this.beginAmbush();
            }
        }
    }

    /**
     * Common bail-out: cancels lunges, swipes and plans, detaches, restores physics after a
     * squeeze, clears the route and blocks hole vaults for 100 ticks.
     */
    private void recoverToChase(ServerLevel level) {
        this.lunging = false;
        this.swipeTicks = 0;
        this.plan = null;
        if (this.getAttachment() != Attachment.FLOOR) {
            this.detach();
        }
        if (this.hasFlag(FLAG_SQUEEZE) || this.f_19794_) {
            this.restorePhysics();
        }
        this.m_21573_().m_26573_();
        this.lastGoal = null;
        this.lastPlanTick = -100;
        this.holeCooldown = Math.max(this.holeCooldown, 100);
        this.setState(HollowwatchState.CHASE);
    }


    /**
     * Holes whose vault did not get through, with 600 remaining ticks, so tryHoleVault skips them
     * for 30 seconds.
     */
    private final Map<Long, Integer> failedHoles = new HashMap<>();
    @Nullable private BlockPos vaultHole;

    /**
     * Looks over up to four upcoming path nodes for a gap the walker cannot take upright: a node 1
     * or 2 above the previous one, the following node at least one lower, all three in a straight
     * line along an axis, with blocked roof and sides and the m_60838_ check passing on the block
     * below.
     */
    private boolean tryHoleVault(ServerLevel level) {
        if (this.posture() == 2
                || this.getAttachment() != Attachment.FLOOR || !this.m_20096_()) {
            return false;
        }
        Path path = this.m_21573_().m_26570_();
        if (path == null || path.m_77392_()) {
            return false;
        }
        int next = path.m_77399_();
        for (int i = Math.max(1, next); i < Math.min(path.m_77398_() - 1, next + 4); i++) {
            BlockPos before = path.m_77375_(i - 1).m_77288_();
            BlockPos hole = path.m_77375_(i).m_77288_();
            BlockPos after = path.m_77375_(i + 1).m_77288_();

            int rise = hole.m_123342_() - before.m_123342_();
            if (rise < 1 || rise > 2 || after.m_123342_() > hole.m_123342_() - 1) {
                continue;
            }

            int dx = after.m_123341_() - before.m_123341_();
            int dz = after.m_123343_() - before.m_123343_();
            boolean straight = (Math.abs(dx) == 2 && dz == 0 && hole.m_123341_() == before.m_123341_() + dx / 2
                            && hole.m_123343_() == before.m_123343_())
                    || (Math.abs(dz) == 2 && dx == 0 && hole.m_123343_() == before.m_123343_() + dz / 2
                            && hole.m_123341_() == before.m_123341_());
            if (!straight) {
                continue;
            }

            boolean roof = !BlockRules.isPassable(level, hole.m_7494_())
                    || !BlockRules.isPassable(level, hole.m_6630_(2));
            BlockPos s1 = dx != 0 ? hole.m_122012_() : hole.m_122029_();
            BlockPos s2 = dx != 0 ? hole.m_122019_() : hole.m_122024_();
            boolean sides = !BlockRules.isPassable(level, s1) || !BlockRules.isPassable(level, s2);
            if (!roof || !sides) {
                continue;
            }

            BlockPos sill = hole.m_7495_();
            if (!level.m_8055_(sill).m_60838_(level, sill)) {
                continue;
            }

            if (BlockRules.isPassable(level, hole.m_7494_()) && BlockRules.isPassable(level, hole.m_6630_(2))) {
                continue;
            }
            if (this.failedHoles.containsKey(hole.m_121878_())) {
                continue;
            }

            double hx = hole.m_123341_() + 0.5 - this.m_20185_();
            double hz = hole.m_123343_() + 0.5 - this.m_20189_();
            // Returns as soon as a matching hole lies more than 2.2 blocks away horizontally, so
            // the vault waits until the entity is close.
            if (hx * hx + hz * hz > 2.2 * 2.2) {

                return false;
            }
            // A hole vault reuses the breach machinery with a HOLE plan and nothing to break, and
            // remembers the hole so endVault can judge whether it got through.
            this.vaultHole = hole;
            this.lastEntry = hole;
            this.plan = new BreachPlanner.Plan(BreachPlanner.Type.HOLE, before, List.of(),
                    Vec3.m_82539_(before), Vec3.m_82539_(hole), Vec3.m_82539_(after));
            this.breachIndex = 0;
            this.breachTicks = 0;
            this.holeCooldown = 80;
            this.m_21573_().m_26573_();
            this.setState(HollowwatchState.BREACH);
            return true;
        }
        return false;
    }
    private static final int SWIPE_HIT = 10;
    private static final int SWIPE_END = 19;

    /**
     * Cosine between the facing direction and the horizontal direction to the target: 1 straight
     * ahead, 0 at 90 degrees, and 1.0 when the two stand at the same spot.
     */
    private double facing(Entity target) {
        float rad = this.m_146908_() * 0.017453292F;
        Vec3 fwd = new Vec3(-Mth.m_14031_(rad), 0.0, Mth.m_14089_(rad));
        Vec3 to = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1);
        double length = to.m_82553_();
        if (length < 0.0001) {
            return 1.0;
        }
        return fwd.m_82526_(to.m_82490_(1.0 / length));
    }


    /**
     * While climbing it only passes speed to the existing path. Close, visible, level targets on a
     * clear straight line are chased by steering directly, aiming ahead by min(8, 1.6 × dist)
     * ticks of target velocity; at 3 blocks that is 4.8 ticks, so a target moving 0.2 per tick is
     * led by about one block.
     */
    private void steerTo(ServerLevel level, ServerPlayer target, BlockPos goal, double dist, boolean sees, double speed) {
        this.moveGoalY = goal.m_123342_();
        this.moveGoal = Vec3.m_82539_(goal);
        if (this.isClimbingWall()) {

            this.m_21573_().m_26517_(speed);
            return;
        }

        Vec3 tp = target.m_20182_();
        if (sees && dist < 7.0 && Math.abs(tp.f_82480_ - this.m_20186_()) < 1.1
                && this.getAttachment() == Attachment.FLOOR && this.straightClear(level, tp)) {
            this.m_21573_().m_26573_();
            double lead = Math.min(8.0, dist * 1.6);
            Vec3 aim = tp.m_82520_(this.targetVel.f_82479_ * lead, 0, this.targetVel.f_82481_ * lead);
            if (!this.straightClear(level, aim)) {
                aim = tp;
            }
            this.m_21566_().m_6849_(aim.f_82479_, tp.f_82480_, aim.f_82481_, speed);
            this.lastGoal = null;
            return;
        }
        // Otherwise it replans when there is no route, when the route end stopped more than 6 away
        // from the goal, when the goal moved on an interval of 6, 10 or 20 ticks by distance, and
        // on a periodic 40 (reaching) or 15 (not reaching) tick cycle.
        int interval = dist < 10 ? 6 : dist < 24 ? 10 : 20;
        boolean moved = this.lastGoal == null || this.lastGoal.m_123331_(goal) > 2.0;
        Path cur = this.m_21573_().m_26570_();
        boolean hasRoute = cur != null && !cur.m_77392_();
        boolean following = hasRoute || this.nav().directTarget() != null;
        boolean endFar = hasRoute && this.routeReaches && cur.m_77395_() != null
                && cur.m_77395_().m_77288_().m_123331_(goal) > 6.0;
        if (!following || endFar || (moved && this.stateTicks % interval == 0)
                || this.stateTicks % (this.routeReaches ? 40 : 15) == 0) {
            this.planRoute(goal, speed);
            this.lastGoal = goal;
        } else {
            this.m_21573_().m_26517_(speed);
        }
    }

    /**
     * Walks the bounding box, shrunk by 0.05, in 0.5-block steps; a blocked step is retried 1.05
     * higher and then kept one block higher, allowing stairs. It fails on an unclimbable obstacle,
     * the f_13132_ fluid at the feet, or no collision within three blocks below.
     */
    private boolean straightClear(ServerLevel level, Vec3 to) {
        Vec3 delta = to.m_82546_(this.m_20182_()).m_82542_(1, 0, 1);
        double len = delta.m_82553_();
        if (len < 0.5) {
            return true;
        }
        Vec3 step = delta.m_82490_(0.5 / len);
        AABB box = this.m_20191_().m_165897_(0.05, 0.0, 0.05);
        int n = (int) Math.ceil(len / 0.5);
        double y = 0.0;
        for (int i = 1; i <= n; i++) {
            AABB slice = box.m_82386_(step.f_82479_ * i, y, step.f_82481_ * i);
            if (!level.m_45756_(this, slice)) {
                AABB up = slice.m_82386_(0, 1.05, 0);
                if (!level.m_45756_(this, up)) {
                    return false;
                }
                y += 1.0;
                slice = box.m_82386_(step.f_82479_ * i, y, step.f_82481_ * i);
            }

            BlockPos feet = BlockPos.m_274561_(slice.m_82399_().f_82479_, slice.f_82289_ + 0.1, slice.m_82399_().f_82481_);
            if (level.m_6425_(feet).m_205070_(FluidTags.f_13132_)) {
                return false;
            }

            boolean ground = false;
            for (int k = 1; k <= 3; k++) {
                if (!level.m_8055_(feet.m_6625_(k)).m_60812_(level, feet.m_6625_(k)).m_83281_()) {
                    ground = true;
                    break;
                }
            }
            if (!ground) {
                return false;
            }
        }
        return true;
    }

    public boolean isClimbingWall() {
        return this.f_19804_.m_135370_(DATA_CLIMB);
    }

    public float climbYaw() {
        return this.climbYaw;
    }


    /**
     * Climbing is only considered while moving in CHASE, SEARCH, SIEGE or APPROACH, on the floor,
     * not prone and not hidden, with a wall ahead. It is wanted in SIEGE, when the goal or next
     * path node is over 1.2 blocks up, or when stuck at least 20 ticks with the goal more than 2.5
     * blocks away.
     */
    private void updateClimb(ServerLevel level) {
        HollowwatchState s = this.getState();
        boolean moves = s == HollowwatchState.CHASE || s == HollowwatchState.SEARCH
                || s == HollowwatchState.SIEGE || s == HollowwatchState.APPROACH;
        boolean want = false;
        Direction wall = null;
        if (moves && this.getAttachment() == Attachment.FLOOR && this.posture() != 2
                && !this.hasFlag(FLAG_HIDDEN)) {
            wall = this.wallAhead(level);
            if (wall != null) {
                Path path = this.m_21573_().m_26570_();
                boolean nodeUp = path != null && !path.m_77392_()
                        && path.m_77400_().m_123342_() > this.m_20186_() + 1.2;
                double gx = this.moveGoal.f_82479_ - this.m_20185_();
                double gz = this.moveGoal.f_82481_ - this.m_20189_();
                boolean far = gx * gx + gz * gz > 6.25;
                want = s == HollowwatchState.SIEGE
                        || this.moveGoalY > this.m_20186_() + 1.2
                        || nodeUp
                        || (this.stuckTicks >= 20 && far);
            }
        }
        // climbHold keeps climbing for up to five airborne ticks after the reason disappears, so
        // it does not drop off a wall top.
        if (want) {
            this.climbHold = 5;
        } else if (this.climbHold > 0 && !this.m_20096_()) {
            this.climbHold--;
        } else {
            this.climbHold = 0;
        }
        this.climbing = want || this.climbHold > 0;
        // The synced climb flag and climbYaw only reflect airborne climbing, so the wall-crawl
        // animation does not show while standing at a wall's foot.
        boolean visual = this.climbing && !this.m_20096_();
        if (visual && wall != null) {
            this.climbYaw = wall.m_122435_();
        } else if (!visual) {
            this.climbYaw = Float.NaN;
        }
        if (visual != this.isClimbingWall()) {
            this.f_19804_.m_135381_(DATA_CLIMB, visual);
        }
    }

    /**
     * Probes only while colliding sideways or already climbing. The test box spans 1.2 blocks
     * above the feet up to the body top but between 1.3 and 2.4 up, so a standing 2.95 body tests
     * 1.2 to 2.4. Among the blocked horizontal directions the one closest to the facing wins.
     */
    @Nullable
    private Direction wallAhead(ServerLevel level) {
        if (!this.f_19862_ && Float.isNaN(this.climbYaw)) {
            return null;
        }
        AABB full = this.m_20191_();
        double top = Math.max(this.m_20186_() + 1.3, Math.min(full.f_82292_ - 0.05, this.m_20186_() + 2.4));
        AABB bb = new AABB(full.f_82288_, this.m_20186_() + 1.2, full.f_82290_,
                full.f_82291_, top, full.f_82293_);

        Direction best = null;
        double bestDot = -2.0;
        float rad = this.m_146908_() * 0.017453292F;
        Vec3 fwd = new Vec3(-Mth.m_14031_(rad), 0.0, Mth.m_14089_(rad));
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (level.m_45756_(this, bb.m_82386_(dir.m_122429_() * 0.12, 0, dir.m_122431_() * 0.12))) {
                continue; // free that way
            }
            double dot = dir.m_122429_() * fwd.f_82479_ + dir.m_122431_() * fwd.f_82481_;
            if (dot > bestDot) {
                bestDot = dot;
                best = dir;
            }
        }
        return best;
    }

    /**
     * Always true in water or the m_20077_ case, never while climbing, and otherwise only when the
     * next path node is more than 1.15 blocks above the feet.
     */
    private boolean jumpUseful() {
        if (this.m_20069_() || this.m_20077_()) return true;
        if (this.climbing) return false;
        Path path = this.m_21573_().m_26570_();
        return path != null && !path.m_77392_()
                && path.m_77400_().m_123342_() - this.m_20186_() > 1.15;
    }

    @Override
    public Vec3 m_21074_(Vec3 input, float friction) {
        Vec3 adjusted = super.m_21074_(input, friction);
        if (!this.m_9236_().f_46443_ && this.climbing && this.f_19862_) {

            adjusted = new Vec3(adjusted.f_82479_,
                    this.isEnraged() ? 0.36 : 0.30,
                    adjusted.f_82481_);
        }
        return adjusted;
    }

    /**
     * Steps play every 11 ticks prone (bone cracks), 7 crawling or 9 running, only when horizontal
     * motion exceeds 0.04; growls come every 110 to 199 ticks but only within 9 blocks.
     */
    private void chaseSounds(double dist) {
        double moving = this.m_20184_().m_165924_();
        if (moving > 0.04 && --this.stepTimer <= 0) {
            if (this.hasFlag(FLAG_PRONE)) {
                this.stepTimer = 11;
                this.m_5496_(ModSounds.BONE_CRACK.get(), 0.7f, 0.5f + this.f_19796_.m_188501_() * 0.3f);
            } else {
                this.stepTimer = this.hasFlag(FLAG_CRAWL) ? 7 : 9;
                this.m_5496_(ModSounds.CHASE_STEP.get(), 1.0f, 0.8f + this.f_19796_.m_188501_() * 0.25f);
            }
        }
        if (--this.growlTimer <= 0) {
            this.growlTimer = 110 + this.f_19796_.m_188503_(90);
            if (dist < 9.0) {
                this.m_5496_(ModSounds.GROWL.get(), 1.8f, 0.55f + this.f_19796_.m_188501_() * 0.2f);
            }
        }
    }

    /**
     * A lunge runs inside the ATTACK state with lunging set, so the ATTACK watchdog limit of 60
     * ticks also covers it.
     */
    private void startLunge(ServerPlayer target) {
        this.setState(HollowwatchState.ATTACK);
        this.lunging = true;
        this.lungeHit = false;
        this.m_21573_().m_26573_();
        this.playAction("lunge");
        this.m_5496_(ModSounds.GROWL.get(), 2.0f, 0.75f);
    }

    /**
     * At tick 6 it leaps toward the target with horizontal power min(1.25, 0.55 + 0.11 × dist) and
     * 0.42 upward, so at 6 blocks about 1.21 and at 7 the cap. Contact within 2.3 blocks between
     * ticks 7 and 17 strikes once; otherwise it ends at tick 20 with a 70 to 129 tick cooldown.
     */
    private void tickLunge(ServerPlayer target, double dist) {
        this.m_21563_().m_24960_(target, 60.0f, 60.0f);
        if (this.stateTicks == 6) {
            Vec3 d = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();
            double power = Math.min(1.25, 0.55 + dist * 0.11);
            this.m_20334_(d.f_82479_ * power, 0.42, d.f_82481_ * power);
            this.f_19812_ = true;
        }
        if (this.stateTicks > 6 && this.stateTicks < 18 && !this.lungeHit && dist < 2.3) {
            this.lungeHit = true;
            this.lunging = false;
            this.clawHit(target, true);
            if (this.getState() == HollowwatchState.ATTACK) {
                this.setState(HollowwatchState.CHASE);
            }
            return;
        }
        if (this.stateTicks >= 20) {
            this.lunging = false;
            this.lungeCooldown = this.rageCd(70 + this.f_19796_.m_188503_(60));
            this.setState(HollowwatchState.CHASE);
        }
    }

    /**
     * Sight within 40 blocks or hearing ends the search with a screech. Hearing means within 10
     * blocks, within 26 when m_20142_ holds, or within 14 when m_6144_ does not.
     */
    private void tickSearch(ServerLevel level, ServerPlayer target, double dist) {
        boolean sees = Sight.canSee(level, this.eyePoint(), target.m_146892_());
        boolean hears = dist < 10.0 || (target.m_20142_() && dist < 26.0) || (!target.m_6144_() && dist < 14.0);
        if ((sees && dist < 40.0) || hears) {
            this.lostSightTicks = 0;
            this.m_21573_().m_26573_();
            this.playAction("screech");
            this.setState(HollowwatchState.SCREECH);
            return;
        }
        this.setFlag(FLAG_CRAWL, false);
        this.chaseSounds(dist);

        double distToGoal = this.m_20182_().m_82554_(this.searchGoal);
        // Heads for the search goal every 20 ticks or when the navigation is done, at 75% of chase
        // speed.
        if (distToGoal > 1.6 && (this.stateTicks % 20 == 0 || this.m_21573_().m_26571_())) {
            this.planRoute(BlockPos.m_274446_(this.searchGoal),
                    HwConfig.COMMON.chaseSpeed.get() * 0.75 * this.postureSpeed() * this.rageSpeed());
        }


        // Every 60 ticks, once the goal is reached, a new goal is picked around the target's real
        // position within a spread that shrinks from 10 blocks to a floor of 3 over 420 ticks, so
        // the search closes in.
        if (this.stateTicks % 60 == 0 && (distToGoal <= 1.6 || this.m_21573_().m_26571_())) {
            double spread = Math.max(3.0, 10.0 - this.stateTicks / 60.0);
            this.searchGoal = target.m_20182_().m_82520_(
                    (this.f_19796_.m_188500_() - 0.5) * spread * 2.0, 0.0,
                    (this.f_19796_.m_188500_() - 0.5) * spread * 2.0);
            this.m_5496_(ModSounds.IDLE.get(), 1.8f, 0.6f);
        }
        // Every 30 ticks it samples progress; 60 stuck ticks force a replan toward the current
        // goal.
        if (this.stateTicks % 30 == 0) {
            if (this.m_20182_().m_82554_(this.lastProgressPos) < 0.2) {
                this.stuckTicks += 30;
            } else {
                this.stuckTicks = 0;
            }
            this.lastProgressPos = this.m_20182_();
            if (this.stuckTicks >= 60) {
                this.planRoute(BlockPos.m_274446_(this.searchGoal),
                        HwConfig.COMMON.chaseSpeed.get() * 0.75 * this.postureSpeed());
            }
        }
    }

    /**
     * Hides for only 25 to 49 ticks, and the ambush cannot recur for 500 to 899 ticks.
     */
    private void beginAmbush() {
        this.ambushCooldown = 500 + this.f_19796_.m_188503_(400);
        this.m_21573_().m_26573_();
        this.hide();
        this.relocateDelay = 25 + this.f_19796_.m_188503_(25);
        this.relocateTries = 0;
        this.setState(HollowwatchState.AMBUSH);
    }

    /**
     * Searches up to 24 floor spots 9 to 15 blocks ahead of the target's movement (its look
     * direction when still), spread ±3 sideways for the first 12 tries and ±7 after; a spot counts
     * only if the target cannot see a point 2.8 above it. The fallback is 10 blocks behind the
     * target.
     */
    private void tickAmbush(ServerLevel level, ServerPlayer target) {
        this.m_20256_(Vec3.f_82478_);
        if (this.stateTicks < this.relocateDelay) {
            return;
        }
        Vec3 dir = this.targetVel.m_82542_(1, 0, 1);
        if (dir.m_82556_() < 0.0001) {
            dir = target.m_20252_(1.0f).m_82542_(1, 0, 1);
        }
        dir = dir.m_82541_();
        Vec3 side = new Vec3(-dir.f_82481_, 0, dir.f_82479_);
        Vec3 spot = null;

        for (int i = 0; i < 24 && spot == null; i++) {
            double ahead = 9.0 + this.f_19796_.m_188500_() * 6.0;
            Vec3 c = target.m_20182_().m_82549_(dir.m_82490_(ahead))
                    .m_82549_(side.m_82490_((this.f_19796_.m_188500_() - 0.5) * (i < 12 ? 6.0 : 14.0)));
            Vec3 cand = this.groundSpot(level, c, target.m_20183_().m_123342_());
            if (cand != null && !SpawnFinder.seenNow(level, target, cand.m_82520_(0, 2.8, 0))) {
                spot = cand;
            }
        }
        if (spot == null) {
            Vec3 c = target.m_20182_().m_82546_(dir.m_82490_(10.0));
            spot = this.groundSpot(level, c, target.m_20183_().m_123342_());
            if (spot != null && SpawnFinder.seenNow(level, target, spot.m_82520_(0, 2.8, 0))) {
                spot = null;
            }
        }
        // Retries every 10 ticks up to four times; after the fifth failure it unhides where it hid
        // and still plays the reveal.
        if (spot == null && ++this.relocateTries < 5) {
            this.stateTicks = this.relocateDelay - 10;
            return;
        }
        if (spot != null) {
            Vec3 toSpot = target.m_20182_().m_82546_(spot);
            // Faces the target from the new spot so the reveal animation plays toward it.
            float yaw = (float) (Mth.m_14136_(toSpot.f_82481_, toSpot.f_82479_) * (180.0 / Math.PI)) - 90.0F;
            this.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, yaw, 0.0F);
            this.m_5618_(yaw);
            this.m_5616_(yaw);
            this.setAttachment(Attachment.FLOOR, spot, yaw);
        }
        this.unhide();
        this.m_21573_().m_26573_();
        this.setState(HollowwatchState.REVEAL);
    }

    /**
     * Scans the column from 4 above to 6 below baseY and returns the first block centre with a
     * non-passable block under it, a passable block at it, a free 0.6 × 3 box and no m_46855_
     * contents; any position failing the m_46749_ check ends the scan with null.
     */
    @Nullable
    private Vec3 groundSpot(ServerLevel level, Vec3 near, int baseY) {
        int x = Mth.m_14107_(near.f_82479_);
        int z = Mth.m_14107_(near.f_82481_);
        for (int dy = 4; dy >= -6; dy--) {
            BlockPos pos = new BlockPos(x, baseY + dy, z);
            if (!level.m_46749_(pos)) {
                return null;
            }
            if (BlockRules.isPassable(level, pos.m_7495_()) || !BlockRules.isPassable(level, pos)) {
                continue;
            }
            Vec3 center = Vec3.m_82539_(pos);
            AABB box = EntityDimensions.m_20395_(0.6F, 3.0F).m_20393_(center);
            if (level.m_45772_(box) && !level.m_46855_(box)) {
                return center;
            }
        }
        return null;
    }

    /**
     * The screech sound comes at tick 6, deeper when enraged, and the chase resumes at tick 25.
     */
    private void tickScreech(ServerPlayer target) {
        this.m_21573_().m_26573_();
        this.m_21563_().m_24960_(target, 60.0f, 60.0f);
        if (this.stateTicks == 6) this.m_5496_(ModSounds.SPOTTED.get(), 4.0f, this.isEnraged() ? 0.62f : 0.75f);
        if (this.stateTicks >= 25) this.setState(HollowwatchState.CHASE);
    }

    /**
     * Breaks in a straight line toward the target at 0.8 and 1.4 blocks ahead, from the feet up to
     * one layer above the rounded-up height, only where canBreakInChase allows, without drops;
     * success resets stuckTicks and forces a replan.
     */
    private void breakAhead(ServerLevel level, ServerPlayer target) {
        if (!BlockRules.griefingAllowed(level, this)) {
            return;
        }
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();
        int h = (int) Math.ceil(this.m_20206_());
        boolean broke = false;
        for (int i = 0; i <= h; i++) {
            for (double ahead : new double[]{0.8, 1.4}) {
                BlockPos bp = BlockPos.m_274561_(
                        this.m_20185_() + dir.f_82479_ * ahead,
                        this.m_20186_() + i + 0.1,
                        this.m_20189_() + dir.f_82481_ * ahead);
                BlockState st = level.m_8055_(bp);
                if (!BlockRules.canBreakInChase(level, bp, st)) {
                    continue;
                }
                level.m_46953_(bp, false, this);
                broke = true;
            }
        }
        if (broke) {
            this.playAction("attack");
            this.stuckTicks = 0;
            this.m_21573_().m_26573_();
            this.lastGoal = null;
            this.lastPlanTick = -100;
        }
    }


    /**
     * Only CHASE, SEARCH and a plan-less SIEGE count toward escape; the neutral states keep the
     * count where it is and every other state resets it. Escape means more than 48 blocks, or
     * unseen beyond 16; with escapeSeconds 30 that needs 600 consecutive ticks.
     */
    private void updateEscape(ServerLevel level, ServerPlayer target, double dist) {
        HollowwatchState s = this.getState();
        boolean counts = s == HollowwatchState.CHASE || s == HollowwatchState.SEARCH
                || (s == HollowwatchState.SIEGE && this.plan == null);
        boolean neutral = s == HollowwatchState.AMBUSH || s == HollowwatchState.SCREECH
                || s == HollowwatchState.REVEAL || s == HollowwatchState.ATTACK
                || s == HollowwatchState.BREACH || s == HollowwatchState.SQUEEZE
                || s == HollowwatchState.DROP || s == HollowwatchState.SIEGE;
        if (!counts) {

            if (!neutral) {
                this.escapeTicks = 0;
            }
            return;
        }
        boolean sees = Sight.canSee(level, this.eyePoint(), target.m_146892_());
        boolean escaped = dist > 48.0 || (!sees && dist > 16.0);
        if (escaped) {
            if (++this.escapeTicks >= HwConfig.COMMON.escapeSeconds.get() * 20) {
                this.endEncounter(EndReason.ESCAPE);
            }
        } else {
            this.escapeTicks = 0;
        }
    }


    /**
     * Walks to the plan's approach point. On ticks 20, 60, 100 and so on it first checks whether a
     * route to the target itself now reaches and is trusted, finishing the siege if so; otherwise
     * it forces a plan back to the approach point.
     */
    private void tickSiege(ServerLevel level, ServerPlayer target, double dist) {
        if (this.plan == null) {
            this.setState(HollowwatchState.CHASE);
            return;
        }
        BlockPos goal = this.plan.approach();
        Vec3 goalCenter = Vec3.m_82539_(goal);
        double h = Math.sqrt(Math.pow(goalCenter.f_82479_ - this.m_20185_(), 2.0)
                + Math.pow(goalCenter.f_82481_ - this.m_20189_(), 2.0));
        this.setFlag(FLAG_CRAWL, false);

        double siegeSpeed = HwConfig.COMMON.chaseSpeed.get() * 0.9 * this.postureSpeed() * this.rageSpeed();
        if (this.stateTicks % 40 == 20) {
            this.planRoute(target.m_20183_(), siegeSpeed, true);
            if (this.routeReaches && this.routeDistrust <= 0) {
                this.finishBreach();
                return;
            }

            this.planRoute(goal, siegeSpeed, true);
        } else if (this.stateTicks % 20 == 0 || this.m_21573_().m_26571_()) {
            this.planRoute(goal, siegeSpeed);
        }
        if (this.stateTicks % 60 == 0 && this.f_19796_.m_188501_() < 0.4f) {
            this.m_5496_(this.f_19796_.m_188499_() ? ModSounds.GROWL.get() : ModSounds.WHISTLE.get(),
                    3.0f, 0.7f + this.f_19796_.m_188501_() * 0.2f);
        }
        // 100 ticks without getting 0.5 blocks closer, while more than 3 away, blocks this entry
        // for 1200 ticks and asks for a different plan, falling back to CHASE when none exists.
        if (h < this.siegeBestH - 0.5) {
            this.siegeBestH = h;
            this.siegeStall = 0;
        } else if (++this.siegeStall > 100 && h > 3.0) {

            this.triedEntries.put(BlockPos.m_274446_(this.plan.through()).m_121878_(), 1200);
            if (!this.startSiege(level, target)) {
                this.plan = null;
                this.setState(HollowwatchState.CHASE);
            }
            return;
        }
        // The breach starts within 1.4 blocks of the approach point, or within 3 once 100 ticks
        // have passed and the navigation is done.
        if (h < 1.4 || (h < 3.0 && this.stateTicks > 100 && this.m_21573_().m_26571_())) {

            this.lastEntry = BlockPos.m_274446_(this.plan.through());
            this.m_21573_().m_26573_();
            this.breachIndex = 0;
            this.breachTicks = 0;
            this.setState(HollowwatchState.BREACH);
            return;
        }
        // After 400 ticks the plan is recomputed from scratch, and the siege ends as soon as the
        // target is no longer sheltered.
        if (this.stateTicks > 400) {
            this.plan = BreachPlanner.plan(level, target, this, this.triedEntries.keySet());
            this.stateTicks = 0;
            if (this.plan == null) {
                this.setState(HollowwatchState.CHASE);
            }
        }
        if (!BreachPlanner.isSheltered(level, target)) {
            this.setState(HollowwatchState.CHASE);
        }
    }

    /**
     * Holds still and turns toward the opening by up to 25 degrees a tick. Windows smash glass at
     * tick 10 and vault at 13; holes vault at tick 3; doors and walls break the planned blocks one
     * by one.
     */
    private void tickBreach(ServerLevel level, ServerPlayer target) {
        if (this.plan == null) {
            this.finishBreach();
            return;
        }
        this.m_21573_().m_26573_();
        Vec3 through = this.plan.through();
        this.m_21563_().m_24946_(through.f_82479_, through.f_82480_ + 0.5, through.f_82481_);
        float want = (float) (Mth.m_14136_(through.f_82481_ - this.m_20189_(), through.f_82479_ - this.m_20185_()) * 57.295780181884766) - 90.0F;
        this.m_146922_(Mth.m_14148_(this.m_146908_(), want, 25.0F));
        this.f_20883_ = this.m_146908_();

        this.breachTicks++;
        boolean grief = BlockRules.griefingAllowed(level, this);
        switch (this.plan.type()) {
            case WINDOW -> {
                if (this.breachTicks == 1) {
                    this.playAction("attack");
                    this.m_5496_(ModSounds.GROWL.get(), 3.0f, 0.6f);
                }
                if (this.breachTicks == 10) {
                    boolean broke = false;
                    for (BlockPos g : this.plan.toBreak()) {
                        if (grief && BlockRules.isGlass(level.m_8055_(g))) {
                            level.m_46953_(g, false, this);
                            broke = true;
                        }
                    }
                    if (broke) {
                        level.m_6263_(null, through.f_82479_, through.f_82480_ + 0.5, through.f_82481_,
                                ModSounds.GLASS_SHATTER.get(), SoundSource.HOSTILE, 4.0f, 0.9f);
                    }
                }
                if (this.breachTicks == 13) {
                    this.beginVault(level);
                }
            }
            case HOLE -> {
                if (this.breachTicks == 1) {
                    this.m_5496_(ModSounds.GROWL.get(), 2.5f, 0.55f);
                }
                if (this.breachTicks == 3) {
                    this.beginVault(level);
                }
            }
            case DOOR, WALL -> {
                // Finishes when every listed block is done; blocks already empty, or without
                // collision and not doors, are skipped, and a block that cannot be broken is
                // blocked for 1200 ticks before replanning.
                if (this.breachIndex >= this.plan.toBreak().size()) {
                    this.finishBreach();
                    return;
                }
                if (this.breachTicks % 16 == 1) {
                    this.playAction("break_block");
                }
                BlockPos bp = this.plan.toBreak().get(this.breachIndex);
                BlockState st = level.m_8055_(bp);
                if (st.m_60795_() || (st.m_60812_(level, bp).m_83281_() && !(st.m_60734_() instanceof DoorBlock))) {
                    this.breachIndex++;
                    this.breachTicks = 2;
                } else if (!grief || !BlockRules.canBreakInBreach(level, bp, st)) {

                    this.triedEntries.put(bp.m_121878_(), 1200);
                    this.plan = BreachPlanner.plan(level, target, this, this.triedEntries.keySet());
                    this.setState(this.plan == null ? HollowwatchState.CHASE : HollowwatchState.SIEGE);
                } else {
                    // A block takes 30 ticks (doors 48); every 16 ticks a bang plays and the crack
                    // stage is set to breachTicks / dur × 10, capped at 9, so tick 25 of 30 shows
                    // stage 8. After each block breachTicks restarts at 2 for the next.
                    int dur = st.m_60734_() instanceof DoorBlock ? 48 : 30;
                    if (this.breachTicks % 16 == 9) {
                        level.m_5594_(null, bp, ModSounds.DOOR_BANG.get(), SoundSource.HOSTILE, 3.0f, 0.8f + this.f_19796_.m_188501_() * 0.3f);
                        level.m_6801_(this.m_19879_(), bp, Math.min(9, (int) (this.breachTicks / (float) dur * 10.0f)));
                    }
                    if (this.breachTicks >= dur) {
                        level.m_6801_(this.m_19879_(), bp, -1);
                        level.m_46953_(bp, true, this);
                        this.m_5496_(ModSounds.GROWL.get(), 3.0f, 0.6f);
                        this.breachIndex++;
                        this.breachTicks = 2;
                    }
                }
            }
        }
    }

    /**
     * Assumes the way is now open: the route is marked as reaching and the next path check waits
     * 40 ticks.
     */
    private void finishBreach() {
        this.plan = null;
        this.m_21573_().m_26573_();
        this.lastGoal = null;
        this.lastPlanTick = -100;
        this.routeReaches = true;
        this.pathCheckCooldown = 40;
        this.setState(HollowwatchState.CHASE);
    }


    /**
     * Vault waypoints: start position, outside point vaultO, window point vaultW at sill height
     * and inside landing vaultI, with vaultYaw facing through.
     */
    private Vec3 vaultStart = Vec3.f_82478_;
    private Vec3 vaultO = Vec3.f_82478_;
    private Vec3 vaultW = Vec3.f_82478_;
    private Vec3 vaultI = Vec3.f_82478_;
    private float vaultYaw;
    private static final int VAULT_END = 31;
    /**
     * Body heights shared by m_6972_, clearance checks and planning; POSTURE_H lists them in
     * posture order.
     */
    public static final float H_STAND = 2.95F;
    public static final float H_CROUCH = 1.8F;
    public static final float H_PRONE = 0.85F;

    /**
     * Direction runs horizontally from the plan's from point to the opening. The sill is the
     * lowest block to break (or the opening itself), lowered while the block below is passable but
     * not under the approach height; a sill less than one block above the approach ground is
     * refused, since there is nothing to climb.
     */
    private boolean setupVault(ServerLevel level) {
        if (this.plan == null) {
            return false;
        }
        Vec3 dir = this.plan.through().m_82546_(this.plan.from()).m_82542_(1, 0, 1);
        if (dir.m_82556_() < 0.0001) {
            return false;
        }
        dir = dir.m_82541_();
        int sill = Integer.MAX_VALUE;
        for (BlockPos g : this.plan.toBreak()) {
            sill = Math.min(sill, g.m_123342_());
        }
        BlockPos thr = BlockPos.m_274446_(this.plan.through());
        if (sill == Integer.MAX_VALUE) {
            sill = thr.m_123342_();
        }
        while (sill > this.plan.approach().m_123342_()
                && BlockRules.isPassable(level, new BlockPos(thr.m_123341_(), sill - 1, thr.m_123343_()))) {
            sill--;
        }

        double ground = this.plan.approach().m_123342_();
        if (sill - ground < 1.0) {
            return false;
        }
        Vec3 win = new Vec3(thr.m_123341_() + 0.5, sill, thr.m_123343_() + 0.5);
        this.vaultW = win;

        // The outside point sits 1.25 blocks back from the window, moved to the floor found there.
        this.vaultO = new Vec3(win.f_82479_ - dir.f_82479_ * 1.25, ground,
                win.f_82481_ - dir.f_82481_ * 1.25);
        double fo = this.floorAt(level, this.vaultO.f_82479_, ground, this.vaultO.f_82481_);
        if (!Double.isNaN(fo)) {
            this.vaultO = new Vec3(this.vaultO.f_82479_, fo, this.vaultO.f_82481_);
        }

        this.vaultI = null;
        // The landing is tried at 1.6, 1.25 and 0.95 blocks inside, dropping up to five blocks to
        // the floor; the first spot fit for standing or crouching wins, else the first that fits
        // at all, else a point 1.1 inside at sill height.
        for (double far : new double[]{1.6, 1.25, 0.95}) {
            double x = win.f_82479_ + dir.f_82479_ * far;
            double z = win.f_82481_ + dir.f_82481_ * far;
            BlockPos col = BlockPos.m_274561_(x, sill + 0.1, z);
            int y = col.m_123342_();
            for (int i = 0; i < 5 && BlockRules.isPassable(level,
                    new BlockPos(col.m_123341_(), y - 1, col.m_123343_())); i++) {
                y--;
            }
            double fy = this.floorAt(level, x, y, z);
            Vec3 land = new Vec3(x, Double.isNaN(fy) ? y : fy, z);

            if (this.clearance(level, land) >= 0 && this.clearance(level, land) <= 1) {
                this.vaultI = land;
                break;
            }
            if (this.vaultI == null && this.clearance(level, land) >= 0) {
                this.vaultI = land;
            }
        }
        if (this.vaultI == null) {
            this.vaultI = new Vec3(win.f_82479_ + dir.f_82479_ * 1.1, sill, win.f_82481_ + dir.f_82481_ * 1.1);
        }
        this.vaultYaw = (float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * 57.295780181884766) - 90.0F;
        return true;
    }

    /**
     * The vault needs every planned block and the opening itself passable; otherwise the breach
     * finishes and path checks wait 100 ticks. It sets f_19794_ and m_20242_, and only the squeeze
     * flag of the three body flags, for a 0.6-high body.
     */
    private void beginVault(ServerLevel level) {
        boolean open = this.plan != null
                && this.plan.toBreak().stream().allMatch(b -> BlockRules.isPassable(level, b))
                && BlockRules.isPassable(level, BlockPos.m_274446_(this.plan.through()).m_6630_(0));
        if (!open || !this.setupVault(level)) {
            this.finishBreach();
            this.pathCheckCooldown = 100;
            return;
        }
        this.setState(HollowwatchState.SQUEEZE);
        this.f_19794_ = true;
        this.setFlags(FLAG_PRONE | FLAG_SQUEEZE | FLAG_CROUCH, FLAG_SQUEEZE);
        this.m_20242_(true);
        this.m_21573_().m_26573_();
        this.vaultStart = this.m_20182_();
        this.squeezeTicks = 0;
        this.playAction("window_vault");
        this.m_5496_(ModSounds.GROWL.get(), 2.5f, 0.5f);
    }

    /**
     * phase = (ticks − 2) / 20. Through tick 8 it eases from the start to vaultO; ticks 9 to 18
     * rise to the window with smoothstep sideways and a sine height that climbs early; ticks 19 to
     * 26 move inside with a cubic height that stays high and then drops; then it holds vaultI
     * until endVault at tick 31.
     */
    private void tickSqueeze(ServerLevel level) {
        this.squeezeTicks++;
        double phase = (this.squeezeTicks - 4 + 2) / 20.0;
        Vec3 pos;
        if (phase <= 0.3) {
            double ease = smooth(Mth.m_14008_((this.squeezeTicks + 2) / 10.0, 0.0, 1.0));
            pos = this.vaultStart.m_165921_(this.vaultO, ease);
        } else if (phase <= 0.8) {
            double u = (phase - 0.3) / 0.5;
            double sxz = smooth(u);
            double sy = Math.sin(u * Math.PI / 2.0);
            pos = new Vec3(
                    Mth.m_14139_(sxz, this.vaultO.f_82479_, this.vaultW.f_82479_),
                    Mth.m_14139_(sy, this.vaultO.f_82480_, this.vaultW.f_82480_),
                    Mth.m_14139_(sxz, this.vaultO.f_82481_, this.vaultW.f_82481_));
        } else if (phase <= 1.2) {
            double u = (phase - 0.8) / 0.4;
            pos = new Vec3(
                    Mth.m_14139_(u, this.vaultW.f_82479_, this.vaultI.f_82479_),
                    Mth.m_14139_(u * u * u, this.vaultW.f_82480_, this.vaultI.f_82480_),
                    Mth.m_14139_(u, this.vaultW.f_82481_, this.vaultI.f_82481_));
        } else {
            pos = this.vaultI;
        }
        this.m_20256_(Vec3.f_82478_);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_146922_(this.vaultYaw);
        this.m_5618_(this.vaultYaw);
        this.f_20885_ = this.vaultYaw;

        if (this.squeezeTicks == 9) {
            this.m_5496_(ModSounds.SQUEEZE.get(), 2.0f, 0.8f);
        }
        if (this.squeezeTicks == 26) {
            this.m_5496_(ModSounds.CHASE_STEP.get(), 2.0f, 0.6f);
        }
        if (this.squeezeTicks == 28) {
            this.m_5496_(ModSounds.CHASE_STEP.get(), 2.5f, 0.5f);
            this.m_5496_(ModSounds.BONE_CRACK.get(), 1.2f, 0.45f);
        }
        if (this.squeezeTicks >= VAULT_END) {
            this.endVault(level);
        }
    }

    /**
     * Smoothstep: 0 maps to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both ends.
     */
    private static double smooth(double x) {
        return x * x * (3.0 - 2.0 * x);
    }

    /**
     * A hole vault that ended less than 0.4 blocks past the hole along the vault direction is
     * marked failed for 600 ticks. If the body does not fit where it landed, it is moved to a free
     * spot, and the posture flags are set from the clearance there.
     */
    private void endVault(ServerLevel level) {
        Vec3 at = this.m_20182_();
        if (this.vaultHole != null) {
            Vec3 vaultDir = this.vaultI.m_82546_(this.vaultO).m_82542_(1, 0, 1);
            Vec3 rel = at.m_82546_(Vec3.m_82539_(this.vaultHole)).m_82542_(1, 0, 1);
            if (vaultDir.m_82556_() > 0.0001 && rel.m_82526_(vaultDir.m_82541_()) < 0.4) {

                this.failedHoles.put(this.vaultHole.m_121878_(), 600);
            }
            this.vaultHole = null;
        }
        int clear = this.clearance(level, at);
        if (clear < 0) {
            at = this.findFreeSpot(level, at);
            this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            clear = Math.max(0, this.clearance(level, at));
        }
        this.setFlags(FLAG_PRONE | FLAG_SQUEEZE | FLAG_CROUCH, (clear == 1 ? FLAG_CROUCH : 0) | (clear == 2 ? FLAG_PRONE : 0));
        this.f_19794_ = false;
        this.m_20242_(false);
        this.plan = null;
        this.m_21573_().m_26573_();
        this.lastGoal = null;
        this.lastPlanTick = -100;
        this.routeReaches = true;
        this.pathCheckCooldown = 40;

        // A standing landing screeches; a cramped one growls and chases at once in its crouched or
        // prone posture.
        if (clear == 0) {
            this.playAction("screech");
            this.setState(HollowwatchState.SCREECH);
        } else {
            this.m_5496_(ModSounds.GROWL.get(), 3.5f, 0.5f);
            this.setState(HollowwatchState.CHASE);
        }
    }

    /**
     * Searches rings of radius 0 to 3 at one block below, level and above for the first block
     * centre where a crouching body fits over a non-passable floor; returns the input unchanged if
     * none is found.
     */
    private Vec3 findFreeSpot(ServerLevel level, Vec3 near) {
        EntityDimensions crouch = EntityDimensions.m_20395_(0.6F, H_CROUCH);
        BlockPos base = BlockPos.m_274446_(near);
        for (int r = 0; r <= 3; r++) {
            for (BlockPos q : BlockPos.m_121940_(base.m_7918_(-r, -1, -r), base.m_7918_(r, 1, r))) {
                Vec3 v = Vec3.m_82539_(q);
                AABB box = crouch.m_20393_(v);
                if (level.m_45772_(box) && !BlockRules.isPassable(level, q.m_7495_())) {
                    return v;
                }
            }
        }
        return near;
    }


    private static final float[] POSTURE_H = {H_STAND, H_CROUCH, H_PRONE};
    private float planningHeight;
    private int postureFreeTicks;
    private boolean routeReaches = true;
    private int lastPlanTick = -100;
    private int burrowTicks;

    /**
     * 0 standing, 1 crouched, 2 prone; prone wins if both bits are set.
     */
    public int posture() {
        return this.hasFlag(FLAG_PRONE) ? 2 : this.hasFlag(FLAG_CROUCH) ? 1 : 0;
    }

    private double postureSpeed() {
        return switch (this.posture()) {
            case 1 -> 0.85;
            case 2 -> 0.6;
            default -> 1.0;
        };
    }



    private boolean planRoute(BlockPos goal, double speed) {
        return this.planRoute(goal, speed, false);
    }

    /**
     * Records the goal for climbing logic and only plans when grounded or when m_20069_ holds.
     * Unless forced, it plans at most once per 5 ticks and otherwise keeps the current path with
     * new speed. Each height in POSTURE_H is tried with f_19794_ set and planningHeight sizing the
     * body; the first fully reaching path wins, so standing routes are preferred.
     */
    private boolean planRoute(BlockPos goal, double speed, boolean force) {
        this.moveGoalY = goal.m_123342_();
        this.moveGoal = Vec3.m_82539_(goal);
        if (!this.m_20096_() && !this.m_20069_()) {
            return false;
        }

        if (!force && this.f_19797_ - this.lastPlanTick < 5) {
            this.m_21573_().m_26517_(speed);
            return this.routeReaches;
        }
        this.lastPlanTick = this.f_19797_;

        Path best = null;
        double bestDist = Double.MAX_VALUE;
        boolean reaches = false;
        boolean wasNoPhysics = this.f_19794_;
        this.f_19794_ = true;
        for (float h : POSTURE_H) {
            this.planningHeight = h;
            this.m_6210_();
            this.m_21573_().m_26573_();
            Path path = this.m_21573_().m_7864_(goal, 1);
            if (path == null) {
                continue;
            }
            if (path.m_77403_()) {
                best = path;
                reaches = true;
                break;
            }
            Node end = path.m_77395_();
            double endDist = end == null ? Double.MAX_VALUE : end.m_77288_().m_123331_(goal);
            // A non-reaching path replaces the best one only when its end is closer by more than 4
            // in m_123331_ terms, so a lower posture must clearly help.
            if (endDist < bestDist - 4.0) {
                bestDist = endDist;
                best = path;
            }
        }
        this.planningHeight = 0.0F;
        this.m_6210_();
        this.f_19794_ = wasNoPhysics;
        // Losing reachability pulls the next chase path check to within 6 ticks so siege logic
        // reacts quickly.
        if (this.routeReaches && !reaches) {
            this.pathCheckCooldown = Math.min(this.pathCheckCooldown, 6);
        }
        this.routeReaches = reaches;

        if (best == null) {
            this.nav().goDirect(goal, speed);
            return false;
        }

        double hx = goal.m_123341_() + 0.5 - this.m_20185_();
        double hz = goal.m_123343_() + 0.5 - this.m_20189_();
        double horiz = Math.sqrt(hx * hx + hz * hz);
        // A reachable goal 2 or more blocks up and within 14 horizontally whose path is longer
        // than 2.2 × horiz + 10 nodes is taken directly instead, so it climbs rather than detours;
        // at 5 blocks away any path over 21 nodes counts.
        if (reaches && goal.m_123342_() - this.m_20186_() >= 2.0 && horiz < 14.0
                && best.m_77398_() > horiz * 2.2 + 10) {
            this.nav().goDirect(goal, speed);
            return true;
        }
        // If the entity is already past the first node toward the second, that node is skipped so
        // it does not turn back.
        if (best.m_77398_() > 1 && best.m_77399_() == 0) {
            Vec3 c0 = Vec3.m_82539_(best.m_77375_(0).m_77288_());
            Vec3 c1 = Vec3.m_82539_(best.m_77375_(1).m_77288_());
            Vec3 toNode = c1.m_82546_(c0).m_82542_(1, 0, 1);
            Vec3 toMe = this.m_20182_().m_82546_(c0).m_82542_(1, 0, 1);
            if (toNode.m_82526_(toMe) > 0.0) {
                best.m_77374_();
            }
        }
        this.m_21573_().m_26536_(best, speed);
        return true;
    }

    private HollowwatchNavigation nav() {
        return (HollowwatchNavigation) this.m_21573_();
    }

    /**
     * The box is shrunk by 0.02 on each horizontal side so touching a wall does not count as a
     * collision.
     */
    private boolean fits(ServerLevel level, Vec3 at, float height) {
        AABB box = EntityDimensions.m_20395_(0.6F, height).m_20393_(at).m_165897_(0.02, 0, 0.02);
        return level.m_45756_(this, box);
    }

    /**
     * 0 when standing fits, 1 for crouching, 2 for prone, -1 when none fits.
     */
    private int clearance(ServerLevel level, Vec3 at) {
        if (this.fits(level, at, H_STAND)) {
            return 0;
        }
        if (this.fits(level, at, H_CROUCH)) {
            return 1;
        }
        return this.fits(level, at, H_PRONE) ? 2 : -1;
    }

    private Vec3 nodeFloor(ServerLevel level, BlockPos node) {
        double floorY = this.floorAt(level, node.m_123341_() + 0.5, node.m_123342_(), node.m_123343_() + 0.5);
        return new Vec3(node.m_123341_() + 0.5,
                (Double.isNaN(floorY) ? node.m_123342_() : floorY) + 0.01, node.m_123343_() + 0.5);
    }

    /**
     * Returns the highest collision top between 0.6 below and 1.15 above y within a 0.56-wide
     * column, or NaN when none, which callers treat as no floor.
     */
    private double floorAt(ServerLevel level, double x, double y, double z) {
        AABB probe = new AABB(x - 0.28, y - 0.6, z - 0.28, x + 0.28, y + 1.15, z + 0.28);
        double best = Double.NaN;
        for (VoxelShape shape : level.m_186434_(this, probe)) {
            for (AABB box : shape.m_83299_()) {
                if (box.f_82291_ <= probe.f_82288_ || box.f_82288_ >= probe.f_82291_
                        || box.f_82293_ <= probe.f_82290_ || box.f_82290_ >= probe.f_82293_) {
                    continue;
                }
                double top = box.f_82292_;
                if (top > y + 1.15 || top < y - 0.6) {
                    continue;
                }
                if (Double.isNaN(best) || top > best) {
                    best = top;
                }
            }
        }
        return best;
    }

    /**
     * For a step up of 0.3 to 1.2 blocks, the current column at the destination height is checked
     * too and the stricter posture kept, since the body passes through it while stepping.
     */
    private int stepClearance(ServerLevel level, Vec3 dest) {
        int result = this.clearance(level, dest);
        double rise = dest.f_82480_ - this.m_20186_();
        if (rise > 0.3 && rise < 1.2) {

            result = Math.max(result, this.clearance(level, new Vec3(this.m_20185_(), dest.f_82480_, this.m_20189_())));
        }
        return result;
    }


    /**
     * Skipped while squeezing, attached, hidden, executing or climbing. Demand is the clearance
     * here plus that at path nodes from one before to two after the next (later ones only within
     * about 1.8 blocks), or two probes 0.7 and 1.4 blocks along current motion when no path
     * exists.
     */
    private void updatePosture(ServerLevel level) {
        if (this.hasFlag(FLAG_SQUEEZE) || this.getAttachment() != Attachment.FLOOR
                || this.hasFlag(FLAG_HIDDEN) || this.getState() == HollowwatchState.EXECUTE
                || this.isClimbingWall()) {
            return;
        }
        int here = this.clearance(level, this.m_20182_());
        int want = here >= 0 ? here : this.posture();
        Path path = this.m_21573_().m_26570_();
        if (path != null && !path.m_77392_()) {
            int next = path.m_77399_();
            for (int i = Math.max(0, next - 1); i < Math.min(path.m_77398_(), next + 3); i++) {
                BlockPos node = path.m_77375_(i).m_77288_();

                double ndx = node.m_123341_() + 0.5 - this.m_20185_();
                double ndz = node.m_123343_() + 0.5 - this.m_20189_();
                if (i > next && ndx * ndx + ndz * ndz > 3.3) {
                    continue;
                }
                want = Math.max(want, this.stepClearance(level, this.nodeFloor(level, node)));
            }
        } else {
            Vec3 mv = this.m_20184_().m_82542_(1, 0, 1);
            if (mv.m_82556_() > 0.0025) {
                Vec3 dir = mv.m_82541_();
                for (double ahead : new double[]{0.7, 1.4}) {
                    Vec3 q = this.m_20182_().m_82549_(dir.m_82490_(ahead));
                    double fy = this.floorAt(level, q.f_82479_, this.m_20186_(), q.f_82481_);
                    if (!Double.isNaN(fy)) {
                        want = Math.max(want, this.stepClearance(level, new Vec3(q.f_82479_, fy + 0.01, q.f_82481_)));
                    }
                }
            }
        }
        // Lowering happens at once; standing back up waits for four consecutive ticks of lower
        // demand, so it does not flicker at a doorway.
        int cur = this.posture();
        if (want > cur) {
            this.setPosture(want);
        } else if (want < cur) {
            if (++this.postureFreeTicks > 3) {
                this.setPosture(want);
            }
        } else {
            this.postureFreeTicks = 0;
        }
    }

    /**
     * Writes both posture bits in one update and plays the enter or exit animation only when prone
     * is entered or left.
     */
    private void setPosture(int next) {
        int cur = this.posture();
        if (next == cur) {
            return;
        }
        this.setFlags(FLAG_CROUCH | FLAG_PRONE,
                (next == 2 ? FLAG_PRONE : 0) | (next == 1 ? FLAG_CROUCH : 0));
        this.postureFreeTicks = 0;
        this.crouchFreeTicks = 0;
        if (next == 2) {
            this.playAction("prone_enter");
            this.m_5496_(ModSounds.BONE_CRACK.get(), 1.0f, 0.6f);
        } else if (cur == 2) {
            this.playAction("prone_exit");
        }
    }


    private static final int ATTACK_HIT = 10;
    private static final int ATTACK_END = 23;

    /**
     * If attacks are disabled it just resumes the chase.
     */
    private void startAttack() {
        if (!HwConfig.COMMON.attackEnabled.get()) {
            this.setState(HollowwatchState.CHASE);
            return;
        }
        this.setState(HollowwatchState.ATTACK);
        this.m_21573_().m_26573_();
        this.playAction("attack");
        this.m_5496_(ModSounds.GROWL.get(), 3.0f, 0.6f);
    }

    /**
     * Turns up to 20 degrees a tick for 8 ticks, steps forward 0.22 at tick 9 and strikes at tick
     * 10 if the target is within 3.8, in the front half and passes m_142582_; a miss sets a
     * 16-tick cooldown and the attack ends at tick 23.
     */
    private void tickAttack(ServerPlayer target, double dist) {
        if (this.lunging) {
            this.tickLunge(target, dist);
            return;
        }
        this.m_21573_().m_26573_();
        this.m_21563_().m_24960_(target, 60.0f, 60.0f);
        if (this.stateTicks < 8) {

            float want = (float) (Mth.m_14136_(target.m_20189_() - this.m_20189_(), target.m_20185_() - this.m_20185_()) * 57.295780181884766) - 90.0F;
            this.m_146922_(Mth.m_14148_(this.m_146908_(), want, 20.0F));
            this.f_20883_ = this.m_146908_();
        }
        if (this.stateTicks == 9) {

            Vec3 d = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();
            this.m_20256_(this.m_20184_().m_82520_(d.f_82479_ * 0.22, 0, d.f_82481_ * 0.22));
        }
        if (this.stateTicks == ATTACK_HIT) {
            if (dist < 3.8 && this.facing(target) > 0.0 && this.m_142582_(target)) {
                this.clawHit(target, false);
                if (this.getState() != HollowwatchState.ATTACK) {
                    return;
                }
            } else {
                this.attackCooldown = this.rageCd(16);
            }
        }
        if (this.stateTicks >= ATTACK_END) {
            this.setState(HollowwatchState.CHASE);
        }
    }

    /**
     * Damage is the target's max health times clawDamagePercent, times enragedDamage when enraged;
     * with 20 max and 0.35 it is 7. If health plus m_6103_ is not above that, the hit becomes an
     * execution instead, except when m_7500_ holds.
     */
    public void clawHit(ServerPlayer target, boolean running) {
        float dmg = (float) (target.m_21233_() * HwConfig.COMMON.clawDamagePercent.get()
                * (this.isEnraged() ? HwConfig.COMMON.enragedDamage.get() : 1.0));
        boolean lethal = target.m_21223_() + target.m_6103_() <= dmg + 0.01f;
        if (lethal && !target.m_7500_()) {
            this.swipeTicks = 0;
            this.startExecution(target, false);
            return;
        }
        ResourceKey<DamageType> key =
                HwConfig.COMMON.ignoreArmor.get() ? ModDamageTypes.CLAW : ModDamageTypes.CLAW_ARMORED;
        // f_19802_ is zeroed so the hit is applied even right after other damage.
        target.f_19802_ = 0;
        target.m_6469_(ModDamageTypes.source(this.m_9236_(), key, this), dmg);
        target.m_147240_(running ? 0.9 : 0.7, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
        target.f_19864_ = true;
        this.attackCooldown = this.rageCd(running ? 45 : 50);
        this.lungeCooldown = this.rageCd(60);
        this.lunging = false;
        this.recoilTicks = this.isEnraged() ? 8 : 14;
    }

    /**
     * For 50 ticks it runs 10 blocks away, reissued every 10 ticks; then it hides for 100 to 239
     * ticks and reappears 12 to 22 blocks off (8 to 30 as a fallback), in place if neither works,
     * and resumes the chase.
     */
    private void tickRetreat(ServerLevel level, ServerPlayer target) {
        if (this.stateTicks < 50) {
            Vec3 away = this.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(10.0);
            if (this.stateTicks % 10 == 1) {
                this.m_21573_().m_26519_(this.m_20185_() + away.f_82479_, this.m_20186_(),
                        this.m_20189_() + away.f_82481_, HwConfig.COMMON.chaseSpeed.get());
            }
            return;
        }
        if (this.stateTicks == 50) {
            this.hide();
            this.relocateDelay = 100 + this.f_19796_.m_188503_(140);
        }
        if (this.stateTicks >= 50 + this.relocateDelay) {
            SpawnFinder.Spot spot = SpawnFinder.floor(level, target, this.f_19796_, 12.0, 22.0);
            if (spot == null) {
                spot = SpawnFinder.floor(level, target, this.f_19796_, 8.0, 30.0);
            }
            if (spot != null) {
                this.m_7678_(spot.pos().f_82479_, spot.pos().f_82480_, spot.pos().f_82481_, spot.yaw(), 0.0F);
                this.setAttachment(Attachment.FLOOR, spot.pos(), spot.yaw());
            }
            this.unhide();
            this.setState(HollowwatchState.CHASE);
            this.m_5496_(ModSounds.SPOTTED.get(), 4.0f, 0.8f);
        }
    }


    /**
     * Order matters: the entity is detached, unhidden and made non-colliding, posture flags are
     * cleared and it turns toward the victim before the tracker hold and the mount, so victimPos
     * starts from the right yaw. preview runs the same sequence without killing.
     */
    public void startExecution(ServerPlayer target, boolean preview) {
        if (this.getAttachment() != Attachment.FLOOR) {
            this.detach();
        }
        this.unhide();
        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);
        this.setFlags(FLAG_PRONE | FLAG_SQUEEZE | FLAG_CROUCH | FLAG_FROZEN, 0);
        this.targetId = target.m_20148_();
        this.execPreview = preview;
        this.execTick = 0;
        this.f_19804_.m_135381_(DATA_EXEC_TICK, 0);

        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_());
        this.execYaw = (float) (Mth.m_14136_(toTarget.f_82481_, toTarget.f_82479_) * (180.0 / Math.PI)) - 90.0F;
        this.m_146922_(this.execYaw);
        this.m_5618_(this.execYaw);
        this.f_20884_ = this.execYaw;
        this.m_5616_(this.execYaw);
        this.m_21573_().m_26573_();
        this.setState(HollowwatchState.EXECUTE);
        ExecutionTracker.hold(target.m_20148_());
        target.m_8127_();
        target.m_7998_(this, true);
        HwNetwork.send(target, new HwNetwork.ExecutionStart(this.m_19879_(), preview));
        this.playAction("execute");
    }

    private void victimScream(ServerLevel level, ServerPlayer victim, SoundEvent sound) {
        level.m_6263_(null, victim.m_20185_(), victim.m_20188_(), victim.m_20189_(),
                sound, SoundSource.PLAYERS, 2.2f, 0.95f + this.f_19796_.m_188501_() * 0.1f);
    }

    /**
     * Advances the synced frame, holds the yaw and re-mounts the victim if it slips off before
     * tick 140. Sounds follow a fixed timeline, and at tick 140 the victim is either released
     * (preview) or devoured with max(1000, 100 × max health) damage; the encounter ends at
     * ExecutionPath.LENGTH.
     */
    private void tickExecute(ServerLevel level, ServerPlayer target) {
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.execTick++;
        this.f_19804_.m_135381_(DATA_EXEC_TICK, this.execTick);
        this.m_146922_(this.execYaw);
        this.m_5618_(this.execYaw);
        this.f_20884_ = this.execYaw;
        this.f_20885_ = this.execYaw;

        if (this.execTick < 140 && !target.m_20159_()) {
            target.m_7998_(this, true);
        }
        switch (this.execTick) {
            case 4 -> this.victimScream(level, target, ModSounds.VICTIM_SCREAM_1.get());
            case 6, 26, 34 -> this.m_5496_(ModSounds.BONE_CRACK.get(), 2.0f,
                    0.6f + this.f_19796_.m_188501_() * 0.3f);
            case 18 -> this.m_5496_(ModSounds.GROWL.get(), 3.0f, 0.6f);
            case 44 -> this.victimScream(level, target, ModSounds.VICTIM_SCREAM_2.get());
            case 46 -> this.m_5496_(ModSounds.GROWL.get(), 3.5f, 0.5f);
            case 70, 74, 79, 86 -> this.m_5496_(ModSounds.BONE_CRACK.get(), 2.5f,
                    0.5f + this.f_19796_.m_188501_() * 0.3f);
            case 76 -> this.m_5496_(ModSounds.GROWL.get(), 4.0f, 0.42f);
            case 84 -> this.victimScream(level, target, ModSounds.VICTIM_SCREAM_3.get());
            case 108 -> this.m_5496_(ModSounds.GROWL.get(), 3.0f, 0.45f);
            case 137 -> this.m_5496_(ModSounds.BITE.get(), 4.0f, 0.9f);
            default -> {
            }
        }
        if (this.execTick == 140) {
            UUID id = target.m_20148_();
            if (this.execPreview) {
                ExecutionTracker.release(id);
                target.m_8127_();
            } else {
                ExecutionTracker.devour(id);
                target.m_8127_();
                target.f_19802_ = 0;
                target.m_6469_(ModDamageTypes.source(level, ModDamageTypes.DEVOURED, this),
                        Math.max(1000.0f, target.m_21233_() * 100.0f));
                ExecutionTracker.release(id);
            }
        }
        if (this.execTick >= ExecutionPath.LENGTH) {
            this.endEncounter(this.execPreview ? EndReason.COMMAND : EndReason.KILL);
        }
    }

    /**
     * Removes the entity a few ticks after VANISH starts.
     */
    private void tickVanish() {
        if (this.stateTicks > 5) {
            this.m_146870_();
        }
    }


    /**
     * Runs once; later calls return at once. It releases any execution hold, sends the target a
     * zero-fear VANISH update, reports the reason to the scheduler and switches to VANISH. A
     * visible kill or give-up burrows, commands, aborts, hidden or unwatched bodies are removed at
     * once, and otherwise it walks away.
     */
    public void endEncounter(EndReason reason) {
        if (this.ended) {
            return;
        }
        this.ended = true;
        if (this.targetId != null) {
            ExecutionTracker.release(this.targetId);
        }
        this.m_20153_();
        if (this.m_9236_() instanceof ServerLevel sl) {
            // The target is resolved before the state changes so the escape message reaches a
            // living player.
            ServerPlayer targetPlayer = this.resolveTarget();
            if (this.targetId != null && sl.m_46003_(this.targetId) instanceof ServerPlayer victim) { // dead or alive
                HwNetwork.send(victim,
                        new HwNetwork.FearSync(0.0f, (byte) HollowwatchState.VANISH.ordinal(), 999.0f, (byte) 0));
            }
            HollowwatchScheduler.get(sl.m_7654_()).onEncounterEnd(sl.m_7654_(), this, this.targetId, reason);
            if (reason == EndReason.ESCAPE && targetPlayer != null) {
                targetPlayer.m_5661_(Component.m_237115_("message.hollowwatch.escaped")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC), false);
            }
        }
        this.setState(HollowwatchState.VANISH);
        if (reason == EndReason.PROTECTED && this.resolveTarget() != null) {
            this.resolveTarget().m_5661_(Component.m_237115_("message.hollowwatch.gave_up")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC), false);
        }
        if ((reason == EndReason.KILL || reason == EndReason.PROTECTED) && !this.hasFlag(FLAG_HIDDEN)) {
            this.restorePhysics();
            this.burrowTicks = 1;
            this.m_21573_().m_26573_();
            this.playAction("burrow");
        } else if (reason == EndReason.COMMAND || reason == EndReason.ABORT || this.hasFlag(FLAG_HIDDEN) || !this.seenByAnyone()) {
            this.m_146870_();
        } else {
            this.leaving = true;
            this.leaveTicks = 0;
            this.restorePhysics();
            this.setFlag(FLAG_CONTACT, false);
            this.setFlag(FLAG_FROZEN, false);
            this.setFlag(FLAG_CRAWL, false);
        }
    }

    /**
     * Only for floor bodies: moves a body that does not fit to a free spot, picks posture flags
     * from the clearance there, and turns gravity back on.
     */
    private void restorePhysics() {
        if (this.getAttachment() != Attachment.FLOOR || !(this.m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        Vec3 at = this.m_20182_();
        int clear = this.clearance(sl, at);
        if (clear < 0) {
            at = this.findFreeSpot(sl, at);
            this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            clear = Math.max(0, this.clearance(sl, at));
        }
        this.f_19794_ = true;
        this.setFlags(FLAG_PRONE | FLAG_SQUEEZE | FLAG_CROUCH, (clear == 1 ? FLAG_CROUCH : 0) | (clear == 2 ? FLAG_PRONE : 0));
        this.f_19794_ = false;
        this.m_20242_(false);
    }


    /**
     * Lasts 46 ticks; from tick 12 to 40 an effect is played at the block below every fourth tick
     * unless it is air, with sounds at 14 and 24.
     */
    private void tickBurrow(ServerLevel level) {
        this.burrowTicks++;
        this.m_20256_(Vec3.f_82478_);
        this.m_21573_().m_26573_();
        if (this.burrowTicks == 2) {
            this.f_19794_ = true;
            this.m_20242_(true);
        }
        BlockPos below = this.m_20183_().m_7495_();
        BlockState ground = level.m_8055_(below);
        if (this.burrowTicks >= 12 && this.burrowTicks <= 40 && this.burrowTicks % 4 == 0
                && !ground.m_60795_()) {
            level.m_46796_(2001, below, Block.m_49956_(ground));
        }
        if (this.burrowTicks == 14) this.m_5496_(ModSounds.BONE_CRACK.get(), 1.5f, 0.5f);
        if (this.burrowTicks == 24) this.m_5496_(ModSounds.GROWL.get(), 1.6f, 0.45f);
        if (this.burrowTicks >= 46) {
            this.m_146870_();
        }
    }

    /**
     * True when any player passing the m_5833_ and m_6084_ checks within 96 blocks has it in the
     * IN_VIEW cone.
     */
    private boolean seenByAnyone() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) {
            return false;
        }
        for (ServerPlayer p : sl.m_6907_()) {
            if (!p.m_5833_() && p.m_6084_() && p.m_20270_(this) < 96.0f && Sight.isLookingAt(p, this, Sight.IN_VIEW)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every 10 ticks it heads 16 blocks away from the nearest player within 96; it is removed once
     * nobody sees it (checked every 5 ticks after tick 20) or after 400 ticks.
     */
    private void tickLeaving(ServerLevel level) {
        this.leaveTicks++;
        if (this.getAttachment() != Attachment.FLOOR) {
            this.detach();
        }
        if (this.leaveTicks % 10 == 1) {
            Player near = level.m_45930_(this, 96.0);
            if (near != null) {
                Vec3 away = this.m_20182_().m_82546_(near.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(16.0);
                this.m_21573_().m_26519_(this.m_20185_() + away.f_82479_, this.m_20186_(),
                        this.m_20189_() + away.f_82481_, HwConfig.COMMON.approachSpeed.get() * 2.5);
            }
        }
        if ((this.leaveTicks > 20 && this.leaveTicks % 5 == 0 && !this.seenByAnyone()) || this.leaveTicks > 400) {
            this.m_146870_();
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Removal by any other route still releases the target and reports ABORT, since ended was
        // never set.
        if (!this.m_9236_().f_46443_ && !this.ended && this.m_9236_() instanceof ServerLevel sl) {
            this.ended = true;
            if (this.targetId != null) {
                ExecutionTracker.release(this.targetId);
            }
            HollowwatchScheduler.get(sl.m_7654_()).onEncounterEnd(sl.m_7654_(), this, this.targetId, EndReason.ABORT);
        }
        super.m_142687_(reason);
    }


    /**
     * Only stalking states that are not hidden can build contact. Staring adds a tick; before
     * CONTACT_COMMIT more than 8 ticks of looking away reset it, and after 24 it keeps counting.
     * For example 20 staring ticks followed by 9 away resets, while 24 staring ticks carry
     * through.
     */
    private void updateContact(ServerLevel level, ServerPlayer target, double dist, boolean stare) {
        HollowwatchState s = this.getState();
        boolean canContact = s.isStalking() && !this.hasFlag(FLAG_HIDDEN);
        if (!canContact) {
            this.contactTicks = 0;
            this.contactGrace = 0;
            this.setFlag(FLAG_CONTACT, false);
            return;
        }
        if (stare) {
            this.contactTicks++;
            this.contactGrace = 0;
        } else if (this.contactTicks >= CONTACT_COMMIT) {
            this.contactTicks++;
        } else if (this.contactTicks > 0 && ++this.contactGrace > 8) {
            this.contactTicks = 0;
            this.contactGrace = 0;
        }
        boolean contact = this.contactTicks > 0;
        this.setFlag(FLAG_CONTACT, contact);
        if (!contact) {
            return;
        }
        this.m_21573_().m_26573_();
        this.m_20256_(this.m_20184_().m_82542_(0, 1, 0));
        this.setFlag(FLAG_FROZEN, false);
        this.setFlag(FLAG_SURFACE_MOVE, false);

        Vec3 eye = target.m_146892_();
        this.m_21563_().m_24950_(eye.f_82479_, eye.f_82480_, eye.f_82481_, 45.0F, 45.0F);
        this.aware = true;

        if (this.contactTicks == 1) this.m_5496_(ModSounds.BONE_CRACK.get(), 0.6f, 1.3f);
        if (this.contactTicks == CONTACT_COMMIT) this.m_5496_(ModSounds.GROWL.get(), 1.2f, 0.45f);
        // Needs 40 ticks inside 16 blocks and CONTACT_TICKS otherwise; then a ceiling drops
        // (attacking within 6) and anything else starts the reveal and chase.
        int need = dist < 16.0 ? 40 : CONTACT_TICKS;
        if (this.contactTicks >= need) {
            this.contactTicks = 0;
            this.setFlag(FLAG_CONTACT, false);
            if (this.getAttachment() == Attachment.CEILING) {
                this.startDrop(dist < 6.0);
            } else {
                this.startChase();
            }
        }
    }

    public int getContactTicks() {
        return contactTicks;
    }


    /**
     * Fear is computed per state and clamped; in CHASE at 10 blocks it is 72 + 14 = 86. Contact
     * raises it to at least 45 + 40 × contactTicks / 60, so 30 ticks give 65; an unaware stalk
     * reports 0, or at most 22 after a lure, and the hunt intro forces 0. It is sent to the target
     * with state, distance and flag bits.
     */
    private void syncFear(ServerPlayer target, double dist, boolean inView) {
        HollowwatchState s = this.getState();
        float fear = switch (s) {
            case SPAWNING -> 40.0F;
            case WATCH -> (float) Mth.m_14008_(12 + (60.0 - dist) * 0.4 + this.stareTicks * 0.3, 10.0, 45.0);
            case LURE -> (float) Mth.m_14008_(28 + (60.0 - dist) * 0.4, 25.0, 55.0);
            case APPROACH -> (float) Mth.m_14008_(30 + (40.0 - dist) * 1.1 + (inView ? 10 : 0), 30.0, 70.0);
            case FLEE, RELOCATING -> 18.0F;
            case CHASE -> (float) Mth.m_14008_(72 + (20.0 - dist) * 1.4, 70.0, 100.0);
            case SIEGE, BREACH, SQUEEZE -> (float) Mth.m_14008_(78 + (16.0 - dist) * 1.2, 75.0, 98.0);
            case ATTACK, EXECUTE -> 100.0F;
            case RETREAT -> 62.0F;
            case CEILING_WATCH, WALL_WATCH -> (float) Mth.m_14008_(40 + (16.0 - dist) * 2.5, 40.0, 75.0);
            case DROP, REVEAL, SCREECH -> 94.0F;
            case SEARCH -> (float) Mth.m_14008_(70 + (20.0 - dist), 62.0, 88.0);
            case AMBUSH -> 70.0F;
            case VANISH -> 0.0F;
        };

        if (this.hasFlag(FLAG_CONTACT)) {
            fear = Math.max(fear, 45.0F + 40.0F * this.contactTicks / CONTACT_TICKS);
        }

        if (!this.aware && !s.isHunting() && s != HollowwatchState.EXECUTE) {
            fear = this.heardLure ? Math.min(fear, 22.0F) : 0.0F;
        }

        if (this.huntIntro > 0) {
            fear = 0.0F;
        }
        byte flags = 0;
        if (this.hasFlag(FLAG_CONTACT)) flags |= HwNetwork.FearSync.FLAG_CONTACT;
        if (inView) flags |= HwNetwork.FearSync.FLAG_SEEN;
        if (s.isHunting() && (this.aware || this.huntIntro <= 0)) flags |= HwNetwork.FearSync.FLAG_CHASE;
        if (dist < 8.0) flags |= HwNetwork.FearSync.FLAG_CLOSE;
        HwNetwork.send(target, new HwNetwork.FearSync(fear, (byte) s.ordinal(), (float) dist, flags));
    }


    /**
     * Sends a one-line status to every player with debugging switched on, every 10 ticks.
     */
    private void debug(ServerPlayer target, double dist, boolean inView, boolean stare) {
        if (!(this.m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        String[] post = {"standing", "crouched", "prone"};
        String msg = String.format("[Hollowwatch] %s | target=%s | dist=%.1f | seen=%s contact=%.1fs | escape=%ds | %s | route=%s%s%s | %s%s",
                this.getState().id(), target.m_36316_().getName(), dist, inView,
                this.contactTicks / 20.0f, this.escapeTicks / 20,
                post[this.posture()],
                this.routeReaches ? "reaches" : "does NOT reach",
                this.isClimbingWall() ? " | climbing" : "",
                this.stuckTicks >= 20 ? " | STUCK " + this.stuckTicks / 20 + "s" : "",
                this.plan != null ? "plan=" + this.plan.type() : "",
                this.aiFrozen ? " | AI FROZEN" : "");
        for (ServerPlayer p : sl.m_6907_()) {
            if (HwDebug.isOn(p.m_20148_())) {
                p.m_5661_(Component.m_237113_(msg).m_130940_(ChatFormatting.GRAY), true);
            }
        }
    }


    /**
     * Server only, and unknown names are ignored. The 24-bit sequence rises on every call, so
     * replaying the same animation still changes the synced value; for example 0x305 (sequence 3,
     * index 4) followed by index 2 becomes 0x403.
     */
    public void playAction(String name) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        int idx = AnimData.index(name);
        if (idx < 0) {
            return;
        }
        int seq = ((this.f_19804_.m_135370_(DATA_ACTION) >>> 8) + 1) & 0xFFFFFF;
        this.f_19804_.m_135381_(DATA_ACTION_TIME, (int) this.m_9236_().m_46467_());
        this.f_19804_.m_135381_(DATA_ACTION, (seq << 8) | (idx + 1));
    }

    /**
     * MIN_VALUE marks that no action value has been read yet, so pollAction can treat the first
     * read specially.
     */
    private int seenAction = Integer.MIN_VALUE;
    @Nullable private String clientAction;
    private long clientActionEnd;

    private boolean clientActionRestart;
    @Nullable private String playing;
    private boolean playingAction;


    /**
     * Exponentially smoothed movement per tick, updated in clientAnimTick and compared against
     * REF_SPEED to scale locomotion animations.
     */
    private double clientMoveSpeed;

    private double animSpeed = 1.0;


    /**
     * Keyed by an "a:" or "b:" prefix plus the name, because the same animation is built
     * differently as an action and as base locomotion.
     */
    private final Map<String, RawAnimation> rawCache = new HashMap<>();

    public float smOrientX, smOrientZ, smOrientY, smOrientPZ;
    public float smLookX, smLookY;
    public long smLastNanos;

    /**
     * Uses horizontal movement on the floor and full 3D movement when attached or climbing,
     * blended 35% new and 65% old each tick.
     */
    private void clientAnimTick() {
        double dx = this.m_20185_() - this.f_19854_;
        double dy = this.m_20186_() - this.f_19855_;
        double dz = this.m_20189_() - this.f_19856_;

        boolean flat = this.getAttachment() == Attachment.FLOOR && !this.isClimbingWall();
        double moved = flat ? Math.sqrt(dx * dx + dz * dz) : Math.sqrt(dx * dx + dy * dy + dz * dz);
        this.clientMoveSpeed = this.clientMoveSpeed * 0.65 + moved * 0.35;
    }

    /**
     * Decodes a new DATA_ACTION value. On the very first read an action that started longer ago
     * than its length is ignored, so a client that just loaded the entity does not replay it, and
     * a still-running one ends at start plus length plus transition; later actions end that long
     * after now.
     */
    private void pollAction() {
        int value = this.f_19804_.m_135370_(DATA_ACTION);
        if (value == this.seenAction) {
            return;
        }
        boolean first = this.seenAction == Integer.MIN_VALUE;
        this.seenAction = value;
        int idx = (value & 0xFF) - 1;
        if (idx < 0 || idx >= AnimData.NAMES.length) {
            return;
        }
        long now = this.m_9236_().m_46467_();
        int total = AnimData.LENGTH[idx] + AnimData.TRANSITION[idx];
        if (first) {
            long start = this.f_19804_.m_135370_(DATA_ACTION_TIME);
            if (now - start >= AnimData.LENGTH[idx]) {
                return;
            }
            this.clientActionEnd = start + total;
        } else {
            this.clientActionEnd = now + total;
        }
        this.clientAction = AnimData.NAMES[idx];
        this.clientActionRestart = true;
    }

    /**
     * LOOP value 2 holds the last frame, 1 loops only when used as base locomotion, and everything
     * else plays once.
     */
    private RawAnimation raw(String name, boolean asAction) {
        return this.rawCache.computeIfAbsent((asAction ? "a:" : "b:") + name, k -> {
            int idx = AnimData.index(name);
            int loop = idx >= 0 ? AnimData.LOOP[idx] : 1;
            if (loop == 2) {
                return RawAnimation.begin().then(name, Animation.LoopType.HOLD_ON_LAST_FRAME);
            }
            if (loop == 1 && !asAction) {
                return RawAnimation.begin().then(name, Animation.LoopType.LOOP);
            }

            return RawAnimation.begin().then(name, Animation.LoopType.PLAY_ONCE);
        });
    }


    /**
     * A single "base" controller with a 6-tick default transition, whose playback speed comes from
     * animSpeed.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "base", 6, this::basePredicate)
                .setAnimationSpeedHandler(e -> e.animSpeed));
    }

    @Override
    public double getBoneResetTime() {
        return 6;
    }

    /**
     * Priority is death, then a pending action, then locomotion. A new action restarts even if it
     * has the same name, and leaving an action uses a transition of at least 7 ticks. Locomotion
     * speed follows clientMoveSpeed / REF_SPEED clamped to 0.6..1.7 and eased 15% per call, so at
     * REF 0.2 and 0.3 movement it approaches 1.5.
     */
    private PlayState basePredicate(AnimationState<HollowwatchEntity> state) {
        this.pollAction();
        long now = this.m_9236_().m_46467_();
        if (this.clientAction != null && now >= this.clientActionEnd && !this.clientActionRestart) {
            this.clientAction = null;
        }
        String want;
        boolean action = false;
        if (this.m_21224_()) {
            want = "death";
        } else if (this.clientAction != null) {
            want = this.clientAction;
            action = true;
        } else {
            want = this.locomotion(state);
        }
        AnimationController<HollowwatchEntity> ctl = state.getController();
        boolean restart = action && this.clientActionRestart;
        this.clientActionRestart = false;
        if (restart || !want.equals(this.playing) || action != this.playingAction) {
            int idx = AnimData.index(want);
            int tr = idx >= 0 ? AnimData.TRANSITION[idx] : 6;
            if (this.playingAction && !action) {
                tr = Math.max(tr, 7);
            }
            ctl.transitionLength(tr);
            ctl.forceAnimationReset();
            this.playing = want;
            this.playingAction = action;
        }

        int idx = AnimData.index(want);
        double target = 1.0;
        if (!action && idx >= 0 && AnimData.REF_SPEED[idx] > 0.0f) {
            target = Mth.m_14008_(this.clientMoveSpeed / AnimData.REF_SPEED[idx], 0.6, 1.7);
        }
        if (action) {
            this.animSpeed = 1.0;
        } else {
            this.animSpeed += (target - this.animSpeed) * 0.15;
        }
        return state.setAndContinue(this.raw(want, action));
    }

    /**
     * Execution and squeeze show "idle"; then ceiling or wall crawl and idle, climbing, prone
     * tunnel animations, stares during reveal, screech or floor contact, search, freeze, crouch,
     * hunting run or crawl, plain walk, and finally watch poses.
     */
    private String locomotion(AnimationState<HollowwatchEntity> state) {
        HollowwatchState s = this.getState();
        if (s == HollowwatchState.EXECUTE || s == HollowwatchState.SQUEEZE) {
            return "idle";
        }
        if (s == HollowwatchState.VANISH) {
            return state.isMoving() || this.clientMoveSpeed > 0.02 ? "walk" : "idle";
        }

        Attachment attachment = this.getAttachment();
        boolean moving = state.isMoving() || this.clientMoveSpeed > 0.02;
        if (attachment == Attachment.CEILING) {
            return this.hasFlag(FLAG_SURFACE_MOVE) ? "ceiling_crawl" : "ceiling_idle";
        }
        if (attachment == Attachment.WALL) {
            return this.hasFlag(FLAG_SURFACE_MOVE) ? "wall_crawl" : "wall_idle";
        }
        if (this.isClimbingWall()) {
            return "wall_crawl";
        }
        if (this.hasFlag(FLAG_PRONE)) {
            return moving ? "tunnel_crawl" : "tunnel_idle";
        }
        if (s == HollowwatchState.REVEAL || s == HollowwatchState.SCREECH) {
            return "stare";
        }
        if (s == HollowwatchState.SEARCH) {
            return moving ? "crouch_walk" : "search";
        }
        if (this.hasFlag(FLAG_CONTACT) && attachment == Attachment.FLOOR) {
            return "stare";
        }
        if (this.hasFlag(FLAG_FROZEN)) {
            return "freeze";
        }
        if (this.hasFlag(FLAG_CROUCH)) {
            return moving ? "crouch_walk" : "crouch_idle";
        }
        if (s.isHunting() && moving) {
            return this.hasFlag(FLAG_CRAWL) ? "crawl" : "run";
        }
        if (moving) {
            return "walk";
        }
        if (s == HollowwatchState.WATCH || s == HollowwatchState.LURE || s == HollowwatchState.SPAWNING) {
            // The choice depends on the entity id, so each entity always uses the same watch pose.
            return this.m_19879_() % 3 == 0 ? "peek" : "watch";
        }
        return "idle";
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
