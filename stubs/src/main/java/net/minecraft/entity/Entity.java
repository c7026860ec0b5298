// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.entity;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.DoubleNBT;
import net.minecraft.nbt.FloatNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NumberNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

/** Anything in the world that is not a block: position, rotation, motion, synced data, saved data. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    /** Bit flags; bit 1 is sneaking. */
    protected static final DataParameter<Byte> FLAGS = EntityDataManager.func_187226_a(Entity.class, DataSerializers.BYTE);
    private static final DataParameter<Boolean> NO_GRAVITY =
        EntityDataManager.func_187226_a(Entity.class, DataSerializers.field_187198_h);

    private final EntityType<?> type;
    /** Unique on the server; a client copy takes its server entity's id. */
    private int entityId;
    protected UUID entityUniqueID = UUID.randomUUID();
    public World field_70170_p;
    private double posX;
    private double posY;
    private double posZ;
    private Vector3d motion = Vector3d.field_186680_a;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float prevRotationPitch;
    private AxisAlignedBB boundingBox;
    public boolean onGround;
    public boolean field_70128_L;
    public boolean field_70145_X;
    public int field_70173_aa;
    protected final EntityDataManager field_70180_af;
    private boolean invulnerable;
    @Nullable
    private CompoundNBT persistentData;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        // Client copies start with id 0 in this stub, unlike Minecraft, which gives every new
        // entity the next counter value on either side.
        this.entityId = world != null && world.field_72995_K ? 0 : NEXT_ID.incrementAndGet();
        this.field_70180_af = new EntityDataManager(this);
        field_70180_af.func_187214_a(FLAGS, (byte) 0);
        field_70180_af.func_187214_a(NO_GRAVITY, false);
        func_70088_a();
        func_70107_b(0.0D, 0.0D, 0.0D);
    }

    /** Registers the entity's data parameters; called from the constructor. */
    protected abstract void func_70088_a();

    protected abstract void func_70037_a(CompoundNBT compound);

    protected abstract void func_213281_b(CompoundNBT compound);

    /** The packet that spawns the entity on clients. */
    public abstract IPacket<?> func_213297_N();

    public EntityType<?> getType() {
        return type;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int id) {
        this.entityId = id;
    }

    public UUID func_110124_au() {
        return entityUniqueID;
    }

    public void setUniqueId(UUID id) {
        this.entityUniqueID = id;
    }

    public EntityDataManager getDataManager() {
        return field_70180_af;
    }

    /** Called when a data parameter changed value. */
    public void notifyDataManagerChange(DataParameter<?> key) {
    }

    /** Per-tick update, both sides: remembers the rotation of the tick before; removes it 64 below the world. */
    public void func_70071_h_() {
        field_70126_B = field_70177_z;
        prevRotationPitch = field_70125_A;
        // In Minecraft a living entity below -64 takes out-of-world damage instead; this stub
        // removes every entity at once, players included.
        if (posY < -64.0D) {
            func_70106_y();
        }
    }

    public void func_70107_b(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        float halfWidth = type.getWidth() / 2.0F;
        this.boundingBox = new AxisAlignedBB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.getHeight(),
            z + halfWidth);
    }

    public double func_226277_ct_() {
        return posX;
    }

    public double func_226278_cu_() {
        return posY;
    }

    public double func_226281_cx_() {
        return posZ;
    }

    public float getEyeHeight() {
        return type.getHeight() * 0.85F;
    }

    public double func_226280_cw_() {
        return posY + getEyeHeight();
    }

    public Vector3d func_174824_e(float partialTicks) {
        // The partialTicks argument is ignored; Minecraft interpolates the eye position between
        // the previous and current tick.
        return new Vector3d(posX, func_226280_cw_(), posZ);
    }

    public AxisAlignedBB getBoundingBox() {
        return boundingBox;
    }

    /** The unit vector the entity looks along (yaw 0 = south, positive pitch = down). */
    public Vector3d getLookVec() {
        double yaw = Math.toRadians(field_70177_z);
        double pitch = Math.toRadians(field_70125_A);
        return new Vector3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vector3d getMotion() {
        return motion;
    }

    public void func_213317_d(Vector3d motion) {
        this.motion = motion;
    }

    public void func_213293_j(double x, double y, double z) {
        func_213317_d(new Vector3d(x, y, z));
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = posX - x;
        double dy = posY - y;
        double dz = posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Nullable
    public MinecraftServer func_184102_h() {
        return field_70170_p == null ? null : field_70170_p.func_73046_m();
    }

    public void func_184224_h(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void func_189654_d(boolean noGravity) {
        field_70180_af.func_187227_b(NO_GRAVITY, noGravity);
    }

    public boolean hasNoGravity() {
        return field_70180_af.func_187225_a(NO_GRAVITY);
    }

    public boolean func_225608_bj_() {
        return (field_70180_af.func_187225_a(FLAGS) & 2) != 0;
    }

    public void setSneaking(boolean sneaking) {
        byte flags = field_70180_af.func_187225_a(FLAGS);
        field_70180_af.func_187227_b(FLAGS, (byte) (sneaking ? flags | 2 : flags & ~2));
    }

    public boolean func_70067_L() {
        return false;
    }

    public boolean func_70104_M() {
        return false;
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    /** Forge: data kept with the entity and saved with it ("ForgeData"). */
    public CompoundNBT getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundNBT();
        }
        return persistentData;
    }

    /**
     * Moves by the offset; unless noClip, the move stops at block collision shapes (y first, then x, then z)
     * and onGround tells whether a downward move was stopped.
     */
    public void move(Vector3d offset) {
        if (field_70145_X) {
            func_70107_b(posX + offset.field_72450_a, posY + offset.field_72448_b, posZ + offset.field_72449_c);
            return;
        }
        AxisAlignedBB box = boundingBox;
        AxisAlignedBB reach = new AxisAlignedBB(
            Math.min(box.minX, box.minX + offset.field_72450_a), Math.min(box.minY, box.minY + offset.field_72448_b),
            Math.min(box.minZ, box.minZ + offset.field_72449_c), Math.max(box.maxX, box.maxX + offset.field_72450_a),
            Math.max(box.maxY, box.maxY + offset.field_72448_b), Math.max(box.maxZ, box.maxZ + offset.field_72449_c));
        List<AxisAlignedBB> obstacles = field_70170_p.getCollisionBoxes(reach);
        double dy = clip(obstacles, box, offset.field_72448_b, 1);
        box = box.offset(0.0D, dy, 0.0D);
        // x always goes before z here; Minecraft moves along z first when |z| is larger than |x|,
        // and it also handles step height and entity collision shapes, which this stub lacks.
        double dx = clip(obstacles, box, offset.field_72450_a, 0);
        box = box.offset(dx, 0.0D, 0.0D);
        double dz = clip(obstacles, box, offset.field_72449_c, 2);
        onGround = offset.field_72448_b < 0.0D && dy != offset.field_72448_b;
        func_70107_b(posX + dx, posY + dy, posZ + dz);
        if (dx != offset.field_72450_a || dy != offset.field_72448_b || dz != offset.field_72449_c) {
            motion = new Vector3d(dx != offset.field_72450_a ? 0.0D : motion.field_72450_a,
                dy != offset.field_72448_b ? 0.0D : motion.field_72448_b, dz != offset.field_72449_c ? 0.0D : motion.field_72449_c);
        }
    }

    /** How far the box may go along the axis (0 x, 1 y, 2 z) before it touches one of the obstacles. */
    private static double clip(List<AxisAlignedBB> obstacles, AxisAlignedBB box, double distance, int axis) {
        double[] lo = {box.minX, box.minY, box.minZ};
        double[] hi = {box.maxX, box.maxY, box.maxZ};
        for (AxisAlignedBB o : obstacles) {
            double[] olo = {o.minX, o.minY, o.minZ};
            double[] ohi = {o.maxX, o.maxY, o.maxZ};
            boolean overlaps = true;
            for (int a = 0; a < 3; a++) {
                if (a != axis && (ohi[a] <= lo[a] + 1.0E-7 || olo[a] >= hi[a] - 1.0E-7)) {
                    overlaps = false;
                }
            }
            if (!overlaps) {
                continue;
            }
            if (distance > 0.0D && olo[axis] >= hi[axis] - 1.0E-7) {
                distance = Math.min(distance, olo[axis] - hi[axis]);
            } else if (distance < 0.0D && ohi[axis] <= lo[axis] + 1.0E-7) {
                distance = Math.max(distance, ohi[axis] - lo[axis]);
            }
        }
        return distance;
    }

    /** Saves the entity with its type id; false if it is removed. */
    public boolean writeUnlessRemoved(CompoundNBT nbt) {
        // Minecraft also returns false when the entity type cannot be saved; this stub checks only
        // removal.
        if (field_70128_L) {
            return false;
        }
        ResourceLocation id = type.getRegistryName();
        nbt.func_74778_a("id", String.valueOf(id));
        writeWithoutTypeId(nbt);
        return true;
    }

    public CompoundNBT writeWithoutTypeId(CompoundNBT nbt) {
        // Writes only these tags; Minecraft also saves fall distance, fire, air, custom name, tags
        // and more.
        nbt.func_218657_a("Pos", doubles(posX, posY, posZ));
        nbt.func_218657_a("Motion", doubles(motion.field_72450_a, motion.field_72448_b, motion.field_72449_c));
        ListNBT rotation = new ListNBT();
        rotation.add(FloatNBT.valueOf(field_70177_z));
        rotation.add(FloatNBT.valueOf(field_70125_A));
        nbt.func_218657_a("Rotation", rotation);
        nbt.func_186854_a("UUID", entityUniqueID);
        nbt.func_74757_a("OnGround", onGround);
        nbt.func_74757_a("Invulnerable", invulnerable);
        if (hasNoGravity()) {
            nbt.func_74757_a("NoGravity", true);
        }
        if (persistentData != null) {
            nbt.func_218657_a("ForgeData", persistentData.copy());
        }
        func_213281_b(nbt);
        return nbt;
    }

    public void read(CompoundNBT nbt) {
        ListNBT pos = nbt.func_150295_c("Pos", INBT.TAG_DOUBLE);
        ListNBT motionList = nbt.func_150295_c("Motion", INBT.TAG_DOUBLE);
        ListNBT rotation = nbt.func_150295_c("Rotation", INBT.TAG_FLOAT);
        if (pos.size() == 3) {
            func_70107_b(number(pos, 0), number(pos, 1), number(pos, 2));
        }
        if (motionList.size() == 3) {
            // Motion is kept as read; Minecraft zeroes any component whose size is over 10.
            func_213293_j(number(motionList, 0), number(motionList, 1), number(motionList, 2));
        }
        if (rotation.size() == 2) {
            field_70177_z = (float) number(rotation, 0);
            field_70125_A = (float) number(rotation, 1);
            field_70126_B = field_70177_z;
            prevRotationPitch = field_70125_A;
        }
        if (nbt.func_186855_b("UUID")) {
            entityUniqueID = nbt.func_186857_a("UUID");
        }
        onGround = nbt.func_74767_n("OnGround");
        invulnerable = nbt.func_74767_n("Invulnerable");
        func_189654_d(nbt.func_74767_n("NoGravity"));
        if (nbt.func_74764_b("ForgeData")) {
            persistentData = nbt.func_74775_l("ForgeData").copy();
        }
        func_70037_a(nbt);
    }

    /** A new entity from data saved by writeUnlessRemoved, or null for an unknown type. */
    @Nullable
    public static Entity loadEntity(CompoundNBT nbt, World world) {
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(nbt.func_74779_i("id")));
        Entity entity = type == null ? null : type.func_200721_a(world);
        if (entity != null) {
            entity.read(nbt);
        }
        return entity;
    }

    private static ListNBT doubles(double... values) {
        ListNBT list = new ListNBT();
        for (double value : values) {
            list.add(DoubleNBT.valueOf(value));
        }
        return list;
    }

    private static double number(ListNBT list, int index) {
        return ((NumberNBT) list.get(index)).getDouble();
    }

    /** Copies position, rotation and motion from another entity (the client copy follows its server entity). */
    public void copyLocationAndAnglesFrom(Entity other) {
        func_70107_b(other.posX, other.posY, other.posZ);
        field_70177_z = other.field_70177_z;
        field_70125_A = other.field_70125_A;
        // Minecraft's version copies only position and yaw/pitch; this stub also copies motion and
        // onGround.
        motion = other.motion;
        onGround = other.onGround;
    }

    /** One line: id, type, position, rotation. */
    public String describe() {
        return String.format("#%d %s at %s %s %s yaw %s pitch %s", entityId, type.getRegistryName(), fmt(posX), fmt(posY),
            fmt(posZ), fmt(field_70177_z), fmt(field_70125_A));
    }

    /** A number rounded to 3 decimals, without trailing zeros. */
    public static String fmt(double value) {
        String s = String.format(Locale.ROOT, "%.3f", value);
        s = s.contains(".") ? s.replaceAll("0+$", "").replaceAll("\\.$", "") : s;
        return s.equals("-0") ? "0" : s;
    }

    @Override
    public String toString() {
        return describe();
    }

}
