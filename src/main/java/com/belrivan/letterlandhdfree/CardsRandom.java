/*
 * Returns a random whole number, as a float, from 0 to end minus start; rand(0, 25) spans 0 to 25.
 */
package com.belrivan.letterlandhdfree;

class CardsRandom
{
    public static float rand(double start, double end)
    {
        return (float)(Math.ceil(Math.random() * (end - start + 1)) % (end - start + 1));    
    }
}
