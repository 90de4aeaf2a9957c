// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.AABB;

import java.util.List;

/** A two-block-high door: lower and upper half, facing, open or closed (hinge on the left). */
public class DoorBlock extends Block {
    public static final EnumProperty<Direction> f_52726_ = EnumProperty.m_61598_("facing", // FACING
            List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    public static final BooleanProperty f_52727_ = Block.OPEN; // OPEN
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class); // HALF

    public DoorBlock(Properties properties) {
        super(properties.shape(Shape.DOOR), f_52726_, f_52727_, f_52730_);
        m_49959_(m_49965_().get(0).m_61124_(f_52726_, Direction.NORTH).m_61124_(f_52727_, false)
                .m_61124_(f_52730_, DoubleBlockHalf.LOWER));
    }

    /** The position of the other half of this door. */
    public static BlockPos otherHalf(BlockState state, BlockPos pos) {
        return state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
    }

    /** Closed: a 3/16 slab on the side opposite the facing; open: the slab swings to the facing's left. */
    @Override
    public List<AABB> collisionBoxes(BlockState state, Level level, BlockPos pos) {
        Direction facing = state.m_61143_(f_52726_);
        Direction side = state.m_61143_(f_52727_) ? facing.getCounterClockWise() : facing.m_122424_();
        double t = 3.0 / 16.0;
        double[] box = switch (side) {
            case NORTH -> new double[]{0, 0, 0, 1, 1, t};
            case SOUTH -> new double[]{0, 0, 1 - t, 1, 1, 1};
            case WEST -> new double[]{0, 0, 0, t, 1, 1};
            default -> new double[]{1 - t, 0, 0, 1, 1, 1};
        };
        return offset(List.<double[]>of(box), pos);
    }
}
