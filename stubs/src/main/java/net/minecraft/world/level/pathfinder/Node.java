// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import org.jetbrains.annotations.Nullable;

/** A cell of a path (the block the mob's feet stand in), with the search's costs. */
public class Node {
    public final int f_77271_; // x
    public final int f_77272_; // y
    public final int f_77273_; // z
    public float f_77275_; // g
    public float f_77276_; // h
    public float f_77277_; // f
    @Nullable
    public Node f_77278_; // cameFrom
    public boolean f_77279_; // closed

    public Node(int x, int y, int z) {
        this.f_77271_ = x;
        this.f_77272_ = y;
        this.f_77273_ = z;
    }

    public BlockPos m_77288_() { // asBlockPos
        return new BlockPos(f_77271_, f_77272_, f_77273_);
    }

    public float m_77293_(BlockPos pos) { // distanceTo
        float dx = pos.m_123341_() - f_77271_;
        float dy = pos.m_123342_() - f_77272_;
        float dz = pos.m_123343_() - f_77273_;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node n && n.f_77271_ == f_77271_ && n.f_77272_ == f_77272_ && n.f_77273_ == f_77273_;
    }

    @Override
    public int hashCode() {
        return (f_77272_ & 255) | (f_77271_ & 32767) << 8 | (f_77273_ & 32767) << 24;
    }

    @Override
    public String toString() {
        return "Node{x=" + f_77271_ + ", y=" + f_77272_ + ", z=" + f_77273_ + "}";
    }
}
