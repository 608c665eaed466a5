/*
 * Callbacks each get a robot, command id and serial number; onInput also gets an input id and an
 * int of metadata.
 */
package valvitra.robot.base;

public interface CommandResponseListener {
    void onGeneral(Robot robot, byte commandId, long serialNumber);

    void onInput(Robot robot, byte commandId, long serialNumber,
                 byte inputId, int metaData);
}
