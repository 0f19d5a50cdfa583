/*
 * An immutable width and height pair with no accessors.
 */
package ru.valvonex.sdk.player;

public class IviPlayerVideoSize {
	private final int mWidth;
	private final int mHeight;

	public IviPlayerVideoSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
