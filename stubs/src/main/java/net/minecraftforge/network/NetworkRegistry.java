// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.HostLog;
import net.minecraftforge.network.simple.SimpleChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new CopyOnWriteArrayList<>();

    /** Client and server run in one process here, so both sides have this channel's own version. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        for (SimpleChannel c : CHANNELS) {
            if (c.getName().equals(name)) throw new IllegalArgumentException("Network channel " + name + " already registered");
        }
        String version = networkProtocolVersion.get();
        // Forge tests each side's accepted versions against the other side's version when a
        // connection is made; here the channel's own version is tested once, at creation.
        boolean compatible = clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version);
        if (!compatible) HostLog.line("warn", "network channel " + name + " rejects its own version " + version + "; messages will be dropped");
        SimpleChannel channel = new SimpleChannel(name, version, compatible);
        CHANNELS.add(channel);
        return channel;
    }

    public static List<SimpleChannel> getChannels() {
        return List.copyOf(CHANNELS);
    }
}
