/*
 * Ends a round by showing the final score, listing every word in the round's word set grouped by
 * length with the player's own finds highlighted, and offering to save the score. onCreate runs
 * the steps in order. It first fills the word panels through Words_with_length and showWords. It
 * then reads the high-score file and decides whether to open the save dialog. Both buttons and the
 * back key lead to onClick, which returns to the menu screen.
 */
package com.pelderen.game.Screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelderen.game.Dialogs.Save_score_dialog;
import com.pelderen.game.R;
import com.pelderen.game.fileHandling.File_handling_Methods;
import com.pelderen.game.global.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Score_screen extends Activity implements View.OnClickListener{
	TextView tv_Score;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Instantiate the layout XML file
		setContentView(R.layout.scorescreen);
		tv_Score = (TextView)findViewById(R.id.tv_Scorescreen_score);
		tv_Score.setText("Your Score = "+state.score);
		findViewById(R.id.b_Scorescreen_mainMenu).setOnClickListener(this);
		findViewById(R.id.b_Scorescreen_topback).setOnClickListener(this);
		// A fresh list is made here, before read_file runs, so entries from an earlier visit are
		// gone before the size check below.
		state.highScores_list = new ArrayList<>();

		//grouping all the words by length and showing them
		Words_with_length();

		File_handling_Methods.read_file(this);
		// With fewer than ten stored scores the save dialog is always offered. Once ten are
		// stored, the dialog opens only if Is_highscore accepts the current score.
		if(state.highScores_list.size()<10){
			Save_score_dialog.Save_Score(this, 9999);
		}
		else{
			if(File_handling_Methods.Is_highscore(state.score)){
				Save_score_dialog.Save_Score(this, 0);
			}
		}

	}

	/**
	 * Buckets the words of every set in state.wordset by length, so the words AT, CAT and TO give
	 * 2 -> [AT, TO] and 3 -> [CAT], in iteration order. Then, for lengths 2 to 9 only, it shows
	 * each non-empty bucket's panel and hides the rest. Words shorter than 2 or longer than 9 are
	 * grouped but never displayed.
	 */
	private void Words_with_length() {

		Iterator<String> myVeryOwnIterator = state.wordset.keySet().iterator(); 
		HashMap<Integer,ArrayList<String>> allwords = new HashMap<Integer,ArrayList<String>>();

		while(myVeryOwnIterator.hasNext()) {
			String key= myVeryOwnIterator.next();
			Set<String> valuelist = state.wordset.get(key);

			Iterator<String> i = valuelist.iterator();
			while(i.hasNext()){

				String word = i.next().toString();

				// Length is the map key: the first word of a given length creates its list and
				// later ones append, so a word found under two keys is listed twice.
				if(allwords.containsKey(word.length())){
					ArrayList<String> temp = allwords.get(word.length());
					temp.add(word);

				}else{
					ArrayList<String> temp = new ArrayList<String>();
					temp.add(word);
					allwords.put(word.length(), temp);

				}


			}

		}

		TextView tv_2;
		// The column count passed to showWords falls as words get longer, from 6 per row for two
		// letters down to 2 for eight and nine letters.
		if(allwords.get(2)!=null){
			findViewById(R.id.l_two).setVisibility(View.VISIBLE);
			tv_2 = (TextView) findViewById(R.id.tv_2chr );

			tv_2.setText(Html.fromHtml(showWords(allwords.get(2),6)),
					TextView.BufferType.SPANNABLE);


		}else{
			findViewById(R.id.l_two).setVisibility(View.GONE);
		}


		TextView tv_3;
		if(allwords.get(3)!=null){
			findViewById(R.id.l_three).setVisibility(View.VISIBLE);
			tv_3 = (TextView) findViewById(R.id.tv_3chr  );

			tv_3.setText(Html.fromHtml(showWords(allwords.get(3),5)),
					TextView.BufferType.SPANNABLE);

		}else{
			findViewById(R.id.l_three).setVisibility(View.GONE);
		}

		TextView tv_4;
		if(allwords.get(4)!=null){
			findViewById(R.id.l_four).setVisibility(View.VISIBLE);
			tv_4 = (TextView) findViewById(R.id.tv_4chr );

			tv_4.setText(Html.fromHtml(showWords(allwords.get(4),4)),
					TextView.BufferType.SPANNABLE);

		}else{
			findViewById(R.id.l_four).setVisibility(View.GONE);
		}

		TextView tv_5;
		if(allwords.get(5)!=null){
			findViewById(R.id.l_five).setVisibility(View.VISIBLE);
			tv_5 = (TextView) findViewById(R.id.tv_5chr );

			tv_5.setText(Html.fromHtml(showWords(allwords.get(5),3)),
					TextView.BufferType.SPANNABLE);

		}else{
			findViewById(R.id.l_five).setVisibility(View.GONE);
		}

		TextView tv_6;
		if(allwords.get(6)!=null){
			findViewById(R.id.l_six).setVisibility(View.VISIBLE);
			tv_6 = (TextView) findViewById(R.id.tv_6chr );


			tv_6.setText(Html.fromHtml(showWords(allwords.get(6),3)),
					TextView.BufferType.SPANNABLE);

		}else{
			findViewById(R.id.l_six).setVisibility(View.GONE);
		}

		TextView tv_7;
		if(allwords.get(7)!=null){
			findViewById(R.id.l_seven).setVisibility(View.VISIBLE);
			tv_7 = (TextView) findViewById(R.id.tv_7chr );

			tv_7.setText(Html.fromHtml(showWords(allwords.get(7),3)),
					TextView.BufferType.SPANNABLE);

		}else{
			findViewById(R.id.l_seven).setVisibility(View.GONE);
		}

		TextView tv_8;
		if(allwords.get(8)!=null){
			findViewById(R.id.l_eight).setVisibility(View.VISIBLE);
			tv_8 = (TextView) findViewById(R.id.tv_8chr );

			tv_8.setText(Html.fromHtml(showWords(allwords.get(8),2)),
					TextView.BufferType.SPANNABLE);

		}else{
			findViewById(R.id.l_eight).setVisibility(View.GONE);
		}

		TextView tv_9;
		if(allwords.get(9)!=null){
			findViewById(R.id.l_nine).setVisibility(View.VISIBLE);
			tv_9 = (TextView) findViewById(R.id.tv_9chr );


			tv_9.setText(Html.fromHtml(showWords(allwords.get(9),2)),
					TextView.BufferType.SPANNABLE);

		}else{
			findViewById(R.id.l_nine).setVisibility(View.GONE);
		}

	}

	/**
	 * Builds markup for Html.fromHtml, wrapping each word in tt tags with non-breaking spaces and
	 * making words also in state.user_words bold yellow. A line break follows every columns-th
	 * word, so 5 words with columns 2 break after the 2nd and 4th word. An empty list gives no
	 * markup at all.
	 */
	public String showWords(ArrayList<String> words,int columns){
		String complete_list ="";
		for(int i=0;i<words.size();i++){

			String word = words.get(i);
			if(state.user_words.contains(word)){
				complete_list=complete_list.concat("<tt>&nbsp;<b><font color='yellow'>"+word+"</font></b>&nbsp;</tt>");
			}
			else{
				complete_list=  complete_list.concat("<tt>&nbsp;"+word+"&nbsp;</tt>");
			}

			if((i+1)%columns==0){
				complete_list=complete_list.concat("<br>");
			}
		}
		return complete_list;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes through onClick so it gets the same menu start and state reset; onClick never
		// reads its view argument, so null is accepted.
		if(keyCode== KeyEvent.KEYCODE_BACK ){
			onClick(null);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View arg0) {
		// The buttons and the back key in onKeyDown both leave here, clearing the round's state.
		finish();
		Intent myIntent = new Intent(Score_screen.this, menuscreen.class);
		startActivity(myIntent);
		// Score, the player's words, the word set and the powerset data are all reset, so the next
		// round starts from nothing.
		state.score=0;
		state.user_words.clear();
		state.wordset.clear();
		state.powerset_string="";
		state.sorted_powerset.clear();
	}

}
