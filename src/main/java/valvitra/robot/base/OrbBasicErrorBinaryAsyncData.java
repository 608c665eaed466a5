/*
 * Wraps an asynchronous message of type 0x0A whose payload is kept as raw error bytes. The
 * constructor stores the array and getErrorBinary returns it. Parcelling writes the array after
 * the DeviceAsyncData fields, and the Parcel constructor reads them back in that same order.
 */
package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

public class OrbBasicErrorBinaryAsyncData extends DeviceAsyncData{
    private byte[] mErrorBinary;

    public OrbBasicErrorBinaryAsyncData(Robot robot, byte[] data) {
        super(robot);
        // Stores the caller's array itself, not a copy, so later changes to it, made by the caller
        // or through getErrorBinary, show up in this object.
        mErrorBinary = data;
    }

    protected OrbBasicErrorBinaryAsyncData(Parcel source) {
        super(source);
        mErrorBinary = source.createByteArray();
    }

    public byte[] getErrorBinary() {
        return mErrorBinary;
    }

    @Override
    protected byte getAsyncDataType() {
        return 0x0A;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(mErrorBinary);
    }

    public static final Parcelable.Creator<OrbBasicErrorBinaryAsyncData> CREATOR = new Parcelable.Creator<OrbBasicErrorBinaryAsyncData>() {
        @Override
        public OrbBasicErrorBinaryAsyncData createFromParcel(Parcel source) {
            return new OrbBasicErrorBinaryAsyncData(source);
        }

        @Override
        public OrbBasicErrorBinaryAsyncData[] newArray(int size) {
            return new OrbBasicErrorBinaryAsyncData[size];
        }
    };
}
