// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.model.ModelManager;
import net.minecraft.client.world.ClientWorld;

/**
 * The client singleton: the client world, the local player, the open screen and the shared renderers.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local client player; null when no world is loaded. */
    public ClientPlayerEntity field_71439_g;
    /** The client world; null on the title screen. */
    public ClientWorld field_71441_e;
    /** The open GUI screen; null while playing with no GUI open (the stand-in never opens one). */
    public Screen field_71462_r;

    private final ModelManager modelManager = new ModelManager();
    private final BlockRendererDispatcher blockRendererDispatcher = new BlockRendererDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRendererManager renderManager = new EntityRendererManager();

    private Minecraft() {
    }

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    public BlockRendererDispatcher func_175602_ab() {
        return blockRendererDispatcher;
    }

    public ModelManager func_209506_al() {
        return modelManager;
    }

    /** The entity renderer manager holding the bound entity renderers. */
    public EntityRendererManager getRenderManager() {
        return renderManager;
    }
}
