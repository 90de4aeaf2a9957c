// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** A shape made of boxes: in block-local coordinates (0..1) for a block state, in world coordinates once moved. */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() { // isEmpty
        return boxes.isEmpty();
    }

    public List<AABB> m_83299_() { // toAabbs
        return boxes;
    }

    public VoxelShape move(double dx, double dy, double dz) {
        List<AABB> moved = new ArrayList<>(boxes.size());
        for (AABB b : boxes) moved.add(b.m_82386_(dx, dy, dz));
        return new VoxelShape(moved);
    }

    /** The smallest box around every part; throws for an empty shape. */
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB out = boxes.get(0);
        for (AABB b : boxes) out = out.minmax(b);
        return out;
    }

    public boolean intersects(AABB box) {
        for (AABB b : boxes) if (b.intersects(box)) return true;
        return false;
    }

    /** The nearest point where the segment from-to enters one of the boxes. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        Vec3 best = null;
        for (AABB b : boxes) {
            Optional<Vec3> hit = b.clip(from, to);
            if (hit.isPresent() && (best == null || from.m_82557_(hit.get()) < from.m_82557_(best))) best = hit.get();
        }
        return Optional.ofNullable(best);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
