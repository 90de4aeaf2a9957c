// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.HostLog;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

/**
 * An entity: id, UUID, position and rotation (with last-tick values), bounding box from its dimensions,
 * motion, block collision, riding, removal and synched data. {@link #m_8119_()} is the whole per-tick update:
 * the level calls it once per entity and tick.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected static final EntityDataAccessor<Byte> f_19805_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_); // DATA_SHARED_FLAGS_ID
    private static final EntityDataAccessor<Boolean> f_19823_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_); // DATA_SILENT
    private static final EntityDataAccessor<Boolean> f_19824_ = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_); // DATA_NO_GRAVITY
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_SPRINTING = 3;
    private static final int FLAG_INVISIBLE = 5;

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID(); // uuid
    private Level level;
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_; // entityData

    public double f_19854_; // xo
    public double f_19855_; // yo
    public double f_19856_; // zo
    public double f_19790_; // xOld
    public double f_19791_; // yOld
    public double f_19792_; // zOld
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    public float f_19859_; // yRotO
    public float f_19860_; // xRotO
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private float maxUpStep;

    private boolean onGround;
    public boolean f_19862_; // horizontalCollision
    public boolean f_19863_; // verticalCollision
    public boolean f_19864_; // hurtMarked
    public boolean f_19812_; // hasImpulse
    public boolean f_19794_; // noPhysics
    public float f_19789_; // fallDistance
    public float f_19787_; // walkDist
    private float nextStep = 1.0F;
    protected boolean f_19798_; // wasTouchingWater
    private boolean touchingLava;

    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime

    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private DamageSources damageSources;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(f_19805_, (byte) 0);
        this.f_19804_.m_135372_(f_19823_, false);
        this.f_19804_.m_135372_(f_19824_, false);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        this.eyeHeight = this.m_6380_(Pose.STANDING, this.dimensions);
    }

    protected void m_8097_() { // defineSynchedData
    }

    public EntityType<?> m_6095_() { // getType
        return type;
    }

    public int m_19879_() { // getId
        return id;
    }

    public void m_20234_(int id) { // setId
        this.id = id;
    }

    public UUID m_20148_() { // getUUID
        return f_19820_;
    }

    public void m_20084_(UUID uuid) { // setUUID
        this.f_19820_ = uuid;
    }

    public RandomSource m_217043_() { // getRandom
        return f_19796_;
    }

    public Level m_9236_() { // level
        return level;
    }

    public SynchedEntityData m_20088_() { // getEntityData
        return f_19804_;
    }

    public DamageSources m_269291_() { // damageSources
        // Minecraft returns the level's shared DamageSources, whereas here each entity builds and
        // keeps its own on first use.
        if (damageSources == null) damageSources = new DamageSources(level.m_9598_());
        return damageSources;
    }

    // ---- position, rotation, box ----

    public final Vec3 m_20182_() { // position
        return position;
    }

    public BlockPos m_20183_() { // blockPosition
        return blockPosition;
    }

    public final double m_20185_() { // getX
        return position.f_82479_;
    }

    public final double m_20186_() { // getY
        return position.f_82480_;
    }

    public final double m_20189_() { // getZ
        return position.f_82481_;
    }

    public double m_20188_() { // getEyeY
        return position.f_82480_ + eyeHeight;
    }

    public final Vec3 m_146892_() { // getEyePosition
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    public final float m_20192_() { // getEyeHeight
        return eyeHeight;
    }

    protected float m_6380_(Pose pose, EntityDimensions dims) { // getEyeHeight(Pose, EntityDimensions)
        return dims.f_20378_ * 0.85F;
    }

    /** Sets the position (and the box); old positions are left alone. */
    public void m_6034_(double x, double y, double z) { // setPos
        m_20343_(x, y, z);
        this.bb = dimensions.m_20384_(x, y, z);
    }

    /**
     * Minecraft also reports the move to the level's entity callback, whereas here only the
     * position and block position change.
     */
    public final void m_20343_(double x, double y, double z) { // setPosRaw
        if (position.f_82479_ != x || position.f_82480_ != y || position.f_82481_ != z || blockPosition == null) {
            this.position = new Vec3(x, y, z);
            this.blockPosition = BlockPos.m_274561_(x, y, z);
        }
    }

    /** Moves to a spot, turns, and makes it the old position too (no interpolation from the previous spot). */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_20343_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_146867_();
        this.bb = dimensions.m_20384_(x, y, z);
    }

    public void m_146867_() { // setOldPosAndRot
        this.f_19854_ = this.f_19790_ = m_20185_();
        this.f_19855_ = this.f_19791_ = m_20186_();
        this.f_19856_ = this.f_19792_ = m_20189_();
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    public void m_146922_(float yRot) { // setYRot
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float m_146909_() { // getXRot
        return xRot;
    }

    public void m_146926_(float xRot) { // setXRot
        if (Float.isFinite(xRot)) this.xRot = xRot;
    }

    public float m_6080_() { // getYHeadRot
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) { // setYHeadRot
    }

    public void m_5618_(float yBodyRot) { // setYBodyRot
    }

    protected float m_5675_(float partialTick) { // getViewYRot
        return partialTick == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partialTick;
    }

    public float m_5686_(float partialTick) { // getViewXRot
        return partialTick == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partialTick;
    }

    public Vec3 m_20252_(float partialTick) { // getViewVector
        return m_20171_(m_5686_(partialTick), m_5675_(partialTick));
    }

    protected final Vec3 m_20171_(float xRot, float yRot) { // calculateViewVector
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cy = Mth.m_14089_(yaw);
        float sy = Mth.m_14031_(yaw);
        float cp = Mth.m_14089_(pitch);
        float sp = Mth.m_14031_(pitch);
        return new Vec3(sy * cp, -sp, cy * cp);
    }

    public final AABB m_20191_() { // getBoundingBox
        return bb;
    }

    public final void m_20011_(AABB bb) { // setBoundingBox
        this.bb = bb;
    }

    public float m_20205_() { // getBbWidth
        return dimensions.f_20377_;
    }

    public float m_20206_() { // getBbHeight
        return dimensions.f_20378_;
    }

    public EntityDimensions m_6972_(Pose pose) { // getDimensions
        return type.m_20680_();
    }

    public Pose m_20089_() { // getPose
        return pose;
    }

    public void m_20124_(Pose pose) { // setPose
        if (this.pose != pose) {
            this.pose = pose;
            m_6210_();
        }
    }

    /** Takes getDimensions(getPose()) again: new box at the same feet position, new eye height. */
    public void m_6210_() { // refreshDimensions
        EntityDimensions dims = m_6972_(pose);
        this.dimensions = dims;
        this.eyeHeight = m_6380_(pose, dims);
        this.bb = dims.m_20384_(m_20185_(), m_20186_(), m_20189_());
    }

    public float m_274421_() { // maxUpStep
        return maxUpStep;
    }

    public void m_274367_(float maxUpStep) { // setMaxUpStep
        this.maxUpStep = maxUpStep;
    }

    public double m_20238_(Vec3 pos) { // distanceToSqr
        double dx = m_20185_() - pos.f_82479_;
        double dy = m_20186_() - pos.f_82480_;
        double dz = m_20189_() - pos.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { // distanceToSqr
        return m_20238_(other.m_20182_());
    }

    public float m_20270_(Entity other) { // distanceTo
        return (float) Math.sqrt(m_20280_(other));
    }

    // ---- motion ----

    public Vec3 m_20184_() { // getDeltaMovement
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) { // setDeltaMovement
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) { // setDeltaMovement
        this.deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() { // onGround
        return onGround;
    }

    public void m_6853_(boolean onGround) { // setOnGround
        this.onGround = onGround;
    }

    /** Turns a local input (strafe, up, forward) by the yaw into world motion and adds it. */
    public void m_19920_(float speed, Vec3 input) { // moveRelative
        double len2 = input.m_82556_();
        if (len2 < 1.0E-7) return;
        Vec3 v = (len2 > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        float sin = Mth.m_14031_(yRot * ((float) Math.PI / 180F));
        float cos = Mth.m_14089_(yRot * ((float) Math.PI / 180F));
        Vec3 world = new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin);
        m_20256_(deltaMovement.m_82549_(world));
    }

    /**
     * Moves by the given amount. Without noPhysics the move is clipped axis by axis (y, then x and z)
     * against the block collision boxes, stepping up to maxUpStep over a horizontal obstacle.
     */
    public void m_6478_(MoverType type, Vec3 move) { // move
        // Minecraft's noPhysics branch only shifts the position, whereas this one also clears
        // horizontalCollision, verticalCollision and onGround.
        if (f_19794_) {
            m_6034_(m_20185_() + move.f_82479_, m_20186_() + move.f_82480_, m_20189_() + move.f_82481_);
            f_19862_ = false;
            f_19863_ = false;
            onGround = false;
            return;
        }
        Vec3 done = collide(move);
        f_19862_ = !close(move.f_82479_, done.f_82479_) || !close(move.f_82481_, done.f_82481_);
        f_19863_ = move.f_82480_ != done.f_82480_;
        boolean wasOnGround = onGround;
        onGround = f_19863_ && move.f_82480_ < 0.0;
        m_20011_(bb.m_82386_(done.f_82479_, done.f_82480_, done.f_82481_));
        m_20343_((bb.f_82288_ + bb.f_82291_) / 2.0, bb.f_82289_, (bb.f_82290_ + bb.f_82293_) / 2.0);

        Vec3 d = deltaMovement;
        // Minecraft hands the vertical stop to the block landed on (updateEntityAfterFallOn), so
        // slime blocks and beds can bounce, whereas here y motion is always zeroed on a vertical
        // collision.
        m_20334_(close(move.f_82479_, done.f_82479_) ? d.f_82479_ : 0.0,
                f_19863_ ? 0.0 : d.f_82480_,
                close(move.f_82481_, done.f_82481_) ? d.f_82481_ : 0.0);

        if (onGround) {
            // Minecraft passes any positive fall to the block below, whose fallOn calls
            // causeFallDamage, whereas here it is called only for falls over 3 blocks.
            if (f_19789_ > 3.0F) { // no fall hurts below three blocks
                m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            }
            f_19789_ = 0.0F;
        } else if (done.f_82480_ < 0.0) {
            f_19789_ -= (float) done.f_82480_;
        }
        if (onGround && wasOnGround && !isSilentStepper()) {
            f_19787_ += (float) Math.sqrt(done.f_82479_ * done.f_82479_ + done.f_82481_ * done.f_82481_) * 0.6F;
            if (f_19787_ > nextStep) {
                nextStep = f_19787_ + 1.0F;
                BlockPos below = BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_());
                BlockState state = level.m_8055_(below);
                if (!state.m_60795_()) m_7355_(below, state);
            }
        }
    }

    private boolean isSilentStepper() {
        return m_20067_() || level.f_46443_;
    }

    private static boolean close(double a, double b) {
        return Math.abs(a - b) < 1.0E-7;
    }

    /**
     * Only block collision shapes are used here, whereas Minecraft also collides with the world
     * border and with entities that have hard collision, such as boats.
     */
    private Vec3 collide(Vec3 move) {
        List<AABB> boxes = collisionBoxes(bb, move);
        Vec3 plain = clip(bb, move, boxes);
        boolean blockedSideways = !close(move.f_82479_, plain.f_82479_) || !close(move.f_82481_, plain.f_82481_);
        boolean grounded = onGround || (move.f_82480_ != plain.f_82480_ && move.f_82480_ < 0.0);
        if (maxUpStep > 0.0F && blockedSideways && grounded) {
            Vec3 up = new Vec3(move.f_82479_, maxUpStep, move.f_82481_);
            List<AABB> stepBoxes = collisionBoxes(bb, up);
            // rise, go sideways, come down again
            double rise = clipAxis(bb, 1, maxUpStep, stepBoxes);
            AABB risen = bb.m_82386_(0.0, rise, 0.0);
            double sx = clipAxis(risen, 0, move.f_82479_, stepBoxes);
            AABB moved = risen.m_82386_(sx, 0.0, 0.0);
            double sz = clipAxis(moved, 2, move.f_82481_, stepBoxes);
            moved = moved.m_82386_(0.0, 0.0, sz);
            double down = clipAxis(moved, 1, -rise + Math.min(0.0, move.f_82480_), collisionBoxes(moved, new Vec3(0, -rise, 0)));
            Vec3 stepped = new Vec3(sx, rise + down, sz);
            if (sx * sx + sz * sz > plain.f_82479_ * plain.f_82479_ + plain.f_82481_ * plain.f_82481_ + 1.0E-7) {
                return stepped;
            }
        }
        return plain;
    }

    private List<AABB> collisionBoxes(AABB box, Vec3 move) {
        AABB sweep = new AABB(
                Math.min(box.f_82288_, box.f_82288_ + move.f_82479_), Math.min(box.f_82289_, box.f_82289_ + move.f_82480_),
                Math.min(box.f_82290_, box.f_82290_ + move.f_82481_), Math.max(box.f_82291_, box.f_82291_ + move.f_82479_),
                Math.max(box.f_82292_, box.f_82292_ + move.f_82480_), Math.max(box.f_82293_, box.f_82293_ + move.f_82481_));
        List<AABB> out = new ArrayList<>();
        for (VoxelShape shape : level.m_186434_(this, sweep)) {
            out.addAll(shape.m_83299_());
        }
        return out;
    }

    private static Vec3 clip(AABB box, Vec3 move, List<AABB> boxes) {
        double dy = clipAxis(box, 1, move.f_82480_, boxes);
        box = box.m_82386_(0.0, dy, 0.0);
        double dx;
        double dz;
        if (Math.abs(move.f_82479_) < Math.abs(move.f_82481_)) {
            dz = clipAxis(box, 2, move.f_82481_, boxes);
            box = box.m_82386_(0.0, 0.0, dz);
            dx = clipAxis(box, 0, move.f_82479_, boxes);
        } else {
            dx = clipAxis(box, 0, move.f_82479_, boxes);
            box = box.m_82386_(dx, 0.0, 0.0);
            dz = clipAxis(box, 2, move.f_82481_, boxes);
        }
        return new Vec3(dx, dy, dz);
    }

    /** How far box can move along axis (0 x, 1 y, 2 z) before it touches one of the boxes. */
    private static double clipAxis(AABB box, int axis, double d, List<AABB> boxes) {
        if (Math.abs(d) < 1.0E-7) return 0.0;
        final double eps = 1.0E-7;
        for (AABB o : boxes) {
            boolean overlapX = o.f_82291_ > box.f_82288_ + eps && o.f_82288_ < box.f_82291_ - eps;
            boolean overlapY = o.f_82292_ > box.f_82289_ + eps && o.f_82289_ < box.f_82292_ - eps;
            boolean overlapZ = o.f_82293_ > box.f_82290_ + eps && o.f_82290_ < box.f_82293_ - eps;
            double lo;
            double hi;
            double oLo;
            double oHi;
            if (axis == 0) {
                if (!overlapY || !overlapZ) continue;
                lo = box.f_82288_; hi = box.f_82291_; oLo = o.f_82288_; oHi = o.f_82291_;
            } else if (axis == 1) {
                if (!overlapX || !overlapZ) continue;
                lo = box.f_82289_; hi = box.f_82292_; oLo = o.f_82289_; oHi = o.f_82292_;
            } else {
                if (!overlapX || !overlapY) continue;
                lo = box.f_82290_; hi = box.f_82293_; oLo = o.f_82290_; oHi = o.f_82293_;
            }
            if (d > 0.0 && oLo >= hi - eps) {
                d = Math.min(d, oLo - hi);
            } else if (d < 0.0 && oHi <= lo + eps) {
                d = Math.max(d, oHi - lo);
            }
        }
        return d;
    }

    public boolean m_20069_() { // isInWater
        return f_19798_;
    }

    public boolean m_20077_() { // isInLava
        return touchingLava;
    }

    /** Looks at the fluids in the cells the box touches. */
    protected void m_5841_() { // updateInWaterStateAndDoFluidPushing (the check part)
        // Unlike Minecraft, nothing is pushed by currents, fallDistance is not reset in water, and
        // a cell counts whatever its fluid height; any fluid not tagged lava counts as water.
        AABB box = bb.m_165897_(0.001, 0.001, 0.001);
        boolean water = false;
        boolean lava = false;
        for (int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_); x++) {
            for (int y = Mth.m_14107_(box.f_82289_); y <= Mth.m_14107_(box.f_82292_); y++) {
                for (int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    var fluid = level.m_6425_(p);
                    if (fluid.m_76178_()) continue;
                    if (fluid.m_205070_(FluidTags.f_13132_)) lava = true;
                    else water = true;
                }
            }
        }
        this.f_19798_ = water;
        this.touchingLava = lava;
    }

    public boolean m_20068_() { // isNoGravity
        return f_19804_.m_135370_(f_19824_);
    }

    public void m_20242_(boolean noGravity) { // setNoGravity
        f_19804_.m_135381_(f_19824_, noGravity);
    }

    /**
     * Minecraft first returns false for entity types tagged fall_damage_immune, whereas here every
     * fall is passed on to the passengers.
     */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { // causeFallDamage
        for (Entity p : passengers) p.m_142535_(fallDistance, multiplier, source);
        return false;
    }

    // ---- flags ----

    protected boolean m_20291_(int flag) { // getSharedFlag
        return (f_19804_.m_135370_(f_19805_) & 1 << flag) != 0;
    }

    protected void m_20115_(int flag, boolean on) { // setSharedFlag
        byte b = f_19804_.m_135370_(f_19805_);
        f_19804_.m_135381_(f_19805_, (byte) (on ? b | 1 << flag : b & ~(1 << flag)));
    }

    public boolean m_6144_() { // isShiftKeyDown
        return m_20291_(FLAG_SHIFT_KEY_DOWN);
    }

    public boolean m_20142_() { // isSprinting
        return m_20291_(FLAG_SPRINTING);
    }

    public boolean m_20145_() { // isInvisible
        return m_20291_(FLAG_INVISIBLE);
    }

    public void m_6842_(boolean invisible) { // setInvisible
        m_20115_(FLAG_INVISIBLE, invisible);
    }

    public boolean m_20067_() { // isSilent
        return f_19804_.m_135370_(f_19823_);
    }

    public void m_20225_(boolean silent) { // setSilent
        f_19804_.m_135381_(f_19823_, silent);
    }

    public boolean m_5833_() { // isSpectator
        return false;
    }

    public boolean m_6094_() { // isPushable
        return false;
    }

    public boolean m_6087_() { // isPickable
        return false;
    }

    public void m_7350_(EntityDataAccessor<?> key) { // onSyncedDataUpdated
    }

    // ---- names, sounds, messages ----

    public Component m_7755_() { // getName
        // No custom name is kept here, whereas Minecraft returns the custom name when one is set,
        // else the type's name.
        return type.m_20676_();
    }

    /**
     * Minecraft formats the name with the entity's team and adds a hover event, whereas here it is
     * the plain name.
     */
    public Component m_5446_() { // getDisplayName
        return m_7755_();
    }

    public SoundSource m_5720_() { // getSoundSource
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        if (!m_20067_()) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
        }
    }

    protected void m_7355_(BlockPos pos, BlockState state) { // playStepSound
        SoundType st = state.m_60827_();
        m_5496_(st.m_56776_(), st.m_56773_() * 0.15F, st.m_56774_());
    }

    public void m_213846_(Component message) { // sendSystemMessage
    }

    // ---- damage, life ----

    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Minecraft's base version also marks the entity hurt unless it is invulnerable to the
        // source, though it likewise returns false.
        return false;
    }

    public boolean m_6084_() { // isAlive
        return !m_213877_();
    }

    // ---- tick ----

    /** One tick: old position and rotation kept, tickCount advanced, cooldowns and fluids updated. */
    public void m_8119_() { // tick
        m_6075_();
    }

    /**
     * Minecraft's baseTick also runs fire and nether-portal handling, and neither runs here.
     */
    public void m_6075_() { // baseTick
        m_146867_();
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        m_5841_();
        // Minecraft's limit is the level's minimum build height minus 64, which gives -128 only
        // for a floor at -64, whereas here it is fixed.
        if (m_20186_() < -128.0 && !level.f_46443_) {
            m_6088_();
        }
    }

    protected void m_6088_() { // onBelowWorld
        m_146870_();
    }

    public void m_6043_() { // checkDespawn
    }

    /**
     * Minecraft also refuses to save a vehicle whose only passenger is a player, whereas here this
     * entity's passengers are not checked.
     */
    public boolean m_142391_() { // shouldBeSaved
        return (removalReason == null || removalReason.m_146966_()) && !m_20159_();
    }

    // ---- riding ----

    public boolean m_7998_(Entity vehicle, boolean force) { // startRiding
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) return false;
        }
        if (!force && (!vehicle.m_7310_(this) || m_213877_() || vehicle.m_213877_())) return false;
        if (m_20159_()) m_8127_();
        m_20124_(Pose.STANDING);
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        // This log line is written only here; Minecraft's startRiding logs nothing.
        if (!level.f_46443_) HostLog.line("entity", m_7755_().getString() + " rides " + vehicle.m_6095_() + " #" + vehicle.m_19879_());
        return true;
    }

    protected boolean m_7310_(Entity passenger) { // canAddPassenger
        return passengers.isEmpty();
    }

    protected void m_20348_(Entity passenger) { // addPassenger
        passengers.add(passenger);
    }

    protected void m_20351_(Entity passenger) { // removePassenger
        passengers.remove(passenger);
    }

    public void m_8127_() { // stopRiding
        m_6038_();
    }

    public void m_6038_() { // removeVehicle
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.m_20351_(this);
            if (!level.f_46443_) HostLog.line("entity", m_7755_().getString() + " dismounts " + old.m_6095_() + " #" + old.m_19879_());
        }
    }

    /**
     * Minecraft dismounts passengers from the last to the first, whereas here they go in list
     * order from a copy.
     */
    public void m_20153_() { // ejectPassengers
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
    }

    public boolean m_20159_() { // isPassenger
        return vehicle != null;
    }

    @Nullable
    public Entity m_20202_() { // getVehicle
        return vehicle;
    }

    public List<Entity> m_20197_() { // getPassengers
        return List.copyOf(passengers);
    }

    public boolean m_20363_(Entity passenger) { // hasPassenger
        return passengers.contains(passenger);
    }

    public final void m_7332_(Entity passenger) { // positionRider
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction callback) { // positionRider
        if (m_20363_(passenger)) {
            double y = m_20186_() + m_6048_() + passenger.m_6049_();
            callback.m_20372_(passenger, m_20185_(), y, m_20189_());
        }
    }

    public double m_6048_() { // getPassengersRidingOffset
        return dimensions.f_20378_ * 0.75;
    }

    public double m_6049_() { // getMyRidingOffset
        return 0.0;
    }

    public Vec3 m_7688_(LivingEntity passenger) { // getDismountLocationForPassenger
        return new Vec3(m_20185_(), bb.f_82292_, m_20189_());
    }

    /** Forge: whether a rider is drawn sitting. */
    public boolean shouldRiderSit() {
        return true;
    }

    // ---- removal ----

    public void m_142687_(RemovalReason reason) { // remove
        m_146912_(reason);
    }

    public void m_146870_() { // discard
        m_142687_(RemovalReason.DISCARDED);
    }

    /**
     * Minecraft tests the stored reason (the first one set) for shouldDestroy and also notifies
     * the level callback, whereas here the argument is tested and the level is not told.
     */
    public final void m_146912_(RemovalReason reason) { // setRemoved
        if (removalReason == null) removalReason = reason;
        if (reason.m_146965_()) m_8127_();
        m_20153_();
    }

    public boolean m_213877_() { // isRemoved
        return removalReason != null;
    }

    @Nullable
    public RemovalReason m_146911_() { // getRemovalReason
        return removalReason;
    }

    /** Brings a removed entity back (a respawned player). */
    protected void unsetRemoved() {
        removalReason = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format(java.util.Locale.ROOT, "%.2f", m_20185_())
                + ", y=" + String.format(java.util.Locale.ROOT, "%.2f", m_20186_()) + ", z=" + String.format(java.util.Locale.ROOT, "%.2f", m_20189_()) + "]";
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z); // accept
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() { // shouldDestroy
            return destroy;
        }

        public boolean m_146966_() { // shouldSave
            return save;
        }
    }
}
