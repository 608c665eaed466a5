package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a Parcelable class indicating that the configuration block of the memory should be read back.
 */
public class GetConfigurationBlockCommand extends DeviceCommand {
    /**
     * The ID of the command for getting the configuration block
     */
    public static final byte COMMAND_ID = 0x40;

    /**
     * The block specifier value indicating that the factory block should be read back
     */
    public static final int BLOCK_SPECIFIER_FACTORY = 0x00;

    /**
     * The block specifier value indicating that the user block should be read back
     */
    public static final int BLOCK_SPECIFIER_USER    = 0x01;

    /**
     * Posts a GetConfigurationBlockCommand to the given Robot
     *
     * @param robot         Robot to send the command to
     * @param blockSpecifier Block to read back
     */
    public static void sendCommand(Robot robot, int blockSpecifier) {
        GetConfigurationBlockCommand command = new GetConfigurationBlockCommand(blockSpecifier);
        DeviceMessenger.getInstance().postCommand(robot, command);
    }

    private final int blockSpecifier;

    /**
     * Creates a new command to read a configuration block
     * @param blockSpecifier Block to read back
     */
    public GetConfigurationBlockCommand( int blockSpecifier ) {
        // No range check is made. Any int is accepted here and preserved through parcelling and
        // JSON, but only its low byte reaches the packet.
        this.blockSpecifier = blockSpecifier;
    }

    protected GetConfigurationBlockCommand(Parcel source) {
        super(source);

        blockSpecifier  = source.readInt();
    }

    @Override
    protected byte getDeviceId() {
        return 0x02;
    }

    @Override
    public byte getCommandId() {
        return COMMAND_ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected byte[] getPacketData() {
        // The cast keeps only the low 8 bits, so a specifier of 0x101 is sent as 0x01.
        return new byte[]{ (byte)blockSpecifier };
    }

    @Override
    public JSONObject getJSON() throws JSONException {
        return JsonProtocol.getCommandJson(this, blockSpecifier);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, then blockSpecifier as an int. This must match
        // the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeInt( blockSpecifier );
    }

    public static GetConfigurationBlockCommand createFromJson(JSONObject json) throws JSONException {
        Object[] params = JsonProtocol.getCommandParamsFromJson(json);

        // The first JSON parameter must be an Integer. Another type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        int blockSpecifier = (Integer)params[0];

        return new GetConfigurationBlockCommand(blockSpecifier);
    }

    public static final Parcelable.Creator<GetConfigurationBlockCommand> CREATOR = new Parcelable.Creator<GetConfigurationBlockCommand>() {
        @Override
        public GetConfigurationBlockCommand createFromParcel(Parcel source) {
            return new GetConfigurationBlockCommand(source);
        }

        @Override
        public GetConfigurationBlockCommand[] newArray(int size) {
            return new GetConfigurationBlockCommand[size];
        }
    };
}
