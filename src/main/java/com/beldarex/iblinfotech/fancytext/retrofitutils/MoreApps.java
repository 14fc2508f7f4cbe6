package com.beldarex.iblinfotech.fancytext.retrofitutils;

/**
 * An entry of Splash's list of other apps; nothing fills that list.
 */
public class MoreApps {
}
