/*
 * Empty marker interface that Request extends; it declares no members.
 */
package com.belvofen.chromecast.api.v2;

public interface Message {

}
