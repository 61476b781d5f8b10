/*
 * Mutable record of a device's reported state: phone number, pname, dpURL, coordinates and
 * accuracy, battry, ininfo, isSilent, key, DeviceTime and an isLoc flag. The five constructors
 * fill different subsets of these fields. Any field a constructor skips keeps the Java default:
 * null for the strings, 0 for the numbers and false for isLoc. Each field is then read or replaced
 * on its own through a getter and setter.
 */
package app.group.model;

public class DeviceInfo {
    private String phoneNumber,pname,dpURL,ininfo,isSilent,key;
    private double latitute,longitute,accuracy;
    private long DeviceTime;
    private boolean isLoc;
    private int battry;

    /**
     * Fills every field. The parameter order differs from the field declarations: battry sits
     * between the coordinates and ininfo, and accuracy follows DeviceTime.
     */
    public DeviceInfo(String phoneNumber, String pname, String dpURL, double latitute, double longitute, int battry, String ininfo, String isSilent, String key, long DeviceTime, double accuracy, boolean isLoc) {
        this.phoneNumber = phoneNumber;
        this.pname = pname;
        this.dpURL = dpURL;
        this.latitute = latitute;
        this.longitute = longitute;
        this.battry = battry;
        this.ininfo = ininfo;
        this.isSilent = isSilent;
        this.key = key;
        this.DeviceTime = DeviceTime;
        this.accuracy = accuracy;
        this.isLoc = isLoc;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public int getBattry() {
        return battry;
    }

    public long getDeviceTime() {
        return DeviceTime;
    }

    public String getDpURL() {
        return dpURL;
    }

    public String getIninfo() {
        return ininfo;
    }

    public String getIsSilent() {
        return isSilent;
    }

    public String getKey() {
        return key;
    }

    public double getLatitute() {
        return latitute;
    }

    public double getLongitute() {
        return longitute;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPname() {
        return pname;
    }

    /**
     * Boolean getter for isLoc, named with the "is" prefix added in front of the field name.
     */
    public boolean isIsLoc() {
        return isLoc;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setBattry(int battry) {
        this.battry = battry;
    }

    /**
     * Writes the capitalized field DeviceTime; the parameter differs only in case, so no "this."
     * is needed to tell them apart.
     */
    public void setDeviceTime(long deviceTime) {
        DeviceTime = deviceTime;
    }

    public void setDpURL(String dpURL) {
        this.dpURL = dpURL;
    }

    public void setIninfo(String ininfo) {
        this.ininfo = ininfo;
    }

    public void setIsLoc(boolean isLoc) {
        this.isLoc = isLoc;
    }

    public void setIsSilent(String isSilent) {
        this.isSilent = isSilent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatitute(double latitute) {
        this.latitute = latitute;
    }

    public void setLongitute(double longitute) {
        this.longitute = longitute;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    /**
     * Sets only phoneNumber and pname. Coordinates, accuracy and battry read back as 0, and isLoc
     * reads back as false.
     */
    public DeviceInfo(String phoneNumber, String pname) {
        this.phoneNumber = phoneNumber;
        this.pname = pname;
    }

    /**
     * Matches the full constructor except for battry, ininfo and isSilent, which stay 0, null and
     * null.
     */
    public DeviceInfo(String phoneNumber, String pname, String dpURL, double latitute, double longitute, String key, long deviceTime, double accuracy, boolean isLoc) {
        this.phoneNumber = phoneNumber;
        this.pname = pname;
        this.dpURL = dpURL;
        this.latitute = latitute;
        this.longitute = longitute;
        this.key = key;
        this.DeviceTime = deviceTime;
        this.accuracy = accuracy;
        this.isLoc = isLoc;
    }

    public DeviceInfo() {

    }

    /**
     * Sets phone number, dpURL and coordinates only; pname, key and DeviceTime stay null or 0.
     */
    public DeviceInfo(String phoneNumber, String dpURL, double latitute, double longitute) {
        this.phoneNumber = phoneNumber;
        this.dpURL = dpURL;
        this.latitute = latitute;
        this.longitute = longitute;
    }
}
