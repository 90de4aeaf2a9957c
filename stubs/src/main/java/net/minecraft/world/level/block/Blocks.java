// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockBehaviour.Shape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** The vanilla blocks of the stand-in world, registered by id (read by ForgeRegistries.BLOCKS). */
public final class Blocks {
    private static final Map<ResourceLocation, Block> REGISTRY = new LinkedHashMap<>();
    public static final Map<ResourceLocation, Block> BY_ID = Collections.unmodifiableMap(REGISTRY);

    public static final Block AIR = reg("air", new Block(Properties.of().air().strength(0)));
    public static final Block STONE = reg("stone", new Block(Properties.of().strength(1.5f)), "minecraft:base_stone_overworld");
    public static final Block DIRT = reg("dirt", new Block(Properties.of().strength(0.5f).sound(SoundType.GRAVEL)), "minecraft:dirt");
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(Properties.of().strength(0.6f).sound(SoundType.GRASS)), "minecraft:dirt");
    public static final Block BEDROCK = reg("bedrock", new Block(Properties.of().strength(-1.0f)));
    public static final Block OAK_PLANKS = reg("oak_planks", new Block(Properties.of().strength(2.0f).sound(SoundType.WOOD)), "minecraft:planks");
    public static final Block OAK_LOG = reg("oak_log", new Block(Properties.of().strength(2.0f).sound(SoundType.WOOD)),
            "minecraft:logs", "minecraft:logs_that_burn", "minecraft:oak_logs");
    public static final Block OAK_LEAVES = reg("oak_leaves", new Block(Properties.of().strength(0.2f).sound(SoundType.GRASS)
            .noOcclusion().lightBlock(1)), "minecraft:leaves");
    public static final Block GLASS = reg("glass", new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS).noOcclusion()),
            "forge:glass", "forge:glass/colorless");
    public static final Block GLASS_PANE = reg("glass_pane", new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS)
            .shape(Shape.PANE)), "forge:glass_panes", "forge:glass_panes/colorless");
    public static final Block OAK_DOOR = reg("oak_door", new DoorBlock(Properties.of().strength(3.0f).sound(SoundType.WOOD)),
            "minecraft:doors", "minecraft:wooden_doors");
    public static final Block OAK_TRAPDOOR = reg("oak_trapdoor", new Block(Properties.of().strength(3.0f).sound(SoundType.WOOD)
            .shape(Shape.TRAPDOOR), Block.OPEN), "minecraft:trapdoors", "minecraft:wooden_trapdoors");
    public static final Block OAK_FENCE_GATE = reg("oak_fence_gate", new Block(Properties.of().strength(2.0f).sound(SoundType.WOOD)
            .shape(Shape.GATE), Block.OPEN), "minecraft:fence_gates");
    public static final Block WHITE_WOOL = reg("white_wool", new Block(Properties.of().strength(0.8f).sound(SoundType.WOOL)), "minecraft:wool");
    public static final Block OBSIDIAN = reg("obsidian", new Block(Properties.of().strength(50.0f)));
    public static final Block CRYING_OBSIDIAN = reg("crying_obsidian", new Block(Properties.of().strength(50.0f).light(10)));
    public static final Block REINFORCED_DEEPSLATE = reg("reinforced_deepslate", new Block(Properties.of().strength(55.0f)
            .sound(SoundType.DEEPSLATE)));
    public static final Block END_PORTAL_FRAME = reg("end_portal_frame", new Block(Properties.of().strength(-1.0f)
            .sound(SoundType.GLASS).shape(Shape.FRAME).light(1)));
    public static final Block BARRIER = reg("barrier", new Block(Properties.of().strength(-1.0f).noOcclusion()));
    public static final Block TORCH = reg("torch", new Block(Properties.of().strength(0).sound(SoundType.WOOD).shape(Shape.NONE).light(14)));
    public static final Block GLOWSTONE = reg("glowstone", new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS).light(15)));
    public static final Block WATER = reg("water", new Block(Properties.of().strength(100.0f).sound(SoundType.EMPTY).liquid()));

    static {
        // Blocks that open keep closed as their default state.
        for (Block b : new Block[]{OAK_TRAPDOOR, OAK_FENCE_GATE}) b.m_49959_(b.m_49966_().m_61124_(Block.OPEN, false));
        // Water has no LEVEL property here, so its one state always carries the source fluid at
        // amount 8. Vanilla water has sixteen level states.
        WATER.fluidState = new FluidState(Fluids.f_76193_, 8);
    }

    private Blocks() {
    }

    /**
     * Only a few of vanilla's tags are given here. Stone, for one, is not put in
     * minecraft:mineable/pickaxe, as vanilla's data tags do.
     */
    private static Block reg(String name, Block block, String... tags) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        block.id = id;
        for (String t : tags) block.tags.add(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(t)));
        REGISTRY.put(id, block);
        return block;
    }

    @Nullable
    public static Block byId(ResourceLocation id) {
        return REGISTRY.get(id);
    }
}
