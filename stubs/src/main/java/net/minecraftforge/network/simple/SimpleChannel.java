// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Messages by class and index. send() writes the encoded message into a buffer, reads it back with
 * the decoder (as the receiving side would), and hands the handler call, per player, to
 * {@link #clientDelivery}; without a delivery hook the decoded message is dropped.
 */
public class SimpleChannel {
    /** Runs a message handler on the given player's client (set by whoever runs the client); null drops messages. */
    public static volatile BiConsumer<ServerPlayer, Runnable> clientDelivery;

    private record Registration<M>(Class<M> type, int index, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String version;
    private final boolean compatible;
    private final Map<Class<?>, Registration<?>> byType = new LinkedHashMap<>();
    private final Map<Integer, Registration<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name, String version, boolean compatible) {
        this.name = name;
        this.version = version;
        this.compatible = compatible;
    }

    public ResourceLocation getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public synchronized List<Class<?>> getMessageTypes() {
        return new ArrayList<>(byType.keySet());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    private synchronized void add(Registration<?> r) {
        if (byIndex.containsKey(r.index)) throw new IllegalArgumentException("Message index " + r.index + " already used on " + name);
        if (byType.containsKey(r.type)) throw new IllegalArgumentException("Message " + r.type.getName() + " already registered on " + name);
        byIndex.put(r.index, r);
        byType.put(r.type, r);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Registration<?> r;
        synchronized (this) {
            r = byType.get(message.getClass());
        }
        if (r == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " for channel " + name);
        if (r.direction != target.getDirection()) {
            throw new IllegalStateException("Message " + r.type.getSimpleName() + " is " + r.direction + ", target is " + target.getDirection());
        }
        for (ServerPlayer player : target.getPlayers()) {
            Object received = roundTrip(r, message);
            BiConsumer<ServerPlayer, Runnable> delivery = clientDelivery;
            if (!compatible || delivery == null) continue;
            delivery.accept(player, () -> handle(r, received));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> Object roundTrip(Registration<M> r, Object message) {
        FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
        r.encoder.accept((M) message, out);
        return r.decoder.apply(new FriendlyByteBuf(Unpooled.copiedBuffer(out.source())));
    }

    @SuppressWarnings("unchecked")
    private static <M> void handle(Registration<M> r, Object message) {
        // The context never has a sender, even for a PLAY_TO_SERVER message, where Forge gives the
        // sending player.
        NetworkEvent.Context ctx = new NetworkEvent.Context(r.direction, null);
        r.handler.accept((M) message, () -> ctx);
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the receiving side's main thread; the packet counts as handled. */
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            // The handler is called directly on whatever thread the delivery hook uses; Forge's
            // consumerMainThread instead enqueues it onto the main thread through the context's
            // enqueueWork.
            this.consumer = (msg, ctx) -> {
                handler.accept(msg, ctx);
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            channel.add(new Registration<>(type, id, direction, encoder, decoder, consumer));
        }
    }
}
