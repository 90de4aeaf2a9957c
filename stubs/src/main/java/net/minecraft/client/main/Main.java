// Plain stand-in of the host (Minecraft 1.20.1 / Forge): the example host. It starts the integrated game
// (server, and the client unless told not to) with the mod and runs player lines read from the console.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.HostLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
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
            default -> {
                if (line.startsWith("/")) command(line);
                else HostLog.line("warn", "unknown line: " + line);
            }
        }
        return true;
    }

    public int command(String line) {
        CommandSourceStack source = new CommandSourceStack(player, player.m_20182_(), player.m_284548_(), server, 4);
        return server.getCommands().performPrefixedCommand(source, line);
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
