package com.cyberia.selftravel.model;

/**
 * A splash screen ad, shown from startTime until endTime ("yyyy-MM-dd HH:mm:ss"). Two ads are
 * equal when picture and period are the same, so a cached ad is recognised again.
 */
public class SplashAd {
    public String imageUrl;
    public String startTime;
    public String endTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SplashAd)) {
            return false;
        }
        SplashAd other = (SplashAd) o;
        return same(imageUrl, other.imageUrl) && same(startTime, other.startTime)
                && same(endTime, other.endTime);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int result = imageUrl == null ? 0 : imageUrl.hashCode();
        result = 31 * result + (startTime == null ? 0 : startTime.hashCode());
        result = 31 * result + (endTime == null ? 0 : endTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SplashAd [imageUrl=" + imageUrl + ", startTime=" + startTime + ", endTime="
                + endTime + "]";
    }
}
