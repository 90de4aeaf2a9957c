// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Superclass of Block: the block's behaviour settings and the state base class. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** Collision form of a block (in block-local units 0..1). */
    public enum Shape { FULL, NONE, PANE, DOOR, TRAPDOOR, GATE, FRAME }

    /** Settings of a block: hardness, collision form, light, sound, liquid. */
    public static class Properties {
        public float destroySpeed;
        public Shape shape = Shape.FULL;
        public int lightEmission;
        public int lightBlock = 15;
        public boolean canOcclude = true;
        public boolean air;
        public boolean liquid;
        public SoundType soundType = SoundType.STONE;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroySpeed) {
            this.destroySpeed = destroySpeed;
            return this;
        }

        /** Shape FULL keeps the block opaque; any other form lets light through and does not occlude. */
        public Properties shape(Shape shape) {
            this.shape = shape;
            if (shape != Shape.FULL) noOcclusion();
            return this;
        }

        /**
         * Vanilla noOcclusion only clears canOcclude. Here it also sets lightBlock to 0, so a
         * block that still dims light, such as leaves, has to call lightBlock after it.
         */
        public Properties noOcclusion() {
            this.canOcclude = false;
            this.lightBlock = 0;
            return this;
        }

        public Properties lightBlock(int lightBlock) {
            this.lightBlock = lightBlock;
            return this;
        }

        public Properties light(int emission) {
            this.lightEmission = emission;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties air() {
            this.air = true;
            return shape(Shape.NONE);
        }

        /**
         * In vanilla, liquid() only sets the flag. Here it also gives the block no collision and a
         * light dampening of 1.
         */
        public Properties liquid() {
            this.liquid = true;
            return shape(Shape.NONE).lightBlock(1);
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        @Override
        protected List<BlockState> siblings() {
            return f_61112_.m_49965_();
        }

        public Block m_60734_() { // getBlock
            return f_61112_;
        }

        public boolean m_60795_() { // isAir
            return f_61112_.properties.air;
        }

        public boolean m_60713_(Block block) { // is
            return f_61112_ == block;
        }

        public boolean m_204336_(TagKey<Block> tag) { // is
            return f_61112_.tags().contains(tag);
        }

        public float m_60800_(Level level, BlockPos pos) { // getDestroySpeed
            return f_61112_.properties.destroySpeed;
        }

        public int m_60791_() { // getLightEmission
            return f_61112_.properties.lightEmission;
        }

        /** How much light this block takes away when light passes into it (15 = opaque). */
        public int lightBlock() {
            return f_61112_.properties.lightBlock;
        }

        public boolean m_60815_() { // canOcclude
            return f_61112_.properties.canOcclude;
        }

        public boolean m_278721_() { // liquid
            return f_61112_.properties.liquid;
        }

        public FluidState m_60819_() { // getFluidState
            return f_61112_.fluidState();
        }

        public SoundType m_60827_() { // getSoundType
            return f_61112_.properties.soundType;
        }

        /** Forge's IForgeBlockState.getSoundType. */
        public SoundType getSoundType(Level level, BlockPos pos, @Nullable Entity entity) {
            return m_60827_();
        }

        /** The collision boxes of this state at pos, in world coordinates. */
        public List<net.minecraft.world.phys.AABB> collisionBoxes(Level level, BlockPos pos) {
            return f_61112_.collisionBoxes((BlockState) this, level, pos);
        }

        public VoxelShape m_60812_(Level level, BlockPos pos) { // getCollisionShape
            return Block.shapeOf(collisionBoxes(level, pos));
        }

        public boolean m_60838_(Level level, BlockPos pos) { // isCollisionShapeFullBlock
            return f_61112_.properties.shape == Shape.FULL;
        }

        public boolean m_60804_(Level level, BlockPos pos) { // isSolidRender
            return m_60815_() && f_61112_.properties.shape == Shape.FULL;
        }

        /** Full support: one collision box covers the whole face. */
        public boolean m_60783_(Level level, BlockPos pos, Direction face) { // isFaceSturdy
            double x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
            double e = 1.0E-7;
            for (net.minecraft.world.phys.AABB b : collisionBoxes(level, pos)) {
                boolean coversX = b.f_82288_ <= x + e && b.f_82291_ >= x + 1 - e;
                boolean coversY = b.f_82289_ <= y + e && b.f_82292_ >= y + 1 - e;
                boolean coversZ = b.f_82290_ <= z + e && b.f_82293_ >= z + 1 - e;
                boolean ok = switch (face) {
                    case DOWN -> coversX && coversZ && b.f_82289_ <= y + e;
                    case UP -> coversX && coversZ && b.f_82292_ >= y + 1 - e;
                    case NORTH -> coversX && coversY && b.f_82290_ <= z + e;
                    case SOUTH -> coversX && coversY && b.f_82293_ >= z + 1 - e;
                    case WEST -> coversY && coversZ && b.f_82288_ <= x + e;
                    case EAST -> coversY && coversZ && b.f_82291_ >= x + 1 - e;
                };
                if (ok) return true;
            }
            return false;
        }
    }
}
