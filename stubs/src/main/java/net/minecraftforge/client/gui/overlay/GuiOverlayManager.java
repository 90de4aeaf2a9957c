// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The HUD overlays in drawing order, filled by RegisterGuiOverlaysEvent. */
public final class GuiOverlayManager {
    private static final List<NamedGuiOverlay> OVERLAYS = new CopyOnWriteArrayList<>();

    private GuiOverlayManager() {
    }

    public static List<NamedGuiOverlay> getOverlays() {
        return List.copyOf(OVERLAYS);
    }

    @Nullable
    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        for (NamedGuiOverlay o : OVERLAYS) {
            if (o.id().equals(id)) return o;
        }
        return null;
    }

    /**
     * Takes overlays at any time here, whereas Forge fixes its list once the registration event
     * has been posted.
     */
    public static void add(int index, NamedGuiOverlay overlay) {
        if (findOverlay(overlay.id()) != null) throw new IllegalStateException("Overlay already registered: " + overlay.id());
        OVERLAYS.add(index < 0 ? OVERLAYS.size() : index, overlay);
    }
}
