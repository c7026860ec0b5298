// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import net.minecraft.util.math.AxisAlignedBB;

/** A block shape: the union of some boxes, in block units. Made by {@link VoxelShapes}. */
public class VoxelShape {
    private final List<AxisAlignedBB> boxes;

    VoxelShape(List<AxisAlignedBB> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    /** The boxes whose union is this shape. */
    public List<AxisAlignedBB> toBoundingBoxList() {
        return boxes;
    }

    /** The box around the whole shape; throws for the empty shape. */
    public AxisAlignedBB getBoundingBox() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, z1 = Double.MAX_VALUE;
        double x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE, z2 = -Double.MAX_VALUE;
        for (AxisAlignedBB b : boxes) {
            x1 = Math.min(x1, b.minX);
            y1 = Math.min(y1, b.minY);
            z1 = Math.min(z1, b.minZ);
            x2 = Math.max(x2, b.maxX);
            y2 = Math.max(y2, b.maxY);
            z2 = Math.max(z2, b.maxZ);
        }
        return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
    }

    /** The same shape moved by the offset. */
    public VoxelShape offset(double x, double y, double z) {
        List<AxisAlignedBB> moved = new ArrayList<>();
        for (AxisAlignedBB b : boxes) {
            moved.add(b.offset(x, y, z));
        }
        return new VoxelShape(moved);
    }

    /** True if the point lies inside one of the boxes. */
    public boolean contains(double x, double y, double z) {
        for (AxisAlignedBB b : boxes) {
            if (b.contains(x, y, z)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An equivalent shape with merged boxes: the space is cut into cells along every box edge, and the covered
     * cells are merged greedily into as few boxes as that finds (along z, then y, then x).
     */
    public VoxelShape func_197753_c() {
        if (boxes.size() < 2) {
            return this;
        }
        double[] xs = edges(0);
        double[] ys = edges(1);
        double[] zs = edges(2);
        int nx = xs.length - 1;
        int ny = ys.length - 1;
        int nz = zs.length - 1;
        boolean[][][] filled = new boolean[nx][ny][nz];
        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {
                for (int k = 0; k < nz; k++) {
                    filled[i][j][k] = contains((xs[i] + xs[i + 1]) / 2, (ys[j] + ys[j + 1]) / 2, (zs[k] + zs[k + 1]) / 2);
                }
            }
        }
        List<AxisAlignedBB> merged = new ArrayList<>();
        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {
                for (int k = 0; k < nz; k++) {
                    if (!filled[i][j][k]) {
                        continue;
                    }
                    int k2 = k + 1;
                    while (k2 < nz && filled[i][j][k2]) {
                        k2++;
                    }
                    int j2 = j + 1;
                    while (j2 < ny && full(filled, i, i + 1, j2, j2 + 1, k, k2)) {
                        j2++;
                    }
                    int i2 = i + 1;
                    while (i2 < nx && full(filled, i2, i2 + 1, j, j2, k, k2)) {
                        i2++;
                    }
                    for (int a = i; a < i2; a++) {
                        for (int b = j; b < j2; b++) {
                            for (int c = k; c < k2; c++) {
                                filled[a][b][c] = false;
                            }
                        }
                    }
                    merged.add(new AxisAlignedBB(xs[i], ys[j], zs[k], xs[i2], ys[j2], zs[k2]));
                }
            }
        }
        return new VoxelShape(merged);
    }

    private static boolean full(boolean[][][] filled, int i1, int i2, int j1, int j2, int k1, int k2) {
        for (int a = i1; a < i2; a++) {
            for (int b = j1; b < j2; b++) {
                for (int c = k1; c < k2; c++) {
                    if (!filled[a][b][c]) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private double[] edges(int axis) {
        TreeSet<Double> set = new TreeSet<>();
        for (AxisAlignedBB b : boxes) {
            set.add(axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ);
            set.add(axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ);
        }
        return set.stream().mapToDouble(Double::doubleValue).toArray();
    }

    @Override
    public String toString() {
        return isEmpty() ? "VoxelShape[empty]" : "VoxelShape" + boxes;
    }
}
