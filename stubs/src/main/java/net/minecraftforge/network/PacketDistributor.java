// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** Names who receives a message: the distributor picks the players from the argument given to with(). */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, player -> List.of(player.get()));

    private final NetworkDirection direction;
    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(NetworkDirection direction, Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.direction = direction;
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> targets.apply(input));
    }

    /**
     * Forge's PacketTarget sends the packet over each connection; this one only supplies the
     * player list, which is evaluated again on every getPlayers call.
     */
    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayer>> players) {
            this.direction = direction;
            this.players = players;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public List<ServerPlayer> getPlayers() {
            return players.get();
        }
    }
}
