package valvitra.robot.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is a Parcelable class indicating that the configuration block of the memory has been read back
 */
public class ConfigurationBlockAsyncData extends DeviceAsyncData
{
    /**
     * The data of the requested configuration block
     */
    private final byte[] configurationData;

    /**
     * The array is stored as given, not copied, and getConfigurationData returns that same array.
     */
    public ConfigurationBlockAsyncData(Robot robot, byte[] data) {
        super( robot );
        this.configurationData = data;
    }

    protected ConfigurationBlockAsyncData(Parcel source) {
        super(source);

        configurationData = source.createByteArray();
    }

    /**
     * Gets the data from the memory that was read back
     *
     * @return Data from the requested block
     */
    public byte[] getConfigurationData() {
        return configurationData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, then the byte array. This must mirror the
        // Parcel constructor's read order or the fields shift.
        super.writeToParcel(dest, flags);

        dest.writeByteArray(configurationData);
    }

    @Override
    protected byte getAsyncDataType() {
        return 0x04;
    }

    public static final Parcelable.Creator<ConfigurationBlockAsyncData> CREATOR = new Parcelable.Creator<ConfigurationBlockAsyncData>() {
        @Override
        public ConfigurationBlockAsyncData createFromParcel(Parcel source) {
            return new ConfigurationBlockAsyncData(source);
        }

        @Override
        public ConfigurationBlockAsyncData[] newArray(int size) {
            return new ConfigurationBlockAsyncData[size];
        }
    };
}
