/*
 * Shows an achievement screen. It loads the toddler, kids and locked-level score lists through
 * GameScore and sums them, capping each level. The sum becomes a percentage of 480, and one to
 * five toggle buttons are checked by band; below 10 percent a hint text is shown instead. The back
 * button pops the fragment manager's back stack, returning to the screen that added this fragment.
 */
package com.melnenix.kindergartenfunfree.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.melnenix.kindergartenfunfree.R;
import com.melnenix.kindergartenfunfree.beans.GameScore;

import java.util.ArrayList;

public class AchivementActivity extends Fragment{


	private ToggleButton togBtn1,togBtn2,togBtn3,togBtn4,togBtn5;
	/**
	 * Kept as a field, so it is cleared before refilling in onCreateView; without that, a
	 * recreated view would append every score again and inflate the total.
	 */
	private ArrayList<Integer> allLevelScore = new ArrayList<Integer>();
	public GameScore gameScore;
	private Button btnBack;
	


	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
			                 Bundle savedInstanceState) {
		
	View root = inflater.inflate(R.layout.activity_achivement, container, false);
	gameScore = new GameScore(getActivity());
	
	allLevelScore.clear();
	allLevelScore.addAll(gameScore.getScores_toddler());
	allLevelScore.addAll(gameScore.getScores_kids());
	allLevelScore.addAll(gameScore.getScores_locked_level());
	
	int totalScore = 0 ;

		// each level counts for at most 20 points
		for(int i=0; i < allLevelScore.size(); i++) {
			
			int s =allLevelScore.get(i);
			
					if(s >= 20 ) {
						s =20;
						
					}
			totalScore += s;
		}
	 	
	
		 togBtn1 =root.findViewById(R.id.togBtn1);
		 togBtn2 =root.findViewById(R.id.togBtn2);
		 togBtn3 =root.findViewById(R.id.togBtn3);
		 togBtn4 =root.findViewById(R.id.togBtn4);
		 togBtn5 =root.findViewById(R.id.togBtn5);
		 
		 btnBack =root.findViewById(R.id.btnBack);

		 
		 btnBack.setOnClickListener(new View.OnClickListener() {
	 
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStackImmediate();
				
			}
		});
		
		 // The arithmetic is all integer before the float conversion, so the percentage is
		 // truncated: a total of 250 gives 25000 / 480 = 52, stored as 52.0.
		 float totalScorePer = ( totalScore * 100 ) / 480 ;
		 
		  // The band checks run in order and later ones overwrite earlier ones: at 30 this block
		  // checks one button and the next block then checks two. Values from 10 up to and
		  // including 20 stay at one button, because the next band starts above 20.
		  if(totalScorePer >= 10 ) {
			 
			    				togBtn1.setChecked(true);
			    				togBtn2.setChecked(false);
			    				togBtn3.setChecked(false);
			    				togBtn4.setChecked(false);
			    				togBtn5.setChecked(false);
			    				

			    			}
						if(totalScorePer > 20  && totalScorePer <= 40) {
							 
							
								togBtn1.setChecked(true);
								togBtn2.setChecked(true);
								togBtn3.setChecked(false);
								togBtn4.setChecked(false);
								togBtn5.setChecked(false);
								
								
							}
						
						if(totalScorePer > 40  && totalScorePer <= 60) {
							 
							togBtn1.setChecked(true);
			    				togBtn2.setChecked(true);
			    				togBtn3.setChecked(true);
			    				togBtn4.setChecked(false);
			    				togBtn5.setChecked(false);
								
								
							}
						
						if(totalScorePer > 60  && totalScorePer <= 80) {
							 
							togBtn1.setChecked(true);
				    			togBtn2.setChecked(true);
				    			togBtn3.setChecked(true);
				    			togBtn4.setChecked(true);
				    			togBtn5.setChecked(false);
								
								
							}
						if(totalScorePer > 80) {
							
			    				togBtn1.setChecked(true);
			    				togBtn2.setChecked(true);
			    				togBtn3.setChecked(true);
			    				togBtn4.setChecked(true);
			    				togBtn5.setChecked(true);
							
						}
						
						 // Below 10 no toggle is set here, so all five keep the state from the
						 // layout.
						 if(totalScorePer < 10) {
							 TextView textView =root.findViewById(R.id.txtNotgetAchivement);
							 textView.setText("Not get any Achievement. Please play to unlock Achievement");

							}
				
				



	
        return root;
    }
	
	
	/**
	 * Factory that attaches the given arguments; HomeActivity passes an empty Bundle.
	 */
	public static AchivementActivity newInstance(Bundle args) {
        final AchivementActivity fragment = new AchivementActivity();
        fragment.setArguments(args);
        return fragment;
    }

}
