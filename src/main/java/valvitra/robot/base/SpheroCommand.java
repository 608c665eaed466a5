/*
 * Turns a READ or WRITE mode into a device command id: each subclass supplies a write id and a
 * read id, and getCommandId returns the one matching the mode given at construction, while the
 * device id is always 2. For parceling, the superclass fields are written first and the mode's int
 * after them, and the Parcel constructor reads them back in that same order.
 */
package valvitra.robot.base;

import android.os.Parcel;

public abstract class SpheroCommand extends DeviceCommand {

    private CommandType commandType;

    public enum CommandType {
        WRITE(0),
        READ(1);

        private int value;

        CommandType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the enum constants; an int matching neither, such as 5, returns null.
         */
        public static CommandType commandTypeFromInt(int value) {
            for (CommandType type : CommandType.values()) {
                if (type.value == value) {
                    return type;
                }
            }

            return null;
        }
    }

    @Override
    public byte getDeviceId() {
        return 2;
    }

    @Override
    public byte getCommandId() {
        // A null commandType makes this switch throw NullPointerException before either case is
        // tried.
        switch (commandType) {
            case READ:
                return this.getReadCommandId();
            case WRITE:
                return this.getWriteCommandId();
        }
        throw new IllegalArgumentException("Invalid CommandType in " + this.getClass().getSimpleName());
    }

    protected abstract byte getWriteCommandId();

    protected abstract byte getReadCommandId();

    public SpheroCommand(CommandType commandType) {
        this.commandType = commandType;
    }

    protected SpheroCommand(Parcel in) {
        super(in);
        // This must follow super(in) because writeToParcel writes the mode after the superclass
        // data.
        commandType = CommandType.commandTypeFromInt(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(commandType.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Any mode other than READ prints as WRITE, giving for example
        // "READ-PersistentOptionFlagsCommand".
        StringBuilder builder = new StringBuilder(this.commandType == CommandType.READ ? "READ" : "WRITE");
        builder.append('-').append(this.getClass().getSimpleName());
        return builder.toString();
    }
}
