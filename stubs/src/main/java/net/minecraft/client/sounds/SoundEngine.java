// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.client.sounds;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostLog;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Plays nothing aloud: a sound is "playing" from its logged start to its logged stop. Looping and tickable
 * sounds play until stopped (a tickable one also stops itself), music streams until stopped; any other sound has
 * no audio data here, so it ends, without a line, at the next sound tick. The event is resolved through the
 * namespace's {@code sounds.json} (its first sound file is logged; an event missing there is a warning).
 */
public class SoundEngine {
    private final List<SoundInstance> playing = new ArrayList<>();
    private final Map<SoundInstance, Integer> delayed = new LinkedHashMap<>();
    private static final Map<String, Optional<JsonObject>> SOUNDS_JSON = new HashMap<>();
    private static final Set<ResourceLocation> WARNED = new HashSet<>();

    public void m_120312_(SoundInstance sound) { // play
        PlaySoundEvent event = new PlaySoundEvent(this, sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance s = event.getSound();
        if (s == null || isActive(s)) return;
        if (s.m_7769_() <= 0f && !s.m_7784_()) return; // silent and not allowed to start silent
        if (s.m_7766_() > 0) {
            delayed.put(s, s.m_7766_());
            return;
        }
        start(s);
    }

    private void start(SoundInstance s) {
        playing.add(s);
        String where = s.m_7796_() && s.m_7438_() == SoundInstance.Attenuation.NONE ? ""
                : " at " + FrameRecord.num(s.m_7772_()) + " " + FrameRecord.num(s.m_7780_()) + " "
                        + FrameRecord.num(s.m_7778_());
        HostLog.line("sound", s.m_7904_() + " " + s.m_8070_().name().toLowerCase() + " volume "
                + String.format(java.util.Locale.ROOT, "%.3f", s.m_7769_()) + " pitch " + FrameRecord.num(s.m_7783_())
                + (s.m_7775_() ? " looping" : "") + (s instanceof TickableSoundInstance ? " tickable" : "") + where
                + resolve(s.m_7904_()));
    }

    private static String resolve(ResourceLocation event) {
        JsonObject all = SOUNDS_JSON.computeIfAbsent(event.getNamespace(), ns -> {
            try (InputStream in = SoundEngine.class.getClassLoader().getResourceAsStream("assets/" + ns + "/sounds.json")) {
                return Optional.ofNullable(in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (Exception e) {
                HostLog.line("warn", "cannot read assets/" + ns + "/sounds.json: " + e.getMessage());
                return Optional.empty();
            }
        }).orElse(null);
        if (all == null) return "";
        JsonObject def = all.getAsJsonObject(event.getPath());
        if (def == null || !def.has("sounds") || def.getAsJsonArray("sounds").isEmpty()) {
            if (WARNED.add(event)) HostLog.line("warn", "sound event " + event + " has no sounds in sounds.json");
            return "";
        }
        JsonElement first = def.getAsJsonArray("sounds").get(0);
        ResourceLocation file = new ResourceLocation((first.isJsonObject() ? first.getAsJsonObject().get("name") : first).getAsString());
        return " -> " + file;
    }

    public boolean isActive(SoundInstance sound) {
        return playing.contains(sound) || delayed.containsKey(sound);
    }

    public void m_120399_(SoundInstance sound) { // stop
        delayed.remove(sound);
        if (playing.remove(sound)) HostLog.line("sound", sound.m_7904_() + " stop");
    }

    public void stopAll() {
        delayed.clear();
        for (SoundInstance s : List.copyOf(playing)) m_120399_(s);
    }

    /** One client tick: tickable sounds tick and may stop, one-shot sounds end, delayed sounds count down. */
    public void m_120302_(boolean paused) { // tick
        if (paused) return;
        for (SoundInstance s : List.copyOf(playing)) {
            if (s instanceof TickableSoundInstance t) {
                if (!t.m_7801_()) t.m_7788_();
                if (t.m_7801_()) m_120399_(s);
            } else if (!s.m_7775_() && s.m_8070_() != SoundSource.MUSIC) {
                playing.remove(s);
            }
        }
        for (SoundInstance s : List.copyOf(delayed.keySet())) {
            int left = delayed.get(s) - 1;
            if (left > 0) {
                delayed.put(s, left);
            } else {
                delayed.remove(s);
                start(s);
            }
        }
    }
}
