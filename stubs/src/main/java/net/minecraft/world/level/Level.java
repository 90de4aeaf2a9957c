// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

/**
 * A flat world: blocks in a map over a fixed profile (bedrock 60, stone 61-62, dirt 63, grass 64, air above,
 * void below), entities by id and UUID, day and game time. Light, heightmaps, collisions and ray casts are
 * computed from the blocks.
 */
public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_( // OVERWORLD
            ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("minecraft", "overworld"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;
    public static final int BEDROCK_Y = 60;
    public static final int SURFACE_Y = 64;
    /** Chunks within this many chunks of the spawn chunk or of a player are loaded. */
    public static final int LOADED_CHUNK_RADIUS = 32;
    private static final Direction[] DIRECTIONS = Direction.values();

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    private final ResourceKey<Level> dimension;
    protected BlockStore blocks = new BlockStore();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final Map<Integer, BlockPos> breakingPos = new HashMap<>();
    private final Map<Integer, Integer> breakingStage = new HashMap<>();
    private final List<SoundListener> soundListeners = new CopyOnWriteArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected GameRules gameRules = new GameRules();
    protected LevelData levelData = () -> false;
    @Nullable
    protected RegistryAccess registryAccess;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    protected Level(boolean isClientSide) {
        this(f_46428_, isClientSide);
    }

    /** Block storage; a client level shares the server's so both see the same world. */
    protected static final class BlockStore {
        final Map<Long, BlockState> states = new HashMap<>();
        /** Highest y ever set (to a non-air state) per column. */
        final Map<Long, Integer> columnTop = new HashMap<>();
        final Map<Long, BlockPos> emitters = new HashMap<>();
    }

    /** Makes this level read and write the blocks of another level (the integrated client's view). */
    public void shareBlocksWith(Level other) {
        this.blocks = other.blocks;
    }

    /** A sound played in this level, for whoever plays it (the client's sound manager). */
    public interface SoundListener {
        void play(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);
    }

    public void addSoundListener(SoundListener listener) {
        soundListeners.add(listener);
    }

    // ---- time, identity ----

    public long m_46467_() { // getGameTime
        return gameTime;
    }

    public long m_46468_() { // getDayTime
        return dayTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public ResourceKey<Level> m_46472_() { // dimension
        return dimension;
    }

    public RandomSource m_213780_() { // getRandom
        return f_46441_;
    }

    public LevelData m_6106_() { // getLevelData
        return levelData;
    }

    public GameRules m_46469_() { // getGameRules
        return gameRules;
    }

    @Nullable
    public MinecraftServer m_7654_() { // getServer
        // Always null in this base class. In Minecraft getServer is abstract, and a server level
        // returns its server.
        return null;
    }

    public RegistryAccess m_9598_() { // registryAccess
        // Minecraft's level always has registries to return. Here the call throws until a subclass
        // has set registryAccess.
        if (registryAccess == null) throw new IllegalStateException("No registries bound to " + this);
        return registryAccess;
    }

    /** Sun angle 0..1 (0 = noon). */
    public float getTimeOfDay(float partialTick) {
        double d = frac((dayTime + partialTick) / 24000.0 - 0.25);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0f;
    }

    /** How far sky light is lowered by the time of day: 0 at noon, 11 at midnight. */
    public int getSkyDarken() {
        // No rain or thunder term enters here, and the value is worked out on every call.
        // Minecraft caches skyDarken once per tick and darkens the sky further in rain and
        // thunder.
        double f = 1.0 - (Math.cos(getTimeOfDay(1.0f) * Math.PI * 2.0) * 2.0 + 0.5);
        f = Math.max(0.0, Math.min(1.0, f));
        return (int) (f * 11.0);
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }

    // ---- blocks ----

    private static long pack(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    public static boolean isOutsideBuildHeight(int y) {
        return y < MIN_Y || y >= MAX_Y;
    }

    private static BlockState flat(int y) {
        if (y == BEDROCK_Y) return Blocks.BEDROCK.m_49966_();
        if (y > BEDROCK_Y && y < 63) return Blocks.STONE.m_49966_();
        if (y == 63) return Blocks.DIRT.m_49966_();
        if (y == SURFACE_Y) return Blocks.GRASS_BLOCK.m_49966_();
        return Blocks.AIR.m_49966_();
    }

    public BlockState getBlockState(int x, int y, int z) {
        // Out-of-range y gives plain air here, whereas Minecraft's Level.getBlockState returns
        // void air there.
        if (isOutsideBuildHeight(y)) return Blocks.AIR.m_49966_();
        BlockState s = blocks.states.get(pack(x, y, z));
        return s != null ? s : flat(y);
    }

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return getBlockState(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public FluidState m_6425_(BlockPos pos) { // getFluidState
        return m_8055_(pos).m_60819_();
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        if (isOutsideBuildHeight(y)) return false;
        BlockState old = getBlockState(x, y, z);
        if (old == state) return false;
        long key = pack(x, y, z);
        // The flags argument is never read. No neighbour updates, block placement callbacks, block
        // entities or client sync happen, unlike Minecraft, where the flags select these.
        blocks.states.put(key, state);
        if (!state.m_60795_()) blocks.columnTop.merge(column(x, z), y, Math::max);
        if (state.m_60791_() > 0) blocks.emitters.put(key, new BlockPos(x, y, z));
        else blocks.emitters.remove(key);
        return true;
    }

    public boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity entity) { // destroyBlock
        return m_7740_(pos, dropBlock, entity, 512);
    }

    public boolean m_7740_(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) { // destroyBlock
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // dropBlock, entity and recursionLeft are ignored, so no items drop and no neighbours
        // update. Event 2001 is also raised for fire blocks, which Minecraft skips.
        m_46796_(2001, pos, Block.m_49956_(state));
        // Always leaves air. Minecraft puts back the block's fluid, so a waterlogged block leaves
        // its water.
        m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        logBroken(state, pos);
        // In Minecraft the other door half goes through a neighbour shape update. setBlock makes
        // no such updates here, so the matching half is cleared directly.
        if (state.m_60734_() instanceof DoorBlock) {
            BlockPos other = DoorBlock.otherHalf(state, pos);
            BlockState os = m_8055_(other);
            if (os.m_60734_() == state.m_60734_() && os.m_61143_(DoorBlock.f_52730_) != state.m_61143_(DoorBlock.f_52730_)) {
                m_7731_(other, Blocks.AIR.m_49966_(), 3);
                logBroken(os, other);
            }
        }
        return true;
    }

    private void logBroken(BlockState state, BlockPos pos) {
        if (!f_46443_) {
            HostLog.line("block", "broken " + state.m_60734_().getId() + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
        }
    }

    /** Crack overlay of a block being broken: progress 0..9, anything else clears it. */
    public void m_6801_(int breakerId, BlockPos pos, int progress) { // destroyBlockProgress
        if (progress < 0 || progress >= 10) {
            BlockPos was = breakingPos.remove(breakerId);
            breakingStage.remove(breakerId);
            if (was != null && !f_46443_) HostLog.line("block", "cracks cleared at " + was.m_123344_().replace(",", ""));
            return;
        }
        Integer before = breakingStage.put(breakerId, progress);
        BlockPos prev = breakingPos.put(breakerId, new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        if ((before == null || before != progress || !pos.equals(prev)) && !f_46443_) {
            HostLog.line("block", "cracking " + m_8055_(pos).m_60734_().getId() + " at " + pos.m_123344_().replace(",", "") + " stage " + progress);
        }
    }

    public boolean m_46749_(BlockPos pos) { // isLoaded
        if (isOutsideBuildHeight(pos.m_123342_())) return false;
        int cx = pos.m_123341_() >> 4, cz = pos.m_123343_() >> 4;
        // Loading is decided by chunk distance alone: within 32 chunks of chunk 0,0 or of any
        // player's chunk. Minecraft instead asks the chunk source whether the chunk is actually
        // loaded.
        if (Math.max(Math.abs(cx), Math.abs(cz)) <= LOADED_CHUNK_RADIUS) return true;
        for (Player p : m_6907_()) {
            int px = p.m_20183_().m_123341_() >> 4, pz = p.m_20183_().m_123343_() >> 4;
            if (Math.max(Math.abs(cx - px), Math.abs(cz - pz)) <= LOADED_CHUNK_RADIUS) return true;
        }
        return false;
    }

    /** The highest y that may hold a non-air block in this column. */
    private int columnStart(int x, int z) {
        return Math.max(SURFACE_Y, blocks.columnTop.getOrDefault(column(x, z), MIN_Y));
    }

    public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight
        // Scans down the column on every call. Minecraft reads a stored heightmap instead.
        for (int y = columnStart(x, z); y >= MIN_Y; y--) {
            if (type.test(getBlockState(x, y, z))) return y + 1;
        }
        return MIN_Y;
    }

    // ---- light ----

    /** Highest y in the column whose block takes away sky light; cells above it see the sky directly. */
    private int skyTop(int x, int z) {
        for (int y = columnStart(x, z); y >= MIN_Y; y--) {
            if (getBlockState(x, y, z).lightBlock() > 0) return y;
        }
        return MIN_Y - 1;
    }

    public int m_45517_(LightLayer layer, BlockPos pos) { // getBrightness
        return layer == LightLayer.SKY ? skyLight(pos) : blockLight(pos);
    }

    public int m_46803_(BlockPos pos) { // getMaxLocalRawBrightness
        return Math.max(Math.max(0, skyLight(pos) - getSkyDarken()), blockLight(pos));
    }

    public boolean m_45527_(BlockPos pos) { // canSeeSky
        return skyLight(pos) >= 15;
    }

    /** Sky light: 15 under open sky, otherwise 15 minus the cheapest way through open cells to a sky-lit one. */
    private int skyLight(BlockPos pos) {
        // Sky light is searched anew on each call. Minecraft reads light values that its light
        // engine has already stored.
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        if (y >= MAX_Y) return 15;
        if (getBlockState(x, y, z).lightBlock() >= 15) return 0;
        if (y > skyTop(x, z)) return 15;
        return spread(x, y, z, 15, true);
    }

    /** Block light: the strongest emitter within reach, one level lost per block (more through dampening blocks). */
    private int blockLight(BlockPos pos) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        BlockState own = getBlockState(x, y, z);
        int best = own.m_60791_();
        if (own.lightBlock() >= 15) return best;
        int maxNear = 0;
        for (BlockPos e : blocks.emitters.values()) {
            int d = Math.abs(e.m_123341_() - x) + Math.abs(e.m_123342_() - y) + Math.abs(e.m_123343_() - z);
            maxNear = Math.max(maxNear, m_8055_(e).m_60791_() - d);
        }
        if (maxNear <= best) return best;
        return Math.max(best, spread(x, y, z, 15, false));
    }

    /**
     * Cheapest-path search from (x,y,z) through cells that let light pass. Sky mode: the result is 15 minus the
     * cost to a cell that sees the sky directly. Block mode: the best emission minus cost of any emitter reached.
     */
    private int spread(int x0, int y0, int z0, int limit, boolean sky) {
        @SuppressWarnings("unchecked")
        ArrayDeque<int[]>[] buckets = new ArrayDeque[limit + 1];
        for (int i = 0; i <= limit; i++) buckets[i] = new ArrayDeque<>();
        Map<Long, Integer> cost = new HashMap<>();
        Map<Long, Integer> tops = new HashMap<>();
        buckets[0].add(new int[]{x0, y0, z0});
        cost.put(pack(x0, y0, z0), 0);
        int best = 0;
        for (int c = 0; c < limit; c++) {
            if (limit - (c + 1) <= best) break;
            while (!buckets[c].isEmpty()) {
                int[] u = buckets[c].poll();
                if (cost.get(pack(u[0], u[1], u[2])) < c) continue;
                int step = Math.max(1, getBlockState(u[0], u[1], u[2]).lightBlock());
                int nc = c + step;
                if (nc >= limit) continue;
                for (Direction d : DIRECTIONS) {
                    int nx = u[0] + d.m_122429_(), ny = u[1] + d.m_122430_(), nz = u[2] + d.m_122431_();
                    if (ny >= MAX_Y) {
                        if (sky) best = Math.max(best, limit - nc);
                        continue;
                    }
                    if (ny < MIN_Y) continue;
                    BlockState ns = getBlockState(nx, ny, nz);
                    if (sky) {
                        if (ns.lightBlock() < 15 && ny > tops.computeIfAbsent(column(nx, nz), k -> skyTop(nx, nz))) {
                            best = Math.max(best, limit - nc);
                            continue;
                        }
                    } else if (ns.m_60791_() > 0) {
                        best = Math.max(best, ns.m_60791_() - nc);
                    }
                    if (ns.lightBlock() >= 15) continue;
                    long key = pack(nx, ny, nz);
                    Integer known = cost.get(key);
                    if (known != null && known <= nc) continue;
                    cost.put(key, nc);
                    buckets[nc].add(new int[]{nx, ny, nz});
                }
            }
        }
        return Math.max(0, best);
    }

    // ---- collisions, fluids, ray casts ----

    public boolean m_45772_(AABB box) { // noCollision
        return m_45756_(null, box);
    }

    public boolean m_45756_(@Nullable Entity entity, AABB box) { // noCollision
        // Only block shapes are tested. Minecraft's noCollision also fails on colliding entities
        // and on the world border, and it uses the entity's collision context, which is ignored
        // here.
        return collisions(box, true).isEmpty();
    }

    public Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box) { // getBlockCollisions
        List<VoxelShape> out = new ArrayList<>();
        for (List<AABB> boxes : collisions(box, false)) out.add(Block.shapeOf(boxes));
        return out;
    }

    /** The collision boxes (grouped per block) of every block whose collision touches the box. */
    private List<List<AABB>> collisions(AABB box, boolean firstOnly) {
        List<List<AABB>> found = new ArrayList<>();
        int x0 = floor(box.f_82288_ - 1.0E-7), x1 = floor(box.f_82291_ + 1.0E-7);
        int y0 = floor(box.f_82289_ - 1.0E-7) - 1, y1 = floor(box.f_82292_ + 1.0E-7);
        int z0 = floor(box.f_82290_ - 1.0E-7), z1 = floor(box.f_82293_ + 1.0E-7);
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                for (int y = y0; y <= y1; y++) {
                    BlockState s = getBlockState(x, y, z);
                    if (s.m_60795_()) continue;
                    List<AABB> boxes = s.collisionBoxes(this, new BlockPos(x, y, z));
                    for (AABB b : boxes) {
                        if (b.intersects(box)) {
                            found.add(boxes);
                            if (firstOnly) return found;
                            break;
                        }
                    }
                }
            }
        }
        return found;
    }

    public boolean m_46855_(AABB box) { // containsAnyLiquid
        int x0 = floor(box.f_82288_), x1 = (int) Math.ceil(box.f_82291_);
        int y0 = floor(box.f_82289_), y1 = (int) Math.ceil(box.f_82292_);
        int z0 = floor(box.f_82290_), z1 = (int) Math.ceil(box.f_82293_);
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                for (int z = z0; z < z1; z++) {
                    if (!getBlockState(x, y, z).m_60819_().m_76178_()) return true;
                }
            }
        }
        return false;
    }

    /** Walks the blocks the segment crosses (voxel by voxel) and returns the first shape it enters. */
    public BlockHitResult m_45547_(ClipContext ctx) { // clip
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = floor(from.f_82479_), y = floor(from.f_82480_), z = floor(from.f_82481_);
        int xe = floor(to.f_82479_), ye = floor(to.f_82480_), ze = floor(to.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tmx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1.0 - frac(from.f_82479_) : frac(from.f_82479_));
        double tmy = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1.0 - frac(from.f_82480_) : frac(from.f_82480_));
        double tmz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1.0 - frac(from.f_82481_) : frac(from.f_82481_));
        int guard = Math.abs(xe - x) + Math.abs(ye - y) + Math.abs(ze - z) + 3;
        for (int i = 0; i <= guard; i++) {
            BlockHitResult hit = clipBlock(ctx, from, to, new BlockPos(x, y, z));
            if (hit != null) return hit;
            if (x == xe && y == ye && z == ze) break;
            if (tmx < tmy && tmx < tmz) {
                if (tmx > 1.0) break;
                x += sx;
                tmx += tdx;
            } else if (tmy < tmz) {
                if (tmy > 1.0) break;
                y += sy;
                tmy += tdy;
            } else {
                if (tmz > 1.0) break;
                z += sz;
                tmz += tdz;
            }
        }
        Direction back = nearest(-dx, -dy, -dz);
        return BlockHitResult.miss(to, back, BlockPos.m_274446_(to));
    }

    @Nullable
    private BlockHitResult clipBlock(ClipContext ctx, Vec3 from, Vec3 to, BlockPos pos) {
        BlockState state = m_8055_(pos);
        List<AABB> boxes = new ArrayList<>();
        // ctx.block() is never read, so collision boxes are used even when an outline or visual
        // shape was asked for. Minecraft picks the shape by that choice.
        if (!state.m_60795_()) boxes.addAll(state.collisionBoxes(this, pos));
        FluidState fluid = state.m_60819_();
        // A pickable fluid counts as a full cube. Minecraft clips against the fluid's own shape,
        // which is lower for fluid that is not full height.
        if (!fluid.m_76178_() && ctx.fluid().canPick(fluid)) boxes.add(new AABB(pos));
        BlockHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (AABB b : boxes) {
            if (b.contains(from)) {
                return new BlockHitResult(from, nearest(from.f_82479_ - to.f_82479_,
                        from.f_82480_ - to.f_82480_, from.f_82481_ - to.f_82481_), pos, true);
            }
            Optional<Vec3> at = b.clip(from, to);
            if (at.isPresent() && at.get().m_82557_(from) < bestDist) {
                bestDist = at.get().m_82557_(from);
                best = new BlockHitResult(at.get(), b.clipFace(from, to), pos, false);
            }
        }
        return best;
    }

    /** The direction closest to the vector (dx, dy, dz). */
    private static Direction nearest(double dx, double dy, double dz) {
        Direction best = Direction.NORTH;
        double bestDot = -Double.MAX_VALUE;
        for (Direction d : DIRECTIONS) {
            double dot = dx * d.m_122429_() + dy * d.m_122430_() + dz * d.m_122431_();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    private static int floor(double v) {
        int i = (int) v;
        return v < i ? i - 1 : i;
    }

    // ---- events, sounds, particles ----

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, // playSound
                        float volume, float pitch) {
        if (!f_46443_) {
            HostLog.line("sound", String.format("%s at %.1f %.1f %.1f (%s, volume %.2f, pitch %.2f)",
                    sound.getLocation(), x, y, z, source.getName(), volume, pitch));
        }
        for (SoundListener l : soundListeners) l.play(except, x, y, z, sound, source, volume, pitch);
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** World events; 2001 = a block breaking (its particles and break sound), data = the state id. */
    public void m_46796_(int type, BlockPos pos, int data) { // levelEvent
        String at = pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
        if (type == 2001) {
            BlockState state = Block.m_49803_(data);
            if (!f_46443_) HostLog.line("particle", "block " + state.m_60734_().getId() + " at " + at);
            var st = state.m_60827_();
            m_5594_(null, pos, st.m_56775_(), SoundSource.BLOCKS, (st.m_56773_() + 1.0f) / 2.0f, st.m_56774_() * 0.8f);
        } else if (!f_46443_) {
            HostLog.line("particle", "event " + type + " at " + at + " data " + data);
        }
    }

    /** A client-side particle; the server's level shows none (ClientLevel overrides this). */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { // addParticle
    }

    // ---- entities ----

    /** Puts an entity into this level's lists (no checks); see addFreshEntity on the server. */
    public void addEntity(Entity entity) {
        entities.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.m_19879_(), entity);
        entitiesByUuid.remove(entity.m_20148_(), entity);
    }

    public boolean m_7967_(Entity entity) { // addFreshEntity
        return false;
    }

    @Nullable
    public Entity m_6815_(int id) { // getEntity
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    @Nullable
    protected Entity entityByUuid(UUID uuid) {
        Entity e = entitiesByUuid.get(uuid);
        return e == null || e.m_213877_() ? null : e;
    }

    /** The live entities, in the order they were added. */
    public List<Entity> entityList() {
        List<Entity> out = new ArrayList<>(entities.size());
        for (Entity e : entities.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : entityList()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) { // getEntitiesOfClass
        return m_6443_(clazz, box, e -> !e.m_5833_());
    }

    public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : entityList()) {
            if (clazz.isInstance(e) && e.m_20191_().intersects(box)) {
                T t = clazz.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    @Nullable
    public Player m_46003_(UUID uuid) { // getPlayerByUUID
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** The nearest non-spectator player within maxDistance (negative = any distance). */
    @Nullable
    public Player m_45930_(Entity entity, double maxDistance) { // getNearestPlayer
        Vec3 at = entity.m_20182_();
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (p.m_5833_()) continue;
            double d = p.m_20182_().m_82557_(at);
            if ((maxDistance < 0.0 || d < maxDistance * maxDistance) && d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    /** Ticks every entity that rides nothing; riders tick after their vehicle and are placed by it. Removed ones leave. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e.m_213877_()) {
                removeEntity(e);
                continue;
            }
            if (e.m_20202_() != null) continue;
            e.m_8119_();
            for (Entity p : e.m_20197_()) tickPassenger(e, p);
        }
        for (Entity e : new ArrayList<>(entities.values())) if (e.m_213877_()) removeEntity(e);
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.m_213877_() || passenger.m_20202_() != vehicle) {
            passenger.m_8127_();
            return;
        }
        passenger.m_20256_(Vec3.f_82478_);
        passenger.m_8119_();
        if (passenger.m_20202_() == vehicle) vehicle.m_7332_(passenger);
        for (Entity p : passenger.m_20197_()) tickPassenger(passenger, p);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }
}
