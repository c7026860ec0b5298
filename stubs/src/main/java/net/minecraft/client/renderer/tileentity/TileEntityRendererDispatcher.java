// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

/**
 * Holds the renderer bound to each tile entity type.
 */
public class TileEntityRendererDispatcher {
    /** The instance. */
    public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();

    private final Map<TileEntityType<?>, TileEntityRenderer<?>> renderers = new HashMap<>();

    private TileEntityRendererDispatcher() {
    }

    /** Binds the renderer of a tile entity type (replacing any earlier one). */
    public synchronized <T extends TileEntity> void bind(TileEntityType<T> type, TileEntityRenderer<? super T> renderer) {
        renderers.put(type, renderer);
    }

    /** The renderer bound to the tile entity's type, or null if none is. */
    @SuppressWarnings("unchecked")
    public synchronized <E extends TileEntity> TileEntityRenderer<E> getRenderer(E tileEntity) {
        return (TileEntityRenderer<E>) renderers.get(tileEntity.func_200662_C());
    }

    /** How many tile entity types have a renderer. */
    public synchronized int boundCount() {
        return renderers.size();
    }
}
