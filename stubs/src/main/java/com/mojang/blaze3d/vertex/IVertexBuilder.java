// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package com.mojang.blaze3d.vertex;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

/** Receives vertices: pos starts one, the setters fill it, endVertex finishes it. */
public interface IVertexBuilder {
    /** Starts a vertex at (x, y, z) transformed by the pose matrix. */
    IVertexBuilder func_227888_a_(Matrix4f pose, float x, float y, float z);

    /** Colour, 0..255 each. */
    IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha);

    /** Texture UV. */
    IVertexBuilder func_225583_a_(float u, float v);

    /** Overlay UV from a packed int (u low 16 bits, v high 16 bits). */
    IVertexBuilder func_227891_b_(int packedOverlay);

    /** Lightmap UV from packed light (u low 16 bits, v high 16 bits). */
    IVertexBuilder func_227886_a_(int packedLight);

    /** The normal (x, y, z) transformed by the normal matrix. */
    IVertexBuilder func_227887_a_(Matrix3f normal, float x, float y, float z);

    /** Finishes the current vertex. */
    void func_181675_d();
}
