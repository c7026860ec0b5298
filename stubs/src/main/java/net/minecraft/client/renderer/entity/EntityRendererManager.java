// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

/**
 * Holds the entity renderer bound to each entity type (Minecraft.getRenderManager()).
 */
public class EntityRendererManager {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Binds the renderer of an entity type (replacing any earlier one). */
    public synchronized <T extends Entity> void register(EntityType<T> type, EntityRenderer<? super T> renderer) {
        renderers.put(type, renderer);
    }

    /** The renderer bound to the entity's type, or null if none is. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /** How many entity types have a renderer. */
    public synchronized int boundCount() {
        return renderers.size();
    }
}
