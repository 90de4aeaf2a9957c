// Plain stand-in of the host (Minecraft 1.20.1 / Forge): the example host. It starts the integrated game
// (server, and the client unless told not to) with the mod and runs player lines read from the console.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.HostLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public final class Main {
    public final MinecraftServer server;
    public final ServerPlayer player;
    @Nullable
    public final Minecraft client;

    /** Loads the mod, starts the server with one operator player and, with a client, joins it. */
    public Main(Path gameDir, boolean withClient) {
        ModLoader.load(withClient, gameDir);
        server = new MinecraftServer(gameDir);
        player = join("Dev");
        client = withClient ? new Minecraft(gameDir) : null;
        if (client != null) client.joinWorld(player);
    }

    public ServerPlayer join(String name) {
        ServerPlayer p = new ServerPlayer(server, server.m_129783_(),
                new GameProfile(UUID.nameUUIDFromBytes(("player:" + name).getBytes(StandardCharsets.UTF_8)), name));
        server.m_6846_().addPlayer(p);
        return p;
    }

    /** Runs one console line; false once the line was {@code quit}. */
    public boolean handle(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "" -> { }
            case "quit" -> { quit(); return false; }
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "frame" -> { if (client != null) client.printFrame(); }
            case "click" -> { if (client != null) client.click(w.length > 2 ? Double.parseDouble(w[1]) : -1, w.length > 2 ? Double.parseDouble(w[2]) : -1); }
            case "join" -> join(w[1]);
            case "attack" -> attack(w.length > 1 ? Float.parseFloat(w[1]) : (float) player.m_21133_(Attributes.f_22281_));
            case "key" -> { if (client != null && w[2].equals("on")) client.f_91066_.keysDown.add(w[1]); else if (client != null) client.f_91066_.keysDown.remove(w[1]); }
            case "suggest" -> suggest(line.stripLeading().substring(8));
            case "use" -> use(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
            default -> {
                if (line.startsWith("/")) command(line);
                else HostLog.line("warn", "unknown line: " + line);
            }
        }
        return true;
    }

    /** The player strikes the nearest pickable living entity within 6 blocks and 60 degrees of where it looks. */
    public void attack(float amount) {
        Vec3 eye = player.m_146892_(), look = player.m_20252_(1.0F);
        LivingEntity hit = null;
        for (LivingEntity e : player.m_284548_().m_45976_(LivingEntity.class, player.m_20191_().m_82400_(6.0))) {
            Vec3 to = e.m_20191_().m_82399_().m_82546_(eye);
            if (e != player && e.m_6084_() && e.m_6087_() && to.m_82553_() <= 6.0 && to.m_82541_().m_82526_(look) >= 0.5
                    && (hit == null || e.m_20280_(player) < hit.m_20280_(player))) hit = e;
        }
        player.m_21011_(InteractionHand.MAIN_HAND, true);
        if (hit == null) {
            HostLog.line("player", player.m_7755_().getString() + " attacks nothing");
            return;
        }
        float before = hit.m_21223_();
        boolean hurt = hit.m_6469_(player.m_269291_().m_269075_(player), amount);
        HostLog.line("player", String.format(Locale.ROOT, "%s attacks %s #%d for %.1f: %s, health %.1f -> %.1f",
                player.m_7755_().getString(), hit.m_6095_(), hit.m_19879_(), amount, hurt ? "hurt" : "no damage", before, hit.m_21223_()));
    }

    /** Uses the held item on the top face of a block (a spawn egg spawns its entity there). */
    public void use(BlockPos pos) {
        ItemStack held = player.mainHand;
        HostLog.line("player", player.m_7755_().getString() + " uses " + held + " on " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
        if (held.m_41720_() instanceof SpawnEggItem egg && egg.useOn(player.m_284548_(), player, held, pos, Direction.UP) == null) {
            HostLog.line("warn", "the egg spawned nothing");
        }
    }

    /** The player as an operator command source, where it stands. */
    private CommandSourceStack source() {
        return new CommandSourceStack(player, player.m_20182_(), player.m_284548_(), server, 4);
    }

    public int command(String line) {
        return server.getCommands().performPrefixedCommand(source(), line);
    }

    /** Prints what the command tree offers for the last word of a partial command line, one suggestion a line. */
    public void suggest(String partial) {
        String line = partial.startsWith("/") ? partial.substring(1) : partial;
        for (String s : server.getCommands().m_82094_().getCompletionSuggestions(line, source())) HostLog.line("suggest", s);
    }

    /** Server tick, then client tick and one rendered frame, n times. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            if (client != null) client.tickAndRender();
        }
    }

    public void quit() {
        if (client != null) client.leaveWorld();
        server.stop();
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!game.handle(line)) return;
            } catch (RuntimeException e) {
                HostLog.line("warn", line + ": " + e);
            }
        }
        game.quit();
    }
}
