// Plain stand-in of the host (Minecraft 1.20.1 / Forge): only what Hollowwatch uses.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Delegates every {@link ByteBuf} call to the wrapped buffer and adds the var-int codec the mod uses. */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends ByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf m_130130_(int value) { // writeVarInt
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() { // readVarInt
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = source.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    private ByteBuf wrap(ByteBuf result) {
        return result == source ? this : result;
    }

    @Override public io.netty.buffer.ByteBufAllocator alloc() { return source.alloc(); }
    @Override public int arrayOffset() { return source.arrayOffset(); }
    @Override public byte[] array() { return source.array(); }
    @Override public io.netty.buffer.ByteBuf asReadOnly() { return wrap(source.asReadOnly()); }
    @Override public int bytesBefore(byte a0) { return source.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return source.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return source.bytesBefore(a0, a1, a2); }
    @Override public int capacity() { return source.capacity(); }
    @Override public io.netty.buffer.ByteBuf capacity(int a0) { return wrap(source.capacity(a0)); }
    @Override public io.netty.buffer.ByteBuf clear() { return wrap(source.clear()); }
    @Override public int compareTo(io.netty.buffer.ByteBuf a0) { return source.compareTo(a0); }
    @Override public io.netty.buffer.ByteBuf copy() { return wrap(source.copy()); }
    @Override public io.netty.buffer.ByteBuf copy(int a0, int a1) { return wrap(source.copy(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf discardReadBytes() { return wrap(source.discardReadBytes()); }
    @Override public io.netty.buffer.ByteBuf discardSomeReadBytes() { return wrap(source.discardSomeReadBytes()); }
    @Override public io.netty.buffer.ByteBuf duplicate() { return wrap(source.duplicate()); }
    @Override public int ensureWritable(int a0, boolean a1) { return source.ensureWritable(a0, a1); }
    @Override public io.netty.buffer.ByteBuf ensureWritable(int a0) { return wrap(source.ensureWritable(a0)); }
    @Override public boolean equals(java.lang.Object a0) { return source.equals(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByteDesc(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return source.forEachByteDesc(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return source.forEachByte(a0); }
    @Override public boolean getBoolean(int a0) { return source.getBoolean(a0); }
    @Override public byte getByte(int a0) { return source.getByte(a0); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { return wrap(source.getBytes(a0, a1, a2, a3)); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, byte[] a1) { return wrap(source.getBytes(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { return wrap(source.getBytes(a0, a1, a2, a3)); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { return wrap(source.getBytes(a0, a1, a2)); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) { return wrap(source.getBytes(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { return wrap(source.getBytes(a0, a1, a2)); }
    @Override public io.netty.buffer.ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { return wrap(source.getBytes(a0, a1)); }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.getBytes(a0, a1, a2, a3); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return source.getBytes(a0, a1, a2); }
    @Override public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return source.getCharSequence(a0, a1, a2); }
    @Override public char getChar(int a0) { return source.getChar(a0); }
    @Override public double getDouble(int a0) { return source.getDouble(a0); }
    @Override public float getFloat(int a0) { return source.getFloat(a0); }
    @Override public int getIntLE(int a0) { return source.getIntLE(a0); }
    @Override public int getInt(int a0) { return source.getInt(a0); }
    @Override public long getLongLE(int a0) { return source.getLongLE(a0); }
    @Override public long getLong(int a0) { return source.getLong(a0); }
    @Override public int getMediumLE(int a0) { return source.getMediumLE(a0); }
    @Override public int getMedium(int a0) { return source.getMedium(a0); }
    @Override public short getShortLE(int a0) { return source.getShortLE(a0); }
    @Override public short getShort(int a0) { return source.getShort(a0); }
    @Override public short getUnsignedByte(int a0) { return source.getUnsignedByte(a0); }
    @Override public long getUnsignedIntLE(int a0) { return source.getUnsignedIntLE(a0); }
    @Override public long getUnsignedInt(int a0) { return source.getUnsignedInt(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return source.getUnsignedMediumLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return source.getUnsignedMedium(a0); }
    @Override public int getUnsignedShortLE(int a0) { return source.getUnsignedShortLE(a0); }
    @Override public int getUnsignedShort(int a0) { return source.getUnsignedShort(a0); }
    @Override public boolean hasArray() { return source.hasArray(); }
    @Override public boolean hasMemoryAddress() { return source.hasMemoryAddress(); }
    @Override public int hashCode() { return source.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return source.indexOf(a0, a1, a2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return source.internalNioBuffer(a0, a1); }
    @Override public boolean isDirect() { return source.isDirect(); }
    @Override public boolean isReadOnly() { return source.isReadOnly(); }
    @Override public boolean isReadable() { return source.isReadable(); }
    @Override public boolean isReadable(int a0) { return source.isReadable(a0); }
    @Override public boolean isWritable() { return source.isWritable(); }
    @Override public boolean isWritable(int a0) { return source.isWritable(a0); }
    @Override public io.netty.buffer.ByteBuf markReaderIndex() { return wrap(source.markReaderIndex()); }
    @Override public io.netty.buffer.ByteBuf markWriterIndex() { return wrap(source.markWriterIndex()); }
    @Override public int maxCapacity() { return source.maxCapacity(); }
    @Override public int maxWritableBytes() { return source.maxWritableBytes(); }
    @Override public long memoryAddress() { return source.memoryAddress(); }
    @Override public int nioBufferCount() { return source.nioBufferCount(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return source.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return source.nioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return source.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return source.nioBuffers(a0, a1); }
    @Override public java.nio.ByteOrder order() { return source.order(); }
    @Override public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) { return wrap(source.order(a0)); }
    @Override public boolean readBoolean() { return source.readBoolean(); }
    @Override public byte readByte() { return source.readByte(); }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] a0, int a1, int a2) { return wrap(source.readBytes(a0, a1, a2)); }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] a0) { return wrap(source.readBytes(a0)); }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { return wrap(source.readBytes(a0, a1, a2)); }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) { return wrap(source.readBytes(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf a0) { return wrap(source.readBytes(a0)); }
    @Override public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { return wrap(source.readBytes(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer a0) { return wrap(source.readBytes(a0)); }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.readBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf readBytes(int a0) { return wrap(source.readBytes(a0)); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return source.readBytes(a0, a1); }
    @Override public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return source.readCharSequence(a0, a1); }
    @Override public char readChar() { return source.readChar(); }
    @Override public double readDouble() { return source.readDouble(); }
    @Override public float readFloat() { return source.readFloat(); }
    @Override public int readIntLE() { return source.readIntLE(); }
    @Override public int readInt() { return source.readInt(); }
    @Override public long readLongLE() { return source.readLongLE(); }
    @Override public long readLong() { return source.readLong(); }
    @Override public int readMediumLE() { return source.readMediumLE(); }
    @Override public int readMedium() { return source.readMedium(); }
    @Override public io.netty.buffer.ByteBuf readRetainedSlice(int a0) { return wrap(source.readRetainedSlice(a0)); }
    @Override public short readShortLE() { return source.readShortLE(); }
    @Override public short readShort() { return source.readShort(); }
    @Override public io.netty.buffer.ByteBuf readSlice(int a0) { return wrap(source.readSlice(a0)); }
    @Override public short readUnsignedByte() { return source.readUnsignedByte(); }
    @Override public long readUnsignedIntLE() { return source.readUnsignedIntLE(); }
    @Override public long readUnsignedInt() { return source.readUnsignedInt(); }
    @Override public int readUnsignedMediumLE() { return source.readUnsignedMediumLE(); }
    @Override public int readUnsignedMedium() { return source.readUnsignedMedium(); }
    @Override public int readUnsignedShortLE() { return source.readUnsignedShortLE(); }
    @Override public int readUnsignedShort() { return source.readUnsignedShort(); }
    @Override public int readableBytes() { return source.readableBytes(); }
    @Override public int readerIndex() { return source.readerIndex(); }
    @Override public io.netty.buffer.ByteBuf readerIndex(int a0) { return wrap(source.readerIndex(a0)); }
    @Override public int refCnt() { return source.refCnt(); }
    @Override public boolean release() { return source.release(); }
    @Override public boolean release(int a0) { return source.release(a0); }
    @Override public io.netty.buffer.ByteBuf resetReaderIndex() { return wrap(source.resetReaderIndex()); }
    @Override public io.netty.buffer.ByteBuf resetWriterIndex() { return wrap(source.resetWriterIndex()); }
    @Override public io.netty.buffer.ByteBuf retain() { return wrap(source.retain()); }
    @Override public io.netty.buffer.ByteBuf retain(int a0) { return wrap(source.retain(a0)); }
    @Override public io.netty.buffer.ByteBuf retainedDuplicate() { return wrap(source.retainedDuplicate()); }
    @Override public io.netty.buffer.ByteBuf retainedSlice() { return wrap(source.retainedSlice()); }
    @Override public io.netty.buffer.ByteBuf retainedSlice(int a0, int a1) { return wrap(source.retainedSlice(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setBoolean(int a0, boolean a1) { return wrap(source.setBoolean(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setByte(int a0, int a1) { return wrap(source.setByte(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { return wrap(source.setBytes(a0, a1, a2, a3)); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, byte[] a1) { return wrap(source.setBytes(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { return wrap(source.setBytes(a0, a1, a2, a3)); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { return wrap(source.setBytes(a0, a1, a2)); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) { return wrap(source.setBytes(a0, a1)); }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { return wrap(source.setBytes(a0, a1)); }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.setBytes(a0, a1, a2, a3); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
    @Override public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) { return source.setCharSequence(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf setChar(int a0, int a1) { return wrap(source.setChar(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setDouble(int a0, double a1) { return wrap(source.setDouble(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setFloat(int a0, float a1) { return wrap(source.setFloat(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setIndex(int a0, int a1) { return wrap(source.setIndex(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setIntLE(int a0, int a1) { return wrap(source.setIntLE(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setInt(int a0, int a1) { return wrap(source.setInt(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setLongLE(int a0, long a1) { return wrap(source.setLongLE(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setLong(int a0, long a1) { return wrap(source.setLong(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setMediumLE(int a0, int a1) { return wrap(source.setMediumLE(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setMedium(int a0, int a1) { return wrap(source.setMedium(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setShortLE(int a0, int a1) { return wrap(source.setShortLE(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setShort(int a0, int a1) { return wrap(source.setShort(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf setZero(int a0, int a1) { return wrap(source.setZero(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf skipBytes(int a0) { return wrap(source.skipBytes(a0)); }
    @Override public io.netty.buffer.ByteBuf slice() { return wrap(source.slice()); }
    @Override public io.netty.buffer.ByteBuf slice(int a0, int a1) { return wrap(source.slice(a0, a1)); }
    @Override public java.lang.String toString() { return source.toString(); }
    @Override public java.lang.String toString(java.nio.charset.Charset a0) { return source.toString(a0); }
    @Override public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) { return source.toString(a0, a1, a2); }
    @Override public io.netty.buffer.ByteBuf touch() { return wrap(source.touch()); }
    @Override public io.netty.buffer.ByteBuf touch(java.lang.Object a0) { return wrap(source.touch(a0)); }
    @Override public io.netty.buffer.ByteBuf unwrap() { return source; }
    @Override public int writableBytes() { return source.writableBytes(); }
    @Override public io.netty.buffer.ByteBuf writeBoolean(boolean a0) { return wrap(source.writeBoolean(a0)); }
    @Override public io.netty.buffer.ByteBuf writeByte(int a0) { return wrap(source.writeByte(a0)); }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] a0, int a1, int a2) { return wrap(source.writeBytes(a0, a1, a2)); }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] a0) { return wrap(source.writeBytes(a0)); }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { return wrap(source.writeBytes(a0, a1, a2)); }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) { return wrap(source.writeBytes(a0, a1)); }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf a0) { return wrap(source.writeBytes(a0)); }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer a0) { return wrap(source.writeBytes(a0)); }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.writeBytes(a0, a1, a2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
    @Override public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) { return source.writeCharSequence(a0, a1); }
    @Override public io.netty.buffer.ByteBuf writeChar(int a0) { return wrap(source.writeChar(a0)); }
    @Override public io.netty.buffer.ByteBuf writeDouble(double a0) { return wrap(source.writeDouble(a0)); }
    @Override public io.netty.buffer.ByteBuf writeFloat(float a0) { return wrap(source.writeFloat(a0)); }
    @Override public io.netty.buffer.ByteBuf writeIntLE(int a0) { return wrap(source.writeIntLE(a0)); }
    @Override public io.netty.buffer.ByteBuf writeInt(int a0) { return wrap(source.writeInt(a0)); }
    @Override public io.netty.buffer.ByteBuf writeLongLE(long a0) { return wrap(source.writeLongLE(a0)); }
    @Override public io.netty.buffer.ByteBuf writeLong(long a0) { return wrap(source.writeLong(a0)); }
    @Override public io.netty.buffer.ByteBuf writeMediumLE(int a0) { return wrap(source.writeMediumLE(a0)); }
    @Override public io.netty.buffer.ByteBuf writeMedium(int a0) { return wrap(source.writeMedium(a0)); }
    @Override public io.netty.buffer.ByteBuf writeShortLE(int a0) { return wrap(source.writeShortLE(a0)); }
    @Override public io.netty.buffer.ByteBuf writeShort(int a0) { return wrap(source.writeShort(a0)); }
    @Override public io.netty.buffer.ByteBuf writeZero(int a0) { return wrap(source.writeZero(a0)); }
    @Override public int writerIndex() { return source.writerIndex(); }
    @Override public io.netty.buffer.ByteBuf writerIndex(int a0) { return wrap(source.writerIndex(a0)); }
}
