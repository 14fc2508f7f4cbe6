// Stand-in for the ad network's SDK (not served): the error type its listener names.
package com.facebook.ads;

public class AdError {
}
