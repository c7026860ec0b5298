// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

/**
 * Entity renderer registrations of mods.
 */
public class RenderingRegistry {
    private RenderingRegistry() {
    }

    /** Makes the renderer with the client's renderer manager and binds it to the entity type. */
    public static <T extends Entity> void registerEntityRenderingHandler(EntityType<T> entityType,
            IRenderFactory<? super T> renderFactory) {
        EntityRendererManager manager = Minecraft.func_71410_x().getRenderManager();
        manager.register(entityType, renderFactory.createRenderFor(manager));
    }
}
