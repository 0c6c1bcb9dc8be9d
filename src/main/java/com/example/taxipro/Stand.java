/*
 * Plain data holder for one taxi stand: its location and radius, distance, queue count, and the
 * user's place and entry time there.
 */
package com.example.taxipro;

public class Stand {

    public int id;
    public String name;
    public double lat;
    public double lng;
    public int radius;

    public double distance;
    public int total;

    /**
     * StandAdapter hides stands where this is above 0.
     */
    public int myPosition;      // ТИ СИ МУ НА СТОКА
    public String enteredAt;    // или null

    public Stand(int id, String name,
                 double lat, double lng,
                 int radius,
                 double distance,
                 int total,
                 int myPosition,
                 String enteredAt) {

        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;

        this.distance = distance;
        this.total = total;
        this.myPosition = myPosition;
        this.enteredAt = enteredAt;
    }

    // активен, ако има валиден enteredAt
    public boolean isActive() {
        return enteredAt != null
                && !enteredAt.trim().isEmpty()
                && !"null".equalsIgnoreCase(enteredAt);
    }
}
