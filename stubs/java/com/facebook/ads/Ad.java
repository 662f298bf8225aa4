// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad (no network, nothing loads).
package com.facebook.ads;

public interface Ad {
}
