package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Parcelable base of every command. DeviceMessenger turns a command into a packet from its
 * device id, command id and packet data.
 */
public abstract class DeviceCommand implements Parcelable {

    public DeviceCommand() {
    }

    /**
     * Holds no fields of its own, so it reads nothing; subclasses read theirs after this.
     */
    protected DeviceCommand(Parcel source) {
    }

    protected abstract byte getDeviceId();

    public abstract byte getCommandId();

    /**
     * The data sent after the header. By default a command sends none.
     */
    protected byte[] getPacketData() {
        // An empty array gives a seven-byte packet whose length byte is 1.
        return new byte[0];
    }

    /**
     * The command's JSON form with no params.
     */
    public JSONObject getJSON() throws JSONException {
        return JsonProtocol.getCommandJson(this);
    }

    /**
     * Writes nothing, to match the Parcel constructor, which reads nothing. Subclasses must write
     * fields in the order they read them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
