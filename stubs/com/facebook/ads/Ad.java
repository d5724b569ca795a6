// Stand-in for Facebook Audience Network's com.facebook.ads.Ad: the type every ad passes to its listener.
package com.facebook.ads;

public interface Ad {
}
