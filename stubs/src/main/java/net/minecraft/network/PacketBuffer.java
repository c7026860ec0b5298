// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.util.math.BlockPos;

/** A packet's bytes: wraps a netty {@link ByteBuf} and adds the game's encodings. */
public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    /** The wrapped netty buffer. */
    public ByteBuf getBuffer() {
        return buf;
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public boolean isReadable() {
        return buf.isReadable();
    }

    public PacketBuffer writeBoolean(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public PacketBuffer writeByte(int value) {
        buf.writeByte(value);
        return this;
    }

    public byte readByte() {
        return buf.readByte();
    }

    public PacketBuffer writeInt(int value) {
        buf.writeInt(value);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public PacketBuffer writeLong(long value) {
        buf.writeLong(value);
        return this;
    }

    public long readLong() {
        return buf.readLong();
    }

    public PacketBuffer writeFloat(float value) {
        buf.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public PacketBuffer writeDouble(double value) {
        buf.writeDouble(value);
        return this;
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public PacketBuffer writeBytes(byte[] bytes) {
        buf.writeBytes(bytes);
        return this;
    }

    public byte[] readBytes(int length) {
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return bytes;
    }

    /** Writes the int in 7-bit groups, low first; the high bit marks that more follow. */
    public PacketBuffer writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) {
                throw new RuntimeException("VarInt too big");
            }
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    /** Writes the enum's ordinal as a VarInt. */
    public PacketBuffer func_179249_a(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    /** Reads a VarInt ordinal and returns that constant. */
    public <T extends Enum<T>> T func_179257_a(Class<T> enumClass) {
        T[] constants = enumClass.getEnumConstants();
        int ordinal = readVarInt();
        if (ordinal < 0 || ordinal >= constants.length) {
            throw new RuntimeException("Bad ordinal " + ordinal + " for " + enumClass.getSimpleName());
        }
        return constants[ordinal];
    }

    /** Writes the position packed into one long. */
    public PacketBuffer func_179255_a(BlockPos pos) {
        buf.writeLong(pos.func_218275_a());
        return this;
    }

    public BlockPos func_179259_c() {
        return BlockPos.func_218283_e(buf.readLong());
    }
}
