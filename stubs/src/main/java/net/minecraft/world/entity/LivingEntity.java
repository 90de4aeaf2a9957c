// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.HostLog;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import org.jetbrains.annotations.Nullable;

/**
 * A living entity: attributes, health, hurt with the invulnerability cooldown, armour, knockback, death,
 * a held totem, and the walking physics (input, jump, friction, gravity) of {@link #m_7023_}.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_); // DATA_HEALTH_ID

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    public final WalkAnimationState f_267362_ = new WalkAnimationState(); // walkAnimation
    public float f_20883_; // yBodyRot
    public float f_20884_; // yBodyRotO
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public float f_20900_; // xxa
    public float f_20901_; // yya
    public float f_20902_; // zza
    protected boolean f_20899_; // jumping
    private int noJumpDelay;
    private float speed;
    public int f_20916_; // hurtTime
    public int f_20919_; // deathTime
    protected boolean f_20890_; // dead
    protected float f_20898_; // lastHurt
    private float absorptionAmount;
    public boolean f_20911_; // swinging
    public int f_20913_; // swingTime
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND; // swingingArm
    /** Stand-in of a totem of undying held in either hand (there is no inventory here). */
    public boolean totemInHand;
    @Nullable
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        for (Attribute a : supplier.values().keySet()) {
            attributes.put(a, supplier.m_22250_(a));
        }
        m_21153_(m_21233_());
        this.f_20885_ = m_146908_();
        this.f_20883_ = m_146908_();
    }

    @Override
    protected void m_8097_() { // defineSynchedData
        this.f_19804_.m_135372_(f_20961_, 1.0F);
    }

    /**
     * Only the five vanilla attributes are added in this stub, while Forge also registers its own,
     * such as swim speed and entity gravity.
     */
    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    // ---- attributes, health ----

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { // getAttribute
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) { // getAttributeValue
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute + " on " + m_6095_());
        return inst.m_22135_();
    }

    public float m_21223_() { // getHealth
        return this.f_19804_.m_135370_(f_20961_);
    }

    public void m_21153_(float health) { // setHealth
        this.f_19804_.m_135381_(f_20961_, Mth.m_14036_(health, 0.0F, m_21233_()));
    }

    public final float m_21233_() { // getMaxHealth
        return (float) m_21133_(Attributes.f_22276_);
    }

    public boolean m_21224_() { // isDeadOrDying
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() { // isAlive
        return !m_213877_() && m_21223_() > 0.0F;
    }

    public float m_6103_() { // getAbsorptionAmount
        return absorptionAmount;
    }

    public void m_7911_(float amount) { // setAbsorptionAmount
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    public int m_21230_() { // getArmorValue
        return Mth.m_14107_(m_21133_(Attributes.f_22284_));
    }

    @Nullable
    public DamageSource m_21225_() { // getLastDamageSource
        return lastDamageSource;
    }

    // ---- rotations ----

    @Override
    public float m_6080_() { // getYHeadRot
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) { // setYHeadRot
        this.f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) { // setYBodyRot
        this.f_20883_ = yBodyRot;
    }

    @Override
    protected float m_5675_(float partialTick) { // getViewYRot: living entities look where the head points
        return partialTick == 1.0F ? f_20885_ : f_20886_ + (f_20885_ - f_20886_) * partialTick;
    }

    @Override
    protected final float m_6380_(Pose pose, EntityDimensions dims) { // getEyeHeight
        return m_6431_(pose, dims);
    }

    protected float m_6431_(Pose pose, EntityDimensions dims) { // getStandingEyeHeight
        return dims.f_20378_ * 0.85F;
    }

    public boolean m_142582_(Entity other) { // hasLineOfSight
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) { // swing
        // The swing length is fixed here at a half of 3 and a full swing of 6 ticks. Haste and
        // mining fatigue do not change it. updateSelf is ignored and no animation packet is sent,
        // unlike Minecraft, which broadcasts the swing from the server.
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.f_20912_ = hand;
            HostLog.line("entity", m_7755_().getString() + " swings " + hand.name().toLowerCase(java.util.Locale.ROOT)
                    + (m_9236_().f_46443_ ? " (client)" : ""));
        }
    }

    public boolean m_6147_() { // onClimbable (the stand-in's blocks have no climbable ones)
        return false;
    }

    @Override
    public boolean m_6094_() { // isPushable
        return m_6084_() && !m_5833_() && !m_6147_();
    }

    @Override
    public boolean m_6087_() { // isPickable
        return !m_213877_();
    }

    // ---- sounds ----

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { // getHurtSound
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() { // getDeathSound
        return null;
    }

    protected float m_6121_() { // getSoundVolume
        return 1.0F;
    }

    public float m_6100_() { // getVoicePitch
        return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    // ---- damage ----

    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        // Only removal makes an entity invulnerable in this stub, while Minecraft also honours the
        // invulnerable flag and fire immunity against fire damage.
        return m_213877_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (m_9236_().f_46443_ || m_6673_(source) || m_21224_()) return false;
        LivingAttackEvent attack = new LivingAttackEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(attack);
        if (attack.isCanceled()) return false;

        boolean fresh = true;
        if (f_19802_ > 10 && !source.m_269533_(DamageSource.BYPASSES_COOLDOWN)) {
            if (amount <= f_20898_) return false;
            m_6472_(source, amount - f_20898_);
            f_20898_ = amount;
            fresh = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6472_(source, amount);
            f_20916_ = 10;
        }
        lastDamageSource = source;
        if (fresh) {
            f_19864_ = true;
            Entity by = source.m_7639_();
            if (by != null && by != this) {
                m_147240_(0.4, by.m_20185_() - m_20185_(), by.m_20189_() - m_20189_());
            }
        }
        if (m_21224_()) {
            if (!m_21262_(source)) {
                SoundEvent death = m_5592_();
                if (death != null) m_5496_(death, m_6121_(), m_6100_());
                m_6667_(source);
            }
        } else if (fresh) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, m_6121_(), m_6100_());
        }
        return true;
    }

    /** Armour (unless the type bypasses it), then absorption, then health. */
    protected void m_6472_(DamageSource source, float amount) { // actuallyHurt
        if (m_6673_(source)) return;
        // Only armour reduces damage in this stub, and the armour loses no durability. Forge also
        // posts LivingHurtEvent and LivingDamageEvent, and Minecraft applies resistance and
        // protection enchantments.
        amount = m_21161_(source, amount);
        float before = amount;
        amount = Math.max(amount - absorptionAmount, 0.0F);
        m_7911_(absorptionAmount - (before - amount));
        if (amount != 0.0F) {
            m_21153_(m_21223_() - amount);
        }
    }

    protected float m_21161_(DamageSource source, float amount) { // getDamageAfterArmorAbsorb
        if (source.m_269533_(DamageSource.BYPASSES_ARMOR)) return amount;
        float armor = m_21230_();
        float toughness = (float) m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float effective = Mth.m_14036_(armor - amount / f, armor * 0.2F, 20.0F);
        return amount * (1.0F - effective / 25.0F);
    }

    public void m_147240_(double strength, double x, double z) { // knockback
        // No LivingKnockBackEvent is posted here, while Forge lets handlers cancel or change the
        // strength and direction first.
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        this.f_19812_ = true;
        Vec3 v = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2.0 - push.f_82479_,
                m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_,
                v.f_82481_ / 2.0 - push.f_82481_);
    }

    /** A held totem saves from death unless the damage bypasses invulnerability or the Forge event is cancelled. */
    protected boolean m_21262_(DamageSource source) { // checkTotemDeathProtection
        if (source.m_269533_(DamageSource.BYPASSES_INVULNERABILITY) || !totemInHand) return false;
        LivingUseTotemEvent event = new LivingUseTotemEvent(this, source);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return false;
        // Saving only resets health to 1 in this stub. Minecraft also clears effects, grants
        // regeneration, absorption and fire resistance, and broadcasts the totem animation.
        totemInHand = false;
        m_21153_(1.0F);
        HostLog.line(this instanceof Player ? "player" : "entity", m_7755_().getString() + " used a totem of undying");
        return true;
    }

    public void m_6667_(DamageSource source) { // die
        if (m_213877_() || f_20890_) return;
        // Dying only sets the flag and pose in this stub. No LivingDeathEvent is posted, and no
        // loot is dropped or kill credited, unlike Forge and Minecraft.
        f_20890_ = true;
        m_20124_(Pose.DYING);
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { // causeFallDamage
        // The safe fall height is always 3 here, and no LivingFallEvent or landing sound happens.
        // Minecraft raises the safe height with jump boost.
        int damage = Mth.m_14107_(Math.ceil((fallDistance - 3.0F) * multiplier));
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    // ---- tick ----

    @Override
    public void m_6075_() { // baseTick
        super.m_6075_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) m_6153_();
    }

    @Override
    protected void m_6088_() { // onBelowWorld: the void hurts
        m_6469_(m_269291_().m_269341_(), 4.0F);
    }

    protected void m_6153_() { // tickDeath
        f_20919_++;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        double px = m_20185_();
        double pz = m_20189_();
        if (!m_20159_()) {
            m_8107_();
        }
        tickHeadTurn();
        float moved = (float) Math.sqrt((m_20185_() - px) * (m_20185_() - px) + (m_20189_() - pz) * (m_20189_() - pz));
        f_267362_.m_267566_(Math.min(moved * 4.0F, 1.0F), 0.4F);
        if (f_20911_ && ++f_20913_ >= 6) {
            f_20913_ = 0;
            f_20911_ = false;
        }
    }

    /** The body follows the heading when walking and is pulled along by the head otherwise. */
    protected void tickHeadTurn() {
        float diff = Mth.m_14177_(f_20885_ - f_20883_);
        if (Math.abs(diff) > 50.0F) {
            f_20883_ += diff - Math.signum(diff) * 50.0F;
        }
    }

    /** Whether this side runs the entity's movement (the server for everything it owns). */
    public boolean m_21515_() { // isEffectiveAi
        return !m_9236_().f_46443_;
    }

    public void m_8107_() { // aiStep
        if (noJumpDelay > 0) noJumpDelay--;
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0.0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0.0 : v.f_82480_,
                Math.abs(v.f_82481_) < 0.003 ? 0.0 : v.f_82481_);
        if (m_21224_()) {
            f_20899_ = false;
            f_20900_ = 0.0F;
            f_20902_ = 0.0F;
        } else if (m_21515_()) {
            m_6140_();
        }
        if (f_20899_) {
            if (m_20069_() || m_20077_()) {
                m_20256_(m_20184_().m_82520_(0.0, 0.04, 0.0));
            } else if (m_20096_() && noJumpDelay == 0) {
                m_6135_();
                noJumpDelay = 10;
            }
        } else {
            noJumpDelay = 0;
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        if (m_21515_()) {
            m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        }
        if (!m_9236_().f_46443_) pushEntities();
    }

    /** Pushable entities whose boxes overlap push each other apart (riders and vehicles excepted). */
    protected void pushEntities() {
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_(), e -> e != this && e.m_6094_())) {
            if (!m_6094_() || e.m_20202_() == this || m_20202_() == e) continue;
            double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_(), d = Math.max(Math.abs(dx), Math.abs(dz));
            if (d < 0.01) continue;
            d = Math.sqrt(d);
            double f = Math.min(1.0, 1.0 / d) * 0.05 / d;
            m_20256_(m_20184_().m_82520_(-dx * f, 0.0, -dz * f));
            e.m_20256_(e.m_20184_().m_82520_(dx * f, 0.0, dz * f));
        }
    }

    protected void m_6140_() { // serverAiStep
    }

    public void m_6862_(boolean jumping) { // setJumping
        this.f_20899_ = jumping;
    }

    protected void m_6135_() { // jumpFromGround
        Vec3 v = m_20184_();
        // The jump speed is a fixed 0.42 in this stub, and no LivingJumpEvent is posted. Minecraft
        // scales it by the block's jump factor and jump boost.
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
        if (m_20142_()) {
            float rad = m_146908_() * ((float) Math.PI / 180F);
            m_20256_(m_20184_().m_82520_(-Mth.m_14031_(rad) * 0.2F, 0.0, Mth.m_14089_(rad) * 0.2F));
        }
        this.f_19812_ = true;
    }

    public float m_6113_() { // getSpeed
        return speed;
    }

    public void m_7910_(float speed) { // setSpeed
        this.speed = speed;
    }

    public void m_21564_(float zza) { // setZza
        this.f_20902_ = zza;
    }

    /** Moves by the input: in water or lava with drag, on land with block friction; gravity unless noGravity. */
    public void m_7023_(Vec3 input) { // travel
        final double gravity = 0.08;
        if (m_20069_()) {
            m_19920_(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_();
            if (f_19862_ && m_6147_()) v = new Vec3(v.f_82479_, 0.2, v.f_82481_);
            v = v.m_82542_(0.8, 0.8, 0.8);
            if (!m_20068_()) v = v.m_82520_(0.0, -gravity / 16.0, 0.0);
            m_20256_(v);
        } else if (m_20077_()) {
            m_19920_(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_().m_82490_(0.5);
            if (!m_20068_()) v = v.m_82520_(0.0, -gravity / 4.0, 0.0);
            m_20256_(v);
        } else {
            // Ground friction is a fixed 0.6 and gravity a fixed 0.08 in this stub. Minecraft
            // takes friction from the block underfoot, such as ice, and Forge reads gravity from
            // an attribute.
            float friction = m_20096_() ? 0.6F : 1.0F;
            float drag = m_20096_() ? friction * 0.91F : 0.91F;
            Vec3 v = m_21074_(input, friction);
            double y = v.f_82480_;
            if (!m_20068_()) y -= gravity;
            m_20334_(v.f_82479_ * drag, y * 0.98, v.f_82481_ * drag);
        }
    }

    public Vec3 m_21074_(Vec3 input, float friction) { // handleRelativeFrictionAndCalculateMovement
        m_19920_(m_21330_(friction), input);
        m_20256_(m_21297_(m_20184_()));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        if ((f_19862_ || f_20899_) && m_6147_()) {
            v = new Vec3(v.f_82479_, 0.2, v.f_82481_);
        }
        return v;
    }

    private float m_21330_(float friction) { // getFrictionInfluencedSpeed
        return m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
    }

    private Vec3 m_21297_(Vec3 v) { // handleOnClimbable
        if (!m_6147_()) return v;
        f_19789_ = 0.0F;
        return new Vec3(Mth.m_14008_(v.f_82479_, -0.15, 0.15), Math.max(v.f_82480_, -0.15), Mth.m_14008_(v.f_82481_, -0.15, 0.15));
    }

    @Override
    public void m_8127_() { // stopRiding: get off on top of the vehicle
        Entity old = m_20202_();
        super.m_8127_();
        if (old != null && !m_9236_().f_46443_) {
            Vec3 spot = old.m_7688_(this);
            m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, m_146908_(), m_146909_());
        }
    }
}
