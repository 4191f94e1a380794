// Stand-in for the ad SDK's AdRequest and its Builder: it carries nothing and requests no ads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder c(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
