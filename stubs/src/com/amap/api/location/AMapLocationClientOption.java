package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's client options (not served by any registry here; an outside
 * service): the stand-in client reads no option; the purpose is kept as the caller sets it.
 */
public class AMapLocationClientOption {
    /** What the location is for: the app asks for sign-in accuracy. */
    public enum AMapLocationPurpose {
        SignIn
    }

    private AMapLocationPurpose locationPurpose;

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
    }
}
