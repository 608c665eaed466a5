/*
 * Reads signed bytes as unsigned values, alone or as big-endian 16-bit pairs.
 */
package valvitra.macro;

public class ByteUtil {

    public static int getUbyteInt(byte b1) {
        return (b1 & 0xff);
    }

    public static int getTwoUbyteInt(byte b1, byte b2) {
        return (getUbyteInt(b1) << 8 | getUbyteInt(b2));
    }
}
