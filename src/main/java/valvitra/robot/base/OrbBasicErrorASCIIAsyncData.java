/*
 * Wraps an asynchronous message of type 0x09 whose payload bytes become an error string. The text
 * is built once in the constructor and read through getErrorASCII.
 */
package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

public class OrbBasicErrorASCIIAsyncData extends DeviceAsyncData{

    private String mErrorASCII;

    public OrbBasicErrorASCIIAsyncData(Robot robot, byte[] data) {
        super(robot);
        // Decodes the bytes with the platform default charset, and a null array would throw a
        // NullPointerException here.
        mErrorASCII = new String(data);
    }

    protected OrbBasicErrorASCIIAsyncData(Parcel source) {
        super(source);
        mErrorASCII = source.readString();
    }

    public String getErrorASCII() {
        return mErrorASCII;
    }

    @Override
    protected byte getAsyncDataType() {
        return 0x09;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(source) before
        // readString, so both sides must use the same field order.
        super.writeToParcel(dest, flags);
        dest.writeString(mErrorASCII);
    }

    public static final Parcelable.Creator<OrbBasicErrorASCIIAsyncData> CREATOR = new Parcelable.Creator<OrbBasicErrorASCIIAsyncData>() {
        @Override
        public OrbBasicErrorASCIIAsyncData createFromParcel(Parcel source) {
            return new OrbBasicErrorASCIIAsyncData(source);
        }

        @Override
        public OrbBasicErrorASCIIAsyncData[] newArray(int size) {
            return new OrbBasicErrorASCIIAsyncData[size];
        }
    };
}
