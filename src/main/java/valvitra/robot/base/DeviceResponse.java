/*
 * Keeps the response code every reply carries and passes it through a Parcel as one byte.
 */
package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable base of every reply. It keeps the reply's response code.
 */
public abstract class DeviceResponse implements Parcelable {

    private final byte mResponseCode;

    protected DeviceResponse(byte responseCode) {
        mResponseCode = responseCode;
    }

    protected DeviceResponse(Parcel source) {
        // Reads back the byte writeToParcel writes; a subclass constructor runs this first, so its
        // own fields must follow this byte in the Parcel.
        mResponseCode = source.readByte();
    }

    public byte getResponseCode() {
        return mResponseCode;
    }

    protected abstract byte getDeviceId();

    protected abstract byte getCommandId();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mResponseCode);
    }
}
