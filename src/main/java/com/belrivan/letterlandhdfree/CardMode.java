/*
 * Integer codes for the card-face mode and for marking a sound card.
 */
package com.belrivan.letterlandhdfree;

class CardMode
{
    public final static int UPPER_LETTERS = 0;
    public final static int LOWER_LETTERS = 1;
    public final static int MIXED_LETTERS = 2;
    public final static int CARD_LETTER = 3;
}
