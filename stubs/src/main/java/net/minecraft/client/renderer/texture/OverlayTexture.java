// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.texture;

/**
 * The overlay (hurt flash / white flash) texture coordinates.
 */
public class OverlayTexture {
    /** No overlay tint: u 0, v 10 packed as u | v << 16 = 655360. */
    public static final int field_229196_a_ = packUv(0, 10);

    private OverlayTexture() {
    }

    private static int packUv(int u, int v) {
        return u | v << 16;
    }
}
