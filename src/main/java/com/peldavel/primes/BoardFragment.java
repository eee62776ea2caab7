/*
 * Runs one puzzle screen. It loads or creates a PuzzleModel for the current level and turns swipe,
 * autoplay and hint input into model actions through applyMove, which records each accepted move
 * in moveHistory. Local broadcasts from the model reach onPuzzleSolved or onPuzzleFailed, which
 * show result panels, update attempt statistics and award hint points. Level index, saved game and
 * trophy state live in GameProgressPrefs: the model and moveHistory are saved in onPause and
 * restored by loadModel on the next resume. Many views and fields are package-visible so the
 * listener classes built in onCreateView can call back into the fragment.
 */
package com.peldavel.primes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavel.primes.ads.InterstitialAds;
import com.peldavel.primes.data.AttemptStore;
import com.peldavel.primes.util.ViewGeometry;
import com.peldavel.primes.game.ArrowView;
import com.peldavel.primes.game.Board;
import com.peldavel.primes.game.LevelNames;
import com.peldavel.primes.game.model.PuzzleModel;
import com.peldavel.primes.game.board.PrimeBoard;
import com.peldavel.primes.game.board.PuzzleBoard;
import com.peldavel.primes.oauth.OAuthManager;
import com.peldavel.primes.points.HintBudget;
import com.peldavel.primes.settings.GameProgressPrefs;

import java.util.Stack;

public class BoardFragment extends Fragment {

	private TextView movesLabel;
	private TextView levelLabel;
	RelativeLayout mindPointHelpView;
	private TextView mindPointWrongMoveLabel;
	private TextView attemptsOnSolvedLabel;
	private TextView attemptsLabel;
	private TextView averageAttemptsLabel;
	private TextView averageAttemptsAllSolvedLabel;
	private TextView availMindPointsText;
	HintBudget mindPoints;
	private TextView signedInWithLabel;
	/**
	 * Direction codes of every move the model accepted, in order; the hint and autoplay code
	 * compare it position by position with the solution's marks.
	 */
	Stack moveHistory;
	private TextView puzzleCompleteHeading;
	Button shareCongratulationsButton;
	Button closeCongratulationsButton;
	TextView congratulationsHeading;
	PuzzleModel puzzleModel;
	private View boardContainer;
	private ArrowView arrowView;
	Button signInButton;
	RelativeLayout confirmMindPointView;
	TextView confirmMindPointLabel;
	private PointF mindPointAnchor;
	RelativeLayout congratulationsContainer;
	/**
	 * Set by any applyMove call that passes the finished check, including autoplay and hint moves;
	 * nothing shown resets it, and onPuzzleSolved awards hint points only when it is true.
	 */
	private boolean hasMadeMove;
	private AttemptStore attemptStats;
	boolean swipeArmed = false;
	int swipeThreshold = 100;
	/**
	 * Carried across recreation through onSaveInstanceState so a rebuilt fragment skips an
	 * animation it already played.
	 */
	private boolean trophyAnimationShown;
	private ImageView congratulationsImage;
	private SolvedReceiver modelReceiver;
	private SyncDownloadedReceiver syncReceiver;
	private GoogleTokenReceiver tokenReceiver;
	private RelativeLayout puzzleSolvedContainer;
	private RelativeLayout puzzleFailedContainer;
	private RelativeLayout allPuzzlesSolvedContainer;
	private Board board;
	private Button autoplayButton;
	private Button restartButton;
	private Button useMindPointsButton;
	private String[] moveNames;
	/**
	 * Zero-based puzzle index, read from GameProgressPrefs in onCreateView and written back by
	 * nextPuzzle and restartFromScratch.
	 */
	int currentLevel = 0;
	PointF touchPoint;

	void applyMove(int code) {
		if (puzzleModel.isFinished()) {
			return;
		}
		// Any arrow from an earlier hint is removed before the move, which is why the hint code
		// shows its arrow only after calling this method.
		if (arrowView.isShowing()) {
			arrowView.clear();
		}
		hasMadeMove = true;
		// Codes other than the four directions fall through with no model action.
		switch (code) {
		case PuzzleBoard.DIR_UP:
			puzzleModel.onFirstAction();
			break;
		case PuzzleBoard.DIR_DOWN:
			puzzleModel.onSecondAction();
			break;
		case PuzzleBoard.DIR_LEFT:
			puzzleModel.onThirdAction();
			break;
		case PuzzleBoard.DIR_RIGHT:
			puzzleModel.onFourthAction();
			break;
		}
		// Only moves the model accepts are counted; a move that changes nothing leaves history and
		// labels as they were.
		if (puzzleModel.hasPendingUpdate()) {
			board.startDrawing();
			// The first accepted move of a fresh puzzle counts as a new attempt; loading a saved
			// game also restores moveHistory, so resuming does not count a second attempt.
			if (moveHistory.size() == 0) {
				attemptStats.recordAttemptInBackground(currentLevel);
			}
			moveHistory.add(code);
			updateMovesLabel();
		}
	}

	/**
	 * Returns false instead of throwing when no installed app handles the intent, so callers can
	 * try a fallback.
	 */
	private boolean launchIntent(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Spend mind points to play the next move of the solution, or point out
	 * the first wrong move made so far
	 */
	final void applyMindPointHint() {
		// With too few points nothing is played or charged, only a toast is shown.
		if (!mindPoints.canUseHint()) {
			Toast.makeText(getActivity(), R.string.toast_not_enough_mind_points,
					Toast.LENGTH_SHORT).show();
		} else {
			// The start state's marks hold the solution as direction codes, in the same order as
			// moveHistory.
			Stack solution = puzzleModel.getStartState().getMarks();
			if (moveHistory.size() == 0) {
				// applyMove runs before showArrow because applyMove clears any arrow that is
				// visible.
				applyMove((Integer) solution.get(0));
				arrowView.showArrow((Integer) solution.get(0));
			} else {
				int i;
				boolean errorFound = false;
				// Finds the first position where the player's move differs from the solution. For
				// solution UP, LEFT, DOWN and history UP, RIGHT, the mismatch is at position 1,
				// the help view names moveNames[1], and no move is played.
				for (i = 0; i < moveHistory.size(); i++) {
					if (!errorFound) {
						if (!moveHistory.get(i).equals(solution.get(i))) {
							mindPointHelpView.setVisibility(View.VISIBLE);
							mindPointWrongMoveLabel.setText(getResources()
									.getString(R.string.mind_points_wrong_move,
											moveNames[i]));
							errorFound = true;
						}
					}
				}
				if (!errorFound) {
					// A history that matches the whole solution leaves nothing to hint, so the
					// method returns before charging points.
					if (moveHistory.size() == solution.size()) {
						return;
					}
					// With no mistake, the next move is the solution entry at the history's
					// length: history UP, LEFT against UP, LEFT, DOWN plays DOWN.
					i = moveHistory.size();
					applyMove((Integer) solution.get(i));
					arrowView.showArrow((Integer) solution.get(i));
				}
			}
			// Points are charged both when a move is played and when a mistake is pointed out.
			mindPoints.useHint(getMindPointAnchor());
			updateMindPointLabels();
		}
	}

	/**
	 * Computed on first use from the positions of the points label and the board container, then
	 * reused.
	 */
	private PointF getMindPointAnchor() {
		if (mindPointAnchor == null) {
			mindPointAnchor = ViewGeometry.getRelativeAnchor(availMindPointsText,
					boardContainer);
		}
		return mindPointAnchor;
	}

	private void updateMindPointLabels() {
		useMindPointsButton.setText(getResources().getString(
				R.string.button_label_mind_points, mindPoints.getCost()));
		availMindPointsText.setText(getResources().getString(
				R.string.label_avail_mind_points, mindPoints.getAvailable()));
	}

	/**
	 * Perform one autoplay step
	 */
	final void autoplayStep() {
		// Plays the solution move at the history's length, so repeated taps walk through the
		// solution without checking earlier moves against it; once the history is as long as the
		// solution nothing happens.
		Stack moves = puzzleModel.getStartState().getMarks();
		int nextIndex = moveHistory.size();
		if(nextIndex < moves.size()) {
			applyMove((Integer) moves.get(nextIndex));
		}
	}

	/**
	 * Activates the help dialog
	 */
	final void requestBoardHelp() {
		LocalBroadcastManager bcManager = LocalBroadcastManager
				.getInstance(getActivity());
		Intent helpIntent = new Intent(INTENT_SHOW_HELP);
		bcManager.sendBroadcast(helpIntent);
	}

	/**
	 * Initialize the model unless already loaded
	 */
	final void loadModel() {
		// A model already held from an earlier resume is kept; only a null model triggers loading.
		if (puzzleModel == null) {
			PuzzleModel savedModel = GameProgressPrefs.getInstance(getActivity())
					.loadGame(getActivity());
			// A saved game restores both the model and its move history; with none, the current
			// level starts fresh.
			if (savedModel != null) {
				puzzleModel = savedModel;
				moveHistory = GameProgressPrefs.getInstance(getActivity())
						.getMovesMade();
				refreshBoardUi();
			} else {
				startNewPuzzle();
			}
		}
	}

	/**
	 * Start a fresh copy of the current puzzle
	 */
	final void startNewPuzzle() {
		// Clearing the saved game keeps a later loadModel from bringing back the previous
		// position; the next onPause stores the new one.
		moveHistory = new Stack();
		PrimeBoard startState = new LevelNames().createPuzzle(currentLevel);
		puzzleModel = new PuzzleModel(getActivity(), startState);
		GameProgressPrefs.getInstance(getActivity()).clearGame();
		refreshBoardUi();
	}

	/**
	 * Show the game board
	 */
	private void refreshBoardUi() {
		puzzleSolvedContainer.setVisibility(View.GONE);
		puzzleFailedContainer.setVisibility(View.GONE);
		allPuzzlesSolvedContainer.setVisibility(View.GONE);
		autoplayButton.setVisibility(View.VISIBLE);
		restartButton.setVisibility(View.VISIBLE);
		updateMindPointLabels();

		board.setModel(puzzleModel);
		board.startDrawing();

		// replace autoplay with mind points button after certain level
		int displayLevel = GameProgressPrefs.getInstance(getActivity())
				.getCurrentPuzzleIndex() + 1;
		// The level shown is the stored index plus one, not currentLevel, so callers must store a
		// new index first, as nextPuzzle and restartFromScratch do. Stored index 4 gives level 5,
		// the first level where the hint button replaces autoplay, unless mindPointsUnlocked is
		// set.
		if (!PrimesActivity.mindPointsUnlocked && displayLevel >= 5) {
			autoplayButton.setVisibility(View.GONE);
			useMindPointsButton.setVisibility(View.VISIBLE);
			availMindPointsText.setVisibility(View.VISIBLE);
		} else {
			autoplayButton.setVisibility(View.VISIBLE);
		}

		levelLabel.setText(getString(R.string.level, displayLevel,
				new LevelNames().getPuzzleCount()));
		updateMovesLabel();
	}

	/**
	 * User reached the end of all puzzles
	 */
	private void showAllSolved() {
		allPuzzlesSolvedContainer.setVisibility(View.VISIBLE);

		// On a null average the label keeps whatever text it had.
		String averageAttempts = attemptStats.averageAttempts();
		if (averageAttempts != null) {
			averageAttemptsAllSolvedLabel.setText(getString(
					R.string.average_attempts, averageAttempts));
		}

		// show the congratulations view unless the trophy was already displayed
		if (!GameProgressPrefs.getInstance(getActivity()).isTrophyDisplayed()) {
			showCongratulations();
		}
	}

	/**
	 * Open the app's store listing
	 */
	final void openMarketListing() {
		// Tries the store app's market scheme first, then the store's web page, and shows a toast
		// only when neither can be opened.
		Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
		downloadIntent.setData(Uri.parse("market://details?id="
				+ "com.peldavel.primes"));
		if (!launchIntent(downloadIntent)) {
			downloadIntent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=com.peldavel.primes"));
			if (!launchIntent(downloadIntent)) {
				Toast.makeText(
						getActivity(),
						"Could not open Android market, please install the market app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Start puzzle sequence from scratch
	 */
	final void restartFromScratch() {
		// Clears attempt statistics, the stored index and the saved game before startNewPuzzle, so
		// the level label and attempt counts begin again at level 1.
		allPuzzlesSolvedContainer.setVisibility(View.GONE);
		attemptStats.resetAll();
		GameProgressPrefs.getInstance(getActivity()).setCurrentPuzzleIndex(0);
		GameProgressPrefs.getInstance(getActivity()).clearGame();
		currentLevel = 0;
		startNewPuzzle();
	}

	/**
	 * Move to the next puzzle in the sequence, looping at end
	 */
	final void nextPuzzle() {
		// Wraps to the first level: with 10 puzzles, index 9 becomes 10, which resets to 0.
		currentLevel++;
		if (currentLevel >= new LevelNames().getPuzzleCount()) {
			currentLevel = 0;
		}
		// Stored before startNewPuzzle because refreshBoardUi takes the level label and the
		// hint-button choice from the stored index.
		GameProgressPrefs.getInstance(getActivity()).setCurrentPuzzleIndex(
				currentLevel);

		startNewPuzzle();
	}

	private void updateMovesLabel() {
		// Shows the moves used against the model's maximum.
		movesLabel.setText(getString(
				R.string.moves,
				puzzleModel.getMoves(),
				puzzleModel.getMaxMoves()));
	}

	private void showCongratulations() {
		congratulationsContainer.setVisibility(View.VISIBLE);
		// The first time, the trophy image animates with RevealAnimationListener attached; later
		// calls show the share and close buttons and the heading straight away.
		if (!trophyAnimationShown) {
			Animation scaleAnim;
			scaleAnim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.scale);
			scaleAnim.setAnimationListener(new RevealAnimationListener(this));
			trophyAnimationShown = true;
			congratulationsImage.startAnimation(scaleAnim);
		} else {
			shareCongratulationsButton.setVisibility(View.VISIBLE);
			closeCongratulationsButton.setVisibility(View.VISIBLE);
			congratulationsHeading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Display which Google account the user is signed in with
	 */
	final void showSignedInUser() {
		// Reads the email from a new OAuthManager on each call; onCreateView calls this when the
		// user is already signed in.
		OAuthManager oauth = new OAuthManager(getActivity());
		signedInWithLabel.setText(oauth.getEmail());
		signedInWithLabel.setVisibility(View.VISIBLE);
	}

	public void onPuzzleSolved() {
		GameProgressPrefs.getInstance(getActivity()).setCompletedPuzzleIndex(
				currentLevel);
		attemptStats.markSolved(currentLevel);
		autoplayButton.setVisibility(View.GONE);
		restartButton.setVisibility(View.GONE);
		useMindPointsButton.setVisibility(View.GONE);
		// Hint points are awarded only if at least one move has gone through applyMove since this
		// fragment was created.
		if (hasMadeMove) {
			HintBudget.getInstance(getActivity().getApplicationContext())
					.award(currentLevel, getMindPointAnchor());
		}
		updateMindPointLabels();
		((PrimesApplication) getActivity().getApplication())
				.trackPuzzleSolved();
		// The last index, count minus one, leads to the all-solved screen instead of the
		// per-puzzle panel, and no interstitial is requested on that path.
		if (currentLevel >= new LevelNames().getPuzzleCount() - 1) {
			showAllSolved();
		} else {
			// An attempt count of exactly 1 gets its own first-try message.
			if (attemptStats.getAttempts(currentLevel) == 1) {
				attemptsOnSolvedLabel.setText(getString(R.string.solved_in_first_try));
			} else {
				attemptsOnSolvedLabel.setText(getString(
						R.string.attempts,
						attemptStats.getAttempts(currentLevel)));
			}
			String averageAttempts = attemptStats.averageAttempts();
			if (averageAttempts != null) {
				averageAttemptsLabel.setVisibility(View.VISIBLE);
				averageAttemptsLabel.setText(getString(
						R.string.average_attempts, averageAttempts));
			} else {
				averageAttemptsLabel.setVisibility(View.GONE);
			}
			puzzleCompleteHeading.setText(getString(R.string.puzzle_solved));
			puzzleSolvedContainer.setVisibility(View.VISIBLE);
			InterstitialAds.getInstance(getActivity()).showIfDue();
		}

	}

	public void onPuzzleFailed() {
		// Unlike onPuzzleSolved, this leaves the restart button visible, and it shows the attempt
		// count for this level.
		useMindPointsButton.setVisibility(View.GONE);
		autoplayButton.setVisibility(View.GONE);
		puzzleFailedContainer.setVisibility(View.VISIBLE);
		attemptsLabel.setText(getString(R.string.attempts,
				attemptStats.getAttempts(currentLevel)));
		InterstitialAds.getInstance(getActivity()).showIfDue();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the trophy flag comes from the saved state; the model comes from GameProgressPrefs
		// in loadModel.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_TROPHY_ANIMATION_SHOWN)) {
			trophyAnimationShown = savedInstanceState
					.getBoolean(KEY_TROPHY_ANIMATION_SHOWN);
		}
		// applyMindPointHint reads moveNames by position for its wrong-move message.
		moveNames = getResources().getStringArray(R.array.array_moves);
		mindPoints = HintBudget
				.getInstance(getActivity().getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_board, parent, false);

		movesLabel = (TextView) rootView.findViewById(R.id.moves);
		levelLabel = (TextView) rootView.findViewById(R.id.level);
		attemptsLabel = (TextView) rootView.findViewById(R.id.attempts);
		attemptsOnSolvedLabel = (TextView) rootView
				.findViewById(R.id.attempts_on_solved);
		averageAttemptsLabel = (TextView) rootView
				.findViewById(R.id.average_attempts);
		averageAttemptsAllSolvedLabel = (TextView) rootView.findViewById(R.id.average_attempts_all_solved);
		board = (Board) rootView.findViewById(R.id.pieces);
		puzzleSolvedContainer = (RelativeLayout) rootView
				.findViewById(R.id.puzzle_solved_container);
		puzzleFailedContainer = (RelativeLayout) rootView.findViewById(R.id.puzzle_failed_container);
		allPuzzlesSolvedContainer = (RelativeLayout) rootView
				.findViewById(R.id.all_puzzles_solved_container);
		puzzleCompleteHeading = (TextView) rootView
				.findViewById(R.id.puzzle_complete_heading);
		confirmMindPointView = (RelativeLayout) rootView
				.findViewById(R.id.view_confirm_mind_points);
		confirmMindPointLabel = (TextView) rootView
				.findViewById(R.id.label_confirm_mind_points);
		arrowView = (ArrowView) rootView
				.findViewById(R.id.arrow_view);
		Button useButton = (Button) rootView
				.findViewById(R.id.btn_confirm_mind_point_use);
		useButton.setOnClickListener(new ConfirmMindPointListener(this));
		Button cancelButton = (Button) rootView
				.findViewById(R.id.btn_cancel_mind_point_use);
		cancelButton.setOnClickListener(new HideConfirmClickListener(this));
		Button shareAllSolvedButton = (Button) rootView
				.findViewById(R.id.btn_share_all_solved);
		boardContainer = rootView.findViewById(R.id.fragment_container);
		congratulationsContainer = (RelativeLayout) rootView
				.findViewById(R.id.congratulations_container);
		closeCongratulationsButton = (Button) rootView
				.findViewById(R.id.btn_close_congratulations);
		shareCongratulationsButton = (Button) rootView
				.findViewById(R.id.btn_share_all_solved2);
		congratulationsImage = (ImageView) rootView
				.findViewById(R.id.imageview_congratulations);
		congratulationsHeading = (TextView) rootView
				.findViewById(R.id.congratulations_heading);
		signedInWithLabel = (TextView) rootView
				.findViewById(R.id.signed_in_with);
		mindPointHelpView = (RelativeLayout) rootView.findViewById(R.id.mind_point_help_view);
		mindPointWrongMoveLabel = (TextView) rootView.findViewById(R.id.mind_point_wrong_move_label);
		Button closeMindPointHelpButton = (Button) rootView
				.findViewById(R.id.btn_close_mind_point_dialog);
		closeMindPointHelpButton.setOnClickListener(new HideHintClickListener(this));
		shareCongratulationsButton.setOnClickListener(new ShareCongratulationsClickListener(this));
		closeCongratulationsButton
				.setOnClickListener(new CloseCongratulationsClickListener(this));
		signInButton = (Button) rootView.findViewById(R.id.sign_in_button);
		signInButton.setOnClickListener(new SignInClickListener(this));
		Button nextButton = (Button) rootView
				.findViewById(R.id.btn_next_puzzle);
		Button tryAgainButton = (Button) rootView.findViewById(R.id.btn_retry);
		Button shareButton = (Button) rootView.findViewById(R.id.btn_share);
		Button helpButton = (Button) rootView.findViewById(R.id.btn_help);
		Button startFromScratchButton = (Button) rootView
				.findViewById(R.id.btn_start_from_scratch);
		Button rateButton = (Button) rootView.findViewById(R.id.btn_rate);
		rateButton.setOnClickListener(new RateClickListener(this));
		startFromScratchButton.setOnClickListener(new StartFromScratchClickListener(this));
		helpButton.setOnClickListener(new HelpClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		rootView.getRootView().setBackgroundColor(
				getResources().getColor(R.color.app_background));
		// Read here, before onResume calls loadModel, so a new puzzle is created for the stored
		// level.
		currentLevel = GameProgressPrefs.getInstance(getActivity())
				.getCurrentPuzzleIndex();
		
		shareAllSolvedButton.setOnClickListener(new ShareAllSolvedClickListener(this));
		this.restartButton = (Button) rootView.findViewById(R.id.btn_restart);
		this.restartButton.setOnClickListener(new RestartClickListener(this));
		tryAgainButton.setOnClickListener(new TryAgainClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		rootView.setOnTouchListener(new SwipeTouchListener(this, rootView));
		autoplayButton = (Button) rootView.findViewById(R.id.btn_autoplay);
		autoplayButton.setOnClickListener(new AutoplayClickListener(this));
		useMindPointsButton = (Button) rootView.findViewById(R.id.btn_use_mind_points);
		useMindPointsButton.setOnClickListener(new MindPointUseClickListener(this));
		availMindPointsText = (TextView) rootView.findViewById(R.id.txt_avail_mind_points);

		attemptStats = new AttemptStore(getActivity());
		boolean userSignedIn = new OAuthManager(getActivity()).isSignedIn();
		// INVISIBLE rather than GONE keeps the button's space in the layout when the user is
		// already signed in.
		int vis = userSignedIn ? View.INVISIBLE : View.VISIBLE;
		signInButton.setVisibility(vis);
		if (userSignedIn) {
			showSignedInUser();
		}
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager bcManager = LocalBroadcastManager
				.getInstance(getActivity());
		// Receivers created in onResume are removed here, so each resume and pause pair registers
		// one set.
		bcManager.unregisterReceiver(modelReceiver);
		bcManager.unregisterReceiver(syncReceiver);
		bcManager.unregisterReceiver(tokenReceiver);
		// The model is null only if loadModel never ran; otherwise level, model and history are
		// stored for loadModel to restore.
		if(puzzleModel != null) {
			GameProgressPrefs.getInstance(getActivity()).saveGame(
					currentLevel, puzzleModel, moveHistory);
		}
		// Runs after saveGame so the stored game is already in place when the asynchronous save
		// starts.
		GameProgressPrefs.getInstance(getActivity()).saveAsync(
				getActivity().getApplicationContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		// loadModel runs first so puzzleModel is set by the time the receivers below are
		// registered.
		loadModel();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ModelAdapter.INTENT_FAILED");
		filter.addAction("ModelAdapter.INTENT_SOLVED");
		modelReceiver = new SolvedReceiver(this);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				modelReceiver, filter);
		syncReceiver = new SyncDownloadedReceiver(this);
		IntentFilter syncFilter = new IntentFilter();
		syncFilter.addAction("SimpleSyncDownloadService.INTENT_DATA_SYNC_DOWNLOADED");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				syncReceiver, syncFilter);
		tokenReceiver = new GoogleTokenReceiver(this);
		IntentFilter tokenFilter = new IntentFilter();
		tokenFilter.addAction("OAuth.INTENT_GOT_GOOGLE_TOKEN");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				tokenReceiver, tokenFilter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_TROPHY_ANIMATION_SHOWN, trophyAnimationShown);
	}

	private static final String KEY_TROPHY_ANIMATION_SHOWN = "KEY_TROPHY_ANIMATION_SHOWN";
	/**
	 * Action sent by requestBoardHelp; PrimesActivity's help receiver listens for it.
	 */
	public static final String INTENT_SHOW_HELP = "BoardFragment.INTENT_SHOW_HELP";
	/**
	 * Action that AuthReceiver handles by starting sign-in.
	 */
	public static final String INTENT_SIGN_IN = "BoardFragment.INTENT_SIGN_IN";
}
