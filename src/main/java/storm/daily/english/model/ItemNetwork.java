package storm.daily.english.model;

/**
 * The reply of the IP lookup, kept with the device info.
 */
public class ItemNetwork {
    String query;
    String countryCode;
    String deviceInfo;

    public String getQuery() {
        return query;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
