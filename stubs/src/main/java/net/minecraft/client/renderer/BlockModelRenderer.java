// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer;

import java.util.Locale;

import javax.annotation.Nullable;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.model.IBakedModel;

/**
 * Draws baked block models. Models are not loaded, so a draw is recorded by the model's id.
 */
public class BlockModelRenderer {
    /**
     * Records a draw of the model into the builder's render type, with the entry's pose, the tint,
     * light and overlay (a missing model is recorded as such).
     */
    public void func_228804_a_(MatrixStack.Entry entry, IVertexBuilder builder, @Nullable BlockState state,
            IBakedModel model, float red, float green, float blue, int combinedLight, int combinedOverlay) {
        String what = "model " + model.getModelId() + (model.isMissingModel() ? " (MISSING MODEL)" : "");
        String tint = red == 1.0F && green == 1.0F && blue == 1.0F ? ""
                : String.format(Locale.ROOT, " rgb=(%.2f,%.2f,%.2f)", red, green, blue);
        RenderRecorder.recordDraw(builder, what, entry.func_227870_a_(), combinedLight, combinedOverlay, tint);
    }
}
