package uilayout.fight;

import app.protocol.EquipSlot;

/**
 * The outcome of the last battle, kept by the world scene as battleState. onFightResult fills it
 * and the result panel reads it; resultCode 0x01 and 0x05 are wins.
 */
public final class FightResult {
	/** Non-negative: the round ends with the selector over a fighter; negative ends the battle. */
	public int index;
	public int attackerResult;
	public int defenderResult;
	/** 1 and 5 are wins, 0 a loss; 3 ends the battle without the result panel; 4 keeps the round from ending. */
	public byte resultCode;
	public byte type;
	public EquipSlot[] drops;
	public String message;
	public int hpGain;
	public int powerGain;
	public int exp;
	public int moneyGain;
	public byte grade;
	public int points;
	public String useTime;
}
