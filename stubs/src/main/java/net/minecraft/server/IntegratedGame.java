// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The integrated game the stand-in runs, as single player: a server with its world and players, and the client
 * of the local player (the first who joins) with its copy of the world. Every action a player can take is a
 * method here; what happens is printed as it happens (see {@link #setOutput}).
 */
public class IntegratedGame {
    private static Consumer<String> output = System.out::println;
    private static boolean bootstrapped;

    private final MinecraftServer server;
    private final NetworkManager clientConnection = new NetworkManager(true);
    private BlockPos spawnPoint = new BlockPos(0, 64, 0);
    @Nullable
    private ClientWorld clientWorld;
    @Nullable
    private ClientPlayerEntity clientPlayer;
    @Nullable
    private ServerPlayerEntity localPlayer;

    /** A new game (world seed 0): it becomes the current server; vanilla entries and mods are loaded once per JVM. */
    public IntegratedGame() {
        this(0L);
    }

    public IntegratedGame(long seed) {
        this.server = new MinecraftServer(this, seed);
        ServerLifecycleHooks.setCurrentServer(server);
        Minecraft.func_71410_x().field_71441_e = null;
        Minecraft.func_71410_x().field_71439_g = null;
        bootstrap();
    }

    /** Registers the vanilla entries and loads the mods (ModLoader.loadMods), once. */
    public static synchronized void bootstrap() {
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;
        ForgeRegistries.BLOCKS.register(Blocks.field_150350_a);
        ForgeRegistries.BLOCKS.register(Blocks.STONE);
        ForgeRegistries.ITEMS.register(Items.field_190931_a);
        ForgeRegistries.ITEMS.register(Items.STONE);
        ForgeRegistries.ENTITIES.register(EntityType.ITEM);
        ForgeRegistries.ENTITIES.register(EntityType.PLAYER);
        ModLoader.loadMods();
    }

    /** Where printed lines go (System.out by default); tests may collect them. */
    public static void setOutput(Consumer<String> sink) {
        output = sink;
    }

    public static void log(String line) {
        output.accept(line);
    }

    public static String pos(BlockPos pos) {
        return pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p();
    }

    public static String pos(double x, double y, double z) {
        return Entity.fmt(x) + " " + Entity.fmt(y) + " " + Entity.fmt(z);
    }

    // ---- what is loaded ------------------------------------------------------------------------------------

    /** One line per registry with the number of non-vanilla entries, then one per creative tab. */
    public static List<String> describeContent() {
        List<String> lines = new ArrayList<>();
        lines.add(count("blocks", ForgeRegistries.BLOCKS));
        lines.add(count("items", ForgeRegistries.ITEMS));
        lines.add(count("tile entity types", ForgeRegistries.TILE_ENTITIES));
        lines.add(count("entity types", ForgeRegistries.ENTITIES));
        lines.add(count("sounds", ForgeRegistries.SOUND_EVENTS));
        for (ItemGroup group : ItemGroup.GROUPS) {
            List<String> items = new ArrayList<>();
            for (Item item : ForgeRegistries.ITEMS.getValues()) {
                if (item.getGroup() == group) {
                    items.add(String.valueOf(item.getRegistryName()));
                }
            }
            lines.add("creative tab " + group.getPath() + ": icon " + group.getIcon() + "; items " + String.join(", ", items));
        }
        return lines;
    }

    private static <V extends ForgeRegistryEntry<V>> String count(String name, IForgeRegistry<V> registry) {
        Map<String, Integer> byNamespace = new TreeMap<>();
        for (V value : registry.getValues()) {
            ResourceLocation id = value.getRegistryName();
            if (id != null && !id.getNamespace().equals("minecraft")) {
                byNamespace.merge(id.getNamespace(), 1, Integer::sum);
            }
        }
        List<String> parts = new ArrayList<>();
        byNamespace.forEach((ns, n) -> parts.add(n + " of " + ns));
        return "registry " + name + ": " + (parts.isEmpty() ? "none" : String.join(", ", parts));
    }

    // ---- accessors -----------------------------------------------------------------------------------------

    public ServerWorld getServerWorld() {
        return server.getOverworld();
    }

    @Nullable
    public ClientWorld getClientWorld() {
        return clientWorld;
    }

    @Nullable
    public ClientPlayerEntity getClientPlayer() {
        return clientPlayer;
    }

    @Nullable
    public ServerPlayerEntity getPlayer(String name) {
        return server.func_184103_al().getPlayerByUsername(name);
    }

    private ServerPlayerEntity player(String name) {
        ServerPlayerEntity player = getPlayer(name);
        if (player == null) {
            throw new UnknownPlayerException(name);
        }
        return player;
    }

    /** Thrown when an action names a player who is not online. */
    public static class UnknownPlayerException extends RuntimeException {
        public UnknownPlayerException(String name) {
            super("unknown player " + name);
        }
    }

    private boolean isLocal(ServerPlayerEntity player) {
        return player == localPlayer && clientPlayer != null;
    }

    // ---- players -------------------------------------------------------------------------------------------

    /** A new player joins at the position (the local player if there is none yet); a known one moves there. */
    public ServerPlayerEntity join(String name, double x, double y, double z, float yaw, float pitch) {
        ServerPlayerEntity player = getPlayer(name);
        if (player == null) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            player = new ServerPlayerEntity(server, getServerWorld(), id, name);
            server.func_184103_al().addPlayer(player);
            getServerWorld().addPlayer(player);
            if (localPlayer == null) {
                localPlayer = player;
            }
        }
        player.func_70107_b(x, y, z);
        player.field_70177_z = yaw;
        player.field_70125_A = pitch;
        player.field_70126_B = yaw;
        player.prevRotationPitch = pitch;
        if (player == localPlayer && clientWorld == null) {
            openClient();
        }
        syncClientPlayer();
        return player;
    }

    /** The local player's client: a new client world filled from the server, with the client player in it. */
    private void openClient() {
        clientWorld = new ClientWorld();
        clientWorld.setGameTime(getServerWorld().func_82737_E());
        for (BlockPos pos : getServerWorld().getBlockPositions()) {
            sendBlockToClient(pos, false);
        }
        for (Entity entity : getServerWorld().getAllEntities()) {
            sendEntityToClient(entity);
        }
        if (clientPlayer == null || !clientPlayer.func_110124_au().equals(localPlayer.func_110124_au())) {
            clientPlayer = new ClientPlayerEntity(clientWorld, localPlayer.func_110124_au(), localPlayer.getScoreboardName());
        }
        clientPlayer.field_70170_p = clientWorld;
        clientPlayer.setEntityId(localPlayer.getEntityId());
        clientPlayer.copyFromServer(localPlayer);
        Minecraft.func_71410_x().field_71441_e = clientWorld;
        Minecraft.func_71410_x().field_71439_g = clientPlayer;
    }

    private void syncClientPlayer() {
        if (clientPlayer != null && localPlayer != null) {
            clientPlayer.copyFromServer(localPlayer);
        }
    }

    public void look(String name, float yaw, float pitch) {
        ServerPlayerEntity player = player(name);
        player.field_70177_z = yaw;
        player.field_70125_A = pitch;
        syncClientPlayer();
    }

    public void setCreative(String name, boolean creative) {
        player(name).field_71075_bZ.field_75098_d = creative;
        syncClientPlayer();
    }

    public void setSneaking(String name, boolean sneaking) {
        player(name).setSneaking(sneaking);
        syncClientPlayer();
    }

    /** Sets the main-hand stack. */
    public void setHand(String name, ItemStack stack) {
        player(name).setHeldItem(Hand.MAIN_HAND, stack);
        syncClientPlayer();
    }

    /** Adds the items as /give does: stacks of the item's size into the inventory, the rest dropped at the player. */
    public void give(String name, Item item, int count) {
        ServerPlayerEntity player = player(name);
        int left = count;
        while (left > 0) {
            ItemStack stack = new ItemStack(item, Math.min(left, item.getMaxStackSize()));
            left -= stack.func_190916_E();
            if (!player.field_71071_by.addItemStackToInventory(stack)) {
                ItemEntity dropped = player.func_71019_a(stack, false);
                if (dropped != null) {
                    dropped.func_174867_a(0);
                }
            }
        }
        syncClientPlayer();
    }

    /** Throws the main-hand stack as an item entity at the point (pickup delay 40); null if the hand is empty. */
    @Nullable
    public ItemEntity toss(String name, double x, double y, double z) {
        ServerPlayerEntity player = player(name);
        ItemStack stack = player.func_184586_b(Hand.MAIN_HAND);
        if (stack.func_190926_b()) {
            return null;
        }
        player.setHeldItem(Hand.MAIN_HAND, ItemStack.field_190927_a);
        ItemEntity item = new ItemEntity(getServerWorld(), x, y, z, stack);
        item.func_213317_d(Vector3d.field_186680_a);
        item.func_174867_a(40);
        item.setThrowerId(player.func_110124_au());
        getServerWorld().func_217376_c(item);
        syncClientPlayer();
        return item;
    }

    /** The player leaves: PlayerLoggedOutEvent on the server, LoggedOutEvent on the client if it was the local one. */
    public void logout(String name) {
        ServerPlayerEntity player = player(name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.func_184103_al().removePlayer(player);
        getServerWorld().removePlayer(player);
        if (player == localPlayer) {
            if (clientPlayer != null) {
                MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedOutEvent(clientPlayer));
            }
            localPlayer = null;
            clientPlayer = null;
            clientWorld = null;
            Minecraft.func_71410_x().field_71439_g = null;
            Minecraft.func_71410_x().field_71441_e = null;
        }
    }

    /** The player respawns at the spawn point as a new player entity (inventory and game mode kept). */
    public ServerPlayerEntity respawn(String name) {
        ServerPlayerEntity old = player(name);
        ServerPlayerEntity fresh = new ServerPlayerEntity(server, getServerWorld(), old.func_110124_au(), name);
        for (int slot = 0; slot < old.field_71071_by.func_70302_i_(); slot++) {
            fresh.field_71071_by.func_70299_a(slot, old.field_71071_by.func_70301_a(slot));
        }
        fresh.field_71071_by.currentItem = old.field_71071_by.currentItem;
        fresh.field_71075_bZ.field_75098_d = old.field_71075_bZ.field_75098_d;
        fresh.func_70107_b(spawnPoint.func_177958_n() + 0.5D, spawnPoint.func_177956_o(), spawnPoint.func_177952_p() + 0.5D);
        getServerWorld().removePlayer(old);
        server.func_184103_al().replacePlayer(old, fresh);
        getServerWorld().addPlayer(fresh);
        if (old == localPlayer) {
            localPlayer = fresh;
            if (clientPlayer != null) {
                clientPlayer = new ClientPlayerEntity(clientWorld, fresh.func_110124_au(), name);
                clientPlayer.setEntityId(fresh.getEntityId());
                clientPlayer.copyFromServer(fresh);
                Minecraft.func_71410_x().field_71439_g = clientPlayer;
                MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.RespawnEvent(clientPlayer));
            }
        }
        return fresh;
    }

    // ---- clicks --------------------------------------------------------------------------------------------

    /** The answers of the two sides to a click (client is null when the player has no client). */
    public static final class Click {
        public final ActionResultType server;
        @Nullable
        public final ActionResultType client;

        Click(ActionResultType server, @Nullable ActionResultType client) {
            this.server = server;
            this.client = client;
        }

        @Override
        public String toString() {
            return client == null ? server.toString() : server + " (client " + client + ")";
        }
    }

    /** Right click on the face of the block; hit is the point clicked (null: the face centre). Client side first. */
    public Click use(String name, BlockPos pos, Direction face, @Nullable Vector3d hit) {
        ServerPlayerEntity player = player(name);
        Vector3d point = hit != null ? hit : new Vector3d(pos.func_177958_n() + 0.5D + 0.5D * face.func_82601_c(),
            pos.func_177956_o() + 0.5D + 0.5D * face.getYOffset(), pos.func_177952_p() + 0.5D + 0.5D * face.func_82599_e());
        BlockRayTraceResult result = new BlockRayTraceResult(point, face, pos, false);
        ActionResultType client = null;
        if (isLocal(player)) {
            syncClientPlayer();
            client = rightClickBlock(clientPlayer, clientWorld, result);
        }
        ActionResultType answer = rightClickBlock(player, getServerWorld(), result);
        sendBlockToClient(pos, false);
        sendBlockToClient(pos.offset(face), false);
        afterAction();
        return new Click(answer, client);
    }

    /** Right click in the air. */
    public Click useAir(String name) {
        ServerPlayerEntity player = player(name);
        ActionResultType client = null;
        if (isLocal(player)) {
            syncClientPlayer();
            client = rightClickAir(clientPlayer, clientWorld);
        }
        ActionResultType answer = rightClickAir(player, getServerWorld());
        afterAction();
        return new Click(answer, client);
    }

    /** Each hand in turn: the block (unless sneaking with an item), then the item on the block, then the item in the air. */
    private static ActionResultType rightClickBlock(PlayerEntity player, World world, BlockRayTraceResult hit) {
        for (Hand hand : Hand.values()) {
            ActionResultType result = useOnBlock(player, world, hand, hit);
            if (result.isSuccessOrConsume() || result == ActionResultType.FAIL) {
                return result;
            }
            result = useItem(player, world, hand);
            if (result.isSuccessOrConsume()) {
                return result;
            }
        }
        return ActionResultType.PASS;
    }

    private static ActionResultType rightClickAir(PlayerEntity player, World world) {
        for (Hand hand : Hand.values()) {
            ActionResultType result = useItem(player, world, hand);
            if (result.isSuccessOrConsume()) {
                return result;
            }
        }
        return ActionResultType.PASS;
    }

    private static ActionResultType useOnBlock(PlayerEntity player, World world, Hand hand, BlockRayTraceResult hit) {
        ItemStack stack = player.func_184586_b(hand);
        boolean holdsItem = !player.func_184586_b(Hand.MAIN_HAND).func_190926_b()
            || !player.func_184586_b(Hand.OFF_HAND).func_190926_b();
        if (!(player.func_225608_bj_() && holdsItem)) {
            BlockState state = world.func_180495_p(hit.getPos());
            ActionResultType result = state.onBlockActivated(world, player, hand, hit);
            if (result.isSuccessOrConsume()) {
                return result;
            }
        }
        if (stack.func_190926_b()) {
            return ActionResultType.PASS;
        }
        int count = stack.func_190916_E();
        ActionResultType result = stack.func_77973_b().func_195939_a(new ItemUseContext(player, hand, hit));
        if (player.func_184812_l_()) {
            stack.func_190920_e(count);
        }
        return result;
    }

    private static ActionResultType useItem(PlayerEntity player, World world, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b()) {
            return ActionResultType.PASS;
        }
        int count = stack.func_190916_E();
        ActionResult<ItemStack> result = stack.func_77973_b().func_77659_a(world, player, hand);
        ItemStack held = result.getResult();
        if (held != stack || held.func_190916_E() != count) {
            if (player.func_184812_l_()) {
                held.func_190920_e(count);
            }
            player.setHeldItem(hand, held.func_190926_b() ? ItemStack.field_190927_a : held);
        }
        return result.getType();
    }

    /** The player breaks the block: onBlockHarvested, removal, drops unless creative (client side first). */
    public boolean breakBlock(String name, BlockPos pos) {
        ServerPlayerEntity player = player(name);
        ServerWorld world = getServerWorld();
        BlockState state = world.func_180495_p(pos);
        if (state.isAir()) {
            return false;
        }
        if (isLocal(player)) {
            syncClientPlayer();
            BlockState seen = clientWorld.func_180495_p(pos);
            seen.func_177230_c().func_176208_a(clientWorld, pos, seen, clientPlayer);
            clientWorld.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 11);
        }
        TileEntity tileEntity = world.func_175625_s(pos);
        state.func_177230_c().func_176208_a(world, pos, state, player);
        boolean removed = world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
        if (removed && !player.func_184812_l_()) {
            Block.spawnDrops(state, world, pos, tileEntity);
        }
        sendBlockToClient(pos, false);
        afterAction();
        // As tryHarvestBlock: a creative break counts though func_176208_a may have cleared the cell.
        return removed || player.func_184812_l_();
    }

    private void afterAction() {
        getServerWorld().removeDeadEntities();
        syncClientPlayer();
    }

    // ---- time ----------------------------------------------------------------------------------------------

    /**
     * One game tick: the server world ticks, queued packets are delivered, entity data goes to the client copies,
     * then the client world ticks, then ClientTickEvent START and END are posted.
     */
    public void tick() {
        getServerWorld().tick();
        NetworkRegistry.deliverAll();
        syncEntitiesToClient();
        syncClientPlayer();
        if (clientWorld != null) {
            clientWorld.setGameTime(getServerWorld().func_82737_E());
            clientWorld.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    // ---- the client copy -----------------------------------------------------------------------------------

    /**
     * The block at the position reaches the client: a new client tile entity is filled with the server one's
     * update tag; with updatePacket (a block update), an existing one gets its update packet.
     */
    public void sendBlockToClient(BlockPos pos, boolean updatePacket) {
        if (clientWorld == null) {
            return;
        }
        BlockState state = getServerWorld().func_180495_p(pos);
        TileEntity before = clientWorld.func_175625_s(pos);
        clientWorld.func_180501_a(pos, state, 2 | 16);
        TileEntity serverTile = getServerWorld().func_175625_s(pos);
        TileEntity clientTile = clientWorld.func_175625_s(pos);
        if (serverTile == null || clientTile == null) {
            return;
        }
        if (clientTile != before) {
            clientTile.handleUpdateTag(state, serverTile.func_189517_E_().copy());
        } else if (updatePacket) {
            SUpdateTileEntityPacket packet = serverTile.func_189518_D_();
            if (packet != null) {
                CompoundNBT nbt = packet.func_148857_g();
                clientTile.onDataPacket(clientConnection, new SUpdateTileEntityPacket(packet.getPos(),
                    packet.getTileEntityType(), nbt == null ? null : nbt.copy()));
            }
        }
    }

    /**
     * The client makes its copy of a server entity from the entity's spawn packet (type, id, UUID, position,
     * rotation), then takes its data parameters.
     */
    public void sendEntityToClient(Entity entity) {
        if (clientWorld == null || entity instanceof PlayerEntity) {
            return;
        }
        FMLPlayMessages.SpawnEntity spawn = (FMLPlayMessages.SpawnEntity) entity.func_213297_N();
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(spawn.typeId);
        Entity copy = type == null ? null : type.func_200721_a(clientWorld);
        if (copy == null) {
            return;
        }
        copy.setEntityId(spawn.entityId);
        copy.setUniqueId(spawn.uuid);
        copy.func_70107_b(spawn.posX, spawn.posY, spawn.posZ);
        copy.field_70177_z = spawn.yaw;
        copy.field_70126_B = spawn.yaw;
        copy.field_70125_A = spawn.pitch;
        copy.prevRotationPitch = spawn.pitch;
        entity.getDataManager().takeDirty();
        copy.getDataManager().setEntryValues(entity.getDataManager().getAll());
        clientWorld.addEntityFromServer(copy);
    }

    public void removeEntityFromClient(Entity entity) {
        if (clientWorld != null) {
            clientWorld.removeEntityFromServer(entity.getEntityId());
        }
    }

    /** Changed data parameters, positions and rotations of the server entities reach their client copies. */
    private void syncEntitiesToClient() {
        for (Entity entity : getServerWorld().getAllEntities()) {
            Entity copy = clientWorld == null ? null : clientWorld.getEntityByID(entity.getEntityId());
            if (copy == null || entity instanceof PlayerEntity) {
                continue;
            }
            copy.getDataManager().setEntryValues(entity.getDataManager().takeDirty());
            copy.copyLocationAndAnglesFrom(entity);
        }
    }

    // ---- saving --------------------------------------------------------------------------------------------

    /**
     * Saves every tile entity and entity and loads them back as new objects, as reopening the world does; the
     * client copy is made again from the server. Returns how many tile entities and entities were reloaded.
     */
    public int[] reload() {
        ServerWorld world = getServerWorld();
        clientWorld = null;
        List<CompoundNBT> tiles = new ArrayList<>();
        for (TileEntity tileEntity : world.getTileEntities()) {
            tiles.add(tileEntity.func_189515_b(new CompoundNBT()));
            world.removeTileEntity(tileEntity.func_174877_v());
        }
        List<CompoundNBT> entities = new ArrayList<>();
        for (Entity entity : world.getEntitiesForSave()) {
            if (entity instanceof PlayerEntity) {
                continue;
            }
            CompoundNBT nbt = new CompoundNBT();
            if (entity.writeUnlessRemoved(nbt)) {
                entities.add(nbt);
            }
            world.unloadEntity(entity);
        }
        int tileCount = 0;
        for (CompoundNBT nbt : tiles) {
            BlockPos pos = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
            TileEntity tileEntity = TileEntity.readTileEntity(world.func_180495_p(pos), nbt);
            if (tileEntity != null) {
                world.setTileEntity(pos, tileEntity);
                tileCount++;
            }
        }
        int entityCount = 0;
        for (CompoundNBT nbt : entities) {
            Entity entity = Entity.loadEntity(nbt, world);
            if (entity != null) {
                world.loadEntity(entity);
                entityCount++;
            }
        }
        if (localPlayer != null) {
            openClient();
        }
        return new int[] {tileCount, entityCount};
    }

    // ---- looking at things ---------------------------------------------------------------------------------

    /** The block's id and state, its light and its tile entity's saved data. */
    public String describeBlock(BlockPos pos) {
        BlockState state = getServerWorld().func_180495_p(pos);
        TileEntity tileEntity = getServerWorld().func_175625_s(pos);
        return "block " + pos(pos) + ": " + state + ", light " + getServerWorld().func_225524_e_().getBlockLight(pos)
            + (tileEntity == null ? "" : ", tile entity " + tileEntity.func_189515_b(new CompoundNBT()));
    }

    /** "slot: stack" for each non-empty slot of the player's inventory. */
    public List<String> describeInventory(String name) {
        return player(name).field_71071_by.describe();
    }

    /** Every server entity with its position and saved data (players with their name). */
    public List<String> describeEntities() {
        List<String> lines = new ArrayList<>();
        for (Entity entity : getServerWorld().getAllEntities()) {
            String line = entity.describe();
            if (!(entity instanceof PlayerEntity)) {
                CompoundNBT data = new CompoundNBT();
                entity.writeUnlessRemoved(data);
                for (String key : new String[] {"id", "Pos", "Motion", "Rotation", "UUID", "OnGround", "Invulnerable"}) {
                    data.func_82580_o(key);
                }
                line += " data " + data;
                if (clientWorld != null && clientWorld.getEntityByID(entity.getEntityId()) == null) {
                    line += " (no client copy)";
                }
            }
            lines.add(line);
        }
        return lines;
    }

    /** The item with that id ("ns:path", or "path" for minecraft), or null if there is none. */
    @Nullable
    public static Item findItem(String id) {
        ResourceLocation location;
        try {
            location = new ResourceLocation(id);
        } catch (RuntimeException e) {
            return null;
        }
        return ForgeRegistries.ITEMS.getValue(location);
    }
}
