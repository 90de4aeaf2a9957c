// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour {
    /** Every state of every block, by numeric id (the block-state registry). */
    private static final List<BlockState> STATE_BY_ID = new ArrayList<>();
    /** Open/closed flag used by trapdoors and fence gates. */
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");

    ResourceLocation id;
    final Set<TagKey<Block>> tags = new HashSet<>();
    FluidState fluidState = FluidState.EMPTY;
    private final List<Property<?>> stateProperties;
    private final List<BlockState> states;
    private final Map<BlockState, Integer> ids = new LinkedHashMap<>();
    private BlockState defaultState;

    public Block(Properties properties, Property<?>... stateProperties) {
        super(properties);
        this.stateProperties = List.of(stateProperties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : this.stateProperties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        List<BlockState> built = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> c : combos) {
            BlockState s = new BlockState(this, c);
            built.add(s);
            synchronized (STATE_BY_ID) {
                ids.put(s, STATE_BY_ID.size());
                STATE_BY_ID.add(s);
            }
        }
        this.states = Collections.unmodifiableList(built);
        this.defaultState = built.get(0);
    }

    protected final void m_49959_(BlockState state) { // registerDefaultState
        this.defaultState = state;
    }

    public final BlockState m_49966_() { // defaultBlockState
        return defaultState;
    }

    public List<BlockState> m_49965_() { // getStateDefinition().getPossibleStates()
        return states;
    }

    public List<Property<?>> getProperties() {
        return stateProperties;
    }

    public static int m_49956_(@Nullable BlockState state) { // getId
        if (state == null) return 0;
        Integer id = state.m_60734_().ids.get(state);
        return id == null ? -1 : id;
    }

    @Nullable
    public static BlockState m_49803_(int id) { // stateById
        synchronized (STATE_BY_ID) {
            return id >= 0 && id < STATE_BY_ID.size() ? STATE_BY_ID.get(id) : Blocks.AIR.m_49966_();
        }
    }

    /** The registry name (set when the block is registered in {@link Blocks}). */
    public ResourceLocation getId() {
        return id;
    }

    public Shape shape() {
        return properties.shape;
    }

    public Set<TagKey<Block>> tags() {
        return Collections.unmodifiableSet(tags);
    }

    public FluidState fluidState() {
        return fluidState;
    }

    /** The collision boxes of a state of this block at pos, in world coordinates. */
    public List<AABB> collisionBoxes(BlockState state, Level level, BlockPos pos) {
        double s = 1.0 / 16.0;
        List<double[]> local = new ArrayList<>();
        switch (properties.shape) {
            case FULL -> local.add(new double[]{0, 0, 0, 1, 1, 1});
            case NONE -> { }
            case FRAME -> local.add(new double[]{0, 0, 0, 1, 13 * s, 1});
            case TRAPDOOR -> local.add(isOpen(state) ? new double[]{0, 0, 13 * s, 1, 1, 1} : new double[]{0, 0, 0, 1, 3 * s, 1});
            case GATE -> { if (!isOpen(state)) local.add(new double[]{0, 0, 6 * s, 1, 1.5, 10 * s}); }
            case DOOR -> local.add(new double[]{0, 0, 0, 1, 1, 3 * s});
            // Pane arms are found here from the live neighbours, joining panes and non-air
            // FULL-shape blocks. Vanilla stores a pane's connections as north, east, south and
            // west state properties and updates them when a neighbour changes.
            case PANE -> {
                local.add(new double[]{7 * s, 0, 7 * s, 9 * s, 1, 9 * s});
                for (Direction d : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST}) {
                    BlockState n = level.m_8055_(pos.m_121945_(d));
                    Shape ns = n.m_60734_().properties.shape;
                    if (ns == Shape.PANE || (ns == Shape.FULL && !n.m_60795_())) {
                        local.add(switch (d) {
                            case NORTH -> new double[]{7 * s, 0, 0, 9 * s, 1, 7 * s};
                            case SOUTH -> new double[]{7 * s, 0, 9 * s, 9 * s, 1, 1};
                            case WEST -> new double[]{0, 0, 7 * s, 7 * s, 1, 9 * s};
                            default -> new double[]{9 * s, 0, 7 * s, 1, 1, 9 * s};
                        });
                    }
                }
            }
        }
        return offset(local, pos);
    }

    private static boolean isOpen(BlockState state) {
        return state.m_61138_(OPEN) && state.m_61143_(OPEN);
    }

    protected static List<AABB> offset(List<double[]> local, BlockPos pos) {
        List<AABB> out = new ArrayList<>(local.size());
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        for (double[] b : local) out.add(new AABB(x + b[0], y + b[1], z + b[2], x + b[3], y + b[4], z + b[5]));
        return out;
    }

    /** A shape made of world-space boxes. */
    public static VoxelShape shapeOf(List<AABB> boxes) {
        VoxelShape shape = Shapes.empty();
        for (AABB b : boxes) shape = Shapes.or(shape, Shapes.create(b));
        return shape;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
