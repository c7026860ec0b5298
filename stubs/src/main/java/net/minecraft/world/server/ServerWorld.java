// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.IntegratedGame;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The overworld on the server: prints what happens in it and sends it to the client. */
public class ServerWorld extends World {
    private final MinecraftServer server;

    public ServerWorld(MinecraftServer server, long seed) {
        super(false, new Random(seed));
        this.server = server;
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }

    private IntegratedGame game() {
        return server.getGame();
    }

    @Override
    protected void onBlockStateChanged(BlockPos pos, BlockState old, BlockState state) {
        IntegratedGame.log("block " + IntegratedGame.pos(pos) + " " + state);
    }

    /** Sends the block at the position, and its tile entity's update, to the client. */
    @Override
    public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        game().sendBlockToClient(pos, true);
    }

    @Override
    public void playSound(@Nullable PlayerEntity except, double x, double y, double z, SoundEvent sound,
                          SoundCategory category, float volume, float pitch) {
        IntegratedGame.log("sound " + sound.getName() + " at " + IntegratedGame.pos(x, y, z) + " (" + category.getName()
            + ", volume " + Entity.fmt(volume) + ", pitch " + Entity.fmt(pitch) + ")");
    }

    /** Sends the particles to every player within 32 blocks; returns how many players that is. */
    public <T extends IParticleData> int func_195598_a(T particle, double x, double y, double z, int count, double dx,
                                                        double dy, double dz, double speed) {
        int players = 0;
        for (ServerPlayerEntity player : server.func_184103_al().getPlayers()) {
            if (player.field_70170_p == this && player.func_70092_e(x, y, z) < 32.0D * 32.0D) {
                players++;
            }
        }
        IntegratedGame.log("particle " + particle.getName() + " x" + count + " at " + IntegratedGame.pos(x, y, z)
            + " (spread " + Entity.fmt(dx) + " " + Entity.fmt(dy) + " " + Entity.fmt(dz) + ", speed " + Entity.fmt(speed)
            + ", seen by " + players + ")");
        return players;
    }

    /** Spawns the entity and gives the client its copy; false if it is removed or already in a world list. */
    @Override
    public boolean func_217376_c(Entity entity) {
        if (entity.field_70128_L || getEntityByID(entity.getEntityId()) != null) {
            return false;
        }
        addEntityToList(entity);
        IntegratedGame.log("spawn " + entity.describe());
        game().sendEntityToClient(entity);
        return true;
    }

    /** A player enters the world (not printed as a spawn). */
    public void addPlayer(ServerPlayerEntity player) {
        addEntityToList(player);
    }

    /** A player leaves the world. */
    public void removePlayer(ServerPlayerEntity player) {
        player.func_70106_y();
        removeEntityFromList(player);
    }

    /** Takes an entity out of the world without printing it (unloading, for reload). */
    public void unloadEntity(Entity entity) {
        removeEntityFromList(entity);
    }

    /** Puts a loaded entity back without printing it (reload). */
    public void loadEntity(Entity entity) {
        addEntityToList(entity);
        game().sendEntityToClient(entity);
    }

    @Override
    protected void onEntityRemoved(Entity entity) {
        if (!(entity instanceof PlayerEntity)) {
            String item = entity instanceof ItemEntity && !((ItemEntity) entity).func_92059_d().func_190926_b()
                ? " (" + ((ItemEntity) entity).func_92059_d() + ")" : "";
            IntegratedGame.log("remove #" + entity.getEntityId() + " " + entity.getType().getRegistryName() + item);
            game().removeEntityFromClient(entity);
        }
    }

    @Override
    public void onItemPickup(PlayerEntity player, ItemEntity item, ItemStack taken) {
        IntegratedGame.log("pickup " + player.getScoreboardName() + " takes " + taken + " from #" + item.getEntityId());
    }

    /** Every entity in the list (including removed ones not yet dropped). */
    public List<Entity> getEntitiesForSave() {
        return new ArrayList<>(getEntityList());
    }
}
