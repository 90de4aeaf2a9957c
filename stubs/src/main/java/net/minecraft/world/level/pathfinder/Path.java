// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** Nodes from start to end, the index of the next one to walk to, and whether the end reaches the target. */
public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = List.copyOf(nodes);
        this.target = target;
        this.reached = reached;
    }

    public void m_77374_() { // advance
        nextNodeIndex++;
    }

    public boolean m_77392_() { // isDone
        return nextNodeIndex >= nodes.size();
    }

    @Nullable
    public Node m_77395_() { // getEndNode
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }

    public Node m_77375_(int index) { // getNode
        return nodes.get(index);
    }

    public int m_77398_() { // getNodeCount
        return nodes.size();
    }

    public int m_77399_() { // getNextNodeIndex
        return nextNodeIndex;
    }

    public BlockPos m_77400_() { // getNextNodePos
        return nodes.get(nextNodeIndex).m_77288_();
    }

    /** Where the entity's feet go for the next node: the centre of the cell. */
    public Vec3 m_77380_(Entity entity) { // getNextEntityPos
        Node n = nodes.get(nextNodeIndex);
        return new Vec3(n.f_77271_ + 0.5, n.f_77272_, n.f_77273_ + 0.5);
    }

    public boolean m_77403_() { // canReach
        return reached;
    }

    public boolean m_77385_(@Nullable Path other) { // sameAs
        if (other == null || other.nodes.size() != nodes.size()) return false;
        for (int i = 0; i < nodes.size(); i++) {
            if (!nodes.get(i).equals(other.nodes.get(i))) return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Path(length=" + nodes.size() + ", next=" + nextNodeIndex + ", reached=" + reached + ")";
    }
}
