/*
 * Prepares the word data for a round in shared state: a letter string read from the database,
 * every subset of two or more of its letters with its letters sorted, and all dictionary words
 * whose sorted letters match a subset, grouped by those sorted letters.
 */
package com.pelderen.game.Logic_method;

import android.database.Cursor;

import com.pelderen.game.global.state;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class Word_Methods {

	public static void powerset(String s) {
		char[] letters = s.toCharArray();
		// Each i is a bit mask over the letters: for "cab", i = 5 (binary 101) picks letters 0 and
		// 2, giving "cb", stored sorted as "bc".
		for (int i = 0; i < (1 << s.length()); i++) {
			String x = "";
			for (int j = 0; j < s.length(); j++) {
				if ((i & (1 << j)) > 0) {
					x += letters[j];
				}
			}
			if (x.length() >= 2) {
				char[] t = x.toCharArray();
				Arrays.sort(t);
				String str2 = new String(t);
				state.sorted_powerset.add(str2);
			}
		}

	}

	public static void GetallWords_into_memory() {
		state.myDbHelper.openDataBase();
		Cursor c = state.myDbHelper.getwordsList(state.sorted_powerset);
		c.moveToFirst();
		state.myDbHelper.close();
		if (c.getCount() != 0) {
			String key;
			String value;
			Set<String> oldlist;
			Set<String> newlist;
			do {
				key = c.getString(c.getColumnIndex("sortedword"));
				value = c.getString(c.getColumnIndex("word"));
				if (state.wordset.containsKey(key)) {
					oldlist = state.wordset.get(key);
					oldlist.add(value);
				} else {
					newlist = new TreeSet<String>();
					newlist.add(value);
					state.wordset.put(key, newlist);
				}
			} while (c.moveToNext());
		}
		if (!c.isClosed())
			c.close();

	}

	// this method fetches the random alphabets required for creating the
	// powerset for the anagram search.
	public static void getRandomAlphabets() {
		state.myDbHelper.openDataBase();
		Cursor c = state.myDbHelper.getAlphabets();
		c.moveToFirst();
		state.myDbHelper.close();
		if (c.getCount() != 0) {
			// Each row overwrites the string, so the last row's value wins; with no rows it keeps
			// its old value.
			do {
				state.powerset_string = c.getString(c
						.getColumnIndex("sortedword"));
			} while (c.moveToNext());
		}
		if (!c.isClosed())
			c.close();

	}

}
