/*
 * Immutable value holding one signal: its id, coordinates, type, creation-time text and reject
 * count, all set once in the constructor and read through getters.
 */
package com.example.taxipro;

public class TrafficSignal {

    private final int id;
    private final double latitude;
    private final double longitude;
    private final String type;
    private final String createdAt;
    private final int rejectCount;

    /**
     * Nothing is validated. Coordinates, strings and counts are stored as given, including null
     * strings.
     */
    public TrafficSignal(
            int id,
            double latitude,
            double longitude,
            String type,
            String createdAt,
            int rejectCount
    ) {

        this.id = id;

        this.latitude = latitude;

        this.longitude = longitude;

        this.type = type;

        this.createdAt = createdAt;

        this.rejectCount = rejectCount;
    }

    public int getId() {

        return id;
    }

    public double getLatitude() {

        return latitude;
    }

    public double getLongitude() {

        return longitude;
    }

    public String getType() {

        return type;
    }

    public String getCreatedAt() {

        return createdAt;
    }

    public int getRejectCount() {

        return rejectCount;
    }
}
