package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Erases one storage area, chosen by a boolean that goes out as a single byte. The ids (2, 96)
 * match OrbBasicEraseStorageResponse.
 */
public class OrbBasicEraseStorageCommand extends DeviceCommand {
    /**
     * Send the command to the specified robot.
     * <p/>
     * This is a convenience method for immediately sending the command to a robot, without having to instantiate and
     * manage your own command object.
     * <p/>
     * Erases either RAM or flash memory.
     *
     * @param robot Robot to receive the command.
     * @param orbBasicStorageType storage area to erase, sent as 1 when true and 0 when false
     */
    public static void sendCommand(Robot robot, boolean orbBasicStorageType) {
        OrbBasicEraseStorageCommand commandErase = new OrbBasicEraseStorageCommand(orbBasicStorageType);
        DeviceMessenger.getInstance().postCommand(robot, commandErase);
    }

    private final boolean mOrbBasicStorageType;

    /**
     * Erases either RAM or flash memory.
     *
     * @param orbBasicStorageType storage area to erase, sent as 1 when true and 0 when false
     */
    public OrbBasicEraseStorageCommand(boolean orbBasicStorageType) {
        mOrbBasicStorageType = orbBasicStorageType;
    }

    /**
     * Reads fields in the order writeToParcel writes them: superclass state first, then the flag
     * as an int. Only the value 1 reads back as true.
     */
    protected OrbBasicEraseStorageCommand(Parcel source) {
        super(source);
        mOrbBasicStorageType = source.readInt() == 1;
    }

    @Override
    protected byte getDeviceId() {
        return 2;
    }

    @Override
    public byte getCommandId() {
        return 96;
    }

    public boolean getStorageType() {
        return mOrbBasicStorageType;
    }

    /**
     * The payload is always one byte, 1 for true and 0 for false. For example, true gives {1}.
     */
    @Override
    protected byte[] getPacketData() {
        byte[] data = new byte[1];
        data[0] = (byte) (mOrbBasicStorageType ? 1 : 0);
        return data;
    }

    /**
     * No JSON form is produced; callers get null.
     */
    @Override
    public JSONObject getJSON() throws JSONException {
        return null;
    }

    /**
     * The order here must match the Parcel constructor: superclass state, then 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mOrbBasicStorageType ? 1 : 0);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrbBasicEraseStorageCommand> CREATOR = new Parcelable.Creator<OrbBasicEraseStorageCommand>() {
        public OrbBasicEraseStorageCommand createFromParcel(Parcel source) {
            return new OrbBasicEraseStorageCommand(source);
        }

        public OrbBasicEraseStorageCommand[] newArray(int size) {
            return new OrbBasicEraseStorageCommand[size];
        }
    };
}
