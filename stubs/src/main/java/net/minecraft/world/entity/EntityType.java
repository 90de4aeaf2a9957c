// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    /**
     * Armour stands get the builder's default tracking range of 5 chunks in this stub, while
     * Minecraft sets 10.
     */
    public static final EntityType<ArmorStand> f_20529_ = // ARMOR_STAND
            Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F).m_20712_("minecraft:armor_stand");
    /**
     * Iron golems get the builder's default tracking range of 5 chunks in this stub, while
     * Minecraft sets 10.
     */
    public static final EntityType<IronGolem> f_20460_ = // IRON_GOLEM
            Builder.<IronGolem>m_20704_(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F).m_20712_("minecraft:iron_golem");
    /** Players are not made by their type: ServerPlayer and the client players are constructed directly. */
    public static final EntityType<Player> f_20532_ = // PLAYER
            Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune,
                      int clientTrackingRange, int updateInterval, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.id = id;
    }

    /** A new entity of this type in the level (not yet added to it); null for types that are not made by a factory. */
    @Nullable
    public T m_20615_(Level level) { // create
        // The factory is called with no other check here, while Minecraft first returns null when
        // the type's feature flags are not enabled in the level.
        return factory.m_20721_(this, level);
    }

    public EntityDimensions m_20680_() { // getDimensions
        return dimensions;
    }

    /** The id given to {@link Builder#m_20712_}, e.g. {@code hollowwatch:hollowwatch}. */
    public ResourceLocation id() {
        return new ResourceLocation(id);
    }

    public String m_20675_() { // getDescriptionId
        ResourceLocation rl = id();
        return "entity." + rl.getNamespace() + "." + rl.getPath();
    }

    public Component m_20676_() { // getDescription
        return Component.m_237115_(m_20675_());
    }

    @Override
    public String toString() {
        return id;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { // createNothing
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> m_20699_(float width, float height) { // sized
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20719_() { // fireImmune
            this.fireImmune = true;
            return this;
        }

        public Builder<T> m_20702_(int chunks) { // clientTrackingRange
            this.clientTrackingRange = chunks;
            return this;
        }

        public Builder<T> m_20717_(int ticks) { // updateInterval
            this.updateInterval = ticks;
            return this;
        }

        public EntityType<T> m_20712_(String id) { // build
            return new EntityType<>(factory, category, dimensions, fireImmune, clientTrackingRange, updateInterval, id);
        }
    }
}
