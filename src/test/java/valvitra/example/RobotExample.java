/*
 * Sends three commands to a Robot whose link is an in-memory byte stream and prints each packet in
 * hex, then prints a command's JSON and passes configuration data through a Parcel. Each print
 * empties the stream, so every line shows only one command's bytes.
 */
package valvitra.example;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import valvitra.robot.base.ConfigurationBlockAsyncData;
import valvitra.robot.base.GetConfigurationBlockCommand;
import valvitra.robot.base.OrbBasicAbortProgramCommand;
import valvitra.robot.base.OrbBasicEraseStorageCommand;
import valvitra.robot.base.Robot;

/**
 * Sends three commands to a robot whose link is an in-memory stream, then passes async data
 * through a Parcel. Run it with: mvn -B test -Dtest=RobotExample
 */
@RunWith(RobolectricTestRunner.class)
public class RobotExample {

    private final ByteArrayOutputStream link = new ByteArrayOutputStream();

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Byte arguments to %X print as unsigned, so 0xFF shows as FF rather than a
            // sign-extended value.
            hex.append(String.format("%02X ", b));
        }
        return hex.toString().trim();
    }

    private void printReceived(String name) {
        System.out.println(name + ": " + hex(link.toByteArray()));
        // Emptied after each print so the next command's packet is not mixed with this one.
        link.reset();
    }

    @Test
    public void run() throws Exception {
        Robot robot = new Robot(link);

        GetConfigurationBlockCommand.sendCommand(robot, GetConfigurationBlockCommand.BLOCK_SPECIFIER_USER);
        printReceived("get configuration block");
        OrbBasicEraseStorageCommand.sendCommand(robot, true);
        printReceived("erase storage");
        OrbBasicAbortProgramCommand.sendCommand(robot);
        printReceived("abort program");

        System.out.println("JSON: " + new GetConfigurationBlockCommand(GetConfigurationBlockCommand.BLOCK_SPECIFIER_USER).getJSON());

        Parcel parcel = Parcel.obtain();
        new ConfigurationBlockAsyncData(robot, new byte[]{0x01, 0x02, 0x03}).writeToParcel(parcel, 0);
        // Rewinds to the start, since reading begins where writing stopped.
        parcel.setDataPosition(0);
        ConfigurationBlockAsyncData block = ConfigurationBlockAsyncData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The three bytes written before the Parcel should print back as 01 02 03.
        System.out.println("block from Parcel: " + hex(block.getConfigurationData()));
    }
}
