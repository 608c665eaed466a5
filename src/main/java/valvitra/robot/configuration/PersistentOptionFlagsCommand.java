/*
 * Sphero command with write id 0x35 and read id 0x36; the mode passed to the constructor chooses
 * which one getCommandId returns.
 */
package valvitra.robot.configuration;

import valvitra.robot.base.SpheroCommand;

public class PersistentOptionFlagsCommand extends SpheroCommand {
    protected PersistentOptionFlagsCommand(CommandType commandType) {
        super(commandType);
    }

    @Override
    protected byte getWriteCommandId() {
        return  0x35;
    }

    @Override
    protected byte getReadCommandId() {
        return 0x36;
    }
}
