// Stand-in of the Forge 36 API, written for the bet_and_coin mod; not the real code.
package net.minecraftforge.fml.network;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class FMLPlayMessages {
    private FMLPlayMessages() {
    }

    /** Forge's spawn packet for a modded entity: what the client needs to make its copy. */
    public static class SpawnEntity implements IPacket<Object> {
        public final ResourceLocation typeId;
        public final int entityId;
        public final UUID uuid;
        public final double posX;
        public final double posY;
        public final double posZ;
        public final float yaw;
        public final float pitch;

        SpawnEntity(Entity entity) {
            this.typeId = ForgeRegistries.ENTITIES.getKey(entity.getType());
            if (typeId == null) {
                throw new IllegalStateException("Entity type of " + entity + " is not registered");
            }
            this.entityId = entity.getEntityId();
            this.uuid = entity.func_110124_au();
            this.posX = entity.func_226277_ct_();
            this.posY = entity.func_226278_cu_();
            this.posZ = entity.func_226281_cx_();
            this.yaw = entity.field_70177_z;
            this.pitch = entity.field_70125_A;
        }

        @Override
        public String toString() {
            return "SpawnEntity[" + typeId + " #" + entityId + " " + uuid + "]";
        }
    }
}
