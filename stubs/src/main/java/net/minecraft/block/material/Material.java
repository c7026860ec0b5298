// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.block.material;

/** What a block is made of: whether placement may replace it, whether it blocks movement, how pistons treat it. */
public final class Material {
    public static final Material AIR = new Material(true, false, false, PushReaction.NORMAL);
    /** Stone. */
    public static final Material field_151576_e = new Material(false, true, true, PushReaction.NORMAL);
    /** Wood. */
    public static final Material field_151575_d = new Material(false, true, true, PushReaction.NORMAL);
    /** Iron. */
    public static final Material field_151573_f = new Material(false, true, true, PushReaction.NORMAL);

    private final boolean replaceable;
    private final boolean blocksMovement;
    private final boolean solid;
    private final PushReaction pushReaction;

    private Material(boolean replaceable, boolean blocksMovement, boolean solid, PushReaction pushReaction) {
        this.replaceable = replaceable;
        this.blocksMovement = blocksMovement;
        this.solid = solid;
        this.pushReaction = pushReaction;
    }

    /** True for materials that placing a block may overwrite (air here). */
    public boolean func_76222_j() {
        return replaceable;
    }

    public boolean blocksMovement() {
        return blocksMovement;
    }

    public boolean isSolid() {
        return solid;
    }

    public PushReaction getPushReaction() {
        return pushReaction;
    }
}
