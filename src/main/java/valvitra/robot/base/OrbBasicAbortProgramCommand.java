package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Command with no payload that asks the robot to stop its running program. Its device and command
 * ids (2, 99) match OrbBasicAbortProgramResponse.
 */
public class OrbBasicAbortProgramCommand extends DeviceCommand {
    /**
     * Send the command to the specified robot.
     * <p/>
     * This is a convenience method for immediately sending the command to a robot, without having to instantiate and
     * manage your own command object.
     * <p/>
     * Tells the robot to terminate the program currently running.
     *
     * @param robot Robot to receive the command.
     */
    public static void sendCommand(Robot robot) {
        OrbBasicAbortProgramCommand commandAbort = new OrbBasicAbortProgramCommand();
        DeviceMessenger.getInstance().postCommand(robot, commandAbort);
    }

    /**
     * Tells the robot to terminate the program currently running.
     */
    public OrbBasicAbortProgramCommand() {
    }

    protected OrbBasicAbortProgramCommand(Parcel source) {
        super(source);
    }

    /**
     * Device id 2 and command id 99 together select this command. They must stay equal to the ids
     * in OrbBasicAbortProgramResponse.
     */
    @Override
    protected byte getDeviceId() {
        return 2;
    }

    @Override
    public byte getCommandId() {
        return 99;
    }

    /**
     * No JSON form is produced; callers get null.
     */
    @Override
    public JSONObject getJSON() throws JSONException {
        return null;
    }

    /**
     * Adds no fields, so the Parcel constructor reads only what the superclass wrote.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrbBasicAbortProgramCommand> CREATOR = new Parcelable.Creator<OrbBasicAbortProgramCommand>() {
        public OrbBasicAbortProgramCommand createFromParcel(Parcel source) {
            return new OrbBasicAbortProgramCommand(source);
        }

        public OrbBasicAbortProgramCommand[] newArray(int size) {
            return new OrbBasicAbortProgramCommand[size];
        }
    };
}
