// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.util;

/** The vanilla sounds the stand-in game plays. */
public final class SoundEvents {
    /** entity.generic.splash */
    public static final SoundEvent field_187547_bF = sound("entity.generic.splash");
    public static final SoundEvent BLOCK_WOOD_BREAK = sound("block.wood.break");
    public static final SoundEvent BLOCK_WOOD_PLACE = sound("block.wood.place");
    public static final SoundEvent BLOCK_STONE_BREAK = sound("block.stone.break");
    public static final SoundEvent BLOCK_STONE_PLACE = sound("block.stone.place");
    public static final SoundEvent BLOCK_METAL_BREAK = sound("block.metal.break");
    public static final SoundEvent BLOCK_METAL_PLACE = sound("block.metal.place");

    private SoundEvents() {
    }

    private static SoundEvent sound(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }
}
