/*
 * Holds one player's stats (id, name, match count, wins, coins, last played, country, sync flag)
 * and copies them to and from the shared Pool.play object. saveLocal pushes these fields into
 * Pool.play, and loadLocal reads them back. Neither method carries the win percentage or
 * shortname. The win percentage is never computed on its own: it stays stale until
 * cal_N_Set_win_percent is called after wins or totalMatch change.
 */
package objects;

import game.Pool;

public class UserProfile {

	/**
	 * Uses integer division, so the result is truncated: 7 wins of 9 matches gives 700 / 9 = 77.
	 * Zero wins or zero matches give 0 and also set wins to 0, so 3 wins with 0 matches are wiped.
	 */
	public void cal_N_Set_win_percent() {
		if (wins == 0 || totalMatch == 0) {
			win_prcentage = 0;
			wins = 0;
		} else
			win_prcentage = wins * 100 / totalMatch;
	}

	private String id;
	private int totalMatch;
	private int wins;
	private int coins;
	/**
	 * These defaults hold only until loadLocal or a setter replaces them.
	 */
	private String lastPlayed = ".";
	private int win_prcentage;
	private boolean is_Synchronized;
	private String country = "not";
	private String name = " ";
	private String shortname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		// Stores the trimmed name in both name and shortname, so a later setShortname is
		// overwritten by the next setName; a null name throws NullPointerException from trim.
		this.shortname=this.name = name.trim();
	}

	public int getTotalMatch() {
		return totalMatch;
	}

	public void setTotalMatch(int totalMatch) {
		this.totalMatch = totalMatch;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {

		this.coins = coins;
	}

	public String getLastPlayed() {
		return lastPlayed;
	}

	public void setLastPlayed(String lastPlayed) {
		this.lastPlayed = lastPlayed;
	}

	public int getWinPercent() {
		return this.win_prcentage;
	}

	public boolean Is_Synchronized() {
		return is_Synchronized;
	}

	public void setSynchronized(boolean b) {
		this.is_Synchronized = b;

	}

	public String toString() {
		return "PlayerId:" + this.id + "\n" + " Name:" + this.name + "\n"
				+ " Total Match:" + this.totalMatch + "\n" + " Wins:"
				+ this.wins + "\n" + " Coins:" + this.coins + " \n" + " Win %:"
				+ this.win_prcentage + "\n" + " LastPlayed:" + this.lastPlayed
				+ "\n" + " Synchronized form server:" + this.is_Synchronized;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void saveLocal() {
		Pool.play.setCoins(coins);
		Pool.play.setId(id);
		Pool.play.setMatches(totalMatch);
		Pool.play.setWins(wins);
		Pool.play.setName(name);
		Pool.play.setLastPlayed(lastPlayed);
		Pool.play.setCountry(country);
		// The boolean is stored as the text "true" or "false".
		Pool.play.setWeb("" + is_Synchronized);
	}

	public void loadLocal() {
		this.coins = Pool.play.getCoins();
		this.id = Pool.play.getId();
		this.totalMatch = Pool.play.getMatches();
		this.wins = Pool.play.getWins();
		// Unlike setName, this copies the name untrimmed and leaves shortname unchanged.
		this.name = Pool.play.getName();
		this.lastPlayed = Pool.play.getLastPlayed();
		this.country = Pool.play.getCountry();
		// Only the exact text "true" restores the flag; any other stored text reads as false.
		this.is_Synchronized = Pool.play.getWeb().equals("true");

	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

}
