// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
