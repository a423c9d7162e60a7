/*
 * Shows a game-over screen. It reads the level number from the starting intent, looks up that
 * level's stored score in the shared "settings" preferences and shows it in the game-over text. It
 * offers buttons to go back or to return to HomeActivity.
 */
package com.melnenix.kindergartenfunfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnenix.kindergartenfunfree.R;

public class GameOverActivity extends Activity implements View.OnClickListener {

	private TextView txtGameOver,textView;
	private RelativeLayout btnPlayAgain;
	private RelativeLayout btnHome;
	private SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_over);
		
		// getExtras() is used without a null check, so the starting intent must carry extras; a
		// missing key yields 0.
		int levelNo = getIntent().getExtras().getInt("templelveno");  // to get level selection of template
 		
 		settings = getSharedPreferences(HomeActivity.PREFS_NAME, MODE_PRIVATE);  // TO GET SHARED PREFERENCE DATA
 		
 		// For level 3 the key is "level3_score_1"; a key never saved reads as 0.
 		String scoreKey1 ="level"+levelNo+"_score_1";  //  to get score of particular level 
 		
 		int score1 = settings.getInt(scoreKey1, 0);
 		
		
		 txtGameOver =findViewById(R.id.txtGameOver);
		
		 btnPlayAgain =findViewById(R.id.btnPlayAgain);
		 
		 btnPlayAgain.setOnClickListener(this);
		 
		 btnHome =findViewById(R.id.btnHome);
		 
		 btnHome.setOnClickListener(this);
		 
		 txtGameOver.setText("Game Over Level "+score1+" Completed ..");
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btnPlayAgain :
			Log.i("INFO", "PLAYAGAIN");
			// Play again simply finishes this screen and returns to the activity that started it.
			onBackPressed();
			break;
			
		case R.id.btnHome :
			Intent intent =new Intent(this, HomeActivity.class);
			// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
			// closed instead of stacking a new home screen on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

}
