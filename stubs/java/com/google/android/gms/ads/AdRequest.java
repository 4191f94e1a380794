// Stand-in for the ad SDK's AdRequest and its Builder: it carries nothing and requests no ads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The agent is dropped; the SDK's builder keeps it.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
