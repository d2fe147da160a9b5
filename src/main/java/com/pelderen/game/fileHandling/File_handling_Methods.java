/*
 * Loads and saves the shared high-score list in state.highScores_list as a stream of serialized
 * Score_records objects in an app-private file, and offers a check and two in-place descending
 * sorts on that list. read_file replaces the list with the objects found in the file, and creates
 * an empty file through write_record when none exists. write_record rewrites the whole file from
 * the current list. The check and sort methods read the list directly, so it must already be set,
 * for example by read_file.
 */
package com.pelderen.game.fileHandling;

import android.app.Activity;
import android.util.Log;

import com.pelderen.game.global.state;
import com.pelderen.game.objects.Score_records;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class File_handling_Methods {

	
	// method to read all highscore records from file
	
		public static void read_file(Activity ctx)
		{
			// The existence check and openFileInput both use the app's files directory.
			File filepath = ctx.getFileStreamPath(state.file_highscore);
			if(filepath.exists())
			{
				FileInputStream input = null;
				ObjectInputStream stream = null;
			
				try
				{
					Score_records temp;
					// The list is replaced before reading starts, so records read before a failure
					// stay in it.
					state.highScores_list = new ArrayList<Score_records>();
					input  = ctx.openFileInput(state.file_highscore);
					stream = new ObjectInputStream(input);
						// The loop ends only by an exception: an EOFException after the last
						// object is the normal end of the file.
						while(true)
						{
							temp =(Score_records)stream.readObject();
							state.highScores_list.add(temp);
						}
					
				}
				catch(EOFException e)
				{
					Log.e("EOF", "End of file");
				}
				catch(Exception e)
				{
					Log.e("ERROR","Record not Found"+e.getMessage());
				}
				finally
				{
					// Either stream may be null here if opening the file or reading its header
					// failed.
					try
					{
						if(stream!=null)
							stream.close();
						if(input!=null)
							input.close();
					}
					catch(IOException e)
					{
						
						Log.e("ERROR closing", "Cannot close"+e.getMessage());
					}
				}
				
				
			}
			else
			{
				// With no file, the empty list is written out so that the next read finds a valid
				// stream header with zero records.
				state.highScores_list = new ArrayList<Score_records>();
				write_record(ctx);
			}
		}
		
		// method to write highscore records to file
		
		public static void write_record(Activity ctx)
		{
			
			File file = ctx.getFileStreamPath(state.file_highscore);
			
			if(file.exists())
			{
				file.delete();
			}	
			
				FileOutputStream out = null;
				ObjectOutputStream stream = null;
				
				try
				{
				
				out=ctx.openFileOutput(state.file_highscore, ctx.MODE_PRIVATE);
				stream = new ObjectOutputStream(out);
				
				
					for(int i=0;i<state.highScores_list.size();i++)
					{
						
							stream.writeObject(state.highScores_list.get(i));
							stream.flush();
					}	
					
				}
				
				catch(Exception e)
				{
					Log.e("ERROR", "Record not inserted"+e.getMessage());
				}
				finally
				{
					try {
							stream.close();
							out.close();
						} 
					catch (IOException e) 
						{
							Log.e("ERROR Closing Writing ",e.getMessage());
						}
				}
					
		}
		
		/**
		 * Returns true if the score is strictly greater than any stored score. With stored scores
		 * [50,30], a score of 40 gives true and a score of 30 gives false; an empty list gives
		 * false.
		 */
		public static boolean Is_highscore(int score)
		{
			for(int i=0;i<state.highScores_list.size();i++)
			{
				if(state.highScores_list.get(i).getScore()<score)
					return true;
			}
			return false;
		}

	/**
	 * Each element is compared with every earlier one and swapped when larger, giving descending
	 * order: [1,2,3] becomes [2,1,3], then [3,1,2], then [3,2,1].
	 */
	public static void Bubblesort(){
	 int j,i;
	 Score_records t;
	 for(i=0; i<state.highScores_list.size(); i++)
	  {
	  for(j=0; j<i; j++)
	   {
	   if(state.highScores_list.get(i).getScore()>state.highScores_list.get(j).getScore())
	    {
	    t= state.highScores_list.get(i);
	    state.highScores_list.set(i, state.highScores_list.get(j));
	    state.highScores_list.set(j, t);

	    }
	   }
	  }

	 }
	public static void Selectionsort()
	{
		int Max, j;
		Score_records t;
		// Each pass moves the largest remaining score to index i; a strict > keeps the first of
		// equal scores, and an empty list skips the loop.
		for (int i=0; i<state.highScores_list.size()-1;i++)
		{
			Max=i;
			for(j=i+1;j<state.highScores_list.size();j++)
			{
				if(state.highScores_list.get(j).getScore()>state.highScores_list.get(Max).getScore())
				Max=j;
			}
			if(Max!=i)
			{
				t=state.highScores_list.get(i);
				state.highScores_list.set(i,state.highScores_list.get(Max));
				state.highScores_list.set(Max,t);
			}
		}
	}
}
