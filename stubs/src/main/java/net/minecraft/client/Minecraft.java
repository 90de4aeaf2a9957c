// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostLog;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.simple.SimpleChannel;

import static net.minecraft.client.FrameRecord.num;

/**
 * The integrated client: a client level sharing the server's blocks, with its own copy of each server entity,
 * the local player mirroring the server's, sounds, music, screens, and one recorded frame per tick.
 */
public class Minecraft {
    /** Frames are drawn at the end of each tick's interval. */
    private static final float PARTIAL = 1f;
    @Nullable private static Minecraft instance;

    public final Path gameDirectory;
    @Nullable public ClientLevel f_91073_; // level
    @Nullable public LocalPlayer f_91074_; // player
    public final Font f_91062_ = new Font(); // font
    public final Options f_91066_ = new Options(); // options
    @Nullable public Screen f_91080_; // screen
    /** The GUI-scaled window size (854x480 at GUI scale 2). */
    public int guiWidth = 427;
    public int guiHeight = 240;
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(soundManager);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91062_);
    private final Camera camera = new Camera();
    private final ForgeGui gui = new ForgeGui(this);
    private final Map<Object, EntityRenderer<Entity>> renderers = new HashMap<>();
    /** Client entity id -> the server entity it copies. */
    private final Map<Integer, Entity> sources = new HashMap<>();
    private final List<Runnable> packets = new ArrayList<>();
    @Nullable private Entity cameraEntity;
    @Nullable private ServerPlayer serverPlayer;
    private List<String> lastFrame = List.of();
    private int ticks;

    public Minecraft(Path gameDir) {
        this.gameDirectory = gameDir;
        if (instance != null) instance.leaveWorld(); // one client per process: a new one replaces the old
        instance = this;
        // Unlike Forge, which registers many vanilla overlays that draw the HUD, only these three
        // are added when missing, and each only records a line. The health overlay also records
        // the player's health.
        for (String id : new String[] {"player_health", "hotbar", "crosshair"}) {
            ResourceLocation rl = new ResourceLocation("minecraft", id);
            if (GuiOverlayManager.findOverlay(rl) == null)
                GuiOverlayManager.add(0, new NamedGuiOverlay(rl, (gui, g, pt, w, h) -> FrameRecord.add("hud " + rl
                        + (id.equals("player_health") ? " " + num(m_91087_().f_91074_.m_21223_()) : ""))));
        }
    }

    @Nullable
    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    /** Paused while a pausing screen is open (the game is always single-player here). */
    public boolean m_91104_() { // isPaused
        return f_91080_ != null && f_91080_.m_7043_();
    }

    public SoundManager m_91106_() { // getSoundManager
        return soundManager;
    }

    public MusicManager m_91397_() { // getMusicManager
        return musicManager;
    }

    public RenderBuffers m_91269_() { // renderBuffers
        return renderBuffers;
    }

    public void m_91152_(@Nullable Screen screen) { // setScreen
        // Minecraft opens the title screen when a null screen is set with no level loaded; here
        // the screen simply closes.
        if (screen == null && f_91074_ != null && f_91074_.m_21224_()) screen = new DeathScreen(deathCause(), hardcore());
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(screen);
            MinecraftForge.EVENT_BUS.post(event);
            if (event.isCanceled()) return;
            screen = event.getNewScreen();
        }
        // The screen being replaced never gets removed() here, unlike Minecraft, which calls it on
        // the old screen before switching.
        f_91080_ = screen;
        if (screen == null) {
            HostLog.line("screen", "closed");
            return;
        }
        screen.m_6575_(this, guiWidth, guiHeight);
        String n = screen.getClass().getName();
        HostLog.line("screen", n.substring(n.lastIndexOf('.') + 1).replace('$', '.') + " \""
                + screen.m_96636_().getString() + "\"");
    }

    public void m_91118_(Entity entity) { // setCameraEntity
        if (entity != cameraEntity)
            HostLog.line("camera", "camera entity " + entity.getClass().getSimpleName() + " #" + entity.m_19879_());
        cameraEntity = entity;
    }

    @Nullable
    public Entity m_91288_() { // getCameraEntity
        // Minecraft returns its camera-entity field as it stands; here a null field falls back to
        // the local player.
        return cameraEntity != null ? cameraEntity : f_91074_;
    }

    private boolean hardcore() {
        return f_91073_ != null && f_91073_.m_6106_().m_5466_();
    }

    @Nullable
    private Component deathCause() {
        DamageSource s = serverPlayer == null ? null : serverPlayer.m_21225_();
        return s == null ? null : s.m_6157_(serverPlayer);
    }

    /** The title-screen button: this client leaves the world. */
    public void returnToTitle() {
        leaveWorld();
        HostLog.line("screen", "title screen");
    }

    /** The server brings the player back at the world spawn; the death screen closes. */
    public void requestRespawn() {
        if (serverPlayer == null || f_91074_ == null) return;
        ServerLevel level = serverPlayer.m_284548_();
        // The player respawns on the top block of column 0,0, not at the level's stored spawn or a
        // bed as in Minecraft.
        serverPlayer.respawn(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        HostLog.line("player", "respawned at " + num(serverPlayer.m_20185_()) + " " + num(serverPlayer.m_20186_()) + " "
                + num(serverPlayer.m_20189_()) + " health " + num(serverPlayer.m_21223_()));
        copy(serverPlayer, f_91074_);
        m_91152_(null);
    }

    /** Joins the integrated server's world as this player (the client half of logging in). */
    public void joinWorld(ServerPlayer player) {
        serverPlayer = player;
        ServerLevel sl = player.m_284548_();
        f_91073_ = new ClientLevel(sl.m_46472_(), new ClientLevel.ClientLevelData(sl.m_7654_().isHardcore()));
        f_91073_.shareBlocksWith(sl);
        f_91074_ = new LocalPlayer(this, f_91073_, player.m_36316_());
        track(player, f_91074_);
        cameraEntity = null;
        SimpleChannel.clientDelivery = (p, handler) -> {
            if (p == serverPlayer) packets.add(handler);
        };
        sl.addSoundListener((except, x, y, z, sound, source, volume, pitch) -> {
            double r = volume > 1f ? 16.0 * volume : 16.0;
            if (serverPlayer == null || except == serverPlayer || serverPlayer.m_20238_(new Vec3(x, y, z)) > r * r) return;
            soundManager.m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, f_91073_.f_46441_, x, y, z));
        });
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
    }

    /** Logs out: the logout event, then sounds stop and the client world is dropped. */
    public void leaveWorld() {
        if (f_91073_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        musicManager.m_120186_();
        soundManager.m_120389_(false);
        soundManager.stopAll();
        SimpleChannel.clientDelivery = null;
        f_91073_ = null;
        f_91074_ = null;
        f_91080_ = null;
        serverPlayer = null;
        cameraEntity = null;
        sources.clear();
        packets.clear();
    }

    private void track(Entity source, Entity copy) {
        copy.m_20234_(source.m_19879_());
        copy.m_20084_(source.m_20148_());
        sources.put(source.m_19879_(), source);
        f_91073_.addEntity(copy);
        copy(source, copy);
    }

    /** The server's state of an entity onto its client copy. */
    private void copy(Entity s, Entity c) {
        c.m_6034_(s.m_20185_(), s.m_20186_(), s.m_20189_());
        c.f_19854_ = s.f_19854_;
        c.f_19855_ = s.f_19855_;
        c.f_19856_ = s.f_19856_;
        c.f_19790_ = s.f_19790_;
        c.f_19791_ = s.f_19791_;
        c.f_19792_ = s.f_19792_;
        c.m_146922_(s.m_146908_());
        c.m_146926_(s.m_146909_());
        c.f_19859_ = s.f_19859_;
        c.f_19860_ = s.f_19860_;
        c.m_20256_(s.m_20184_());
        c.m_6853_(s.m_20096_());
        c.m_20124_(s.m_20089_());
        if (s instanceof LivingEntity ls && c instanceof LivingEntity lc) {
            lc.f_20883_ = ls.f_20883_;
            lc.f_20884_ = ls.f_20884_;
            lc.f_20885_ = ls.f_20885_;
            lc.f_20886_ = ls.f_20886_;
            lc.f_20916_ = ls.f_20916_;
            lc.f_20919_ = ls.f_20919_;
        }
        c.m_20088_().m_135356_(s.m_20088_().m_252804_());
    }

    /** New copies for new server entities, state for the rest, vehicles, and removals. */
    private void syncEntities() {
        ServerLevel sl = serverPlayer.m_284548_();
        f_91073_.setGameTime(sl.m_46467_());
        f_91073_.setDayTime(sl.m_46468_());
        List<Entity> all = sl.entityList();
        for (Entity s : all) {
            Entity c = f_91073_.m_6815_(s.m_19879_());
            if (c != null) {
                copy(s, c);
                continue;
            }
            c = s instanceof Player p ? new AbstractClientPlayer(f_91073_, p.m_36316_()) {} : s.m_6095_().m_20615_(f_91073_);
            if (c != null) track(s, c);
        }
        for (Entity s : all) {
            Entity c = f_91073_.m_6815_(s.m_19879_());
            if (c == null) continue;
            Entity v = s.m_20202_() == null ? null : f_91073_.m_6815_(s.m_20202_().m_19879_());
            if (v != c.m_20202_()) {
                if (v == null) c.m_8127_();
                else c.m_7998_(v, true);
            }
        }
        for (Entity c : f_91073_.entityList()) {
            Entity s = sources.get(c.m_19879_());
            if (s != null && !s.m_213877_() && s.m_9236_() == sl) continue;
            c.m_146912_(s != null && s.m_146911_() != null ? s.m_146911_() : Entity.RemovalReason.DISCARDED);
            f_91073_.removeEntity(c);
            sources.remove(c.m_19879_());
        }
    }

    /** One client tick, then one rendered frame. */
    public void tickAndRender() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        List<Runnable> due = new ArrayList<>(packets);
        packets.clear();
        due.forEach(Runnable::run);
        if (f_91073_ != null) {
            f_91073_.tickEntities();
            syncEntities();
            tickInput();
            musicManager.m_120183_();
        }
        soundManager.m_120389_(m_91104_());
        if (f_91074_ != null && f_91074_.m_21224_() && !(f_91080_ instanceof DeathScreen)) m_91152_(null);
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ticks++;
        render();
    }

    /** The held keys into the local player's input, then Forge's MovementInputUpdateEvent. */
    private void tickInput() {
        Input in = f_91074_.f_108618_;
        var keys = f_91066_.keysDown;
        in.f_108568_ = keys.contains("forward");
        in.f_108569_ = keys.contains("back");
        in.f_108570_ = keys.contains("left");
        in.f_108571_ = keys.contains("right");
        in.f_108572_ = keys.contains("jump");
        in.f_108573_ = keys.contains("sneak");
        // The slow-movement multiplier is fixed at 0.3 and keyed on the sneak key. Minecraft adds
        // the player's Swift Sneak bonus to 0.3, clamped to 1.
        in.m_214106_(in.f_108573_, 0.3f);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, in));
    }

    private void render() {
        FrameRecord.clear();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, PARTIAL));
        if (f_91073_ != null && f_91074_ != null) renderLevel();
        GuiGraphics g = new GuiGraphics(this, renderBuffers.m_110104_());
        if (f_91073_ != null) {
            for (NamedGuiOverlay o : GuiOverlayManager.getOverlays()) {
                RenderGuiOverlayEvent.Pre event = new RenderGuiOverlayEvent.Pre(o);
                MinecraftForge.EVENT_BUS.post(event);
                // Forge also posts RenderGuiOverlayEvent.Post after each overlay renders; here
                // only Pre is posted.
                if (event.isCanceled()) FrameRecord.add("hud " + o.id() + " hidden");
                else o.overlay().render(gui, g, PARTIAL, guiWidth, guiHeight);
            }
        }
        if (f_91080_ != null) f_91080_.m_88315_(g, -1, -1, PARTIAL);
        renderBuffers.m_110104_().m_109911_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, PARTIAL));
        lastFrame = FrameRecord.snapshot();
    }

    private void renderLevel() {
        Entity view = m_91288_();
        CameraType type = f_91066_.m_92176_();
        camera.m_90575_(view, !type.m_90612_(), type == CameraType.THIRD_PERSON_FRONT, PARTIAL);
        var angles = new ViewportEvent.ComputeCameraAngles(camera, PARTIAL, camera.m_90590_(), camera.m_90589_(), 0f);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        var fovEvent = new ViewportEvent.ComputeFov(camera, PARTIAL, f_91066_.fov, true);
        MinecraftForge.EVENT_BUS.post(fovEvent);
        double fov = fovEvent.getFOV();
        Vec3 at = camera.m_90583_();
        String cam = "camera " + view.getClass().getSimpleName() + " #" + view.m_19879_() + " at (" + num(at.f_82479_)
                + ", " + num(at.f_82480_) + ", " + num(at.f_82481_) + ") yaw " + num(angles.getYaw()) + " pitch "
                + num(angles.getPitch()) + " roll " + num(angles.getRoll()) + " fov " + num(fov);
        FrameRecord.add(cam);
        if (view != f_91074_ && ticks % 20 == 0) HostLog.line("camera", cam.substring(7));

        Matrix4f proj = new Matrix4f().perspective((float) Math.toRadians(fov), guiWidth / (float) guiHeight, 0.05f, 512f);
        Matrix4f viewRot = new Matrix4f().rotateZ((float) Math.toRadians(angles.getRoll()))
                .rotateX((float) Math.toRadians(angles.getPitch())).rotateY((float) Math.toRadians(angles.getYaw() + 180f));
        Frustum frustum = new Frustum(viewRot, proj);
        frustum.m_113002_(at.f_82479_, at.f_82480_, at.f_82481_);
        entityRenderDispatcher.m_114408_(camera);
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        for (Entity e : f_91073_.entityList()) {
            if (e == view && !camera.m_90594_()) continue;
            EntityRenderer<Entity> r = rendererFor(e);
            if (r == null) continue;
            if (!r.m_5523_(e, frustum, at.f_82479_, at.f_82480_, at.f_82481_)) {
                FrameRecord.add("not rendered " + e.m_6095_().id() + " #" + e.m_19879_());
                continue;
            }
            PoseStack ps = new PoseStack();
            ps.m_85837_(e.f_19854_ + (e.m_20185_() - e.f_19854_) * PARTIAL, e.f_19855_ + (e.m_20186_() - e.f_19855_) * PARTIAL,
                    e.f_19856_ + (e.m_20189_() - e.f_19856_) * PARTIAL);
            BlockPos bp = BlockPos.m_274446_(e.m_146892_());
            int light = f_91073_.m_45517_(LightLayer.BLOCK, bp) << 4 | f_91073_.m_45517_(LightLayer.SKY, bp) << 20;
            r.m_7392_(e, e.f_19859_ + (e.m_146908_() - e.f_19859_) * PARTIAL, PARTIAL, ps, buffers, light);
        }
        buffers.m_109911_();
        PoseStack levelPose = new PoseStack();
        levelPose.m_85850_().m_252922_().mul(viewRot);
        // Only the AFTER_PARTICLES stage is posted. Forge fires RenderLevelStageEvent once for
        // each stage of the level render.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, levelPose,
                PARTIAL, camera));
        buffers.m_109911_();
        if (type.m_90612_() && !f_91074_.m_5833_()) {
            // Only the main hand's RenderHandEvent is posted. Minecraft's first-person renderer
            // posts one for each hand it renders, the off hand included.
            RenderHandEvent hand = new RenderHandEvent(InteractionHand.MAIN_HAND);
            MinecraftForge.EVENT_BUS.post(hand);
            var handFov = new ViewportEvent.ComputeFov(camera, PARTIAL, 70.0, false); // the hand's own, not the setting
            MinecraftForge.EVENT_BUS.post(handFov);
            FrameRecord.add("hand main_hand" + (hand.isCanceled() ? " hidden" : "") + " fov " + num(handFov.getFOV()));
        }
        Input in = f_91074_.f_108618_;
        if (!f_91066_.keysDown.isEmpty()) FrameRecord.add("input " + f_91066_.keysDown + " -> forward " + num(in.f_108567_)
                + " left " + num(in.f_108566_) + " jump " + in.f_108572_ + " sneak " + in.f_108573_);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private EntityRenderer<Entity> rendererFor(Entity e) {
        Object key = e instanceof Player ? Player.class : e.m_6095_();
        if (!renderers.containsKey(key)) {
            var ctx = new EntityRendererProvider.Context(entityRenderDispatcher, f_91062_);
            EntityRendererProvider<?> p = EntityRenderersEvent.PROVIDERS.get(key);
            renderers.put(key, key == Player.class ? new PlayerRenderer(ctx)
                    : p == null ? null : (EntityRenderer<Entity>) p.m_174009_(ctx));
        }
        return renderers.get(key);
    }

    /** Players: Forge's RenderPlayerEvent.Pre, then the body (recorded with its limb swing), then the name tag. */
    private static final class PlayerRenderer extends EntityRenderer<Entity> {
        PlayerRenderer(EntityRendererProvider.Context ctx) {
            super(ctx);
        }

        @Override
        public ResourceLocation m_5478_(Entity entity) {
            // Every player gets the wide Steve texture here, while Minecraft picks each player's
            // own skin and model.
            return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
        }

        @Override
        public void m_7392_(Entity e, float yaw, float partialTick, PoseStack ps, MultiBufferSource buffer, int light) {
            Player p = (Player) e;
            String name = "player " + p.m_7755_().getString() + " #" + p.m_19879_();
            // No RenderPlayerEvent.Post follows the body, unlike Forge's player renderer, which
            // posts it after rendering.
            RenderPlayerEvent.Pre event = new RenderPlayerEvent.Pre(p);
            MinecraftForge.EVENT_BUS.post(event);
            if (event.isCanceled()) {
                FrameRecord.add(name + " hidden");
                return;
            }
            FrameRecord.add(name + " at (" + num(p.m_20185_()) + ", " + num(p.m_20186_()) + ", " + num(p.m_20189_())
                    + ") yaw " + num(yaw) + " limbs " + num(p.f_267362_.m_267731_())
                    + (p.m_20202_() != null ? " riding #" + p.m_20202_().m_19879_()
                    + (p.m_20202_().shouldRiderSit() ? " sitting" : " standing") : ""));
            super.m_7392_(e, yaw, partialTick, ps, buffer, light);
        }
    }

    /** Prints what the last frame drew. */
    public void printFrame() {
        if (lastFrame.isEmpty()) render();
        for (String l : lastFrame) HostLog.line("frame", l);
    }

    /** A click on the open screen, at (x, y) or on its first visible button when x is negative. */
    public void click(double x, double y) {
        if (f_91080_ == null) {
            HostLog.line("warn", "click: no screen open");
            return;
        }
        if (x < 0) {
            x = guiWidth / 2.0;
            y = guiHeight / 2.0;
            for (var c : f_91080_.m_6702_()) {
                if (c instanceof AbstractWidget w && w.f_93624_) {
                    x = w.m_252754_() + 1;
                    y = w.m_252907_() + 1;
                    break;
                }
            }
        }
        HostLog.line("screen", "click at " + num(x) + " " + num(y));
        f_91080_.m_6375_(x, y, 0);
    }
}
