// Plain stand-in of the host (GeckoLib 4 for Minecraft 1.20.1): only what Hollowwatch uses.
package software.bernie.geckolib.core.object;

/** A typed key for extra data handed to animation predicates and models. */
public record DataTicket<D>(String id, Class<? extends D> objectType) {
}
