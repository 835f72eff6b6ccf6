/*
 * Holds one letter's number, its lower, upper and large card image paths, and the image for its
 * sound card. clone returns a shallow field-by-field copy, or null if copying throws.
 */
package com.belrivan.letterlandhdfree;

class Card implements Cloneable
{
    public int letter;
    public String lowerLetter;
    public String upperLetter;
    public String bigLetter;
    public String letterSound;

    public Card(int letter, String lowerLetter, String upperLetter, String bigLetter, String letterSound)
    {
        this.letter = letter;
        this.lowerLetter = lowerLetter;
        this.upperLetter = upperLetter;
        this.bigLetter = bigLetter;
        this.letterSound = letterSound;    
    }
    
    @Override
    public Card clone()
    {
	    Card tmp = null;
	
	    try
	    {
	        tmp = (Card)super.clone();
	    }
	    catch(Exception e){}
	            
	    return tmp;
    }
}
