/*
 * Builds the 26 letter cards from parallel static tables indexed 0 to 25, then picks a random set
 * of distinct cards sized to the current level. Entry i of letters, lowerCards, upperCards and
 * bigCard all describe the same letter, so the tables must keep the same order and length. Every
 * card gets the audio icon as its sound face, which is the same path CCMenuItemLetter checks
 * before speaking a letter. setSelectdCards reads the static MainActivity.currLevelMode and
 * returns half as many cards as there are grid cells.
 */
package com.belrivan.letterlandhdfree;

import java.util.LinkedList;

public class Cards 
{
    
    /**
     * Filled once in the constructor and never changed by this class; setSelectdCards draws from
     * it.
     */
    public LinkedList<Card> cards;
    
    public static String[] upperCards = 
    {
            "game_screen/letters/upper_cards/U_LLaUpper.png", 
            "game_screen/letters/upper_cards/U_LLbUpper.png",
            "game_screen/letters/upper_cards/U_LLcUpper.png", 
            "game_screen/letters/upper_cards/U_LLdUpper.png",
            "game_screen/letters/upper_cards/U_LLeUpper.png", 
            "game_screen/letters/upper_cards/U_LLfUpper.png",
            "game_screen/letters/upper_cards/U_LLgUpper.png", 
            "game_screen/letters/upper_cards/U_LLhUpper.png",
            "game_screen/letters/upper_cards/U_LLiUpper.png", 
            "game_screen/letters/upper_cards/U_LLjUpper.png",
            "game_screen/letters/upper_cards/U_LLkUpper.png", 
            "game_screen/letters/upper_cards/U_LLlUpper.png",
            "game_screen/letters/upper_cards/U_LLmUpper.png", 
            "game_screen/letters/upper_cards/U_LLnUpper.png",
            "game_screen/letters/upper_cards/U_LLoUpper.png", 
            "game_screen/letters/upper_cards/U_LLpUpper.png",
            "game_screen/letters/upper_cards/U_LLqUpper.png", 
            "game_screen/letters/upper_cards/U_LLrUpper.png",
            "game_screen/letters/upper_cards/U_LLsUpper.png", 
            "game_screen/letters/upper_cards/U_LLtUpper.png",
            "game_screen/letters/upper_cards/U_LLuUpper.png", 
            "game_screen/letters/upper_cards/U_LLvUpper.png",
            "game_screen/letters/upper_cards/U_LLwUpper.png", 
            "game_screen/letters/upper_cards/U_LLxUpper.png",
            "game_screen/letters/upper_cards/U_LLyUpper.png", 
            "game_screen/letters/upper_cards/U_LLzUpper.png" 
    };

    public static String[] lowerCards = 
    	{ 
        "game_screen/letters/lower_cards/U_LLaLower.png", 
        "game_screen/letters/lower_cards/U_LLbLower.png",
        "game_screen/letters/lower_cards/U_LLcLower.png", 
        "game_screen/letters/lower_cards/U_LLdLower.png",
        "game_screen/letters/lower_cards/U_LLeLower.png", 
        "game_screen/letters/lower_cards/U_LLfLower.png",
        "game_screen/letters/lower_cards/U_LLgLower.png", 
        "game_screen/letters/lower_cards/U_LLhLower.png",
        "game_screen/letters/lower_cards/U_LLiLower.png", 
        "game_screen/letters/lower_cards/U_LLjLower.png",
        "game_screen/letters/lower_cards/U_LLkLower.png", 
        "game_screen/letters/lower_cards/U_LLlLower.png",
        "game_screen/letters/lower_cards/U_LLmLower.png", 
        "game_screen/letters/lower_cards/U_LLnLower.png",
        "game_screen/letters/lower_cards/U_LLoLower.png", 
        "game_screen/letters/lower_cards/U_LLpLower.png",
        "game_screen/letters/lower_cards/U_LLqLower.png", 
        "game_screen/letters/lower_cards/U_LLrLower.png",
        "game_screen/letters/lower_cards/U_LLsLower.png", 
        "game_screen/letters/lower_cards/U_LLtLower.png",
        "game_screen/letters/lower_cards/U_LLuLower.png", 
        "game_screen/letters/lower_cards/U_LLvLower.png",
        "game_screen/letters/lower_cards/U_LLwLower.png", 
        "game_screen/letters/lower_cards/U_LLxLower.png",
        "game_screen/letters/lower_cards/U_LLyLower.png", 
        "game_screen/letters/lower_cards/U_LLzLower.png" 
    };
    
    public static String[] bigCard =
    {	
    	"game_screen/letters/big_cards/U_LLaLarge.png",
    	"game_screen/letters/big_cards/U_LLbLarge.png",
    	"game_screen/letters/big_cards/U_LLcLarge.png",
    	"game_screen/letters/big_cards/U_LLdLarge.png",
    	"game_screen/letters/big_cards/U_LLeLarge.png",
    	"game_screen/letters/big_cards/U_LLfLarge.png",
    	"game_screen/letters/big_cards/U_LLgLarge.png",
    	"game_screen/letters/big_cards/U_LLhLarge.png",
    	"game_screen/letters/big_cards/U_LLiLarge.png",
    	"game_screen/letters/big_cards/U_LLjLarge.png",
    	"game_screen/letters/big_cards/U_LLkLarge.png",
    	"game_screen/letters/big_cards/U_LLlLarge.png",
    	"game_screen/letters/big_cards/U_LLmLarge.png",
    	"game_screen/letters/big_cards/U_LLnLarge.png",
    	"game_screen/letters/big_cards/U_LLoLarge.png",
    	"game_screen/letters/big_cards/U_LLpLarge.png",
    	"game_screen/letters/big_cards/U_LLqLarge.png",
    	"game_screen/letters/big_cards/U_LLrLarge.png",
    	"game_screen/letters/big_cards/U_LLsLarge.png",
    	"game_screen/letters/big_cards/U_LLtLarge.png",
    	"game_screen/letters/big_cards/U_LLuLarge.png",
    	"game_screen/letters/big_cards/U_LLvLarge.png",
    	"game_screen/letters/big_cards/U_LLwLarge.png",
    	"game_screen/letters/big_cards/U_LLxLarge.png",
    	"game_screen/letters/big_cards/U_LLyLarge.png",
    	"game_screen/letters/big_cards/U_LLzLarge.png"
    };

    /**
     * 1-based letter numbers, matching the case values in CCMenuItemLetter.getSoundLetter.
     */
    public static int[] letters = 
    	{ 
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 
        11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 
        21, 22, 23, 24, 25, 26 
    };
    
    /**
     * Holds the result of the last setSelectdCards call, which returns this field itself. A
     * non-empty list is replaced by a new one rather than cleared, so a list handed out earlier
     * keeps its contents.
     */
    public LinkedList<Card> selectedCards;

    public Cards()
    {
        cards = new LinkedList<Card>();
        
        // The fixed count of 26 requires every one of the four tables to have at least 26 entries.
        for (int i = 0; i < 26; i++)
        {
            Card card = new Card(letters[i], 
            		lowerCards[i], 
            		upperCards[i], 
            		bigCard[i], 
        			"game_screen/U_LLLaudioicon.png");
            
            cards.add(card);
        }
    }
    
    public LinkedList<Card> setSelectdCards()
    {
        // A null or non-empty field gets a fresh list; an existing empty list is reused as is.
        if (selectedCards != null)
        {
            if (selectedCards.size() > 0)
            	selectedCards = new LinkedList<Card>();
        }
        else
            selectedCards = new LinkedList<Card>();
        
        // 16 is also the fallback when currLevelMode matches none of the three cases.
        int cardsGridSize = 16;

        // Grid size by level mode
        switch (MainActivity.currLevelMode)
        {
            case LevelMode.EASY_MODE:
                cardsGridSize = 16;
                break;
            case LevelMode.MEDIUM_MODE:
                cardsGridSize = 24;
                break;
            case LevelMode.HARD_MODE:
                cardsGridSize = 36;
                break;
        }

        // Pick half the grid size of distinct random cards
        for (int i = 1; i <= cardsGridSize / 2; i++)
        {
        	boolean bFound = false;
        	
        	while (!bFound)
        	{
        		// Rejection sampling: CardsRandom.rand(0, 25) yields an index from 0 to 25, and an
        		// already-picked card means drawing again. contains compares with equals, which
        		// Card does not override, so this checks for the same object. Repeats get more
        		// common as fewer unused cards remain; for 18 picks, the last one succeeds with
        		// chance 9/26 per try.
        		int randomIndex = (int)CardsRandom.rand(0, (cards.size() - 1));
        		
                Card randomCard = cards.get(randomIndex);
                
                if (!selectedCards.contains(randomCard))
                {
                	selectedCards.add(randomCard);
                    bFound = true;
                }
        	}
        }
        
        return selectedCards;
    }

}
