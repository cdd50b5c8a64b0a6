/*
 * Stand-in for the ad SDK's AdRequest, which no registry here serves: only the members the app
 * calls. There is no ad network; a request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
