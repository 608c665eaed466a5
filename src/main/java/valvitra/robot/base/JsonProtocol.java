/*
 * Builds and reads the JSON form of a command: deviceId and commandId come from the command
 * itself, and a params array holds any extra values in the order given.
 */
package valvitra.robot.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of a command: its device id, command id and params in order.
 */
public class JsonProtocol {

    private static final String DEVICE_ID = "deviceId";
    private static final String COMMAND_ID = "commandId";
    private static final String PARAMS = "params";

    public static JSONObject getCommandJson(DeviceCommand command, Object... params) throws JSONException {
        JSONArray paramArray = new JSONArray();
        for (Object param : params) {
            paramArray.put(param);
        }

        JSONObject json = new JSONObject();
        // A byte argument widens to the int overload of put, so both ids are stored as plain
        // numbers.
        json.put(DEVICE_ID, command.getDeviceId());
        json.put(COMMAND_ID, command.getCommandId());
        json.put(PARAMS, paramArray);
        return json;
    }

    public static Object[] getCommandParamsFromJson(JSONObject json) throws JSONException {
        // Throws JSONException when params is absent; an empty array gives an empty result, and
        // each element keeps whatever type the array holds.
        JSONArray paramArray = json.getJSONArray(PARAMS);
        Object[] params = new Object[paramArray.length()];
        for (int i = 0; i < params.length; i++) {
            params[i] = paramArray.get(i);
        }
        return params;
    }
}
