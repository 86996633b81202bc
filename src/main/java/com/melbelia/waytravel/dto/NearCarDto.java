/*
 * A nearby car's last position, nested one level under latest_location. Unlike AddressListDto, its
 * latitude and longitude are strings and must be parsed before use.
 */
package com.melbelia.waytravel.dto;

/**
 * 附近车辆
 */
public class NearCarDto {
    private LatestLocationBean latest_location;

    public LatestLocationBean getLatest_location() {
        return latest_location;
    }

    public static class LatestLocationBean {
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
