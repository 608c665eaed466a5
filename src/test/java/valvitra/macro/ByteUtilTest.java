/*
 * Checks that ByteUtil reads one byte as unsigned 0 to 255 and two bytes as an unsigned big-endian
 * value, first byte high, up to 65535.
 */
package valvitra.macro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilTest {

    @Test
    public void bytesReadAsUnsignedBigEndian() {
        assertEquals(0xFF, ByteUtil.getUbyteInt((byte) 0xFF));
        assertEquals(0x1234, ByteUtil.getTwoUbyteInt((byte) 0x12, (byte) 0x34));
        assertEquals(65535, ByteUtil.getTwoUbyteInt((byte) 0xFF, (byte) 0xFF));
    }
}
