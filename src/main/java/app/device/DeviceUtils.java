/*
 * Stateless static helpers: a haversine distance in metres between two points given in degrees,
 * and readers that turn the device's battery, network, location setting and ringer into numbers or
 * display strings. No method keeps state, so call order does not matter.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceUtils {

    public static float toRadians(float degrees) {
        return (float)((double)degrees * Math.PI / 180.0D);
    }

    /**
     * Takes degrees and returns metres on a sphere of radius 6371 km; for example (0, 0) to (0, 1)
     * gives about 111195 m.
     */
    public static float haversineDistance(float lat1, float lon1, float lat2, float lon2) {
        float dLat = toRadians(lat2 - lat1);
        float dLon = toRadians(lon2 - lon1);
        float radLat1 = toRadians(lat1);
        float radLat2 = toRadians(lat2);
        double halfLat = dLat / 2.0F;
        double sinHalfLatSquared = Math.sin(halfLat) * Math.sin(halfLat);
        double halfLon = dLon / 2.0F;
        double sinHalfLonSquared = Math.sin(halfLon) * Math.sin(halfLon);
        // h is the haversine term sin²(dLat/2) + cos(lat1)·cos(lat2)·sin²(dLon/2), which atan2
        // below turns into the central angle.
        float h = (float)(Math.cos(radLat2) * (Math.cos(radLat1) * sinHalfLonSquared) + sinHalfLatSquared);
        // Earth radius in km, result converted to metres
        return (float)(Math.atan2(Math.sqrt(h), Math.sqrt(1.0F - h)) * 2.0D) * 6371.0F * 1000.0F;
    }

    public static int batteryPercent(Context context){
        // A null receiver only fetches the last sticky BATTERY_CHANGED intent without registering
        // anything; the result can be null.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int level;
        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra("level", -1);
        } else {
            level = -1;
        }

        float levelValue = (float)level;
        int scale = -1;
        if (batteryIntent != null) {
            scale = batteryIntent.getIntExtra("scale", -1);
        }

        // Level divided by scale, scaled to percent and truncated; level 45 with scale 50 gives
        // 90.
        return (int)(levelValue / (float)scale * 100.0F);
    }

    public static String firstWord(String text) {
        // Only a space character splits; "Ann Lee" gives "Ann", and text without a space is
        // returned as is.
        int spaceIndex = text.indexOf(' ');
        if (spaceIndex > -1) {
            text = text.substring(0, spaceIndex).trim();
        }

        return text;
    }

    public static String networkTypeName(Context context){
        String type;
        try {
            NetworkInfo activeNetwork = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetwork == null) {
                type = "Not available";
            } else {
                type = activeNetwork.getTypeName();
            }
        } catch (Exception e) {
            // Any exception, such as a missing service, yields "data" instead of propagating.
            return "data";
        }

        return type;
    }


    static public boolean isLocationEnabled(Context c) {
        // From API 19 any location mode other than off counts as on, and a missing setting as off;
        // older versions count it on when any provider is listed.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int st = Settings.Secure.getInt(c.getContentResolver(), Settings.Secure.LOCATION_MODE);
                if (st != Settings.Secure.LOCATION_MODE_OFF)
                    return true;
                return false;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            String providers = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(providers);
        }
    }

    public static String ringerModeName(Context context){
        String mode;
        // 0, 1 and 2 are AudioManager's RINGER_MODE_SILENT, RINGER_MODE_VIBRATE and
        // RINGER_MODE_NORMAL; anything else gives "No".
        switch(((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
            case 0:
                mode = "Silent mode";
                break;
            case 1:
                mode = "Vibrate mode";
                break;
            case 2:
                mode = "Normal mode";
                break;
            default:
                mode = "No";
        }

        return mode;
    }
}
