/*
 * Describes one card on the board. The back image is fixed, and the front image is picked from the
 * card's paths by the static round and card mode in MainActivity together with the per-card
 * typeLetter. In every case except round 1 with a single-case mode, the constructor also appends a
 * path to the static GameScreen.array. So building a definition changes shared state, and the
 * order of construction becomes the order of that list.
 */
package com.belrivan.letterlandhdfree;

public class CardDefinition 
{
    
    public int typeLetter;
    public String frontCard;
    public String backCard;
    public Card card;
    public int round;
    public int letter;

    public CardDefinition(int typeLetter, Card card, int round)
    {
        this.round = round;
        this.typeLetter = typeLetter;
        this.card = card;
        // card must not be null. Its letter is copied here and later decides which sound a card
        // plays.
        letter = this.card.letter;
        this.backCard = "game_screen/U_LLbackcard.png";

            // In round 1 with a single-case mode, only the face is set and nothing is appended.
            // Mixed mode appends the chosen face. A typeLetter other than LOWER or UPPER leaves
            // frontCard null.
            if (MainActivity.currRound == 1)
            {
                if (MainActivity.currCardMode == CardMode.LOWER_LETTERS)
                {
                    frontCard = this.card.lowerLetter;
                }
                else if (MainActivity.currCardMode == CardMode.UPPER_LETTERS)
                {
                    frontCard = this.card.upperLetter;
                }
                else if (MainActivity.currCardMode == CardMode.MIXED_LETTERS)
                {
                    if (typeLetter == CardMode.LOWER_LETTERS)
                    {
                        frontCard = this.card.lowerLetter;
                        GameScreen.array.add(frontCard);
                    }
                    else if (typeLetter == CardMode.UPPER_LETTERS)
                    {
                        frontCard = this.card.upperLetter;
                        GameScreen.array.add(frontCard);
                    }
                }
            }
            else if (MainActivity.currRound == 2 || MainActivity.currRound == 3)
            {
                if (MainActivity.currCardMode == CardMode.UPPER_LETTERS)
                {
                    // A sound card (CARD_LETTER) shows the audio icon, but the path it records is
                    // the other case's image: lower in upper mode and upper in lower mode. Other
                    // cards record their own face.
                    if (typeLetter == CardMode.CARD_LETTER)
                    {
                        frontCard = this.card.letterSound;
                        GameScreen.array.add(this.card.lowerLetter);
                    }
                    else
                    {
                        frontCard = this.card.upperLetter;
                        GameScreen.array.add(frontCard);
                    }
                }
                else if (MainActivity.currCardMode == CardMode.LOWER_LETTERS)
                {
                    if (typeLetter == CardMode.CARD_LETTER)
                    {
                        frontCard = this.card.letterSound;
                        GameScreen.array.add(this.card.upperLetter);
                    }
                    else
                    {
                    	frontCard = this.card.lowerLetter;
                        GameScreen.array.add(frontCard);
                    }
                }
                else if (MainActivity.currCardMode == CardMode.MIXED_LETTERS)
                {
                    // Mixed mode alternates by round. Round 2 pairs upper faces with sound cards
                    // that record lower; round 3 pairs lower faces with sound cards that record
                    // upper.
                    if (MainActivity.currRound == 2)
                    {
                        if (typeLetter == CardMode.CARD_LETTER)
                        {
                            frontCard = this.card.letterSound;
                            GameScreen.array.add(this.card.lowerLetter);
                        }
                        else
                        {
                            frontCard = this.card.upperLetter;
                            GameScreen.array.add(frontCard);
                        }
                    }
                    else if (MainActivity.currRound == 3)
                    {
                        if (typeLetter == CardMode.CARD_LETTER)
                        {
                            frontCard = this.card.letterSound;
                            GameScreen.array.add(this.card.upperLetter);
                        }
                        else
                        {
                            frontCard = this.card.lowerLetter;
                            GameScreen.array.add(frontCard);
                        }
                    }
                }
            }
    }
}
