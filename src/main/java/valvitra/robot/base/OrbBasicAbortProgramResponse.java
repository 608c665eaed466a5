/*
 * Represents the robot's reply to OrbBasicAbortProgramCommand, matching its device id 2 and
 * command id 99. The reply keeps only the response code through DeviceResponse and is rebuilt from
 * a Parcel by CREATOR.
 */
package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

public class OrbBasicAbortProgramResponse extends DeviceResponse {
    public OrbBasicAbortProgramResponse(DeviceCommand command, byte code, byte[] data) {
        super(code);

    }

    /**
     * All state is read back by DeviceResponse, since this class adds no fields and does not
     * override writeToParcel.
     */
    protected OrbBasicAbortProgramResponse(Parcel source) {
        super(source);
    }

    @Override
    protected byte getDeviceId() {
        return 2;
    }

    @Override
    protected byte getCommandId() {
        return 99;
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrbBasicAbortProgramResponse> CREATOR = new Parcelable.Creator<OrbBasicAbortProgramResponse>() {
        public OrbBasicAbortProgramResponse createFromParcel(Parcel source) {
            return new OrbBasicAbortProgramResponse(source);
        }

        public OrbBasicAbortProgramResponse[] newArray(int size) {
            return new OrbBasicAbortProgramResponse[size];
        }
    };
}
