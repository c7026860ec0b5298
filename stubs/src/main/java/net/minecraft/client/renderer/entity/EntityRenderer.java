// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/**
 * Draws one kind of entity each frame, the pose at the entity's position.
 */
public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererManager renderManager;
    /** Radius of the round ground shadow under the entity; 0 = no shadow. */
    protected float field_76989_e;

    protected EntityRenderer(EntityRendererManager renderManager) {
        this.renderManager = renderManager;
    }

    /**
     * Draws the entity. The base draws the name tag of an entity that shows one; stand-in
     * entities carry no custom name, so it draws nothing.
     */
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
    }

    /** The texture the entity is drawn with. */
    public abstract ResourceLocation func_110775_a(T entity);
}
