/*
 * Runs the home screen. On creation it starts an anonymous Firebase sign-in whose user id is
 * stored through Prefs, wires the menu buttons and the voice toggle, and overwrites the app's
 * database file with the copy bundled in assets. Menu buttons swap level-select and achievement
 * fragments into fragment_container, each added to the back stack, and the overridden back
 * handling pops that stack before finishing the activity. The voice toggle state lives in the
 * "settings" preferences under VOICE_SOUND, read at startup and written on each tap.
 */
package com.melnenix.kindergartenfunfree.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melnenix.kindergartenfunfree.R;
import com.melnenix.kindergartenfunfree.application.MainApplication;
import com.melnenix.kindergartenfunfree.fragment.AlertDialogFragment;
import com.melnenix.kindergartenfunfree.fragment.SelectLevelForWordsEntireKidsActivity;
import com.melnenix.kindergartenfunfree.fragment.SelectLevelForWordsEntireToddlerActivity;
import com.melnenix.kindergartenfunfree.fragment.SelectPaidLockedLevelActivity;
import com.melnenix.kindergartenfunfree.util.Prefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HomeActivity extends FragmentActivity implements
    View.OnClickListener {


    SelectLevelForWordsEntireToddlerActivity selectLevelToddlerFragment;
    private SharedPreferences settings;
    private ToggleButton btnVoice;

    /**
     * Same preferences file name that GameOverActivity opens to read level scores.
     */
    public static final String PREFS_NAME = "settings";
    public static final String VOICE_SOUND = "voice_on_off";


    boolean isVoiceOn = false;

    private RelativeLayout btn1, btn2, btnAchievement, btnKidsPlay2;
    private Button btnRateMe;
    private Prefs prefs;
    AchivementActivity achivementFragment;

    /**
     * Built from MainApplication, so log lines from this activity carry the tag "MainApplication".
     */
    public static final String TAG = MainApplication.class.getSimpleName();
    private FirebaseAuth mAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        prefs = MainApplication.getInstance().getPrefs();  // Shared Preference class is use in android to save small amount of data.

        mAuth = FirebaseAuth.getInstance();
        // Sign-in runs asynchronously; the listener is bound to this activity, and on success the
        // current user's uid is saved through Prefs. On failure only a short toast is shown and no
        // uid is stored.
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, remember the signed-in user's id
                            Log.d(TAG, "signInAnonymously:success");
                            FirebaseUser user = mAuth.getCurrentUser();

                            prefs.setUID(user.getUid());
                        } else {
                            // If sign in fails, display a message to the user.
                            Toast.makeText(HomeActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        prefs.getUID();



        setContentView(R.layout.activity_main);
        relative_layout = findViewById(R.id.relative_layout);

        btnVoice = findViewById(R.id.btnVoice);
        btnVoice.setOnClickListener(this);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE); // read shared preferences
        // Defaults to true, so voice is on until the user turns it off.
        isVoiceOn = settings.getBoolean(VOICE_SOUND, true);
        btnVoice.setChecked(isVoiceOn);

        btn1 = findViewById(R.id.btn1);
        btn1.setOnClickListener(this);

        btn2 = findViewById(R.id.btn2);
        btn2.setOnClickListener(this);

        btnRateMe = findViewById(R.id.btnRateMe);
        btnRateMe.setOnClickListener(this);

        btnKidsPlay2 = findViewById(R.id.btnKidsPlay2);
        btnKidsPlay2.setOnClickListener(this);

        btnAchievement = findViewById(R.id.btnAchievement);
        btnAchievement.setOnClickListener(this);

        resources = getResources();
        // Runs after the layout is set, on every onCreate, so the bundled database replaces the
        // stored one each time this activity is created.
        checkDB();    // copy the bundled database into place


    }

    /**
     * Replaces whatever is in fragment_container with a fresh achievement fragment and records it
     * on the back stack, so back returns to the previous content.
     */
    public void showAchievment() {
        Bundle arguments = new Bundle();
        achivementFragment = AchivementActivity.newInstance(arguments);
        getSupportFragmentManager().
                beginTransaction()
                .replace(R.id.fragment_container, achivementFragment)
                .addToBackStack("tag")
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each menu case builds a new fragment with an empty Bundle, replaces the container
            // and pushes the change under the name "tag"; onBackPressed pops these entries one at
            // a time.
            case R.id.btn1:
                // Create extra Bundle Args
                Bundle arguments = new Bundle();
                selectLevelToddlerFragment = SelectLevelForWordsEntireToddlerActivity.newInstance(arguments);
                getSupportFragmentManager().
                        beginTransaction()
                        .replace(R.id.fragment_container, selectLevelToddlerFragment)
                        .addToBackStack("tag")
                        .commit();
                break;

            case R.id.btn2:
                Bundle bd1 = new Bundle();
                selectLevelKidsFragment = SelectLevelForWordsEntireKidsActivity.newInstance(bd1);
                getSupportFragmentManager().
                        beginTransaction()
                        .replace(R.id.fragment_container, selectLevelKidsFragment)
                        .addToBackStack("tag")
                        .commit();
                break;

            case R.id.btnAchievement:
                showAchievment();
                break;

            case R.id.btnKidsPlay2:
                // Create extra Bundle Args
                Bundle b = new Bundle();
                selectLockedLevelActivity = SelectPaidLockedLevelActivity.newInstance(b);
                getSupportFragmentManager().
                        beginTransaction()
                        .replace(R.id.fragment_container, selectLockedLevelActivity)
                        .addToBackStack("tag")
                        .commit();
                break;

            case R.id.btnRateMe:
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

                // The market: scheme targets the store app; if no activity can handle it, the
                // catch opens the store's web page instead.
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the store screen out of this app's history and open it as a
                // separate document task, so back from the store does not land inside it again.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                break;

            case R.id.btnVoice:
                // The toggle has already flipped when onClick runs, so isChecked() is the new
                // state; commit() writes synchronously so later reads of VOICE_SOUND see it at
                // once.
                if (btnVoice.isChecked()) {
                    System.out.println("Voice ON");
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean(VOICE_SOUND, true);
                    editor.commit();
                } else {
                    System.out.println("Voice OFF");
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean(VOICE_SOUND, false);
                    editor.commit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
    	
    	// popBackStack only queues the pop, so the count logged and tested below still includes
    	// the entry being removed. With one fragment shown, the first press pops it but sees a
    	// count of 1 and stays; a press with an empty stack sees 0 and finishes the activity.
    	getSupportFragmentManager().popBackStack();
    	Log.i("INFOCHECK" ,"ONBACK : "+getSupportFragmentManager().getBackStackEntryCount());
    	
    	// Makes the home layout visible again whenever back is pressed, whatever fragment was
    	// showing.
    	findViewById(R.id.relative_layout).setVisibility(View.VISIBLE);
    	
    	if(getSupportFragmentManager().getBackStackEntryCount() == 0)
    	{
    		super.onBackPressed();
    	}
    	
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("INFOCHECK", "onPause");
        System.out.println("On Pause call");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("INFOCHECK", "onStop");
        System.out.println("On Stop call");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    Resources resources;
    RelativeLayout relative_layout;
    SelectPaidLockedLevelActivity selectLockedLevelActivity;
    SelectLevelForWordsEntireKidsActivity selectLevelKidsFragment;

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }


    public static final int RC_REQUEST = 10001;

    public static final String UNLOCK_LEVEL_PAYLOAD1 = "unlockLevel1";
    public static final String UNLOCK_LEVEL_PAYLOAD2 = "unlockLevel2";

    public static final String SKU_UNLOCK_LEVEL1 = "kindergarten.unlocklevel1";
    public static final String SKU_UNLOCK_LEVEL2 = "kindergarten.unlocklevel2";

    /**
     * Serves as both the asset file name read in CopyDB and the file name written under the
     * databases folder.
     */
    private static final String DATABASE_NAME = "database.db";


    /**
     * Logs the message as an error and shows it in an AlertDialogFragment with the tag
     * "fragment_alert".
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        FragmentManager fm = getSupportFragmentManager();
        AlertDialogFragment.newInstance(message).show(fm, "fragment_alert");
    }

	
	
	 /**
	  * Builds the databases path inside the app's data folder, creating the folder when absent.
	  * All three branches end in CopyDB, so the database file is written from assets whether or
	  * not it already exists. IO errors are only printed, so onCreate carries on even if the copy
	  * fails.
	  */
	 public void checkDB() {

		  try {
		   
		   String PackageName = getPackageName();
		   String Folder_path  = "/data/data/"+PackageName+"/databases";
		   String Files_path  = "/data/data/"+PackageName+"/databases/"+DATABASE_NAME;
		   
		   File folder = new File(Folder_path);
		   File file = new File(Files_path);
		   
		   if(!folder.exists())
		   {
		    folder.mkdirs();
		    folder.createNewFile();
		    CopyDB(Files_path);
		   }
		   else if(!file.exists())
		   {
		    CopyDB(Files_path);
		   }
		   else
		   {
		    CopyDB(Files_path);
		   }
		  } catch (FileNotFoundException e) {
			  e.printStackTrace();
		  } catch (IOException e) {
			  e.printStackTrace();
		  }
		 }
	 
	 /**
	  * Copies the asset into path in 1024-byte chunks; FileOutputStream truncates any existing
	  * file first. The loop ends when read returns -1 at end of stream, writing only the bytes
	  * actually read on each pass.
	  */
	 public void CopyDB(String path) throws IOException
	    {
	     OutputStream DB = new FileOutputStream(path);
	     byte[] buffer = new byte[1024];
	     int length;
	     InputStream myInput = getAssets().open(DATABASE_NAME);
	     while ((length = myInput.read(buffer)) > 0)
	        {
	           DB.write(buffer, 0, length);
	           DB.flush();
	        }
	        myInput.close();
	      DB.flush();
	      DB.close();
	    }
	 
	 /**
	  * Logs restart and start so the lifecycle order can be followed next to the onPause and
	  * onStop messages.
	  */
	 @Override
	public void onRestart() {
	  Log.i("INFOCHECK" ,"onRestart");
	     super.onRestart();
	 }
	 
	 @Override
	public void onStart() {
		 Log.i("INFOCHECK" ,"onStart");
		 
		super.onStart();
	}
}
