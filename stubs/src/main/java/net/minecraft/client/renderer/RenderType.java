// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;

/**
 * A render type: its vanilla name and the texture it draws with. One instance per name and texture.
 */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static synchronized RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + " " + texture, key -> new RenderType(name, texture));
    }

    /** Entity type: alpha cutout, back-face culling, lightmap and overlay. */
    public static RenderType func_228638_b_(ResourceLocation texture) {
        return of("entity_cutout", texture);
    }

    /** Entity type: alpha cutout without back-face culling. */
    public static RenderType func_228640_c_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    /** Block-atlas cutout layer. */
    public static RenderType func_228643_e_() {
        return of("cutout", AtlasTexture.field_110575_b);
    }

    /** Entity type with translucent blending, no culling. */
    public static RenderType func_228644_e_(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    /** Block-atlas translucent layer. */
    public static RenderType func_228645_f_() {
        return of("translucent", AtlasTexture.field_110575_b);
    }

    /** Emissive additive type (spider eyes): full bright, ignores the lightmap. */
    public static RenderType func_228652_i_(ResourceLocation texture) {
        return of("eyes", texture);
    }

    /** The type item models are drawn with outside the GUI (block atlas, translucent, culled). */
    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) {
        return of("item_entity_translucent_cull", texture);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
