/*
 * Holds one driver's record: identity, role, name, location and online status.
 */
package com.example.taxipro;

public class Driver {

    public int id;
    public String phone;
    public String role;

    public String f_name;
    public String l_name;

    public String city;
    public String region;

    public int is_online;
    public String last_seen;

}
