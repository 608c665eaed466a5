/*
 * Represents the robot's reply to OrbBasicEraseStorageCommand, matching its device id 2 and
 * command id 96. The reply keeps only the response code through DeviceResponse and travels between
 * processes as a Parcelable rebuilt by CREATOR.
 */
package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

public class OrbBasicEraseStorageResponse extends DeviceResponse {
    public OrbBasicEraseStorageResponse(DeviceCommand command, byte code, byte[] data) {
        super(code);

    }

    protected OrbBasicEraseStorageResponse(Parcel source) {
        super(source);
    }

    @Override
    protected byte getDeviceId() {
        return 2;
    }

    @Override
    protected byte getCommandId() {
        return 96;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrbBasicEraseStorageResponse> CREATOR = new Parcelable.Creator<OrbBasicEraseStorageResponse>() {
        public OrbBasicEraseStorageResponse createFromParcel(Parcel source) {
            return new OrbBasicEraseStorageResponse(source);
        }

        public OrbBasicEraseStorageResponse[] newArray(int size) {
            return new OrbBasicEraseStorageResponse[size];
        }
    };
}
