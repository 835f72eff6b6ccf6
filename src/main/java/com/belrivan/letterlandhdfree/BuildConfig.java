package com.belrivan.letterlandhdfree;

public final class BuildConfig
{

    public final static boolean DEBUG = false;

}
