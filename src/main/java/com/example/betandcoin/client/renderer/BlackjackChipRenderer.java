/*
 * Draws a chip entity as its item stack in the ground pose, turned to the entity's yaw and scaled
 * down. An empty stack draws nothing, and no shadow is cast. The texture it reports is the block
 * atlas.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.entity.BlackjackChipEntity;
import com.mojang.blaze3d.matrix.MatrixStack;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;

public class BlackjackChipRenderer extends EntityRenderer<BlackjackChipEntity> {

    public BlackjackChipRenderer(EntityRendererManager renderManager) {
        super(renderManager);
        // A shadow size of zero turns off the entity's shadow.
        this.field_76989_e = 0.0F;
    }

    @Override
    public void func_225623_a_(@Nonnull BlackjackChipEntity entity,
                       float entityYaw,
                       float partialTicks,
                       @Nonnull MatrixStack matrixStack,
                       @Nonnull IRenderTypeBuffer buffer,
                       int packedLight) {
        ItemStack stack = entity.getChipStack();
        // An empty chip stack returns before the push, so the matrix stack stays balanced.
        if (stack.func_190926_b()) {
            return;
        }

        matrixStack.func_227860_a_();
        // The negated yaw plus a half turn sets the item's heading; for a yaw of 30 the two turns
        // add up to 150 degrees.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-entityYaw));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
        // Shrinks the ground-pose item to 0.58 of its size on every axis.
        matrixStack.func_227862_a_(0.58F, 0.58F, 0.58F);

        Minecraft.func_71410_x()
                .func_175599_af()
                .func_229110_a_(stack,
                        ItemCameraTransforms.TransformType.GROUND,
                        packedLight,
                        OverlayTexture.field_229196_a_,
                        matrixStack,
                        buffer);

        matrixStack.func_227865_b_();
        // The base call comes after the pop, so anything it draws uses the matrix without this
        // chip's turn and scale.
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Nonnull
    @Override
    public ResourceLocation func_110775_a(@Nonnull BlackjackChipEntity entity) {
        return AtlasTexture.field_110575_b;
    }
}
