// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.world;

import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The client's copy of the world: filled from the server; its tile entities and entities tick for display. */
public class ClientWorld extends World {
    public ClientWorld() {
        super(true, new Random(1L));
    }

    /** The client re-renders the position; nothing to send. */
    @Override
    public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Sounds are printed once, where the server plays them. */
    @Override
    public void playSound(@Nullable PlayerEntity except, double x, double y, double z, SoundEvent sound,
                          SoundCategory category, float volume, float pitch) {
    }

    /** Adds the client copy of a server entity. */
    public void addEntityFromServer(Entity entity) {
        addEntityToList(entity);
    }

    /** Removes the client copy of a server entity. */
    public void removeEntityFromServer(int entityId) {
        Entity entity = getEntityByID(entityId);
        if (entity != null) {
            entity.func_70106_y();
            removeEntityFromList(entity);
        }
    }
}
