/*
 * Represents the robot's reply to an append-fragment request, identified by device id 2 and
 * command id 97. It holds just the response code kept by DeviceResponse and rebuilds itself from a
 * Parcel through CREATOR.
 */
package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

public class OrbBasicAppendFragmentResponse extends DeviceResponse {
    public OrbBasicAppendFragmentResponse(DeviceCommand command, byte code, byte[] data) {
        super(code);

    }

    protected OrbBasicAppendFragmentResponse(Parcel source) {
        super(source);
    }

    @Override
    protected byte getDeviceId() {
        return 2;
    }

    @Override
    protected byte getCommandId() {
        return 97;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR hands each parcel to the Parcel constructor, where DeviceResponse reads the state
     * back, because this class writes nothing of its own.
     */
    public static final Parcelable.Creator<OrbBasicAppendFragmentResponse> CREATOR = new Parcelable.Creator<OrbBasicAppendFragmentResponse>() {
        public OrbBasicAppendFragmentResponse createFromParcel(Parcel source) {
            return new OrbBasicAppendFragmentResponse(source);
        }

        public OrbBasicAppendFragmentResponse[] newArray(int size) {
            return new OrbBasicAppendFragmentResponse[size];
        }
    };
}
