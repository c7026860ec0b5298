// Stand-in of the GeckoLib 3 API, written for the bet_and_coin mod; not the real code.
package software.bernie.geckolib3.renderers.geo;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderRecorder;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.ResourceLocation;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.geo.render.built.GeoModel;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.model.provider.GeoModelProvider;

/**
 * What GeckoLib's block and item renderers share: the render type and the drawing of a geo model.
 */
public interface IGeoRenderer<T> {
    @SuppressWarnings("rawtypes")
    GeoModelProvider getGeoModelProvider();

    ResourceLocation getTextureLocation(T instance);

    /** The render type the model is drawn with; entity cutout of the texture unless overridden. */
    default RenderType getRenderType(T animatable, float partialTicks, MatrixStack stack,
            @Nullable IRenderTypeBuffer renderTypeBuffer, @Nullable IVertexBuilder vertexBuilder, int packedLightIn,
            ResourceLocation textureLocation) {
        return RenderType.func_228638_b_(textureLocation);
    }

    /**
     * Draws the model: records one draw with the geo file, render type, light, pose, the bones
     * drawn (those not hidden, with their rotation in degrees and scale when not zero / one) and
     * the controllers run for this frame with their animations.
     */
    @SuppressWarnings("unchecked")
    default void render(GeoModel model, T animatable, float partialTicks, RenderType type, MatrixStack matrixStackIn,
            @Nullable IRenderTypeBuffer renderTypeBuffer, @Nullable IVertexBuilder vertexBuilder, int packedLightIn,
            int packedOverlayIn, float red, float green, float blue, float alpha) {
        if (renderTypeBuffer != null) {
            vertexBuilder = renderTypeBuffer.getBuffer(type);
        }
        StringBuilder extra = new StringBuilder();
        if (red != 1.0F || green != 1.0F || blue != 1.0F || alpha != 1.0F) {
            extra.append(String.format(Locale.ROOT, " rgba=(%.2f,%.2f,%.2f,%.2f)", red, green, blue, alpha));
        }
        StringBuilder bones = new StringBuilder();
        appendBones(bones, model.topLevelBones);
        extra.append(" bones=[").append(bones).append(']');
        if (getGeoModelProvider() instanceof AnimatedGeoModel) {
            AnimationData data = ((AnimatedGeoModel<?>) getGeoModelProvider()).takeLastRunData();
            if (data != null && !data.getAnimationControllers().isEmpty()) {
                extra.append(" anims=").append(data.getAnimationControllers().values());
            }
        }
        String what = "geo " + getGeoModelProvider().getModelLocation(animatable);
        RenderRecorder.recordDraw(vertexBuilder, what, matrixStackIn.func_227866_c_().func_227870_a_(), packedLightIn,
                packedOverlayIn, extra.toString());
    }

    private static void appendBones(StringBuilder text, List<GeoBone> bones) {
        for (GeoBone bone : bones) {
            if (bone.isHidden()) {
                continue;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(bone.name);
            if (bone.getRotationX() != 0.0F || bone.getRotationY() != 0.0F || bone.getRotationZ() != 0.0F) {
                text.append(String.format(Locale.ROOT, ":rot(%.1f,%.1f,%.1f)", Math.toDegrees(bone.getRotationX()),
                        Math.toDegrees(bone.getRotationY()), Math.toDegrees(bone.getRotationZ())));
            }
            if (bone.getScaleX() != 1.0F || bone.getScaleY() != 1.0F || bone.getScaleZ() != 1.0F) {
                text.append(String.format(Locale.ROOT, ":scale(%.2f,%.2f,%.2f)", bone.getScaleX(), bone.getScaleY(),
                        bone.getScaleZ()));
            }
            appendBones(text, bone.childBones);
        }
    }
}
