/*
 * Response to the configuration-block read: it reports device ID 0x02 and the command ID of
 * GetConfigurationBlockCommand, and it is restored from a Parcel through its CREATOR, which calls
 * the Parcel constructor.
 */
package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

public class GetConfigurationBlockResponse extends DeviceResponse
{
    public GetConfigurationBlockResponse(DeviceCommand command, byte code, byte[] data) {
        super( code );
    }

    /**
     * Adds no fields, so everything read from the Parcel is read by DeviceResponse.
     */
    protected GetConfigurationBlockResponse(Parcel source) {
        super(source);
    }

    @Override
    protected byte getDeviceId() {
        return 0x02;
    }

    @Override
    protected byte getCommandId() {
        return GetConfigurationBlockCommand.COMMAND_ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetConfigurationBlockResponse> CREATOR = new Parcelable.Creator<GetConfigurationBlockResponse>() {
        @Override
        public GetConfigurationBlockResponse createFromParcel(Parcel source) {
            return new GetConfigurationBlockResponse(source);
        }

        @Override
        public GetConfigurationBlockResponse[] newArray(int size) {
            return new GetConfigurationBlockResponse[size];
        }
    };
}
