package com.dorsaren.sdk.requests;

/** A request of the player to the local proxy. */
public abstract class PlayerRequest {
}
