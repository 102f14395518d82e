/*
 * Wraps a byte array so it can be written to an OutputStream or carried across a Parcel. writeTo
 * sends the slice from offset of length bytes. writeToParcel and CREATOR must use the same field
 * order: array size, array bytes, offset, length.
 */
package com.taobao.sophix.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.OutputStream;

public class ParcelableBytes implements WritableData, Parcelable {
    private int offset = 0;
    private int length = 0;
    private byte[] data;

    /**
     * Used only by CREATOR, which fills the fields itself.
     */
    private ParcelableBytes() {
    }

    public ParcelableBytes(byte[] data) {
        this.data = data;
        offset = 0;
        // Covers the whole array, so writeTo sends every byte.
        length = data.length;
    }

    @Override
    public int writeTo(OutputStream ops) throws IOException {
        ops.write(data, offset, length);
        return length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The size goes first so createFromParcel can allocate a buffer of the same size before
        // readByteArray fills it.
        dest.writeInt(data.length);
        dest.writeByteArray(data);
        dest.writeInt(offset);
        dest.writeInt(length);
    }

    public static final Creator<ParcelableBytes> CREATOR = new Creator<ParcelableBytes>() {

        @Override
        public ParcelableBytes createFromParcel(Parcel source) {
            ParcelableBytes pb = new ParcelableBytes();
            int len = source.readInt();
            pb.data = new byte[len];
            source.readByteArray(pb.data);
            pb.offset = source.readInt();
            pb.length = source.readInt();
            return pb;
        }

        @Override
        public ParcelableBytes[] newArray(int size) {
            return new ParcelableBytes[size];
        }

    };

}
