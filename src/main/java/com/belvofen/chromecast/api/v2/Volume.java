/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.belvofen.chromecast.api.v2;

public class Volume {

}
