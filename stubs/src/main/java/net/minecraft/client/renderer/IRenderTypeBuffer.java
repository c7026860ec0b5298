// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

/**
 * Gives the vertex builder for a render type. The stand-in's implementation is RenderRecorder.Session.
 */
public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);
}
