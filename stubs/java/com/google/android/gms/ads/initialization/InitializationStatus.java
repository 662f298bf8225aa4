// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus (holds nothing).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
