/*
 * Shows the kids' level list, with a score bar and start button on each row, and sells one store
 * unlock for it. onViewCreated binds the Play billing service and starts IabHelper setup, whose
 * callback queries owned items. It then attaches a Firebase listener under userPurchase/<uid> that
 * rebuilds the rows whenever the stored UnlockPurchase changes. A bought or restored unlock is
 * written back to that same node, so the rows are redrawn through that listener. Tapping a row
 * opens DrawingActivity with a stage number, and its result updates that row's bar and the saved
 * scores.
 */
package com.melnenix.kindergartenfunfree.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.vending.billing.IInAppBillingService;
import com.melnenix.kindergartenfunfree.R;
import com.melnenix.kindergartenfunfree.activity.DrawingActivity;
import com.melnenix.kindergartenfunfree.application.MainApplication;
import com.melnenix.kindergartenfunfree.beans.GameScore;
import com.melnenix.kindergartenfunfree.beans.UnlockPurchase;
import com.melnenix.kindergartenfunfree.util.IabHelper;
import com.melnenix.kindergartenfunfree.util.IabHelper.IabAsyncInProgressException;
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

public class SelectLevelForWordsEntireKidsActivity extends Fragment
{
	/**
	 * Log tag for the billing messages; it takes the application class's simple name, so these
	 * logs appear under that tag rather than this fragment's.
	 */
	public final static String TAG = MainApplication.class.getSimpleName();

	/**
	 * Read from a string resource in onViewCreated; it has to be set before init() hands it to
	 * IabHelper.
	 */
	String base64EncodedPublicKey = null;
	private FirebaseAnalytics mFirebaseAnalytics;

	// The helper object
	private IabHelper mHelper;

	/**
	 * Set and cleared only by the callbacks of mServiceConn as the Play Store billing service
	 * binds and unbinds.
	 */
	IInAppBillingService mService;

	ServiceConnection mServiceConn;
	public SelectLevelForWordsEntireKidsActivity() {

	}
	/**
	 * Passes args through setArguments so the framework can restore them when it re-creates the
	 * fragment.
	 */
	public static SelectLevelForWordsEntireKidsActivity newInstance(Bundle args) {
		SelectLevelForWordsEntireKidsActivity fragment = new SelectLevelForWordsEntireKidsActivity();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_select_level_unlock, parent, false);
	}

	/**
	 * Order matters here: settings, gameScore, prefs and the level names are read before init and
	 * getPurchase, and btnUnlock is found before updateUi uses it. loadLevelImages runs before
	 * setupLevel is first called, because setupLevel only runs from the database callback.
	 */
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		btnUnlock = v.findViewById(R.id.btnUnlock);
		gameScore = new GameScore(getActivity());
		prefs = MainApplication.getInstance().getPrefs();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		levels = getResources().getStringArray(R.array.kids_level_name_array);
		base64EncodedPublicKey = getResources().getString(R.string.google_in_app_purchase_base_key);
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

		// The intent names the Play Store package explicitly, because Android rejects bindService
		// with an implicit intent from 5.0 on. onDestroyView unbinds this connection.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		getActivity().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		init();
		initView(v);
		getPurchase();
		loadLevelImages();

		updateUi();
	}

	/**
	 * Setup is asynchronous. On failure it shows a toast and stops. On success it queries both
	 * unlock SKUs, and the answer arrives in mGotInventoryListener.
	 */
	public void init(){
		// Create the helper, passing it our context and the public key to verify signatures with
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Toast.makeText(getContext(), "Problem setting up in-app billing: " + result,
							Toast.LENGTH_SHORT).show();
					return;
				}
				if(result.isSuccess()) {
					// IAB is fully set up. Now, let's get an inventory of stuff we own.
					List<String> additionalSkuList = new ArrayList<String>();
					additionalSkuList.add("kindergarten.unlocklevel1");
					additionalSkuList.add("kindergarten.unlocklevel2");
					// IabHelper allows one async operation at a time; if another is running this
					// throws and the user gets an alert dialog instead of a query.
					try {
						mHelper.queryInventoryAsync(true, additionalSkuList,
								additionalSkuList, mGotInventoryListener);
					} catch (IabAsyncInProgressException e) {
						complain("Error querying inventory. Another async operation in progress.");
					}

				}
				if (mHelper == null) return;
			}
		});
	}
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Only the unlocklevel1 purchase is looked at. It counts only when its payload passes
		// verifyDeveloperPayload, and then the unlock flag is set and saved. A failed query or an
		// unowned item leaves the current flag as it is and never clears it.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) return;

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			Log.d(TAG, "Query inventory was successful."+ inventory);
			/*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */

			// Do we own the level unlock?
			Purchase purchase = inventory.getPurchase("kindergarten.unlocklevel1");
			Log.i("INFO", "Purchase: "+purchase);
			if (purchase != null && verifyDeveloperPayload(purchase)) {
				Log.d(TAG, "You have already unlock all level..");
				purchaseUnlockLevel1Update(true);
			}else {
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}
		}
	};
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Results come here through onActivityResult, which hands them to
		// mHelper.handleActivityResult. Failures are split by response code before any success
		// handling runs.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;

			if (result.isFailure()) {
				// This code returns silently, with no message to the user.
				if(result.getResponse() == -1005) {

				}else if (result.getResponse() == 7) {
					Log.i("INFO", "PayLoad: "+payload);
					if(!payload.equalsIgnoreCase("unlockLevel2")) {
						// Restore the unlock from the signed purchases held by the store
						List<String> ownedSkuList = new ArrayList<String>();
						ownedSkuList.add("kindergarten.unlocklevel1");
						try {
							mHelper.queryInventoryAsync(true, ownedSkuList,
									ownedSkuList, mGotInventoryListener);
						} catch (IabAsyncInProgressException e) {
							complain("Error querying inventory. Another async operation in progress.");
						}
					}
					complain("You have already purchase this item. ");
				}else {
					complain("Error purchasing: " + result);
					Toast.makeText(getContext(), "Error purchasing: " + result, Toast.LENGTH_SHORT).show();
				}
				return;
			}
			// A successful store result still counts only when its payload matches what
			// verifyDeveloperPayload accepts.
			if (!verifyDeveloperPayload(purchase)) {
				Toast.makeText(getContext(), "Error purchasing. Authenticity verification failed.", Toast.LENGTH_SHORT).show();
				return;
			}

			Log.d(TAG, "Purchase successful.");
			Toast.makeText(getContext(), "Purchase successfully Done", Toast.LENGTH_SHORT).show();

			// Only the unlocklevel1 SKU logs the purchase event and sets the unlock flag; any
			// other SKU just logs.
			if (purchase.getSku().equals("kindergarten.unlocklevel1") ) {
				Log.d(TAG, "Level Alredy Unlock.");

				Bundle params1 = new Bundle();
				params1.putString(FirebaseAnalytics.Param.ITEM_ID, "PurchaseLevel1");
				params1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Purchase successfully Level 1");
				params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params1);
				purchaseUnlockLevel1Update(true);
			}else {
				Log.d(TAG, "Level locked.");
			}
		}
	};
	/**
	 * Accepts only the exact, case-sensitive payload unlockLevel1. For example, "UnlockLevel1"
	 * returns false here, although the check at the response-7 branch compares ignoring case.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		boolean isTrue= false;
		String payload = p.getDeveloperPayload();
		Log.i("INFO", "PayLond: "+payload);
		switch (payload) {
			case "unlockLevel1":
				isTrue = true;
				break;
			default:
				isTrue = false;
				break;
		}

		Log.i("INFO", "Return: "+isTrue);
		return isTrue;
	}
	/**
	 * Sets the flag on the in-memory UnlockPurchase. When a user node exists it writes the whole
	 * object back, which fires the value listener and redraws the rows. Without a uid the flag
	 * stays in memory only.
	 */
	private void purchaseUnlockLevel1Update(boolean b) {
		unlockPurchase.setPurKidsPlay1(b);
		if (databaseUnlockPurchase != null) {
			databaseUnlockPurchase.setValue(unlockPurchase);
		}
		Log.i("INFO", "Purchase success save");
	}

	private SharedPreferences settings;
	String[] levels;

	SelectPaidLockedLevelActivity selectLockedLevelActivity;

	ProgressBar seekBar1;
	TextView txtLevel1;
	ImageView imageView1;
	Button btnStart, level_lock;
	RelativeLayout btnUnlock;
	public GameScore gameScore;
	public View v;
	ArrayList<String> levelNames = new ArrayList<String>();
	ArrayList<Drawable> levelImageViewDrawable = new ArrayList<Drawable>();
	private Prefs prefs;

	/**
	 * Starts as an empty object so updateUi and setupLevel can read isPurKidsPlay1 before the
	 * first snapshot arrives; onDataChange replaces it.
	 */
	private UnlockPurchase unlockPurchase = new UnlockPurchase();

	private static FirebaseDatabase mDatabase;

	private DatabaseReference databaseUnlockPurchase;
	private ValueEventListener unlockPurchaseListener;
	/**
	 * Developer payload sent with a purchase and read in the already-owned branch;
	 * clickBuyUnLockLevel1 sets it to unlockLevel1 before each purchase.
	 */
	String payload = "unlockLevel1";


	/**
	 * Without a uid no listener is attached, so the unlock state stays the default empty object.
	 * keepSynced keeps this node cached locally, so its snapshot is also available offline.
	 */
	public void getPurchase(){
		final String uid= prefs.getUID();
		Log.i("INFO", "UID: "+uid);

		if (uid != null) {
			Log.i("INFO", "UID: Enter");

			mDatabase = FirebaseDatabase.getInstance();
			databaseUnlockPurchase = mDatabase.getReference("userPurchase").child(uid);

			databaseUnlockPurchase.keepSynced(true);

			// The listener is kept so onDestroyView can remove it. Each change, including this
			// fragment's own writes, rebuilds the rows.
			unlockPurchaseListener = databaseUnlockPurchase.addValueEventListener(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					unlockPurchase= dataSnapshot.getValue(UnlockPurchase.class);
					// A missing node gives null, which is replaced by a default object so later
					// isPurKidsPlay1 calls have something to read.
					if(unlockPurchase == null){
						unlockPurchase = new UnlockPurchase();
					}
					updateUi();
					setupLevel();

					Log.i("INFO", "unlock data : "+unlockPurchase .isPurKidsPlay1());
				}

				@Override
				public void onCancelled(DatabaseError error) {
					Log.w("SingleTrueFale", "Failed to read value.", error.toException());
				}
			});
		}
	}


	/**
	 * Builds one row per entry in the kids score list. levels and levelImageViewDrawable are
	 * indexed with the same i, and each call draws new random colors, so every redraw may recolor
	 * the rows.
	 */
	public void setupLevel() {
		List<View> listViews = new ArrayList<View>();
		Log.i("Kindergarten_Fun: ",""+levels.length);
		for (int i = 0; i < gameScore.getScores_kids().size(); i++) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.level_button, main, false);
			listViews.add(view);
			level_lock = view.findViewById(R.id.level_lock);
			Log.i("INFO", "level_lock : unlock "+unlockPurchase.isPurKidsPlay1());
			// Once unlocked, the lock overlay gets a different background; locked rows keep the
			// layout's own.
			if(unlockPurchase.isPurKidsPlay1()){
				level_lock.setBackgroundResource(R.drawable.lock_tra);
			}
			int color = getBackgroundColor();
			view.setBackgroundResource(color);

			// Copied to a final local so each click listener starts its own row's level.
			final int index = i;
			btnStart = view.findViewById(R.id.btnStart1);
			btnStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startSelectedLevel(index);
				}
			});
			btnStart.setBackgroundResource(color);

			txtLevel1 = view.findViewById(R.id.txtLevel1);
			try {
				txtLevel1.setText(levels[i]);
			}
			catch (ArrayIndexOutOfBoundsException e){
				i=0;
			}

			seekBar1 = view.findViewById(R.id.seekBar1);
			// Progress bars only display the score and must not be dragged
			seekBar1.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			imageView1 = view.findViewById(R.id.imgLevel1);
			// The bar shows five times the stored score; for example, a score of 12 gives progress
			// 60.
			int score = gameScore.getScores_kids().get(i);
			int progressScore = score * 5;
			imageView1.setImageDrawable(levelImageViewDrawable.get(i));
			seekBar1.setProgress(progressScore);
			// main is cleared and refilled with every row built so far on each pass. After the
			// last pass it holds exactly one row per score, in score order, and onActivityResult
			// relies on that order through getChildAt(index).
			if(getView()!=null) {
				if (main != null) {
					main.removeAllViews();
					for (int j = 0; j < listViews.size(); j++) {
						main.addView(listViews.get(j));
					}
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
		if (unlockPurchaseListener != null) {
			databaseUnlockPurchase.removeEventListener(unlockPurchaseListener);
		}

		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.disposeWhenFinished();
			// The billing listeners check for null and quit, so callbacks arriving after disposal
			// do nothing.
			mHelper = null;
		}
		if (mServiceConn != null) {
			getActivity().unbindService(mServiceConn);
		}
	}

	/**
	 * Row container, found in initView and refilled by setupLevel.
	 */
	LinearLayout main;
	private void initView(View v) {
		main = v.findViewById(R.id.linearLayout1);
		Button btnBack = v.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
	}

	/**
	 * The stage number is index plus 51, so row 0 starts stage 51 and row 4 starts stage 55.
	 * Stages 53, 54 and 57 get type 2, stages 55 and 56 get type 4, and all others get type 1.
	 */
	private void startSelectedLevel(final int index) {
		int stageID = 1 + index + 50;
		Intent intent = new Intent(getActivity(), DrawingActivity.class);
		intent.putExtra(SelectLevelForWordsEntireToddlerActivity.STAGE, stageID);
		int stageType;
		intent.putExtra(SelectLevelForWordsEntireToddlerActivity.IS_TODDLER_GAME, true);
		switch (stageID) {
			case 53:
			case 54:
			case 57:
				stageType = 2;
				break;
			case 55:
			case 56:
				stageType = 4;
				break;
			default:
				stageType = 1;
				break;
		}
		intent.putExtra(SelectLevelForWordsEntireToddlerActivity.STAGE_TYPE,
				stageType);
		// Request code 90 is what onActivityResult matches to read the level score back.
		startActivityForResult(intent, 90);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
		// Purchase results are offered to the billing helper first. The level check below runs
		// either way, because it tests its own request code.
		if (!mHelper.handleActivityResult(requestCode, resultCode, intent)) {
			// not handled, so handle it ourselves (here's where you'd perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, intent);
		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		if (requestCode == 90) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = intent.getExtras();
				int thisLevelScore = bundle.getInt("this_level_score");
				int playedLevel = bundle.getInt("level");
				// Reverses the stage numbering of startSelectedLevel: level 53 maps back to row
				// index 2.
				final int index = (playedLevel - 1) - 50;

				View v = main
						.getChildAt(index);
				seekBar1 = v.findViewById(R.id.seekBar1);

				// Uses the same times-five scale as setupLevel, then stores the new score and
				// saves all scores.
				seekBar1.setProgress(thisLevelScore * 5);
				gameScore.getScores_kids().set(index, thisLevelScore);
				gameScore.saveAllScoreToDatabase(getActivity());

			}
		}
	}

	/**
	 * nextInt(9) + 1 gives 1 to 9, and each of those has a case, so one of the nine button
	 * drawables is always returned.
	 */
	public int getBackgroundColor() {
		int bgId = 0;
		Random random = new Random();
		int ranNum = random.nextInt(9) + 1;

		switch (ranNum) {
			case 1:
				bgId = R.drawable.button_blue;
				break;
			case 2:
				bgId = R.drawable.button_yellow;
				break;
			case 3:
				bgId = R.drawable.button_green;
				break;
			case 4:
				bgId = R.drawable.button_keshri;
				break;
			case 5:
				bgId = R.drawable.button_orange;
				break;
			case 6:
				bgId = R.drawable.button_pink;
				break;
			case 7:
				bgId = R.drawable.button_red;
				break;
			case 8:
				bgId = R.drawable.button_sky;
				break;
			case 9:
				bgId = R.drawable.button_dark_blue;
				break;

		}
		return bgId;
	}

	@Override
	public void onStart() {
		// Refreshes the unlock button before the fragment becomes visible; onResume does it again.
		updateUi();
		super.onStart();
	}

	/**
	 * Adds one picture per score entry, for indices 0 to 11 only. Indices 7 to 9 share one picture
	 * and 10 and 11 share another. setupLevel reads this list by row index.
	 */
	public void loadLevelImages() {
		for (int i = 0; i < gameScore.getScores_kids().size(); i++) {
			switch (i) {
				case 0:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.count_no));
					break;
				case 1:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.count_match));
					break;
				case 2:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.image_and_spelling));
					break;
				case 3:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.match_spelling));
					break;
				case 4:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.addition));
					break;
				case 5:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.sub));
					break;
				case 6:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.time_and_clock));
					break;
				case 7:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.make_word));
					break;
				case 8:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.make_word));
					break;
				case 9:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.make_word));
					break;
				case 10:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.kinds_of_animals));
					break;
				case 11:
					levelImageViewDrawable.add(getActivity().getResources().getDrawable(R.drawable.kinds_of_animals));
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUi();
	}
	/**
	 * Returns early when the fragment is detached. The unlock button is hidden once the stored
	 * flag is set, but its click handler is attached again on every call.
	 */
	void updateUi() {
		if(getActivity() == null){
			return;
		}

		getActivity().findViewById(R.id.relative_layout).setVisibility(View.GONE);
		Log.i("INFO", "unlock purchase : "+unlockPurchase.isPurKidsPlay1());
		if(unlockPurchase.isPurKidsPlay1()){
			btnUnlock.setVisibility(View.GONE);
		}
		btnUnlock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("Info","Click on Unock");
				final Dialog dialog = new Dialog(getContext());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_purchase_confirm);
				dialog.setTitle("Kindergarten Fun");
				// Simple sum the user must solve before the purchase starts
				Random random = new Random();
				// Each term is 1 to 10, so the answer is 2 to 20; for 4 + 9 the user must type
				// exactly "13".
				final int one_num = random.nextInt(10)+1;
				final int two_num = random.nextInt(10)+1;
				final TextView textSum = (TextView) dialog.findViewById(R.id.textSum);
				final EditText txtAns= (EditText) dialog.findViewById(R.id.editText);
				textSum.setText(one_num+" + "+two_num+" = ");
				dialog.show();
				RelativeLayout btnCancel = (RelativeLayout) dialog.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				RelativeLayout btnBuy = (RelativeLayout) dialog.findViewById(R.id.btnBuy);
				btnBuy.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						txtAns.getText();
						Log.i("INFo","And: "+txtAns.getText());
						if(txtAns.getText() != null) {
							if( txtAns.getText().length() >= 1) {
								// Compares text, not numbers, so " 13" or "013" are rejected. Only
								// a correct answer starts the purchase and closes the dialog.
								if( String.valueOf(one_num+two_num).equals( txtAns.getText().toString() )) {
									Log.i("INFO","Let stat purchase");
									clickBuyUnLockLevel1();
									dialog.dismiss();
								}else{
									Log.i("INFO","Let answare wrong");
									Toast.makeText(getActivity(),"Please Enter True Value",Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(getActivity(),"Please provide input",Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(getActivity(),"Please provide input",Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		});
	}
	/**
	 * Purchasing needs a uid because the result is saved under that user's database node; without
	 * one it only logs. The store result later reaches mPurchaseFinishedListener through
	 * onActivityResult.
	 */
	public void clickBuyUnLockLevel1(){
		try {
			if(prefs.getUID()!=null) {
				Bundle params1 = new Bundle();
				params1.putString(FirebaseAnalytics.Param.ITEM_ID, "UnLockLevel1");
				params1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Click on Unlock Level 1");
				params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params1);
				payload = "unlockLevel1";
				mHelper.launchPurchaseFlow(getActivity(), "kindergarten.unlocklevel1",
						RC_REQUEST, mPurchaseFinishedListener, payload);
			}else{
				Log.i("INFO", "Not User ID found. Please Restart app and try again.");
			}
		} catch (IabAsyncInProgressException e) {
			complain("Error launching purchase flow. Another async operation in progress.");
		}
	}
	/**
	 * Kept apart from the level request code 90, so the billing helper and the level handler each
	 * recognise their own results.
	 */
	static final int RC_REQUEST = 10001; // arbitrary code for the purchase activity
	/**
	 * Logs and then shows the message in a dialog fragment, which needs the fragment to be
	 * attached to its activity.
	 */
	void complain(String message) {
		Log.e("INFO","**** TrivialDrive Error: " + message);

		FragmentManager fm = getActivity().getSupportFragmentManager();
		AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(message);
		alertDialogFragment.show(fm,"fragment_alert");
	}
}
