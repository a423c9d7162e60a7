/*
 * Shows a list of purchasable levels, each with its saved score as a progress bar, and locks them
 * behind a single in-app unlock purchase. When the view is created, the fragment binds the billing
 * service and starts IabHelper setup, which queries inventory for the unlock SKU. It also attaches
 * a realtime-database listener to the user's purchase record and prepares the level images. The
 * unlockPurchase field is shared state: the inventory callback, the purchase callback and the
 * database listener all update it, and updateUi and setupLevel read it. Starting a level opens
 * DrawingActivity with request code 92, and the result writes the new score back to the row and to
 * GameScore.
 */
package com.melnenix.kindergartenfunfree.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.vending.billing.IInAppBillingService;
import com.melnenix.kindergartenfunfree.R;
import com.melnenix.kindergartenfunfree.activity.DrawingActivity;
import com.melnenix.kindergartenfunfree.application.MainApplication;
import com.melnenix.kindergartenfunfree.beans.GameScore;
import com.melnenix.kindergartenfunfree.beans.UnlockPurchase;
import com.melnenix.kindergartenfunfree.util.IabHelper;
import com.melnenix.kindergartenfunfree.util.IabResult;
import com.melnenix.kindergartenfunfree.util.Inventory;
import com.melnenix.kindergartenfunfree.util.Prefs;
import com.melnenix.kindergartenfunfree.util.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectPaidLockedLevelActivity extends Fragment {
    ArrayList<String> levelNames = new ArrayList<String>();
    /**
     * Filled by loadLevelImages in score-list order; setupLevel reads entry i as the picture for
     * row i.
     */
    ArrayList<Drawable> levelImageViewDrawable = new ArrayList<>();
    /**
     * Intent extra keys sent to DrawingActivity; STAGE carries the offset stage number and
     * STAGE_TYPE the type chosen in startSelectedLevel.
     */
    public static String SCORE = "score";
    public static String STAGE = "stage";
    public static String STAGE_TYPE = "stage_type";
    public static String IS_TODDLER_GAME = "is_toddler_game";
     /**
      * setupLevel overwrites these view fields on every loop pass, so after a rebuild they point
      * at the last row built; onActivityResult also reassigns seekBar1 to the row it updates.
      */
     TextView txtLevel1;
     ImageView imageView1;
     LinearLayout main;
     ProgressBar seekBar1;
     Button level_lock, btnStart;
     /**
      * Level titles from a string-array resource, indexed by row position.
      */
     String[] levels;
    /**
     * Its getScores_locked_level list sets how many rows are built and holds the score shown on
     * each.
     */
    public GameScore gameScore;

    RelativeLayout btnUnlock;
    /**
     * When non-null, purchaseUnlockLevel2Update calls refreshData on it so the rows are rebuilt
     * with the new lock state.
     */
    SelectPaidLockedLevelActivity selectLockedLevelActivity;

    private FirebaseAnalytics mFirebaseAnalytics;

    private IabHelper mHelper;
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    String base64EncodedPublicKey;

    /**
     * Runs after the inventory query started in init; if the unlock SKU is owned and its payload
     * verifies, it marks the level pack unlocked, and a failed query is dropped without any
     * message.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
            new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory q) {
                    Log.d(TAG, "Query inventory finished.");

                    // onDestroyView nulls mHelper, so a callback that arrives after the view is
                    // gone stops here.
                    if (mHelper == null) return;

                    if (result.isFailure()) {
                        return;
                    }

                    Log.d(TAG, "Query inventory was successful." + q);

                    // Only this one SKU is checked; any other owned items in the inventory are
                    // ignored.
                    Purchase purRemoveAds = q.getPurchase("kindergarten.unlocklevel2");
                    if (purRemoveAds != null && verifyDeveloperPayload(purRemoveAds)) {
                        Log.d(TAG, "Ads Alredy Remove");
                        purchaseUnlockLevel2Update(true);
                        return;
                    }

                    Log.d(TAG, "Initial inventory query finished; enabling main UI.");
                }
            };
    private SharedPreferences settings;
    private Prefs prefs;
    /**
     * Uses MainApplication's simple name, so this fragment's log lines appear under that
     * application-wide tag.
     */
    public static final String TAG =
            MainApplication.class.getSimpleName();

    /**
     * The Bundle is stored as fragment arguments, so it survives re-creation by the fragment
     * manager.
     */
    public static SelectPaidLockedLevelActivity newInstance(Bundle extra) {
        SelectPaidLockedLevelActivity fragment = new SelectPaidLockedLevelActivity();
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_select_level_unlock, container, false);
    }

    /**
     * Receives the outcome of the flow started in clickBuyUnLockLevel2; request code 10001 comes
     * back through onActivityResult and mHelper.handleActivityResult before this listener runs.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (mHelper == null) return;
            if (result.isFailure()) {
                if (result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED) {
                    // Handle canceled
                    return;
                } else if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                    Log.i("INFO", "PayLoad: " + payload);
                    if (payload.equalsIgnoreCase("unlockLevel2")) {
                        purchaseUnlockLevel2Update(true);
                    }
                    complain("You have already purchase this item. ");
                } else {
                    complain("Error purchasing: " + result);
                    Toast.makeText(getContext(), "Error purchasing: " + result, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // A successful result still has to carry the expected developer payload, or nothing is
            // unlocked.
            if (!verifyDeveloperPayload(purchase)) {
                Toast.makeText(getContext(), "Error purchasing. Authenticity verification failed.", Toast.LENGTH_SHORT).show();
                return;
            }

            Log.d(TAG, "Purchase successful.");
            Toast.makeText(getContext(), "Purchase successfully Done", Toast.LENGTH_SHORT).show();

            // Only this SKU records the analytics event and unlocks; a verified purchase of any
            // other SKU only shows the success toast.
            if (purchase.getSku().equals("kindergarten.unlocklevel2")) {
                Log.d(TAG, "Purchase is Remove Ads. Starting gas consumption.");

                //Firebase Track Slect content for Buy save
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "PurchaseLevel2");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Purchase successfully Level 2");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
                purchaseUnlockLevel2Update(true);
            }
        }
    };

    /**
     * Starts with default values until the database listener supplies the stored record.
     */
    private UnlockPurchase unlockPurchase = new UnlockPurchase();
    private static FirebaseDatabase mDatabase;
    private DatabaseReference databaseUnlockPurchase;
    private ValueEventListener unlockPurchaseListener;
    /**
     * Default developer payload; clickBuyUnLockLevel2 sets it again before each launch, and the
     * already-owned branch compares against it.
     */
    String payload = "unlockLevel2";

    /**
     * Returns true only for the exact, case-sensitive payload "unlockLevel2". The already-owned
     * branch uses equalsIgnoreCase instead, so "UnlockLevel2" would fail here but pass there.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        boolean returnVal = false;
        Log.i("INFO", "PayLond: " + payload);
        switch (payload) {
            case "unlockLevel2":
                returnVal = true;
                break;
        }
        Log.i("INFO", "Return: " + returnVal);
        return returnVal;
    }

    /**
     * Sets the flag in memory first, writes the whole object to userPurchase/uid only if
     * setPurchase built a reference (a UID existed), and then rebuilds the screen. The write can
     * also reach onDataChange, which rebuilds the rows again.
     */
    private void purchaseUnlockLevel2Update(boolean value) {
        unlockPurchase.setPurKidsPlay2(value);
        if (databaseUnlockPurchase != null) {
            databaseUnlockPurchase.setValue(unlockPurchase);
        }

        Log.i("INFO", "Purchase success save");
        if (selectLockedLevelActivity != null) {
            selectLockedLevelActivity.refreshData();
        }
    }

    /**
     * Links the purchase state to userPurchase/uid in the realtime database. keepSynced keeps a
     * local cached copy of that node. Without a UID nothing is attached, databaseUnlockPurchase
     * stays null, and the unlock state lives only in memory.
     */
    public void setPurchase() {

        String key = prefs.getUID();
        Log.i("INFO", "UID: " + key);
        if (null != key) {
            mDatabase = FirebaseDatabase.getInstance();
            databaseUnlockPurchase = mDatabase.getReference("userPurchase").child(key);
            databaseUnlockPurchase.keepSynced(true);
            unlockPurchaseListener = databaseUnlockPurchase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A missing node yields null; it is replaced by a default object so later
                    // isPurKidsPlay2 calls have an object to read.
                    unlockPurchase = dataSnapshot.getValue(UnlockPurchase.class);
                    if (unlockPurchase == null) {
                        unlockPurchase = new UnlockPurchase();
                    }

                    // Every change to the stored record hides or shows the unlock button and
                    // rebuilds all level rows.
                    updateUi();
                    setupLevel();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.w("SingleTrueFale", "Failed to read value.", databaseError.toException());
                }
            });
        }


    }

    /**
     * Reloads the images, then the unlock button state, then the rows. setupLevel reads
     * levelImageViewDrawable, so it runs after loadLevelImages.
     */
    public void refreshData() {
        loadLevelImages();

        updateUi();
        setupLevel();
    }

    /**
     * The order matters. prefs must be set before setPurchase reads the UID, gameScore before
     * loadLevelImages, btnUnlock before updateUi, and initView sets main before any setupLevel
     * adds rows. setupLevel is not called here; rows appear when the database listener or an
     * unlock refresh calls it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        levels = getResources().getStringArray(R.array.kids_locked_level_name_array);

        btnUnlock = view.findViewById(R.id.btnUnlock);

        gameScore = new GameScore(getActivity());
        prefs = (MainApplication.getInstance()).getPrefs();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // The key string read from resources is handed to IabHelper in init.
        base64EncodedPublicKey = getResources().getString(R.string.google_in_app_purchase_base_key);
        // Keeps the bound billing interface in mService while connected and clears it on
        // disconnect.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);

            }
        };

        // The explicit package makes the bind go to the Play Store billing service only;
        // onDestroyView unbinds it.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        getActivity().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        init();
        setPurchase();
        initView(view);
        loadLevelImages();
        updateUi();

    }

    /**
     * Creates the helper and starts its asynchronous setup. On success it queries inventory for
     * the single unlock SKU, and a query already in progress is reported through complain. Setup
     * failure only shows a toast, so later purchases depend on this succeeding.
     */
    public void init() {

        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);

        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    Toast.makeText(getContext(),
                            "Problem setting up in-app billing: " + result,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (result.isSuccess()) {
                    // The same one-SKU list is passed for both SKU lists of the query.
                    List<String> oSkus = new ArrayList<String>();
                    oSkus.add("kindergarten.unlocklevel2");
                    try {
                        mHelper.queryInventoryAsync(true, oSkus, oSkus, mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error querying inventory. Another async operation in progress.");
                    }
                }


                if (mHelper == null) return;

            }
        });

    }

    /**
     * Stores the row container used by setupLevel and onActivityResult, and sends the back button
     * to the host activity's back handling.
     */
    private void initView(View v) {

        main = v.findViewById(R.id.linearLayout1);
        Button back = v.findViewById(R.id.btnBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

    }

    /**
     * Builds one row per score entry. Each row is inflated without being attached and collected,
     * and after each pass main is cleared and refilled with every row so far, so the last pass
     * leaves the full list in order. The progress bar shows score × 5: a score of 12 shows 60.
     */
    public void setupLevel() {

        List<View> children = new ArrayList<View>();
        Log.i("Kindergarten_Fun: ", "" + levels.length);
        for (int i = 0; i < gameScore.getScores_locked_level().size(); i++) {

            View child = getActivity().getLayoutInflater().inflate(R.layout.level_button, main, false);
            children.add(child);

            level_lock = child.findViewById(R.id.level_lock);
            // When the pack is unlocked, the lock overlay is swapped for the lock_tra drawable;
            // otherwise the layout's default stays.
            if (unlockPurchase.isPurKidsPlay2() == true) {
                level_lock.setBackgroundResource(R.drawable.lock_tra);
            }

            // One random drawable is used for both the row and its start button, so they match
            // within a row but differ between rebuilds.
            int color = getBackgroundColor();
            child.setBackgroundResource(color);
            // A final copy of the loop index is needed because the click listener captures it; the
            // button then starts that row's level.
            final int index = i;
            btnStart = child.findViewById(R.id.btnStart1);
            btnStart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    startSelectedLevel(index);
                }
            });

            btnStart.setBackgroundResource(color);
            txtLevel1 = child.findViewById(R.id.txtLevel1);
            try {
                txtLevel1.setText(levels[i]);
            } catch (ArrayIndexOutOfBoundsException e) {
                i = 0;
            }
            seekBar1 = child.findViewById(R.id.seekBar1);
            // Returning true consumes every touch, so the bar only displays the score and cannot
            // be dragged.
            seekBar1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            imageView1 = child.findViewById(R.id.imgLevel1);

            int score = gameScore.getScores_locked_level().get(i);
            int progressScore = score * 5;
            imageView1.setImageDrawable(levelImageViewDrawable.get(i));

            seekBar1.setProgress(progressScore);

            if (getView() != null) {

                if (main != null) {
                    main.removeAllViews();
                    for (int j = 0; j < children.size(); j++) {
                        main.addView(children.get(j));
                    }

                }
            }
        }
    }

    /**
     * Maps a row index to a stage number by adding 63: row 0 is stage 63. Stages 63 and 64 get
     * type 5, 65 gets type 4, 66 gets type 2, and any later stage gets type 1, so row 3 sends
     * stage 66 with type 2.
     */
    private void startSelectedLevel(int stageIndex) {

        int stage = stageIndex + 1;
        stage = stage + 62;
        Intent intent = new Intent(getActivity(), DrawingActivity.class);
        intent.putExtra(STAGE, stage);

        int stageType;
        switch (stage) {
            case 63:
                stageType = 5;
                break;
            case 64:
                stageType = 5;
                break;
            case 65:
                stageType = 4;
                break;
            case 66:
                stageType = 2;
                break;
            default:
                stageType = 1;
                break;
        }
        intent.putExtra(IS_TODDLER_GAME, false);
        intent.putExtra(STAGE_TYPE, stageType);

        // Request code 92 is the one onActivityResult checks to record the score.
        startActivityForResult(intent, 92);

    }

    /**
     * Results go to IabHelper first so the purchase flow (code 10001) finishes. The level-result
     * handling below runs separately for code 92, whichever branch was taken.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
        if (!mHelper.handleActivityResult(requestCode, resultCode, intent)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }

        if (requestCode == 92) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Only RESULT_OK is handled; any other result code leaves the scores
                    // unchanged.
                    Bundle resultGame = intent.getExtras();
                    int scoreGame = resultGame.getInt("this_level_score");

                    int levelNo = resultGame.getInt("level");
                    // Reverses the offset from startSelectedLevel: level 65 gives 65 - 1 - 62 = 2,
                    // the third row and the third score entry.
                    levelNo = levelNo - 1 - 62;
                    Log.i("INFO", "Child Found: " + levelNo + " IS Chile: " + main.getChildCount());
                    View rootView = main.getChildAt(levelNo);
                    seekBar1 = rootView.findViewById(R.id.seekBar1);
                    // Uses the same × 5 scaling as setupLevel, so a score of 15 sets progress 75.
                    seekBar1.setProgress(scoreGame * 5);

                    // Updates the in-memory list first, then saves all scores through GameScore.
                    gameScore.getScores_locked_level().set(levelNo, scoreGame);
                    gameScore.saveAllScoreToDatabase(getActivity());
                    break;

            }

        }

    }

    /**
     * Returns a drawable resource id, not a color value. n is always 1 to 9 and each value has a
     * case, so one of the nine button drawables is always returned and default is never reached.
     */
    public int getBackgroundColor() {
        Random rand = new Random();

        // Obtain a number between [1 - 9].
        int n = rand.nextInt(9) + 1;
        int colors = 0;

        switch (n) {
            case 1:
                colors = R.drawable.button_blue;
                break;
            case 2:
                colors = R.drawable.button_yellow;
                break;
            case 3:
                colors = R.drawable.button_green;
                break;
            case 4:
                colors = R.drawable.button_keshri;
                break;
            case 5:
                colors = R.drawable.button_orange;
                break;
            case 6:
                colors = R.drawable.button_pink;
                break;
            case 7:
                colors = R.drawable.button_red;
                break;
            case 8:
                colors = R.drawable.button_sky;
                break;
            case 9:
                colors = R.drawable.button_dark_blue;
                break;
            default:
                break;
        }
        return colors;
    }

    /**
     * Adds drawables to levelImageViewDrawable without clearing it first, choosing by index for 0
     * through 9 of the score list. Indices 0 and 1 share the fill_blanks image, and indices above
     * 9 fall to default and add nothing.
     */
    public void loadLevelImages() {

        Log.i("INFO", "Game Score: " + gameScore.getScores_locked_level());
        for (int i = 0; i < gameScore.getScores_locked_level().size(); i++) {

            switch (i) {
                case 0:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.fill_blanks));
                    break;
                case 1:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.fill_blanks));
                    break;
                case 2:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.opposite_word));
                    break;
                case 3:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.rhyming_pairs1));
                    break;
                case 4:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.rhyming_pairs3));
                    break;
                case 5:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.occupation));
                    break;
                case 6:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.session));
                    break;
                case 7:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.place_country));
                    break;
                case 8:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.game_stadium));

                case 9:
                    levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.related));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns early when detached, since it uses the activity's views and Context. It hides the
     * relative_layout view found on the host activity, hides the unlock button once the pack is
     * owned, and always sets the button's click handler again.
     */
    void updateUi() {

        if (getActivity() == null) {

            return;
        }
        getActivity().findViewById(R.id.relative_layout).setVisibility(View.GONE);

        if (unlockPurchase.isPurKidsPlay2() == true) {
            btnUnlock.setVisibility(View.GONE);
        }
        btnUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Info", "Click on Unock");
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_purchase_confirm);
                dialog.setTitle("Kindergarten Fun");

                // The purchase dialog asks for the sum of two random numbers from 1 to 10, so the
                // answer ranges from 2 to 20.
                final Random r = new Random();
                final int number1 = r.nextInt(10) + 1;
                final int number2 = r.nextInt(10) + 1;

                final TextView txtSum = (TextView) dialog.findViewById(R.id.textSum);
                final EditText txtAns = (EditText) dialog.findViewById(R.id.editText);

                txtSum.setText(number1 + " + " + number2 + " = ");

                dialog.show();
                RelativeLayout btnCacel = (RelativeLayout) dialog.findViewById(R.id.btnCancel);
                btnCacel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                RelativeLayout btnBuy = (RelativeLayout) dialog.findViewById(R.id.btnBuy);
                btnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        txtAns.getText();
                        Log.i("INFo", "And: " + txtAns.getText());
                        if (txtAns.getText() != null) {
                            if (txtAns.getText().length() >= 1) {

                                int total = number1 + number2;

                                // The check compares exact decimal strings: for 3 + 7 only "10"
                                // passes, and " 10" or "010" fail. A wrong answer keeps the dialog
                                // open with a toast.
                                if (String.valueOf(total).equals(txtAns.getText().toString())) {

                                    Log.i("INFO", "Let stat purchase");
                                    // Starts the purchase only after a correct answer; the dialog
                                    // closes right after the flow is launched.
                                    clickBuyUnLockLevel2();
                                    dialog.dismiss();
                                }else{
                                    Log.i("INFO", "Let answare wrong");
                                    Toast.makeText(getActivity(), "Please Enter True Value", Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(getActivity(), "Please provide input", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), "Please provide input", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs the message and shows it in an AlertDialogFragment through the host activity's support
     * fragment manager, so it needs an attached activity.
     */
    void complain(String message) {
        Log.e("INFO", "**** TrivialDrive Error: " + message);
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        AlertDialogFragment.newInstance(message).show(supportFragmentManager, "fragment_alert");
    }

    /**
     * Needs a stored UID: it logs the begin-checkout event, sets the payload field, and launches
     * the purchase flow with request code 10001. Without a UID it only writes a log line and the
     * user sees nothing.
     */
    public void clickBuyUnLockLevel2() {

        try {

            if (prefs.getUID() != null) {
                //Firebase Track Slect content for Buy call
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "UnLockLevel2");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Click on Unlock Level 2");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
                payload = "unlockLevel2";
                mHelper.launchPurchaseFlow(getActivity(), "kindergarten.unlocklevel2", 10001, mPurchaseFinishedListener, payload);
            } else {
                Log.i("INFO", "Not User ID found. Please Restart app and try again.");
            }
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
        }

    }

    /**
     * Undoes what onViewCreated set up: it removes the database listener, disposes the helper and
     * nulls it so late billing callbacks return early, and unbinds the billing service connection.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("INFO", "ONDESTROY ");
        System.gc();

        if (unlockPurchaseListener != null) {
            databaseUnlockPurchase.removeEventListener(unlockPurchaseListener);
        }

        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }

        if (mServiceConn != null) {
            getActivity().unbindService(mServiceConn);
        }
    }

}
