// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.renderers.geo;


import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3f;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * Draws a tile entity with a geo model: loads the model, runs the animations, then draws it
 * 0.01 above the block's bottom centre, turned to the block's horizontal facing.
 */
@SuppressWarnings("rawtypes")
public abstract class GeoBlockRenderer<T extends TileEntity & IAnimatable> extends TileEntityRenderer
        implements IGeoRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;

    public GeoBlockRenderer(TileEntityRendererDispatcher rendererDispatcherIn, AnimatedGeoModel<T> modelProvider) {
        super(rendererDispatcherIn);
        this.modelProvider = modelProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_225616_a_(TileEntity tile, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer,
            int combinedLight, int combinedOverlay) {
        render((T) tile, partialTicks, matrixStack, buffer, combinedLight);
    }

    public void render(T tile, float partialTicks, MatrixStack stack, IRenderTypeBuffer bufferIn, int packedLightIn) {
        GeoModel model = modelProvider.getModel(modelProvider.getModelLocation(tile));
        modelProvider.takeLastRunData();
        modelProvider.setLivingAnimations(tile, getUniqueID(tile),
                new AnimationEvent<T>());
        stack.func_227860_a_();
        stack.func_227861_a_(0.0D, 0.01D, 0.0D);
        stack.func_227861_a_(0.5D, 0.0D, 0.5D);
        rotateBlock(getFacing(tile), stack);
        ResourceLocation texture = getTextureLocation(tile);
        RenderType renderType = getRenderType(tile, partialTicks, stack, bufferIn, null, packedLightIn, texture);
        render(model, tile, partialTicks, renderType, stack, bufferIn, null, packedLightIn,
                OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
        stack.func_227865_b_();
    }

    /** The id the animation data of a tile entity is kept under: its position's hash. */
    public Integer getUniqueID(T animatable) {
        return animatable.func_174877_v().hashCode();
    }

    @Override
    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }

    @Override
    public ResourceLocation getTextureLocation(T instance) {
        return modelProvider.getTextureLocation(instance);
    }

    /** Turns the pose about the block's vertical axis (up / down: about X) to face that way; north is unturned. */
    protected void rotateBlock(Direction facing, MatrixStack stack) {
        switch (facing) {
            case SOUTH:
                stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
                break;
            case WEST:
                stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90.0F));
                break;
            case EAST:
                stack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(270.0F));
                break;
            case UP:
                stack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
                break;
            case DOWN:
                stack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-90.0F));
                break;
            case NORTH:
            default:
                break;
        }
    }

    /** The block's horizontal facing, or north if its state has none. */
    protected Direction getFacing(T tile) {
        BlockState state = tile.func_195044_w();
        if (state.func_235901_b_(BlockStateProperties.HORIZONTAL_FACING)) {
            return state.func_177229_b(BlockStateProperties.HORIZONTAL_FACING);
        }
        return Direction.NORTH;
    }
}
