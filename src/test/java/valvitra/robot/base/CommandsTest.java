/*
 * Checks the packets commands write to an in-memory link, how DeviceMessenger counts and checksums
 * them, how a failed write is reported, and how a command survives JSON text.
 */
package valvitra.robot.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {

    private final ByteArrayOutputStream link = new ByteArrayOutputStream();
    private final Robot robot = new Robot(link);

    /** The packet sent, with its sequence number and checksum set to 0. */
    private byte[] sentPacketBlanked() {
        // The sequence number comes from the one shared DeviceMessenger and depends on which tests
        // ran before; the checksum depends on it, so both are zeroed before comparing.
        byte[] packet = link.toByteArray();
        link.reset();
        packet[4] = 0;
        packet[packet.length - 1] = 0;
        return packet;
    }

    @Test
    public void getConfigurationBlockSendsTheLowByteOfItsBlock() {
        GetConfigurationBlockCommand.sendCommand(robot, 0x101);
        // 0x101 sends only its low byte 1, and the length byte is 2: one data byte plus one.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, 2, 0x40, 0, 2, 1, 0}, sentPacketBlanked());
    }

    @Test
    public void abortProgramSendsNoData() {
        OrbBasicAbortProgramCommand.sendCommand(robot);
        // Length byte 1 means no data, so the checksum sits directly at index 6.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, 2, 99, 0, 1, 0}, sentPacketBlanked());
    }

    @Test
    public void eraseStorageSendsItsFlagAsOneByte() {
        OrbBasicEraseStorageCommand.sendCommand(robot, true);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, 2, 96, 0, 2, 1, 0}, sentPacketBlanked());
        OrbBasicEraseStorageCommand.sendCommand(robot, false);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, 2, 96, 0, 2, 0, 0}, sentPacketBlanked());
    }

    @Test
    public void packetsCountUpAndEndWithTheChecksum() {
        GetConfigurationBlockCommand.sendCommand(robot, 0xF0);
        GetConfigurationBlockCommand.sendCommand(robot, 0xF0);
        byte[] packets = link.toByteArray();
        // Each packet is 7 header and checksum bytes plus one data byte, so two make 16 and the
        // second starts at index 8.
        assertEquals(16, packets.length);
        byte sequence = packets[4];
        // Index 12 is the second sequence byte; the byte cast covers the wrap from 127 to -128.
        assertEquals((byte) (sequence + 1), packets[12]);
        // NOT of the low byte of 2 + 0x40 + sequence + 2 + 0xF0.
        assertEquals((byte) ~(0x134 + sequence), packets[7]);
        assertEquals((byte) ~(0x135 + sequence), packets[15]);
    }

    @Test
    public void failedWriteIsReported() {
        Robot lost = new Robot(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                // OutputStream's array write falls back to this single-byte write, so the first
                // byte fails and the test expects it wrapped as UncheckedIOException.
                throw new IOException("link closed");
            }
        });
        assertThrows(UncheckedIOException.class, () -> OrbBasicAbortProgramCommand.sendCommand(lost));
    }

    @Test
    public void getConfigurationBlockSurvivesJsonText() throws Exception {
        JSONObject json = new GetConfigurationBlockCommand(0x101).getJSON();
        // Parsing the text back checks the round trip through a string, where 0x101 comes back as
        // the number 257.
        JSONObject parsed = new JSONObject(json.toString());
        GetConfigurationBlockCommand copy = GetConfigurationBlockCommand.createFromJson(parsed);
        assertEquals(0x101, JsonProtocol.getCommandParamsFromJson(copy.getJSON())[0]);
        assertEquals(json.toString(), copy.getJSON().toString());
    }

    @Test
    public void createFromJsonRefusesAParamThatIsNoInteger() throws Exception {
        // The String param stands where a number is expected, and the test expects createFromJson
        // to refuse it with ClassCastException.
        JSONObject json = JsonProtocol.getCommandJson(new GetConfigurationBlockCommand(1), "user");
        assertThrows(ClassCastException.class, () -> GetConfigurationBlockCommand.createFromJson(json));
    }
}
