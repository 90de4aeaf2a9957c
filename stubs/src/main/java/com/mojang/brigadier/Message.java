// Plain stand-in of the host (Brigadier): only what Hollowwatch uses.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
