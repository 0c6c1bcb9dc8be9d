/*
 * Holds application-wide state and tracks whether the app is in the foreground. Screens share
 * profile, region and coordinate values through its getters and setters, and these live in memory
 * only for the life of the process. It registers itself for activity lifecycle callbacks and
 * counts the started activities. It sends a local broadcast to hide the bubble when the first
 * activity starts and to show it when the last one stops.
 */
package com.example.taxipro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class GlobalClass extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * lat/lon are set together by setLocation. They are separate fields from the capitalised
     * Lat/Lon below, which have their own setters.
     */
    private double lat;
    private double lon;
    /**
     * Stored as plain ints, 0 until set.
     */
    private int regionSpinner;
    private int obshtSpinner;
    private String Fname, Lname, region, obsht, telephone, Pass;
    private double Lat, Lon,LatPoi,LonPoi;
    /**
     * Both default to the empty string, and their setters map null to empty, so these two getters
     * never return null.
     */
    private String googleId = "";
    private String authProvider = "";
    public void setLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
    public double getLat() {
        return lat;
    }
    public double getLon() {
        return lon;
    }
    public int getRegionSpinner() {
        return regionSpinner;
    }

    public void setRegionSpinner(int regionSpinner) {
        this.regionSpinner = regionSpinner;
    }
    public int getObshtSpinner() {
        return obshtSpinner;
    }

    public void setObshtSpinner(int obshtSpinner) {
        this.obshtSpinner = obshtSpinner;
    }
    public void setGoogleId(String v) { googleId = v == null ? "" : v; }
    public String getGoogleId() { return googleId; }

    public void setAuthProvider(String v) { authProvider = v == null ? "" : v; }
    public String getAuthProvider() { return authProvider; }
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
    public String getObsht() {
        return obsht;
    }

    public void setObsht(String obsht) {
        this.obsht = obsht;
    }
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public String get_F_Name() {
        return Fname;
    }

    public void set_F_Name(String F_Name) {
        this.Fname = F_Name;
    }
    public String get_L_Name() {
        return Lname;
    }
    public void set_L_Name(String L_Name) {
        this.Lname = L_Name;
    }
    public String get_Pass() {
        return Pass;
    }
    public void set_Pass(String Pass) {
        this.Pass = Pass;
    }

    public double get_Lat() {
        return Lat;
    }
    public void set_Lat(double Lat) {
        this.Lat = Lat;
    }
    public double get_Lon() {
        return Lon;
    }
    public void set_Lon(double Lon) {
        this.Lon = Lon;
    }

    public double get_poi_Lat() {
        return LatPoi;
    }
    public void set_poi_Lat(double poi_Lat) {
        this.LatPoi = poi_Lat;
    }
    public double get_poi_Lon() {
        return LonPoi;
    }
    public void set_poi_Lon(double poi_Lon) {
        this.LonPoi = poi_Lon;
    }

    // Брой стартирани (видими) активности
    private int started = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration the onActivity* callbacks below are never called and the count
        // stays at 0.
        registerActivityLifecycleCallbacks(this);
    }
    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers registered with it in
     * this process get it. Any exception is swallowed so that lifecycle handling carries on.
     */
    private void sendBubbleAction(String action) {
        try {
            Intent i = new Intent(action);
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        } catch (Exception ignored) {}
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A change from 0 to 1 means the app came to the foreground. When one activity opens
        // another, the new one starts before the old one stops, so the count stays above zero and
        // nothing is sent.
        started++;
        if (started == 1) {
            sendBubbleAction("com.example.taxipro.ACTION_HIDE_BUBBLE");
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityResumed(Activity activity) {
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivityStopped(Activity activity) {
        // Dropping to 0 means no activity is visible any more, so the bubble is shown.
        started--;
        if (started == 0) {
            sendBubbleAction("com.example.taxipro.ACTION_SHOW_BUBBLE");
        }
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
