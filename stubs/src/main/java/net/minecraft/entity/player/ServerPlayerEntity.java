// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.entity.player;

import java.util.UUID;
import net.minecraft.server.IntegratedGame;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

/** A player on the server side. */
public class ServerPlayerEntity extends PlayerEntity {
    private final MinecraftServer server;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, UUID id, String name) {
        super(world, id, name);
        this.server = server;
    }

    public ServerWorld getServerWorld() {
        return (ServerWorld) field_70170_p;
    }

    /** Sends the text to the player's client (printed: other players have no client). */
    @Override
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        IntegratedGame.log((actionBar ? "action bar to " : "chat to ") + getScoreboardName() + ": " + message.getString());
    }

    @Override
    public boolean func_184812_l_() {
        return field_71075_bZ.field_75098_d;
    }
}
