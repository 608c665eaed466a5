package valvitra.robot.base;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import valvitra.macro.ByteUtil;

/**
 * Writes commands to robots. The packet is 0xFF 0xFF, device id, command id, sequence number,
 * data length plus one, the data, then the checksum: the NOT of the low byte of the sum of the
 * bytes from the device id to the last data byte.
 */
public class DeviceMessenger {

    private static final DeviceMessenger sInstance = new DeviceMessenger();

    private byte mSequenceNumber;

    public static DeviceMessenger getInstance() {
        return sInstance;
    }

    /**
     * Writes the command's packet to the robot's link.
     *
     * @throws UncheckedIOException when the link fails
     */
    public synchronized void postCommand(Robot robot, DeviceCommand command) {
        byte[] data = command.getPacketData();
        // Seven framing bytes: two start bytes, four header bytes and the checksum.
        byte[] packet = new byte[data.length + 7];
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xFF;
        packet[2] = command.getDeviceId();
        packet[3] = command.getCommandId();
        // One counter is shared by every robot and thread. The byte wraps from 127 to -128.
        packet[4] = mSequenceNumber++;
        // The plus one counts the checksum byte. The cast keeps only the low byte.
        packet[5] = (byte) (data.length + 1);
        System.arraycopy(data, 0, packet, 6, data.length);

        int sum = 0;
        // Sums from the device id up to, but not including, the checksum slot.
        for (int i = 2; i < packet.length - 1; i++) {
            sum += ByteUtil.getUbyteInt(packet[i]);
        }
        // Only the low byte survives. For example, a sum of 0x134 gives 0xCB.
        packet[packet.length - 1] = (byte) ~sum;

        try {
            OutputStream stream = robot.getOutputStream();
            stream.write(packet);
            stream.flush();
        } catch (IOException e) {
            throw new UncheckedIOException("Could not send " + command.getClass().getSimpleName(), e);
        }
    }
}
