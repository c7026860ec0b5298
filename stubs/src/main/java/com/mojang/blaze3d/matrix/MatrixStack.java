// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

/** A stack of pose and normal matrices; starts with one identity entry. */
public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.push(new Entry(new Matrix4f(), new Matrix3f()));
    }

    /** Pushes a copy of the current matrices. */
    public void func_227860_a_() {
        Entry top = stack.peek();
        stack.push(new Entry(top.pose.copy(), top.normal.copy()));
    }

    /** Discards the top entry. */
    public void func_227865_b_() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("MatrixStack pop without a matching push");
        }
        stack.pop();
    }

    public void func_227861_a_(double x, double y, double z) {
        stack.peek().pose.mul(Matrix4f.makeTranslate((float) x, (float) y, (float) z));
    }

    /** Scales the pose; the normal matrix gets the inverse scale, normalised so a uniform scale keeps normals. */
    public void func_227862_a_(float x, float y, float z) {
        Entry top = stack.peek();
        top.pose.mul(Matrix4f.makeScale(x, y, z));
        if (x == 0.0F || y == 0.0F || z == 0.0F) {
            return;
        }
        float norm = (float) Math.cbrt((double) x * y * z);
        top.normal.mul(Matrix3f.makeScale(norm / x, norm / y, norm / z));
    }

    public void func_227863_a_(Quaternion rotation) {
        Entry top = stack.peek();
        top.pose.mul(rotation);
        top.normal.mul(rotation);
    }

    public Entry func_227866_c_() {
        return stack.peek();
    }

    /** A pose matrix with its normal matrix. */
    public static final class Entry {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Entry(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f func_227870_a_() {
            return pose;
        }

        public Matrix3f func_227872_b_() {
            return normal;
        }
    }
}
