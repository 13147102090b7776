package com.soldedor.free.entities;

/**
 * One winner row: the user's name and city and the month won.
 */
public class Winner {
    public String NAME;
    public String City;
    public String Month;

    public String getNAME() {
        return NAME;
    }

    public String getCity() {
        return City;
    }

    public String getMonth() {
        return Month;
    }
}
