package valvitra.achievement;

import android.content.Context;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import valvitra.robot.base.CollisionDetectedAsyncData;
import valvitra.robot.base.ConfigureCollisionDetectionCommand;
import valvitra.robot.base.RGBLEDOutputCommand;
import valvitra.robot.base.Robot;
import valvitra.robot.base.RobotProvider;
import valvitra.robot.base.RollCommand;
import valvitra.robot.base.SetRobotNameCommand;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

/**
 * Interfaces with a native C++ layer to handle the connection to the web services, and store data locally.
 *
 * All public methods dispatch to/from the private variable to an internal Handler. You must do this
 * in order to safely call this class from the UI thread.
 *
 * Note: If objects are passed to the mHandler.post() method, the object must be final.
 *
 * To safely make an intent to fire on the achievement being earned, you must:<br>
 * 1. register a BroadcastReceiver<br>
 * 2. Add an intent filter for com.valvitra.robotlibrary.achievement.AchievementManager.AchievementEarnedIntent <br>
 * in your implemented receiver, you can extract the JSON: <br>
 *  String json = intent.getStringExtra("achievementJSON"); <br>
 */
public class AchievementManager {

    //keys
    static public final String AchievementEarnedIntent = "com.valvitra.robotlibrary.achievement.achievementmanager.achievementearnedintent";
    static public final String CollisionDetectedIntent = "com.valvitra.robotlibrary.achievement.achievementmanager.collisiondetectedintent";

    // Interactions with the C++ layer aren't very thread safe. This is kind of an attempt at making them so.
    // For safety, all events are dispatched to the handler using a singleton achievement manager to affect its oAuth, etc.
    private static final AchievementManager sharedManager = new AchievementManager();
    private static HandlerThread mHandlerThread = new HandlerThread("SpheroAchievementManager");
    private static Handler mHandler;


    /**
     * The source of random bits for generateUUID.
     */
    private SecureRandom random = new SecureRandom();

    //simple key/val pair data
    private String appID;
    private String appSecret;
    private String oAuth = null;
    private String currentRobotAddress = null;

    //drive statistics
    private Date rollStartTimestamp = null;
    private Date lastVelocityChange = null;
    /**
     * distanceTotal covers the current roll only and is reset on stop. distanceSinceLastQuery
     * spans rolls until it is queried.
     */
    private int distanceTotal = 0;
    private int distanceSinceLastQuery;
    private int colorChangesSinceLastQuery = 0;
    /**
     * The velocity in effect since lastVelocityChange. It is used to price the segment that ends
     * at the next command.
     */
    private float lastVelocity = 0;

    private Context cntxt;

	/* Mark: Initialization */

    //Load the C++ library
    static {
        //Create the HandlerThread and Handler
        mHandlerThread.start();
        // getLooper blocks until the started thread has a looper. Every posted Runnable then runs
        // on that one thread, one at a time, in posting order.
        mHandler = new Handler(mHandlerThread.getLooper());

        // The native library is loaded during class initialization, before any native method of
        // sharedManager can be reached through the static methods.
        System.loadLibrary("achievement_manager");
    }

	/* Mark: OAuth Methods */

    public static String getAppID() {
        // The getters read fields directly on the caller's thread. Values set by posted tasks
        // appear only after those tasks have run.
        return sharedManager.appID;
    }

    public static String getAppSecret() {
        return sharedManager.appSecret;
    }

    public static String getOAuth() {
        return sharedManager.oAuth;
    }

    public static void setToken(final String token){
        mHandler.post(new Runnable() {
            public void run() {
                // The Java copy and the native copy of the token are updated together on the
                // handler thread.
                sharedManager.oAuth = token;
                sharedManager.setOAuth(token);
            }
        });

    }

    public static String getCurrentRobotAddress() {
        return sharedManager.currentRobotAddress;
    }

    /**
     * Must be called before any event may be recorded
     * @param appId
     * @param appSecret
     */
    public static void setupApplication(final String appId, final String appSecret, final Context context){
        //Save the context. It is essential to release this reference in onStop.
        sharedManager.cntxt = context;

        // The context is saved synchronously above, while appID and appSecret are set only when
        // this task runs. The getters can therefore return null until it has run.
        mHandler.post(new Runnable() {
            public void run() {
                sharedManager.appID = appId;
                sharedManager.appSecret = appSecret;

				/*
                 * Place the database file in the external cache.
				 * If the getExternalCacheDir fails, the internal cache is automatically selected.
				 */
                File cacheDir = context.getExternalCacheDir();
                // getExternalCacheDir returns null when external storage is unavailable, so the
                // internal cache directory is used instead.
                if(cacheDir == null) {
                    cacheDir = context.getCacheDir();
                }
                String databasePath = cacheDir.getAbsolutePath() + "/RKAchievement.sqlite";

                sharedManager.setApplicationIdAndSecret(sharedManager.appID, sharedManager.appSecret, databasePath);
                //If the robot address has already been set, for example by the sharedManager being used already and we setup
                if(sharedManager.currentRobotAddress != null){
                    // This replays an address stored before setup, now that appID is set. The name
                    // is passed as empty.
                    gotRobotAddress(sharedManager.currentRobotAddress,"");
                }
            }
        });
    }

    //called form OAuth jni call when token is already stored internally.
    public static void loadedToken(String token) {
        // This sets only the Java copy. It does not call setOAuth and is not posted.
        sharedManager.oAuth = token;
    }

    //Closes the database and releases the saved context.
    public static void onStop(){
        // The database is closed on the handler thread, after the tasks already queued there.
        mHandler.post(new Runnable() {
            public void run() {
                sharedManager.closeDatabase();
            }
        });
        sharedManager.cntxt = null;
    }


	/* Mark: Achievement Construction Methods */


    /**
     * Records that we did something to earn our reward!
     * The system is transparent, and it's up to the application to determine when an event should be recorded
     * and when they have enough around to pass the button on to the Valvitra games team
     * @param name the achievement/event that was just seen.
     */
    public static void 	recordEvent(final String name) {
        // The default count is 1.
        recordEvent(name, 1);
    }

    public static void 	recordEvent(final String name, final int count) {
        mHandler.post(new Runnable() {
            public void run() {
                sharedManager.recordAchievementEvent(name, count);
            }
        });
    }

    /**
     * Returns the current count of events by name
     * @param eventName name of event to count
     */
    public static int getEventCount(String eventName) {
        // This runs the native query synchronously on the caller's thread, not through the
        // handler.
        return sharedManager.getAchievementEventCount(eventName);
    }

	/* Mark: Collision Detection */

    /**
     * Call if collision detection is desired to be enabled for this app to be able to record achievements for collision
     * Only call this when a player makes it so that collision detection should turn on.
     * @param setting Whether or not we expect collisions to control the robot.
     */
    public static void achievementCollisionEnabled(boolean setting, Robot robot){
        if(setting) {
            ConfigureCollisionDetectionCommand.sendCommand(robot, 0x01, 200, 0, 125, 0, 20);
        }
        else{
            // Mode 0x00 with all thresholds zero turns detection off.
            ConfigureCollisionDetectionCommand.sendCommand(robot,0x00,0,0,0,0,0);
        }
    }

	/* Mark: Web Services Methods */

    /**
     * this method is called when the library needs us to make a web service call.
     * each call needs to have an ID associated with it to allow the application to track what data maps to what
     * @param location is the URL to load
     * @param payload is the request body for POST and PUT
     * @param method is the method to call
     * @param identifier is a String we use to keep track of what WS Request this is. the app should send this back to report results
     * @param header optional header, formated with a : separating it
     */
    public static void makeWSCall(final String location, final String payload, final String method,
                                  final String identifier, final String header){
        mHandler.post(new Runnable() {
            public void run() {
                //get the URL
                Log.d("Valvitra", "Achievement Manager Sending Request" + method + " " + identifier);
                // A new client is created for each call and closed at the end of the task.
                AndroidHttpClient httpClient = AndroidHttpClient.newInstance("AndroidFailBoat");
                HttpRequestBase request = null;
                //use HttpResponse and a StringBuilder to decode the data returned
                HttpResponse response = null;
                if(method.equalsIgnoreCase("GET")) {
                    request = new HttpGet(location);
                }
                else if (method.equalsIgnoreCase("POST")) {
                    HttpPost postrequest =  new HttpPost(location);
                    // An empty payload sends no body.
                    if(!payload.equalsIgnoreCase("")) {
                        try {
                            StringEntity postBody = new StringEntity(payload, "UTF-8");
                            postrequest.setEntity(postBody);
                        } catch (UnsupportedEncodingException e) {
                            Log.d("Valvitra", "Unsuported encoding exception when adding post body");
                        }
                    }
                    request = postrequest;
                }
                else if (method.equalsIgnoreCase("PUT")) {
                    HttpPut putrequest =  new HttpPut(location);
                    if(!payload.equalsIgnoreCase("")) {
                        try {
                            StringEntity postBody = new StringEntity(payload, "UTF-8");
                            putrequest.setEntity(postBody);
                        } catch (UnsupportedEncodingException e) {
                            Log.d("Valvitra", "Unsuported encoding exception when adding post body");
                        }
                    }
                    request = putrequest;
                }
                //add the header if it was present
                if(!header.equalsIgnoreCase("")) {
                    //split the header at ': ' so we can have an array of K/V pairs
                    String[] headerSplit = header.split(": ");
                    //if the header was split into k/v
                    if(headerSplit.length == 2) {
                        request.addHeader(headerSplit[0],headerSplit[1]);
                    }
                }
                // This Content-Type is added to every request, including GET.
                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                StringBuffer sb = new StringBuffer("");
                String line="";
                String NL = System.getProperty("line.separator");

                //execute the request, and optionally build the string return from it
                try {
                    response = httpClient.execute(request);
                    // A reply with no body, such as a 204, leaves the response string empty.
                    if(response.getEntity() != null) {
                        BufferedReader in = new BufferedReader(new
                                InputStreamReader(response.getEntity().getContent()));

                        //Create a reader to read characters and lines from the response stream
                        while((line = in.readLine()) != null) {
                            // Every line, including the last, is followed by the platform line
                            // separator.
                            sb.append(line + NL);
                        }
                        in.close();
                    }
                } catch (IOException e) {
                    Log.d("Valvitra", "Error loading achievement webservice call");
                    Log.d("Valvitra", e.getLocalizedMessage());
                }

                //did the web service call return a response?
                if(response != null) {
                    //use this to report completed codes to the WSCall call back.
                    final int responseCode = response.getStatusLine().getStatusCode();

                    final String responseString = sb.toString();
                    Log.d("Valvitra", "WSCall loaded with code " + Integer.toString(responseCode));
                    //dispatch the data to the queue
                    mHandler.post(new Runnable() {
                        public void run() {
                            // location, payload and identifier are passed back unchanged so the
                            // native side can match the result to its request.
                            sharedManager.reportWSCallLoaded(location, payload, responseString, identifier, responseCode);
                            Log.d("Valvitra", "WSCall reported");
                        }
                    });
                }
                else {
                    Log.d("Valvitra", "WSCall failed");
                    //report to the internal report WSCall loaded method that this call failed

                    mHandler.post(new Runnable() {
                        public void run() {
                            // A failed call is still reported, with an empty body and code 0, so
                            // the native side always gets a result for the identifier.
                            sharedManager.reportWSCallLoaded(location, payload, "", identifier, 0);
                            Log.d("Valvitra", "WSCall reported");
                        }
                    });
                }
                //release the client
                httpClient.close();
            }
        });
    }

	/*
	 * This method is called only if the user chooses to make a WebServices call externally to the normal call method
	 * It allows the aplication to report to the achievemnt manager that the call completed.
	 */

    static public void wsCallLoaded(final String location, final String payload,
                                     final String response, final String identifier, final int responseCode) {
        // Posted so the native report runs on the handler thread like every other native call made
        // through the handler.
        mHandler.post(new Runnable() {
            public void run() {
                sharedManager.reportWSCallLoaded(location, payload, response, identifier, responseCode);
            }
        });
    }

	/* Mark: Native JNI Methods */

    private native void setApplicationIdAndSecret(String id, String secret, String databasePath);
    private native void closeDatabase();
    private native void recordAchievementEvent(String eventName, int count);
    private native int getAchievementEventCount(String eventName);

    private native void reportWSCallLoaded(String location, String payload, String response, String identifier, int responseCode);
    private native void recordColorChange(String colorJSON);
    private native void recordBoost(String boostTimeJSON);
    private native void recordDriveTime(String driveTimeJSON);
    private native void recordDriveDistance(String driveDistanceJSON);
    private native void recordCollision(String collisionJSON);
    private native void recordMacro(String macroJSON);
    private native void setRobotAddress(String address, String name);
    private native void setOAuth(String OAuth);
    private native void updateRobotName();


	/* Mark: Java Callback Methods */

    /**
     * This function sends the response for an achievement to the application.
     *
     * In order to recieve an earned achievement, an application
     * must register a BroadcastReceiver for the intent <tt>AchievementManager.AchievementEarnedIntent</tt>.
     * @param json the JSON object representing the achievement
     */
    public static void earnedAchievement(String json){

        Log.d("Valvitra", "Sending earned Achievement event Intent with JSON: " + json);
        //Send the recieved JSON
        Intent achievementIntent = new Intent(AchievementEarnedIntent);
        achievementIntent.putExtra("achievementJSON",json);
        // cntxt is the context saved by setupApplication. It is null before setup and after
        // onStop, and then nothing is broadcast.
        if(sharedManager.cntxt != null) {
            sharedManager.cntxt.sendBroadcast(achievementIntent);
        }

        return;
    }

    /**
     * This function receives a string from the native library when the robot's name
     * needs to be changed
     */
    public static void gotNewSpheroName(String name) {
        // Only the first robot in the provider's list is renamed. This runs on the caller's
        // thread.
        Robot currentRobot = RobotProvider.getDefaultProvider().getRobots().get(0);
        if(currentRobot != null){
            SetRobotNameCommand.sendCommand(currentRobot, name);
        }
        return;
    }

    /**
     * Public interface for connector library to causes the logic that makes webservice calls to change the name of the bot
     * if needed.
     */
    @SuppressWarnings("unused")
    public static void doUpdateSpheroName(){
        mHandler.post(new Runnable(){
            public void run() {
                // Runs on the handler thread so it is ordered after earlier setup and address
                // tasks.
                sharedManager.updateRobotName();
            }
        });
    }


	/* Mark: Misc Methods */

    /**
     * Generates a (seemingly unique) string of characters that can be used as the UUID for a webservice call
     * @return string containing a new uuid
     */
    public static String generateUUID()
    {
        Log.d("Valvitra", "Generating UUID from Java");
        // 130 random bits written in base 32 give at most 26 characters (130 / 5). Leading zeros
        // are not padded, so some IDs are shorter.
        return new BigInteger(130, sharedManager.random).toString(32);
    }

    static public void macroDetected() {
        mHandler.post(new Runnable(){
            public void run() {
                String json = "{\"id\":\"";
                json+= generateUUID() + "\",";
                Date now = new Date();
                // 'Z' is a literal letter, and H:m:s is not zero-padded, so a time prints like
                // "T9:5:3Z". A new formatter is made per run, so no instance is shared between
                // threads.
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'H:m:s'Z'");
                formater.setTimeZone(TimeZone.getTimeZone("UTC"));
                json += "\"time\":\"";
                json+= formater.format(now) + "\",";
                json+= "\"name\":\"Macro\"}";
                sharedManager.recordMacro(json);
            }
        });
    }

    // External objects need to pass robot addresses to the AchievementManager
    // Here, a connected device pairs with the App's account.
    static public void gotRobotAddress(final String address, final String name) {
        mHandler.post(new Runnable() {
            public void run() {
                // Colons are stripped, so "AA:BB" is stored as "AABB". The address is kept even
                // before setup, but it reaches the native layer only once appID is set.
                sharedManager.currentRobotAddress = address.replace(":", "");
                if (sharedManager.appID != null) {
                    sharedManager.setRobotAddress(address.replace(":", ""), name);
                    sharedManager.updateRobotName();
                }
            }
        });

    }

    /**
     * Providing the data to the function that is used for driving is an important part of keeping this
     * functionality transparent to the end-programmer.
     * @param rollCommand the command that is going to be send to the robot
     */
    static public  void registerRollCommand(final RollCommand rollCommand)
    {
        //This is the only place where timing information is created for ensuring that our calculations are correct.
        mHandler.post(new Runnable() {
            public void run() {
                // A roll starts only from idle with a positive velocity. A zero-velocity command
                // while idle is ignored, so no roll is opened without movement.
                if (sharedManager.rollStartTimestamp == null && rollCommand.getVelocity() > 0) {
                    //we start rolling
                    sharedManager.rollStartTimestamp = new Date();
                    sharedManager.lastVelocityChange = new Date();
                    sharedManager.lastVelocity = rollCommand.getVelocity();
                } else if (sharedManager.rollStartTimestamp != null) {
                    //we are currently rolling. Count distance and handle velocities.
                    Date now = new Date();
                    //get the distance we've travled sofar
                    float distDiff = now.getTime() - sharedManager.lastVelocityChange.getTime();
                    // Distance is lastVelocity times the elapsed seconds times 100, truncated to
                    // int. For example, velocity 0.5 held for 2000 ms gives 0.5 * 2.0 * 100 = 100,
                    // which is later reported under "cm".
                    int distance = (int) (sharedManager.lastVelocity * (float) ((distDiff / 1000.0) * 100.0));
                    // On stop, the last segment is added before the timestamps are cleared and the
                    // totals are reported. Both report methods take their values as arguments, so
                    // resetting distanceTotal afterwards does not change what they send.
                    if (rollCommand.getVelocity() == 0) {
                        //  we have stopped rolling
                        //add this to the distance (already took care of it above)
                        //clear the timestamps
                        //report our times to the rest of the application
                        float rollTime = now.getTime() - sharedManager.rollStartTimestamp.getTime();
                        //save the per-roll total and add to the per-query total
                        sharedManager.distanceTotal += distance;
                        synchronized (sharedManager) {
                            sharedManager.distanceSinceLastQuery += distance;
                        }
                        sharedManager.rollStartTimestamp = null;
                        sharedManager.lastVelocityChange = null;
                        // The int total is widened to float here and truncated back to int in the
                        // JSON.
                        droveForDistance(sharedManager.distanceTotal);
                        droveForTime(rollTime);
                        //reset distance
                        sharedManager.distanceTotal = 0;
                        sharedManager.lastVelocity = 0;
                    } else if (rollCommand.getVelocity() != sharedManager.lastVelocity) {
                        //our velocity changed, and we aren't dead stopped. add to the roll distance use the timestamp
                        //save the data back to the new variable
                        sharedManager.distanceTotal += distance;
                        synchronized (sharedManager) {
                            sharedManager.distanceSinceLastQuery += distance;
                        }
                        // The next segment is measured from this moment at the new velocity. A
                        // command with the same velocity changes nothing, so distance keeps
                        // accruing from the previous change.
                        sharedManager.lastVelocityChange = now;
                        sharedManager.lastVelocity = rollCommand.getVelocity();
                    }
                }
            }
        });

    }

    /**
     * This function will return the distance the robot has travled since you last called
     * this function, or since the manager was created.
     * @return how much distance has been traveled
     */
    static public int getAccumulatedDistanceSinceLastQuery() {
        // Read and reset: each distance is returned by exactly one query. It accumulates across
        // rolls until read. The lock keeps the handler thread's additions from racing the reset.
        synchronized (sharedManager) {
            int temp = sharedManager.distanceSinceLastQuery;
            sharedManager.distanceSinceLastQuery = 0;
            return temp;
        }
    }
    /**
     * This function will return the number of color changes the robot has underwent since you last called
     * this function, or since the manager was created.
     * @return how many color changes has been traveled
     */
    static public int getColorChangesSinceLastQuery() {
        // Read and reset, like the distance counter.
        int temp = sharedManager.colorChangesSinceLastQuery;
        sharedManager.colorChangesSinceLastQuery = 0;
        return temp;
    }


    public static void registerRGBCommand(RGBLEDOutputCommand rgbCommand){
        colorChanged(rgbCommand.getRed(), rgbCommand.getGreen(), rgbCommand.getBlue());
        // The count is updated here on the caller's thread, not in the posted task, so it is
        // visible at once to getColorChangesSinceLastQuery.
        sharedManager.colorChangesSinceLastQuery++;
    }

    /**
     * This function is called when we change our color, and internally logs
     * and calculates the necessary information to provide achievement feedback
     * @param r red component
     * @param g green component
     * @param b blue component
     */
    private static void colorChanged(final int r, final int g, final int b)
    {
        mHandler.post(new Runnable() {
            public void run() {
                String json = "{\"id\":\"";
                json += generateUUID() + "\",";

                //add the hex color
                json += "\"hex\":\"#";
                // Each channel below 16 gets a leading zero so it always takes two hex digits. For
                // example, (255, 8, 0) becomes "#ff0800". This assumes values in 0..255.
                if(r < 16) json += "0";
                json += Integer.toHexString(r);
                if(g<16) json += "0";
                json += Integer.toHexString(g);
                if(b<16) json += "0";
                json += Integer.toHexString(b);
                json += "\",";

                //get the time
                json += "\"time\":\"";
                Date now = new Date();
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'H:m:s'Z'");
                formater.setTimeZone(TimeZone.getTimeZone("UTC"));

                json+= formater.format(now) + "\"}";

                sharedManager.recordColorChange(json);
            }
        });

    }

    public static void boosted(final float boostTime)
    {
        mHandler.post(new Runnable() {
            public void run() {
                String json = "{\"id\":\"";
                json += generateUUID() + "\",";
                //get the time
                Date now = new Date();
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'H:m:s'Z'");
                formater.setTimeZone(TimeZone.getTimeZone("UTC"));

                json+= "\"time\":\"";
                json+= formater.format(now) + "\"}";

                sharedManager.recordBoost(json);
            }
        });
    }

    private static void droveForTime(final float rollTime){
        mHandler.post(new Runnable(){
            public void run() {
                String json = "{\"id\":\"";
                json += generateUUID() + "\",";
                //get the time
                Date now = new Date();
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'H:m:s'Z'");
                formater.setTimeZone(TimeZone.getTimeZone("UTC"));

                json+= "\"time\":\"";
                json+= formater.format(now) + "\",";
                //add the time to the json
                int time = (int) rollTime;
                // ms and cm are written as quoted JSON strings, not numbers.
                json+= "\"ms\":\"" + Integer.toString(time) + "\"}";
                sharedManager.recordDriveTime(json);
            }
        });
    }

    private static void droveForDistance(final float distTotal){
        mHandler.post(new Runnable() {
            public void run() {
                String json = "{\"id\":\"";
                json += generateUUID() + "\",";
                //get the time
                Date now = new Date();
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'H:m:s'Z'");
                formater.setTimeZone(TimeZone.getTimeZone("UTC"));

                json+= "\"time\":\"";
                json+= formater.format(now) + "\",";
                //add the distance
                int distance = (int) distTotal;
                json+= "\"cm\":\"" + Integer.toString(distance) + "\"}";
                sharedManager.recordDriveDistance(json);

            }
        });
    }

    static public void collisionDetected(CollisionDetectedAsyncData data)
    {
        //check to see if intensity was enough to count as a real collision strong enough in y direction, or higher then 1
        if((data.getImpactPower().y > 100 && data.getImpactAcceleration().y>0) || (Math.abs(data.getImpactAcceleration().x) + Math.abs(data.getImpactAcceleration().y) > 1)) {
            mHandler.post(new Runnable() {
                public void run() {
                    String json = "{\"id\":\"";
                    json += generateUUID() + "\",";
                    //get the time
                    Date now = new Date();
                    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'H:m:s'Z'");
                    formater.setTimeZone(TimeZone.getTimeZone("UTC"));

                    json += "\"time\":\"";
                    json += formater.format(now) + "\"}";

                    sharedManager.recordCollision(json);
                    //Send out the collisionDetectedIntent if RobotKit hasn't been shut down
                    Intent collisionIntent = new Intent(CollisionDetectedIntent);
                    // cntxt is null before setupApplication and after onStop. In that case only
                    // the native record is made and nothing is broadcast.
                    if(sharedManager.cntxt != null) {
                        sharedManager.cntxt.sendBroadcast(collisionIntent);
                    }
                }
            });
        }

    }

}
