package com.example.taxipro;

import java.util.ArrayList;

//Този клас използваме за всички сигнали
//В него съхраняваме типа на сигнала и координатите му
//По-долу SignalManager пази общ списък със сигналите
public class signalClas {
    public String type;
    public double latitude;
    public double longitude;

    public signalClas(String type, double latitude, double longitude) {
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    /**
     * Holds one list shared by the whole process through static fields.
     */
    public static class SignalManager {
        private static ArrayList<signalClas> signalList = new ArrayList<>();

        public static void setSignalList(ArrayList<signalClas> signals) {
            // The passed list itself is stored, so later add and clear calls also change the
            // caller's list.
            signalList = signals;
        }

        public static ArrayList<signalClas> getSignalList() {
            return signalList;
        }

        public static void addSignal(signalClas signal) {
            signalList.add(signal);
        }

        public static void clearSignals() {
            signalList.clear();
        }
    }
}
