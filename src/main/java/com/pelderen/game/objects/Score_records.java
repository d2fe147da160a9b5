package com.pelderen.game.objects;

import java.io.Serializable;

/**
 * One saved high score, written to and read from the high score file as an object.
 */
public class Score_records implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int score;

	public Score_records(String name, int score) {
		this.name = name;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	@Override
	public String toString() {
		return name + " " + score;
	}
}
