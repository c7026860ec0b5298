// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.entity.player;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

/** A player: name, inventory, abilities; picks up items it touches. */
public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    private final String name;

    protected PlayerEntity(World world, UUID id, String name) {
        super(EntityType.PLAYER, world);
        setUniqueId(id);
        this.name = name;
    }

    @Override
    protected void func_70088_a() {
    }

    public String getScoreboardName() {
        return name;
    }

    /** True if the player is in creative game mode. */
    public abstract boolean func_184812_l_();

    /** Shows the text to the player: in chat, or above the hotbar when actionBar is true. */
    public void func_146105_b(ITextComponent message, boolean actionBar) {
    }

    @Override
    public ItemStack func_184586_b(Hand hand) {
        return hand == Hand.MAIN_HAND ? field_71071_by.getCurrentItem()
            : field_71071_by.func_70301_a(PlayerInventory.OFFHAND_SLOT);
    }

    @Override
    public void setHeldItem(Hand hand, ItemStack stack) {
        field_71071_by.func_70299_a(hand == Hand.MAIN_HAND ? field_71071_by.currentItem : PlayerInventory.OFFHAND_SLOT, stack);
    }

    @Override
    public float getEyeHeight() {
        return func_225608_bj_() ? 1.27F : 1.62F;
    }

    public Direction getHorizontalFacing() {
        return Direction.fromAngle(field_70177_z);
    }

    /** Picks up the item entities it touches (server side). */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K) {
            for (ItemEntity item : field_70170_p.func_175647_a(ItemEntity.class, getBoundingBox().func_72314_b(1.0D, 0.5D, 1.0D), null)) {
                item.onCollideWithPlayer(this);
            }
        }
    }

    /**
     * Throws the stack from eye height - 0.3 along the look, with pickup delay 40 (Forge: spawned on the server);
     * null for an empty stack.
     */
    @Nullable
    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) {
            return null;
        }
        ItemEntity item = new ItemEntity(field_70170_p, func_226277_ct_(), func_226280_cw_() - 0.3D, func_226281_cx_(), stack);
        item.func_174867_a(40);
        if (traceItem) {
            item.setThrowerId(func_110124_au());
        }
        Vector3d look = getLookVec();
        item.func_213293_j(look.field_72450_a * 0.3D, look.field_72448_b * 0.3D + 0.1D, look.field_72449_c * 0.3D);
        if (!field_70170_p.field_72995_K) {
            field_70170_p.func_217376_c(item);
        }
        return item;
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
    }

    @Override
    protected void func_213281_b(CompoundNBT compound) {
    }

    /** Players are not spawned through a spawn packet in the stand-in game. */
    @Override
    public IPacket<?> func_213297_N() {
        return null;
    }

    @Override
    public String describe() {
        return super.describe() + " player " + name;
    }
}
