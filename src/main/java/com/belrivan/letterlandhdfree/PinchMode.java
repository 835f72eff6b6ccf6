/*
 * Five plain int constants, numbered 0 to 4, name pinch modes NONE through DRAG.
 */
package com.belrivan.letterlandhdfree;

class PinchMode
{
	public static final int NONE = 0;
	public static final int ZOOM = 1;
	public static final int ZOOMIN = 2;
	public static final int ZOOMOUT = 3;
	public static final int DRAG = 4;
}
