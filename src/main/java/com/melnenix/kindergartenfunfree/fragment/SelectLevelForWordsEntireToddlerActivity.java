/*
 * Shows the toddler level list: one row is inflated into the container view for each entry in the
 * toddler score list held by GameScore. Each row gets a title from a string array, a picture, a
 * random coloured background and a progress bar set to five times that level's stored score.
 * onViewCreated must bind the container and load GameScore and the pictures before setupLevel
 * builds the rows, because rows index into all three. Tapping a row launches DrawingActivity for
 * that stage with request code 91. onActivityResult uses the returned score to update both that
 * row's bar and the stored scores.
 */
package com.melnenix.kindergartenfunfree.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melnenix.kindergartenfunfree.R;
import com.melnenix.kindergartenfunfree.activity.DrawingActivity;
import com.melnenix.kindergartenfunfree.beans.GameScore;

import java.util.ArrayList;
import java.util.Random;

public class SelectLevelForWordsEntireToddlerActivity extends Fragment {
    Button level_lock;
    ProgressBar seekBar1;
    TextView txtLevel1;
    ImageView imageView1;
    LinearLayout main;
    String[] levels;
    /**
     * Row pictures, filled by loadLevelImages so that list index i matches level row i.
     */
    ArrayList<String> levelNames = new ArrayList<>();
    ArrayList<Drawable> levelImageViewDrawable = new ArrayList<>();

    Button btnStart;
    private SharedPreferences settings;
    public static String SCORE = "score";
    public static String STAGE = "stage";
    public static String STAGE_TYPE = "stage_type";
    public static String IS_TODDLER_GAME = "is_toddler_game";
    public GameScore gameScore;

    /**
     * Standard fragment factory: the bundle goes through setArguments so the framework can restore
     * it when it recreates the fragment.
     */
    public static SelectLevelForWordsEntireToddlerActivity newInstance(Bundle args){
        SelectLevelForWordsEntireToddlerActivity fragment = new SelectLevelForWordsEntireToddlerActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_select_level_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Level titles, read by row position in setupLevel.
        levels = getResources().getStringArray(R.array.toddler_level_name_array);


        // Runs first so that main is bound before setupLevel adds rows to it.
        initView(view);


        gameScore = new GameScore(getActivity());

        // Must come before setupLevel, which reads levelImageViewDrawable.get(i) for every row.
        loadLevelImages();

        updateUi();
        setupLevel();
    }

    private void initView(View view){
        main = view.findViewById(R.id.linearLayout1);
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button behaves like the system back key and lets the host activity
                // handle it.
                getActivity().onBackPressed();
            }
        });
    }
    /**
     * Builds one row per stored toddler score, in score-list order, so a row's child index in main
     * equals its zero-based level index; onActivityResult depends on that order.
     */
    public void setupLevel() {
        ArrayList<View> listOfView = new ArrayList<View>();
        for (int i = 0; i < gameScore.getScores_toddler().size(); i++) {
            View levelView = getActivity().getLayoutInflater().inflate(R.layout.level_button,
                    main, false);
            listOfView.add(levelView);
            level_lock = levelView.findViewById(R.id.level_lock);
            level_lock.setBackgroundResource(R.drawable.lock_tra);
            // One random colour is reused for both the row and its start button, so the two match.
            int backgroundColorRes = getBackgroundColor();
            levelView.setBackgroundResource(backgroundColorRes);
            // Copy of the loop index for the click listener, since the listener can only capture
            // an effectively final value.
            final int finalI = i;
            btnStart = levelView.findViewById(R.id.btnStart1);
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSelectedLevel(finalI);
                }
            });
            btnStart.setBackgroundResource(backgroundColorRes);

            txtLevel1 = levelView.findViewById(R.id.txtLevel1);
            try {
                txtLevel1.setText(levels[i]);
            } catch (ArrayIndexOutOfBoundsException e) {
                i = 0;
            }

            seekBar1 = levelView.findViewById(R.id.seekBar1);
            // Consume touches so the progress bar cannot be changed by the user
            seekBar1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });
            imageView1 = levelView.findViewById(R.id.imgLevel1);


            // Stored scores are scaled by 5 for the bar, e.g. a raw score of 3 shows as progress
            // 15.
            int aScoreForThisLevelRaw = gameScore.getScores_toddler().get(i);
            int aScoreForThisLevel = (aScoreForThisLevelRaw * 5);


            imageView1.setImageDrawable(levelImageViewDrawable.get(i));
            Log.i("INFO", "SEEKBAR SCORE : " + aScoreForThisLevel);
            seekBar1.setProgress(aScoreForThisLevel);
            // Each pass clears main and re-adds every row built so far, so main ends up holding
            // all rows in order once the loop finishes.
            if (getView() != null) {
                if (main != null) {
                    main.removeAllViews();
                    for (int index = 0; index < listOfView.size(); index++) {
                        main.addView(listOfView.get(index));
                    }
                }
            }
        }
    }

    /**
     * Converts the zero-based row index to the one-based stage number sent to DrawingActivity,
     * e.g. the first row starts stage 1.
     */
    private void startSelectedLevel(int level) {
        level += 1;
        Intent intent = new Intent(getActivity(), DrawingActivity.class);
        intent.putExtra(STAGE, level);
        intent.putExtra(IS_TODDLER_GAME, true);
        // With only a default branch, every stage is launched with STAGE_TYPE 1.
        switch (level) {
            default: {
                intent.putExtra(STAGE_TYPE, 1);
                // Request code 91 is the value onActivityResult checks for, so the two must stay
                // equal.
                startActivityForResult(intent, 91);
                break;
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes and cancelled results leave the rows and stored scores
        // unchanged.
        if (requestCode == 91) {
            if (resultCode == getActivity().RESULT_OK) {
                Bundle b = data.getExtras();
                int this_level_score = b.getInt("this_level_score");
                // The returned level is one-based, so subtracting 1 gives the row's child index
                // and score-list index, e.g. level 4 maps to child 3.
                int this_level = b.getInt("level") - 1;

                Log.i("INFO", "Child Found: " + this_level + " IS Chile: " + main.getChildCount());

                View view = main.getChildAt(this_level);
                seekBar1 = view.findViewById(R.id.seekBar1);
                // Applies the same ×5 scaling as setupLevel so that a refreshed bar matches a
                // freshly built one.
                seekBar1.setProgress((this_level_score * 5));

                // The in-memory list is updated first and then the whole list is saved, so a
                // rebuilt list shows the new score.
                gameScore.getScores_toddler().set(this_level, this_level_score);
                gameScore.saveAllScoreToDatabase(getActivity());
            }


        }
    }


    /**
     * Returns one of nine button drawables picked at random; each call can give a different
     * colour.
     */
    public int getBackgroundColor() {
        Random rand = new Random();
        // nextInt(9) gives 0 to 8, so randomNum is 1 to 9 and every value hits a case; for
        // example, a draw of 0 becomes 1, which selects button_blue.
        int randomNum = rand.nextInt((9 - 1) + 1) + 1;
        int toReturn = 0;
        switch (randomNum) {
            case 1: {
                toReturn = R.drawable.button_blue;
                break;
            }
            case 2: {
                toReturn = R.drawable.button_yellow;
                break;
            }
            case 3: {
                toReturn = R.drawable.button_green;
                break;
            }
            case 4: {
                toReturn = R.drawable.button_keshri;
                break;
            }
            case 5: {
                toReturn = R.drawable.button_orange;
                break;
            }
            case 6: {
                toReturn = R.drawable.button_pink;
                break;
            }
            case 7: {
                toReturn = R.drawable.button_red;
                break;
            }
            case 8: {
                toReturn = R.drawable.button_sky;
                break;
            }
            case 9: {
                toReturn = R.drawable.button_dark_blue;
                break;
            }
        }
        return toReturn;
    }

    /**
     * Adds one picture per stored score in index order, and the cases cover indexes 0 to 12.
     */
    public void loadLevelImages() {
        Log.i("INFO", "dataScore : ");
        Log.i("INFO", "mListr : " + gameScore.getScores_toddler().size());
        for (int i = 0; i < gameScore.getScores_toddler().size(); i++) {
            switch (i) {

                case 0: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.match_color));
                    break;
                }
                case 1: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.make_couple));
                    break;
                }
                case 2: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.match_shape));
                    break;
                }
                case 3: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.animal_and_kid));
                    break;
                }
                case 4: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.who_give_us));
                    break;
                }
                case 5: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.miss_no));
                    break;
                }
                case 6: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.miss_alphabet));
                    break;
                }
                case 7: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.capital_small));
                    break;
                }
                case 8: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.letter_and_image));
                    break;
                }
                case 9: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.animal_and_foods));
                    break;
                }
                case 10: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.animal_and_house));
                    break;
                }
                case 11: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.animal_and_shadow));
                    break;
                }
                case 12: {
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.body_parts));
                    break;
                }



            }
        }
    }

    void updateUi() {
        if (getActivity() == null) {
            return;
        }



        // Hides a view owned by the host activity, not by this fragment's layout.
        getActivity().findViewById(R.id.relative_layout).setVisibility(View.GONE);

    }

    /**
     * Only logs the lifecycle call before handing it to the superclass.
     */
    @Override
    public void onResume() {
        Log.i("INFO", "ONRESUME");

        super.onResume();
    }

    @Override
    public void onStart() {
        Log.i("INFO", "ONSTART");

        super.onStart();
    }
}
