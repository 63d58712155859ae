// Stand-in for the ad service's request: the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-in serves no ads, so it carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
