package com.belrivan.letterlandhdfree;

class BaseResolution 
{

    // Reference screen size: 1024 x 768.

    public static final float WIDTH = 1024.0f;
    /**
     * 1024 / 768 gives the 4:3 reference aspect ratio.
     */
    public static final float HEIGHT = 768.0f;

}
