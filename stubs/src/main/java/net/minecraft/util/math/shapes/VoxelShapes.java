// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.util.math.AxisAlignedBB;

/** Shape factories and unions; coordinates are in block units (1.0 = one block). */
public final class VoxelShapes {
    private static final VoxelShape EMPTY = new VoxelShape(Collections.emptyList());
    private static final VoxelShape FULL_CUBE = new VoxelShape(Collections.singletonList(
        new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D)));

    private VoxelShapes() {
    }

    /** The shared empty shape. */
    public static VoxelShape func_197880_a() {
        return EMPTY;
    }

    public static VoxelShape fullCube() {
        return FULL_CUBE;
    }

    /** A box shape; a box without volume gives the empty shape. */
    public static VoxelShape func_197873_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return create(new AxisAlignedBB(x1, y1, z1, x2, y2, z2));
    }

    public static VoxelShape create(AxisAlignedBB box) {
        if (box.getXSize() <= 0.0D || box.getYSize() <= 0.0D || box.getZSize() <= 0.0D) {
            return EMPTY;
        }
        return new VoxelShape(Collections.singletonList(box));
    }

    /** Union of two shapes. */
    public static VoxelShape func_197872_a(VoxelShape a, VoxelShape b) {
        return func_216384_a(a, b);
    }

    /** Union of all the shapes. */
    public static VoxelShape func_216384_a(VoxelShape first, VoxelShape... others) {
        List<AxisAlignedBB> boxes = new ArrayList<>(first.toBoundingBoxList());
        for (VoxelShape shape : others) {
            boxes.addAll(shape.toBoundingBoxList());
        }
        return boxes.isEmpty() ? EMPTY : new VoxelShape(boxes);
    }
}
