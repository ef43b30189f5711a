/*
 * Holds one commission slab as strings set from outside: the amount range, the surcharge and
 * commission to the user, the user value, and flat and percentage fields.
 */
package com.mobile.omppayetric.model;

public class CommissionModel {

    /**
     * Values are stored exactly as given, with no parsing or checks, so a null or non-numeric
     * string passes through unchanged.
     */
    private String Min_Amount, Max_Amount, Surcharge_To_User, Commission_To_User, User_Value, Flat, Perc;

    public String getMin_Amount() { return Min_Amount; }
    public void setMin_Amount(String min_Amount) { Min_Amount = min_Amount; }

    public String getMax_Amount() { return Max_Amount; }
    public void setMax_Amount(String max_Amount) { Max_Amount = max_Amount; }

    public String getSurcharge_To_User() { return Surcharge_To_User; }
    public void setSurcharge_To_User(String surcharge_To_User) { Surcharge_To_User = surcharge_To_User; }

    public void setCommission_To_User(String commission_To_User) { Commission_To_User = commission_To_User; }

    public String getUser_Value() { return User_Value; }
    public void setUser_Value(String user_Value) { User_Value = user_Value; }

    public String getFlat() { return Flat; }
    public void setFlat(String flat) { Flat = flat; }

    public void setPerc(String perc) { Perc = perc; }
}
