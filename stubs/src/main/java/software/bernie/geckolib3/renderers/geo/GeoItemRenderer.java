// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.renderers.geo;


import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderRecorder;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * Draws an item with a geo model, as its ISTER: loads the model, runs the animations, then draws
 * it at the centre of the item's unit space.
 */
public class GeoItemRenderer<T extends Item & IAnimatable> extends ItemStackTileEntityRenderer
        implements IGeoRenderer<T> {
    protected AnimatedGeoModel<T> modelProvider;
    protected ItemStack currentItemStack;

    public GeoItemRenderer(AnimatedGeoModel<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_239207_a_(ItemStack itemStack, ItemCameraTransforms.TransformType transformType,
            MatrixStack matrixStack, IRenderTypeBuffer bufferIn, int combinedLightIn, int combinedOverlayIn) {
        render((T) itemStack.func_77973_b(), matrixStack, bufferIn, combinedLightIn, itemStack);
    }

    public void render(T animatable, MatrixStack stack, IRenderTypeBuffer bufferIn, int packedLightIn,
            ItemStack itemStack) {
        currentItemStack = itemStack;
        GeoModel model = modelProvider.getModel(modelProvider.getModelLocation(animatable));
        modelProvider.takeLastRunData();
        // The event is built with no arguments, unlike GeckoLib, which puts the partial ticks and
        // the item stack into the event it passes to setLivingAnimations.
        modelProvider.setLivingAnimations(animatable, getUniqueID(animatable), new AnimationEvent<T>());
        stack.func_227860_a_();
        stack.func_227861_a_(0.0D, 0.01D, 0.0D);
        stack.func_227861_a_(0.5D, 0.5D, 0.5D);
        // No texture is bound here, unlike GeckoLib, which binds it through Minecraft's texture
        // manager before drawing.
        ResourceLocation texture = getTextureLocation(animatable);
        RenderType renderType = getRenderType(animatable, RenderRecorder.PARTIAL_TICKS, stack, bufferIn, null,
                packedLightIn, texture);
        render(model, animatable, RenderRecorder.PARTIAL_TICKS, renderType, stack, bufferIn, null, packedLightIn,
                OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
        stack.func_227865_b_();
    }

    /** The id the animation data of an item is kept under: one per item. */
    public Integer getUniqueID(T animatable) {
        return System.identityHashCode(animatable);
    }

    @Override
    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }

    @Override
    public ResourceLocation getTextureLocation(T instance) {
        return modelProvider.getTextureLocation(instance);
    }
}
