// Stand-in for the ads SDK, which no registry here serves: what an ad tells its app. No ad ever
// loads here, so none is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
