/*
 * Sets up one network channel and four messages sent only from server to client. The channel
 * connects only peers whose protocol string equals "2". register() adds the messages in a fixed
 * order, which sets their ids, and send() delivers a message to a single player. Each record's
 * decode reads its fields in the same order encode writes them, and its handler passes the message
 * to ClientPackets only on the client side.
 */
package com.solvozo.hollowwatch.network;

import com.solvozo.hollowwatch.Hollowwatch;
import com.solvozo.hollowwatch.client.ClientPackets;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class HwNetwork {
    private HwNetwork() {}

    /**
     * Changing this string makes peers with the old value fail both equality checks.
     */
    private static final String PROTOCOL = "2";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            Hollowwatch.id("main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Later calls to register return at once, so each message type is added only once.
     */
    private static boolean registered = false;

    public static void register() {
        if (registered) return;
        registered = true;

        // Ids follow the order of the calls: FearSync 0, ExecutionStart 1, DeathPreview 2,
        // FearOverride 3. Reordering the calls changes the ids on the wire.
        int id = 0;
        CHANNEL.messageBuilder(FearSync.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(FearSync::encode).decoder(FearSync::decode).consumerMainThread(FearSync::handle).add();
        CHANNEL.messageBuilder(ExecutionStart.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ExecutionStart::encode).decoder(ExecutionStart::decode).consumerMainThread(ExecutionStart::handle).add();
        CHANNEL.messageBuilder(DeathPreview.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(DeathPreview::encode).decoder(DeathPreview::decode).consumerMainThread(DeathPreview::handle).add();
        CHANNEL.messageBuilder(FearOverride.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(FearOverride::encode).decoder(FearOverride::decode).consumerMainThread(FearOverride::handle).add();
    }

    public static void send(ServerPlayer player, Object msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * The flag bits combine, so seen and close together give flags 5. Each message is a float, a
     * byte, a float and a byte, 10 bytes in all.
     */
    public record FearSync(float fear, byte state, float distance, byte flags) {
        public static final byte FLAG_SEEN = 1;
        public static final byte FLAG_CHASE = 2;
        public static final byte FLAG_CLOSE = 4;
        public static final byte FLAG_CONTACT = 8;
        public static void encode(FearSync m, FriendlyByteBuf buf) {
            buf.writeFloat(m.fear);
            buf.writeByte(m.state);
            buf.writeFloat(m.distance);
            buf.writeByte(m.flags);
        }
        public static FearSync decode(FriendlyByteBuf buf) {
            // Java evaluates constructor arguments from left to right, so the reads line up with
            // the order encode wrote the fields.
            return new FearSync(buf.readFloat(), buf.readByte(), buf.readFloat(), buf.readByte());
        }
        public static void handle(FearSync m, Supplier<NetworkEvent.Context> ctx) {
            // The client call runs only on the client side, while the packet is marked handled on
            // both sides.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPackets.fear(m));
            ctx.get().setPacketHandled(true);
        }
    }

    public record ExecutionStart(int hollowwatchId, boolean preview) {
        public static void encode(ExecutionStart m, FriendlyByteBuf buf) {
            // The id is written with m_130130_ and must be read back with the paired m_130242_ in
            // decode.
            buf.m_130130_(m.hollowwatchId);
            buf.writeBoolean(m.preview);
        }
        public static ExecutionStart decode(FriendlyByteBuf buf) {
            return new ExecutionStart(buf.m_130242_(), buf.readBoolean());
        }
        public static void handle(ExecutionStart m, Supplier<NetworkEvent.Context> ctx) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPackets.execution(m));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Carries no payload; the message type alone is the signal.
     */
    public record DeathPreview() {
        public static void encode(DeathPreview m, FriendlyByteBuf buf) {}
        public static DeathPreview decode(FriendlyByteBuf buf) {
            return new DeathPreview();
        }
        public static void handle(DeathPreview m, Supplier<NetworkEvent.Context> ctx) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPackets.deathPreview(m));
            ctx.get().setPacketHandled(true);
        }
    }

    public record FearOverride(float fear, int ticks) {
        public static void encode(FearOverride m, FriendlyByteBuf buf) {
            buf.writeFloat(m.fear);
            // ticks uses the same m_130130_/m_130242_ pair as the ExecutionStart id.
            buf.m_130130_(m.ticks);
        }
        public static FearOverride decode(FriendlyByteBuf buf) {
            return new FearOverride(buf.readFloat(), buf.m_130242_());
        }
        public static void handle(FearOverride m, Supplier<NetworkEvent.Context> ctx) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPackets.fearOverride(m));
            ctx.get().setPacketHandled(true);
        }
    }
}
