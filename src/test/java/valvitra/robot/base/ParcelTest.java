/*
 * Writes commands, replies and async data to a Parcel, reads them back through each CREATOR, and
 * checks that values survive and that reading consumes exactly what was written.
 */
package valvitra.robot.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /** Writes the value, reads it back through the creator and checks that all was read. */
    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            T copy = creator.createFromParcel(parcel);
            // Nothing left over means the reader consumed exactly the bytes the writer wrote; a
            // field written but never read would leave data here.
            assertEquals(0, parcel.dataAvail());
            return copy;
        } finally {
            // Recycled in finally so the Parcel is returned even when an assertion fails.
            parcel.recycle();
        }
    }

    @Test
    public void commandsComeBackWhole() throws Exception {
        GetConfigurationBlockCommand block = throughParcel(new GetConfigurationBlockCommand(0x101), GetConfigurationBlockCommand.CREATOR);
        // The whole value 0x101 comes back, not just the low byte a packet carries.
        assertEquals(0x101, JsonProtocol.getCommandParamsFromJson(block.getJSON())[0]);
        assertTrue(throughParcel(new OrbBasicEraseStorageCommand(true), OrbBasicEraseStorageCommand.CREATOR).getStorageType());
        assertFalse(throughParcel(new OrbBasicEraseStorageCommand(false), OrbBasicEraseStorageCommand.CREATOR).getStorageType());
        assertEquals(99, throughParcel(new OrbBasicAbortProgramCommand(), OrbBasicAbortProgramCommand.CREATOR).getCommandId());
    }

    @Test
    public void repliesKeepTheirResponseCode() {
        // The first and last constructor arguments are null here; only the response code is
        // checked.
        assertEquals(1, throughParcel(new GetConfigurationBlockResponse(null, (byte) 1, null), GetConfigurationBlockResponse.CREATOR).getResponseCode());
        assertEquals(2, throughParcel(new OrbBasicAbortProgramResponse(null, (byte) 2, null), OrbBasicAbortProgramResponse.CREATOR).getResponseCode());
        assertEquals(3, throughParcel(new OrbBasicAppendFragmentResponse(null, (byte) 3, null), OrbBasicAppendFragmentResponse.CREATOR).getResponseCode());
        // A negative code checks that the signed byte is kept as is.
        assertEquals(-4, throughParcel(new OrbBasicEraseStorageResponse(null, (byte) -4, null), OrbBasicEraseStorageResponse.CREATOR).getResponseCode());
    }

    @Test
    public void asyncDataKeepsWhatTheRobotSent() {
        Robot robot = new Robot(new ByteArrayOutputStream());
        ConfigurationBlockAsyncData block = throughParcel(new ConfigurationBlockAsyncData(robot, new byte[]{1, 2, (byte) 0xFF}), ConfigurationBlockAsyncData.CREATOR);
        assertArrayEquals(new byte[]{1, 2, (byte) 0xFF}, block.getConfigurationData());
        // ASCII bytes go in and the same text comes back as a String.
        OrbBasicErrorASCIIAsyncData text = throughParcel(new OrbBasicErrorASCIIAsyncData(robot, "bad line 10".getBytes()), OrbBasicErrorASCIIAsyncData.CREATOR);
        assertEquals("bad line 10", text.getErrorASCII());
        OrbBasicErrorBinaryAsyncData binary = throughParcel(new OrbBasicErrorBinaryAsyncData(robot, new byte[]{0, 10, (byte) 0x80}), OrbBasicErrorBinaryAsyncData.CREATOR);
        // The byte 0x80 checks that values above 0x7F come back unchanged.
        assertArrayEquals(new byte[]{0, 10, (byte) 0x80}, binary.getErrorBinary());
        // Each async data class reports its own fixed type byte: 0x04, 0x09 and 0x0A.
        assertEquals(0x04, block.getAsyncDataType());
        assertEquals(0x09, text.getAsyncDataType());
        assertEquals(0x0A, binary.getAsyncDataType());
    }
}
