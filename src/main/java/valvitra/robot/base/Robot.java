package valvitra.robot.base;

import java.io.OutputStream;

/**
 * A connected robot, reached through the output stream of its link (what a Bluetooth socket gives).
 */
public class Robot {

    private final OutputStream mOutputStream;

    public Robot(OutputStream outputStream) {
        mOutputStream = outputStream;
    }

    /**
     * Package-private, so only classes in this package write to the link.
     */
    OutputStream getOutputStream() {
        return mOutputStream;
    }
}
