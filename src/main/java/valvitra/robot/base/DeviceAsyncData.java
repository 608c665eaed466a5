package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable base of data a robot sends on its own. The robot is a live link, so it is neither
 * kept nor written to a Parcel.
 */
public abstract class DeviceAsyncData implements Parcelable {

    protected DeviceAsyncData(Robot robot) {
    }

    /**
     * Reads nothing, to match writeToParcel, which writes nothing. Subclasses read their own
     * fields after this.
     */
    protected DeviceAsyncData(Parcel source) {
    }

    protected abstract byte getAsyncDataType();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
