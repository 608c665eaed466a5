/*
 * Checks that the READ and WRITE forms of PersistentOptionFlagsCommand go out with device id 2 and
 * different command ids.
 */
package valvitra.robot.configuration;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import valvitra.robot.base.DeviceMessenger;
import valvitra.robot.base.Robot;
import valvitra.robot.base.SpheroCommand.CommandType;

@RunWith(RobolectricTestRunner.class)
public class PersistentOptionFlagsCommandTest {

    @Test
    public void readAndWriteFormsSendTheirOwnCommandIds() {
        ByteArrayOutputStream link = new ByteArrayOutputStream();
        Robot robot = new Robot(link);
        DeviceMessenger.getInstance().postCommand(robot, new PersistentOptionFlagsCommand(CommandType.READ));
        DeviceMessenger.getInstance().postCommand(robot, new PersistentOptionFlagsCommand(CommandType.WRITE));
        byte[] packets = link.toByteArray();
        // Two packets with no data take 7 bytes each, so 14 in all.
        assertEquals(14, packets.length);
        assertEquals(2, packets[2]);
        assertEquals(0x36, packets[3]);
        // The second packet starts at index 7, so its command id sits at 7 + 3.
        assertEquals(0x35, packets[7 + 3]);
    }
}
