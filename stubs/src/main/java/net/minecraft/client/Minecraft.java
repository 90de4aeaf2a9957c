// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client;

import java.nio.file.Path;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.HostLog;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/** The client: level, local player, options, font, sounds, music, screen and camera. One instance per run. */
public class Minecraft {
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
    @Nullable private Entity cameraEntity;
    /** What "Title Screen" and a respawn request do: set by the host that runs this client. */
    @Nullable public Runnable titleScreenHandler;
    @Nullable public Runnable respawnHandler;

    public Minecraft(Path gameDir) {
        this.gameDirectory = gameDir;
        instance = this;
    }

    @Nullable
    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    /** Ends this client: sounds stop and getInstance() no longer returns it. */
    public void stop() {
        soundManager.stopAll();
        if (instance == this) instance = null;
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

    public EntityRenderDispatcher m_91290_() { // getEntityRenderDispatcher
        return entityRenderDispatcher;
    }

    public Camera getCamera() {
        return camera;
    }

    public void m_91152_(@Nullable Screen screen) { // setScreen
        if (screen == null && f_91074_ != null && f_91074_.m_21224_())
            screen = new DeathScreen(null, f_91073_ != null && f_91073_.m_6106_().m_5466_());
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(f_91080_, screen);
            MinecraftForge.EVENT_BUS.post(event);
            if (event.isCanceled()) return;
            screen = event.getNewScreen();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, guiWidth, guiHeight);
            HostLog.line("screen", screenName(screen));
        } else {
            HostLog.line("screen", "closed");
        }
    }

    private static String screenName(Screen screen) {
        String n = screen.getClass().getName();
        return n.substring(n.lastIndexOf('.') + 1).replace('$', '.');
    }

    public void m_91118_(Entity entity) { // setCameraEntity
        if (entity != cameraEntity)
            HostLog.line("camera", "camera entity " + entity.getClass().getSimpleName() + " #" + entity.m_19879_());
        cameraEntity = entity;
    }

    @Nullable
    public Entity m_91288_() { // getCameraEntity
        return cameraEntity != null ? cameraEntity : f_91074_;
    }

    public void returnToTitle() {
        if (titleScreenHandler == null) throw new UnsupportedOperationException("Minecraft.returnToTitle");
        titleScreenHandler.run();
    }

    public void requestRespawn() {
        if (respawnHandler == null) throw new UnsupportedOperationException("Minecraft.requestRespawn");
        respawnHandler.run();
    }

    /** Screen and sounds for one client tick (the events and entities are the host's part). */
    public void tickScreenAndSounds() {
        if (f_91080_ != null) f_91080_.m_86600_();
        soundManager.m_120389_(m_91104_());
    }

    /** Draws the open screen into the frame record. */
    public void renderScreen(int mouseX, int mouseY, float partialTick) {
        if (f_91080_ == null) return;
        GuiGraphics g = new GuiGraphics(this, renderBuffers.m_110104_());
        f_91080_.m_88315_(g, mouseX, mouseY, partialTick);
        renderBuffers.m_110104_().m_109911_();
    }

    /** Joins the integrated server's world as this player (the client half of logging in). */
    public void joinWorld(net.minecraft.server.level.ServerPlayer player) {
        throw new UnsupportedOperationException("Minecraft.joinWorld");
    }

    /** One client tick and one rendered frame. */
    public void tickAndRender() {
        throw new UnsupportedOperationException("Minecraft.tickAndRender");
    }

    /** Prints what the last frame drew. */
    public void printFrame() {
        throw new UnsupportedOperationException("Minecraft.printFrame");
    }

    /** A click on the open screen, at (x, y) or on its first visible button when x is negative. */
    public void click(double x, double y) {
        throw new UnsupportedOperationException("Minecraft.click");
    }

    /** Logs out: fires the logout event and drops the client world. */
    public void leaveWorld() {
        throw new UnsupportedOperationException("Minecraft.leaveWorld");
    }
}
