/*
 * Plain holder for one camera zone as parsed from server JSON.
 */
package com.example.taxipro;

public class CameraZone {

    public int id;
    public String name;

    public double lat;
    public double lon;

    public int speed;
    public int captureRadius;
    public int alertRadius;

}
