package com.belrivan.letterlandhdfree;

/**
 * One side of the two-player game: the pairs matched in this game and the games won. Points are
 * cleared for a new game; wins are kept.
 */
class Player
{
	public enum Type
	{
		Player1,
		Player2
	}

	public Type type;
	private int points = 0;
	private int won = 0;

	public Player(Type type)
	{
		this.type = type;
	}

	public int getpoints()
	{
		return points;
	}

	public int getWon()
	{
		return won;
	}

	public void increasePoints()
	{
		points++;
	}

	public void increaseWon()
	{
		won++;
	}

	public void clearPoints()
	{
		points = 0;
	}
}
