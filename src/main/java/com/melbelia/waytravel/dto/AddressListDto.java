/*
 * Read-only record of one saved address: a type code, a label, the address text and its
 * coordinates as doubles. Nothing in the class assigns the fields.
 */
package com.melbelia.waytravel.dto;

/**
 * 常用地址，type 1家 2公司
 */
public class AddressListDto {
    private int type;
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
