// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.entity.player;

import java.util.UUID;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

/** The local player on the client side: a copy of its server player. */
public class ClientPlayerEntity extends PlayerEntity {
    public ClientPlayerEntity(ClientWorld world, UUID id, String name) {
        super(world, id, name);
    }

    @Override
    public boolean func_184812_l_() {
        return field_71075_bZ.field_75098_d;
    }

    /** Takes the server player's position, look, sneaking, game mode and inventory. */
    public void copyFromServer(PlayerEntity server) {
        copyLocationAndAnglesFrom(server);
        field_70126_B = server.field_70126_B;
        prevRotationPitch = server.prevRotationPitch;
        setSneaking(server.func_225608_bj_());
        field_71075_bZ.field_75098_d = server.field_71075_bZ.field_75098_d;
        field_71071_by.copyFrom(server.field_71071_by);
    }
}
