package com.pelderen.game.global;

import android.media.MediaPlayer;

import com.pelderen.game.manualdbCopy.DataBaseHelper;
import com.pelderen.game.objects.Score_records;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;

public class state {

	static public ArrayList<String> choosen_alphabets;
	static public Set<String> user_words;
	/**
	 * Null until read_file runs; the other file methods assume it is set.
	 */
	static public ArrayList<Score_records> highScores_list;
	static public String powerset_string="";
    static public DataBaseHelper myDbHelper;
    //power set list
    static public ArrayList<String> sorted_powerset = new ArrayList<String>();
    //static word set
    static public HashMap<String, Set<String>> wordset = new HashMap<String, Set<String>>();
    //static file name
    static public String file_highscore="highscore.txt";
    static public int score;
    //static boolean to maintain pause state
    static public boolean pause = false;
    // static timer
    static public Timer timer;
	// Background sound file
	static public MediaPlayer mp;
	//Settings file name
	static public String SettingsFile = "Settings file";
	
	
	
}
