/*
 * Draws a playing card entity as a six-faced box built by hand in vertex buffers. The card is
 * rotated by yaw, laid flat for blackjack cards and flipped for face-down cards, then each face is
 * emitted with its own UV rectangle. The texture is chosen per entity from its suit and rank.
 */
package com.example.betandcoin.client.renderer;

import com.example.betandcoin.entity.PlayingCardEntity;
import com.example.betandcoin.game.blackjack.CardRank;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.Locale;

import javax.annotation.Nonnull;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Draws playing cards as thin textured boxes with a cutout render type.
 */
public class PlayingCardRenderer extends EntityRenderer<PlayingCardEntity> {
    /**
     * The sizes are in blocks. 0.125 doubled gives a card 0.25 wide (4 texture pixels), 0.375 tall
     * (6 pixels) and 0.00625 thick (0.1 pixel).
     */
    private static final float HALF_WIDTH = 0.125F;
    private static final float HEIGHT = 0.375F;
    private static final float HALF_THICKNESS = 0.003125F;

    public PlayingCardRenderer(final EntityRendererManager renderManager) {
        super(renderManager);
        field_76989_e = 0.0F;
    }

    @Override
    public void func_225623_a_(@Nonnull final PlayingCardEntity entity, final float entityYaw, final float partialTicks,
            @Nonnull final MatrixStack matrixStack, @Nonnull final IRenderTypeBuffer buffer, final int packedLight) {
        // Every transform below is undone by the matching pop before super is called.
        matrixStack.func_227860_a_();
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-entityYaw));
        if (entity.isBlackjackCard()) {
            // The card is built upright, spanning y and thin in z. Turning it 90 degrees about X
            // lays that height along z, so a blackjack card lies flat.
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180.0F));
        }
        if (!entity.isFaceUp()) {
            // A half turn about Y swaps the two large faces, so the face with u 4..8 shows where
            // the u 0..4 face would have shown.
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F));
        }
        final IVertexBuilder vertexBuilder = buffer.getBuffer(RenderType.func_228638_b_(func_110775_a(entity)));
        final MatrixStack.Entry entry = matrixStack.func_227866_c_();
        final Matrix4f pose = entry.func_227870_a_();
        final Matrix3f normal = entry.func_227872_b_();

        final float x0 = -HALF_WIDTH;
        final float x1 = HALF_WIDTH;
        final float y0 = 0.0F;
        final float y1 = HEIGHT;
        final float z0 = -HALF_THICKNESS;
        final float z1 = HALF_THICKNESS;

        // The two large faces use 4x6 pixel regions side by side (u 0..4 and u 4..8). The four
        // edge faces sample narrow strips starting at v 6.
        addQuad(vertexBuilder, pose, normal, packedLight, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, 0.0F, 0.0F, 4.0F, 6.0F, 0.0F, 0.0F, -1.0F);
        addQuad(vertexBuilder, pose, normal, packedLight, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, 4.0F, 0.0F, 8.0F, 6.0F, 0.0F, 0.0F, 1.0F);
        addQuad(vertexBuilder, pose, normal, packedLight, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, 0.0F, 6.0F, 0.125F, 12.0F, 1.0F, 0.0F, 0.0F);
        addQuad(vertexBuilder, pose, normal, packedLight, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, 1.0F, 6.0F, 1.125F, 12.0F, -1.0F, 0.0F, 0.0F);
        addQuad(vertexBuilder, pose, normal, packedLight, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, 6.0F, 6.125F, 2.0F, 6.0F, 0.0F, 1.0F, 0.0F);
        addQuad(vertexBuilder, pose, normal, packedLight, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, 10.0F, 6.0F, 6.0F, 6.125F, 0.0F, -1.0F, 0.0F);

        // The stack is popped before super, so the inherited rendering sees the caller's transform
        // and not the card's rotations.
        matrixStack.func_227865_b_();
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    /**
     * UVs are given in pixels and divided by 16. Corners get (minU,maxV), (maxU,maxV),
     * (maxU,minV), (minU,minV) in vertex order. Example for the z0 face: vertex (x1,y0) gets u 0,
     * v 0.375; (x0,y0) gets 0.25, 0.375; (x0,y1) gets 0.25, 0; (x1,y1) gets 0, 0.
     */
    private static void addQuad(final IVertexBuilder builder, final Matrix4f pose, final Matrix3f normal, final int packedLight,
            final float x0, final float y0, final float z0, final float x1, final float y1, final float z1,
            final float x2, final float y2, final float z2, final float x3, final float y3, final float z3,
            final float u0, final float v0, final float u1, final float v1, final float normalX, final float normalY, final float normalZ) {
        final float minU = u0 / 16.0F;
        final float minV = v0 / 16.0F;
        final float maxU = u1 / 16.0F;
        final float maxV = v1 / 16.0F;
        addVertex(builder, pose, normal, packedLight, x0, y0, z0, minU, maxV, normalX, normalY, normalZ);
        addVertex(builder, pose, normal, packedLight, x1, y1, z1, maxU, maxV, normalX, normalY, normalZ);
        addVertex(builder, pose, normal, packedLight, x2, y2, z2, maxU, minV, normalX, normalY, normalZ);
        addVertex(builder, pose, normal, packedLight, x3, y3, z3, minU, minV, normalX, normalY, normalZ);
    }

    private static void addVertex(final IVertexBuilder builder, final Matrix4f pose, final Matrix3f normal, final int packedLight,
            final float x, final float y, final float z, final float u, final float v,
            final float normalX, final float normalY, final float normalZ) {
        // White opaque color and the default overlay keep the texture unchanged. The chained calls
        // follow the entity vertex format's element order and end the vertex last. The normal is
        // transformed by the pose's normal matrix.
        builder.func_227888_a_(pose, x, y, z).func_225586_a_(255, 255, 255, 255)
                .func_225583_a_(u, v).func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(packedLight).func_227887_a_(normal, normalX, normalY, normalZ).func_181675_d();
    }

    @Override
    @Nonnull
    public ResourceLocation func_110775_a(@Nonnull final PlayingCardEntity entity) {
        // Locale.ROOT keeps lowercasing independent of the user's locale. For example, rank TEN
        // gives "card_<suit>_10.png".
        final String suitName = entity.getSuit().name().toLowerCase(Locale.ROOT);
        final String rankName = getRankTextureName(entity.getRank());
        return new ResourceLocation("bet_and_coin", "textures/entity/cards/card_" + suitName + "_" + rankName + ".png");
    }

    /**
     * Number ranks are zero-padded to two digits ("02" to "10"); the ace and face cards use words.
     * Any constant not listed throws instead of building a path.
     */
    private String getRankTextureName(@Nonnull final CardRank rank) {
        switch (rank) {
            case ACE: return "ace";
            case TWO: return "02";
            case THREE: return "03";
            case FOUR: return "04";
            case FIVE: return "05";
            case SIX: return "06";
            case SEVEN: return "07";
            case EIGHT: return "08";
            case NINE: return "09";
            case TEN: return "10";
            case JACK: return "jack";
            case QUEEN: return "queen";
            case KING: return "king";
            default: throw new IllegalArgumentException("Unknown card rank: " + rank);
        }
    }
}
