// Stand-in for the ad network's SDK (not served): an ad that never leaves the machine.
package com.facebook.ads;

public interface Ad {
}
