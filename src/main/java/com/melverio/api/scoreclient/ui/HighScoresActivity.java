/*
 * Shows a game's high-score leaderboards, with a locally stored board per mode plus daily and
 * history boards fetched in pages from a score controller. Clicks on mode buttons or spinner,
 * board tabs, page links and the show-me row all change the shared mode, board, offset and show-me
 * fields, then either redraw local scores at once or start a worker thread. Each worker posts its
 * integer result to a handler, which hides the progress bar and redraws the global list, shows a
 * failure dialog or toast, or falls back to the local board. Only one query and one submit thread
 * run at a time, and onClick ignores input while either is running.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrorix.a.AppConnect;
import com.melverio.api.scoreclient.controller.ScoresController;
import com.melverio.api.scoreclient.model.Mode;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.game.racingmoto.GameActivity;
import com.gzgame.racingmoto.a.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HighScoresActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Keys shared by the launching intent's extras and the saved instance state; onCreate reads
	 * them from both.
	 */
	public final static String MODE = "mode";
	public final static String SUBMIT = "submit";
	public final static String SCORE = "score";
	public final static String GLOBAL = "global";
	public final static String BOARD = "board";

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private final static int DIALOG_SUBMIT_FAILED = 1;

	/**
	 * Score to submit, read from the intent; the retry button in the failure dialog submits it
	 * again.
	 */
	private double _score;
	private int _mode;
	private int _board;
	/** Buttons for modes */
	private Button[] _modeBtns = new Button[MAX_MODE_BTNS];
	private int _modesCount = 0;
	/**
	 * Number of mode buttons the layout really has: six by default, cut to three in onCreate when
	 * the fourth button is absent. Above this many modes, a spinner is used if the layout has one.
	 */
	private int _modesBtnsCount = _modeBtns.length;

	/** Buttons for boards */
	private Button[] _boardBtns = new Button[BOARD_BTNS_COUNT];
	private ListView _leaderboardListView;
	private ScoresAdapter _adapter;
	/**
	 * Rows of the current board, from the controller's local scores for a mode or from its global
	 * scores; the adapter reads its size to lay out paging rows.
	 */
	private List _scores;

	/**
	 * Sent with each query; true asks the controller for the page holding the player's own score
	 * rather than the page at _offset.
	 */
	private boolean _showme = false;
	private boolean _noScore = false;
	private LinearLayout _showMeLayout;
	private ImageView _myScoreTip;
	private LinearLayout _myScore;
	private TextView _myNameNoScore;
	private TextView _noScoreTip;
	/**
	 * Index of the first global score on the current page; showGlobalList replaces it with the
	 * controller's offset after each query.
	 */
	private int _offset = 0;
	/**
	 * Page size for global queries, and the step used by the previous and next links.
	 */
	private int _count = 20;
	/**
	 * Total global scores reported by the controller, used to decide whether a next-page row is
	 * needed.
	 */
	private int _globalScoresCount = 0;
	
	/**
	 * Shared by the paging rows; each clickable view is tagged 0 for previous page, 1 for next
	 * page or 2 for back to the top.
	 */
	private View.OnClickListener _listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer direction = (Integer) v.getTag();

			if (direction != null) {
				switch (direction) {

				// Previous page, clamped at the start: offset 10 with count 20 becomes -10 and
				// then 0.
				case 0:

					_showme = false;
					_offset -= _count;

					if (_offset < 0) {
						_offset = 0;
					}

					// The history board queries with type 1, every other board with type 0.
					if (_board == BOARD_HISTORY) {
						queryScore(_offset, _count, 1);
					} else {
						queryScore(_offset, _count, 0);
					}
					break;
				// Next page has no upper clamp here; the next row exists only when showGlobalList
				// saw more scores beyond this page.
				case 1:

					_showme = false;
					_offset += _count;
					if (_board == BOARD_HISTORY) {
						queryScore(_offset, _count, 1);
					} else {
						queryScore(_offset, _count, 0);
					}
					break;
				// Back to the first page.
				case 2:
					_showme = false;
					_offset = 0;
					if (_board == BOARD_HISTORY) {
						queryScore(_offset, _count, 1);
					} else {
						queryScore(_offset, _count, 0);
					}
					break;
				default:
					break;
				}
			}
		}
	};
	/**
	 * Board ids, which are also indexes into _boardBtns and the tab order used by selectBoard.
	 */
	public static final int BOARD_LOCAL = 0;
	public static final int BOARD_DAILY = 1;
	public static final int BOARD_HISTORY = 2;
	public static final int BOARD_BTNS_COUNT = 3;
	public static final int MAX_MODE_BTNS = 6;

	private Toast _toast;
	private ScoresController _scoresController;
	private StandardScoreClientManager _manager;
	private int _scoreType;

	/** Extra list rows for the previous / next page links */
	private int _preLineCount = 0;
	/**
	 * Each is 0 or 1 and is set by showGlobalList; showList resets both to 0 because local boards
	 * have no paging.
	 */
	private int _nextLineCount = 0;

	/**
	 * The local board reloads at once for the new mode, while global boards restart paging at
	 * offset 0 through a background query.
	 */
	private void onModeChanged() {
		if (_board == BOARD_LOCAL) {
			showList(_mode);
		} else {
			_showme = false;
			_offset = 0;
			if (_board == BOARD_HISTORY) {
				queryScore(_offset, _count, 1);
			} else {
				queryScore(_offset, _count, 0);
			}
		}
	}

	/**
	 * Runs one global query off the UI thread. Its own _offset and _count fields hide the
	 * activity's, but it still reads the activity's _mode and _showme when it runs.
	 */
	private class QueryScoreThread extends Thread {

		int _offset;
		int _count;
		int _type;

		QueryScoreThread(int offset, int count, int type) {
			_offset = offset;
			_count = count;
			_type = type;
		}

		public void run() {
			int res = _scoresController.queryScore(_mode, _offset, _count,
					_showme, _type);
			// Clearing the field first lets queryScore and onClick accept the next request once
			// this result is posted.
			_queryScoreThread = null;
			_handler.sendEmptyMessage(res);
		}
	}

	private QueryScoreThread _queryScoreThread = null;

	/**
	 * Lays out an optional previous-page row, then the scores, then an optional next-page row, all
	 * from the activity's shared fields.
	 */
	private class ScoresAdapter extends ArrayAdapter {

		private int colorGray;
		private int colorWhite;

		public ScoresAdapter(Context context, int textViewResourceId,
				List objects) {
			super(context, textViewResourceId, objects);

			Resources res = getResources();
			colorGray = res.getColor(R.color.gray);
			colorWhite = res.getColor(R.color.white);
		}

		@Override
		public int getCount() {
			// With a previous row, 20 scores and a next row this gives 22: position 0 is previous,
			// 1 to 20 are scores and 21 is next.
			return _scores == null ? 0 : _preLineCount + _scores.size()
					+ _nextLineCount;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Paging rows are inflated fresh each time and never reuse convertView.
			if (position < _preLineCount) {
				v = getLayoutInflater().inflate(R.layout.list_item_page, null);

				ImageView pageIcon = (ImageView) v
						.findViewById(R.id.page_icon);
				pageIcon.setImageResource(R.drawable.highscore_btn_prev_selector);
				// Tags select the case in _listener: 0 here for previous, 1 in the next row, 2 on
				// the top link of both rows.
				pageIcon.setTag(0);
				pageIcon.setOnClickListener(_listener);

				TextView pageTip = (TextView) v.findViewById(R.id.page_tip);
				pageTip.setText(R.string.prev);
				pageTip.setTag(0);
				pageTip.setOnClickListener(_listener);

				ImageView icon = (ImageView) v.findViewById(R.id.top_icon);
				icon.setTag(2);
				icon.setOnClickListener(_listener);

				TextView tip = (TextView) v.findViewById(R.id.top_tip);
				tip.setTag(2);
				tip.setOnClickListener(_listener);
			} else if (position >= _preLineCount + _scores.size()) {
				v = getLayoutInflater().inflate(R.layout.list_item_page, null);

				ImageView pageIcon = (ImageView) v
						.findViewById(R.id.page_icon);
				pageIcon.setImageResource(R.drawable.highscore_btn_next_selector);
				pageIcon.setTag(1);
				pageIcon.setOnClickListener(_listener);

				TextView pageTip = (TextView) v.findViewById(R.id.page_tip);
				pageTip.setText(R.string.next);
				pageTip.setTag(1);
				pageTip.setOnClickListener(_listener);

				ImageView icon = (ImageView) v.findViewById(R.id.top_icon);
				icon.setTag(2);
				icon.setOnClickListener(_listener);

				TextView tip = (TextView) v.findViewById(R.id.top_tip);
				tip.setTag(2);
				tip.setOnClickListener(_listener);
			} else {
				// Score rows are inflated only when no view was passed in or its id fails this
				// check.
				if (v == null || v.getId() != R.layout.list_item_score) {
					v = getLayoutInflater().inflate(R.layout.list_item_score,
							null);
				}

				// Score rows are offset by _preLineCount. With a "previous" row, list position 1
				// is score index 0.
				Score cell = (Score) getItem(position - _preLineCount);

				TextView rank = (TextView) v.findViewById(R.id.score_rank);
				TextView name = (TextView) v.findViewById(R.id.player_name);
				TextView score = (TextView) v.findViewById(R.id.score_info);
				ImageView icon = (ImageView) v.findViewById(R.id.medal);

				rank.setText(String.valueOf(cell.getRank()), null);
				name.setText(cell.getUserName(), null);

				// Score type 1 shows the full double; otherwise it is truncated, so 123.7 shows as
				// 123.
				if (_scoreType == 1) {
					score.setText(String.valueOf(cell.getScore()), null);
				} else {
					score.setText(String.valueOf((int) cell.getScore()), null);
				}

				// Stripes follow the score index, not the list position, so they stay aligned
				// whether a previous row is present or not.
				if ((position - _preLineCount) % 2 == 0) {
					v.setBackgroundColor(colorGray);
				} else {
					v.setBackgroundColor(colorWhite);
				}

				// Medals go only on the first page of a global board, or on any local board.
				if (_board != BOARD_LOCAL && _offset != 0) {
					icon.setVisibility(View.GONE);
					return v;
				}

				// Show medals
				switch (position) {
				// Medals switch on the list position. On the boards that reach this point
				// _preLineCount is 0, so position equals score index.
				case 0:
					icon.setImageResource(R.drawable.gold);
					icon.setVisibility(View.VISIBLE);
					break;
				case 1:
					icon.setImageResource(R.drawable.silver);
					icon.setVisibility(View.VISIBLE);
					break;
				case 2:
					icon.setImageResource(R.drawable.bronze);
					icon.setVisibility(View.VISIBLE);
					break;
				default:
					icon.setVisibility(View.GONE);
					break;
				}
			}

			return v;
		}
	}

	/**
	 * A request made while a query is still running is dropped, not queued.
	 */
	private void queryScore(int offset, int count, int type) {
		if (_queryScoreThread == null) {
			showProgress(true);
			_queryScoreThread = new QueryScoreThread(offset, count, type);

			_queryScoreThread.start();
		}
	}

	/**
	 * Indexes 0 and BOARD_BTNS_COUNT - 1 get the left and right tab end images; with three tabs
	 * only index 1 gets a middle image.
	 */
	private void selectBoard(int index) {
		for (int i = 0; i < BOARD_BTNS_COUNT; i++) {
			if (i == index) { // Selected board button
				if (i == 0) {
					_boardBtns[i]
							.setBackgroundResource(R.drawable.tab_selected_left);
				} else if (i == BOARD_BTNS_COUNT - 1) {
					_boardBtns[i]
							.setBackgroundResource(R.drawable.tab_selected_right);
				} else {
					_boardBtns[i]
							.setBackgroundResource(R.drawable.tab_selected_middle);
				}
			} else {
				if (i == 0) {
					_boardBtns[i]
							.setBackgroundResource(R.drawable.tab_left_selector);
				} else if (i == BOARD_BTNS_COUNT - 1) {
					_boardBtns[i]
							.setBackgroundResource(R.drawable.tab_right_selector);
				} else {
					_boardBtns[i]
							.setBackgroundResource(R.drawable.tab_middle_selector);
				}
			}
		}
	}

	/**
	 * Only the first _modesCount buttons are styled; the selected one gets white text and shadow,
	 * the rest black.
	 */
	private void selectMode(int index) {
		Resources res = getResources();

		int colorSelected = res.getColor(R.color.white);
		int colorUnselected = res.getColor(R.color.black);

		int shadowSelected = res.getColor(R.color.white_text_shadow);
		int shadowUnselected = res.getColor(R.color.black_text_shadow);

		for (int i = 0; i < _modesCount; i++) {
			if (i == index) { // Selected mode button
				_modeBtns[i]
						.setBackgroundResource(R.drawable.mode_btn_bg_selected);
				_modeBtns[i].setTextColor(colorSelected);
				_modeBtns[i].setShadowLayer(1, 1, 1, shadowSelected);
			} else {
				_modeBtns[i].setBackgroundResource(R.drawable.mode_btn_bg);
				_modeBtns[i].setTextColor(colorUnselected);
				_modeBtns[i].setShadowLayer(1, 1, 1, shadowUnselected);
			}
		}
	}

	/**
	 * Called after each successful global query; it rebuilds the adapter from the controller's
	 * latest global scores.
	 */
	private void showGlobalList() {
		// get global score list from ScoresController
		_scores = _scoresController.getGlobalScores();

		_adapter = new ScoresAdapter(this, R.layout.highscores, _scores);
		_leaderboardListView.setAdapter(_adapter);

		// The controller may return a page other than the one asked for, such as a show-me query
		// from offset 0, so paging follows its offset.
		_offset = _scoresController.getGlobalScoreOffset();
		_globalScoresCount = _scoresController.getGlobalScoresCount();

		if (_offset > 0) {
			_preLineCount = 1;
		} else {
			_preLineCount = 0;
		}

		// Offset 40, count 20 and 75 scores give 60 < 75, so a next row appears; at offset 60, 80
		// is not below 75 and no next row appears.
		if (_offset + _count < _globalScoresCount) {
			_nextLineCount = 1;
		} else {
			_nextLineCount = 0;
		}

		// The player's own row shows their rank and score if the controller has one; otherwise it
		// shows the local user name and a no-score tip, and _noScore makes the show-me click do
		// nothing.
		Score myLastScore = _scoresController.getMyGlobalScore();
		if (myLastScore != null) {
			_noScore = false;
			_showMeLayout.setVisibility(View.VISIBLE);
			_myScoreTip.setVisibility(View.VISIBLE);
			_myScore.setVisibility(View.VISIBLE);
			_myNameNoScore.setVisibility(View.GONE);
			_noScoreTip.setVisibility(View.GONE);

			TextView rank = (TextView) findViewById(R.id.my_score_rank);
			TextView name = (TextView) findViewById(R.id.my_name);
			TextView score = (TextView) findViewById(R.id.my_score);
			rank.setText(String.valueOf(myLastScore.getRank()), null);
			name.setText(myLastScore.getUserName(), null);
			if (_scoreType == 1) {
				score.setText(String.valueOf(myLastScore.getScore()), null);
			} else {
				score.setText(String.valueOf((int) myLastScore.getScore()),
						null);
			}
		} else {
			_noScore = true;
			_showMeLayout.setVisibility(View.VISIBLE);
			_myScoreTip.setVisibility(View.GONE);
			_myScore.setVisibility(View.GONE);
			_myNameNoScore.setVisibility(View.VISIBLE);
			_noScoreTip.setVisibility(View.VISIBLE);

			_myNameNoScore.setText(ScoreClientManagerSingleton.get().getLocalUserName());
		}
	}

	/**
	 * Local scores are shown whole for the mode, with no paging rows and no own-score row.
	 */
	private void showList(int mode) {

		_preLineCount = 0;
		_nextLineCount = 0;
		_showMeLayout.setVisibility(View.GONE);
		_scores = _scoresController.getScores(mode);
		_adapter = new ScoresAdapter(this, R.layout.highscores, _scores);
		_leaderboardListView.setAdapter(_adapter);

	}

	private void showProgress(boolean show) {
		ProgressBar progress = (ProgressBar) findViewById(R.id.network_progress);
		if (show) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.GONE);
		}
	}

	/**
	 * Async thread to submit score to server
	 */
	private class SubmitScoreThread extends Thread {

		double score;
		int mode;

		SubmitScoreThread(double score, int mode) {
			this.score = score;
			this.mode = mode;
		}

		/**
		 * Submits for the current player with a third argument of 0; the result code goes to the
		 * same handler as query results.
		 */
		public void run() {

			// submit score for current player
			int res = ScoreClientManagerSingleton.get().submitScore(score, mode, 0);
			_submitScoreThread = null;
			_handler.sendEmptyMessage(res);
		}
	}

	private SubmitScoreThread _submitScoreThread = null;

	/**
	 * A submit is dropped while another is still running.
	 */
	private void submitScore(double score, int mode) {

		if (_submitScoreThread == null) {
			// show progress
			showProgress(true);
			_submitScoreThread = new SubmitScoreThread(score, mode);
			_submitScoreThread.start();
		}
	}

	/**
	 * Created when the activity is constructed, so it is bound to that thread's looper and can
	 * touch views when workers post results.
	 */
	Handler _handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Score received, hide progress
			showProgress(false);

			switch (msg.what) {

			// Codes 0, 2 and 4 redraw the global list, 1 shows the retry dialog, 3 shows a toast
			// and switches to the local board, and other codes only hide the progress bar.
			case 0:
				showGlobalList();
				break;
			case 1:
				// show dialog to notify user
				try {
					showDialog(DIALOG_SUBMIT_FAILED);
				} catch (Exception ex) {
				}
				break;
			case 2:
				showGlobalList();
				break;
			// The toast is built once and reused on later failures.
			case 3:
				if (_toast == null) {
					_toast = Toast.makeText(getApplicationContext(),
							R.string.dialog_submit_failed_message,
							Toast.LENGTH_LONG);
					_toast.setGravity(Gravity.CENTER, 0, 0);
				}
				_toast.show();
				// then, show local leader board
				_board = BOARD_LOCAL;
				// Falls back to local scores, which need no network.
				selectBoard(_board);
				showList(_mode);
				break;
			case 4:
				showGlobalList();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles mode buttons, board tabs and the show-me row. Every click is ignored while a submit
	 * or query thread is still running.
	 */
	@Override
	public void onClick(View v) {
		if (_submitScoreThread != null || _queryScoreThread != null) {
			// return if we are busy with score
			return;
		}

		// Each mode button acts only when it changes the mode, so tapping the current mode does
		// not reload.
		if (v.getId() == R.id.mode_A_btn) {
			if (_mode != 0) {
				_mode = 0;
				selectMode(_mode);
				onModeChanged();
			}

		} else if (v.getId() == R.id.mode_B_btn) {
			if (_mode != 1) {
				_mode = 1;
				selectMode(_mode);
				onModeChanged();
			}

		} else if (v.getId() == R.id.mode_C_btn) {
			if (_mode != 2) {
				_mode = 2;
				selectMode(_mode);
				onModeChanged();
			}

		} else if (v.getId() == R.id.mode_D_btn) {
			if (_mode != 3) {
				_mode = 3;
				selectMode(_mode);
				onModeChanged();
			}

		} else if (v.getId() == R.id.mode_E_btn) {
			if (_mode != 4) {
				_mode = 4;
				selectMode(_mode);
				onModeChanged();
			}

		} else if (v.getId() == R.id.mode_F_btn) {
			if (_mode != 5) {
				_mode = 5;
				selectMode(_mode);
				onModeChanged();
			}
		} else if (v.getId() == R.id.local_highscores) {
			// Switching to local only redraws; switching to daily or history resets paging and
			// queries page 0.
			if (_board != BOARD_LOCAL) {
				_board = BOARD_LOCAL;
				selectBoard(_board);
				showList(_mode);
			}
		} else if (v.getId() == R.id.daily_highscores) {
			if (_board != BOARD_DAILY) {
				_board = BOARD_DAILY;
				selectBoard(_board);
				_showme = false;
				_offset = 0;
				queryScore(_offset, _count, 0);
			}
		} else if (v.getId() == R.id.history_highscores) {

			if (_board != BOARD_HISTORY) {
				_board = BOARD_HISTORY;
				selectBoard(_board);
				_showme = false;
				_offset = 0;
				queryScore(_offset, _count, 1);
			}
		} else if (v.getId() == R.id.showme) {
			// jump to the player's own rank
			if (!_noScore) {
				// The query starts at offset 0 with _showme set; showGlobalList then adopts
				// whatever offset the controller returns.
				_showme = true;
				if (_board == BOARD_HISTORY) {
					queryScore(0, _count, 1);
				} else {
					queryScore(0, _count, 0);
				}
			}
		}
	}

	/**
	 * The layout is set before any view lookup, and the controller and its score type are fetched
	 * before the adapter or board state needs them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscores);

		_leaderboardListView = (ListView) findViewById(R.id.highscores_list);

		_modeBtns[0] = (Button) findViewById(R.id.mode_A_btn);
		_modeBtns[1] = (Button) findViewById(R.id.mode_B_btn);
		_modeBtns[2] = (Button) findViewById(R.id.mode_C_btn);
		_modeBtns[3] = (Button) findViewById(R.id.mode_D_btn);
		_modeBtns[4] = (Button) findViewById(R.id.mode_E_btn);
		_modeBtns[5] = (Button) findViewById(R.id.mode_F_btn);

		_boardBtns[0] = (Button) findViewById(R.id.local_highscores);
		_boardBtns[1] = (Button) findViewById(R.id.daily_highscores);
		_boardBtns[2] = (Button) findViewById(R.id.history_highscores);
		_showMeLayout = (LinearLayout) findViewById(R.id.showme);
		_showMeLayout.setOnClickListener(this);

		_myScoreTip = (ImageView) findViewById(R.id.my_score_tip);
		_myNameNoScore = (TextView) findViewById(R.id.my_name_no_score);
		_noScoreTip = (TextView) findViewById(R.id.no_score_tip);
		_myScore = (LinearLayout) findViewById(R.id.my_score_layout);

		// A layout without the fourth mode button is treated as having only three mode buttons.
		if (_modeBtns[3] == null) {
			_modesBtnsCount = 3;
		}

		_manager = StandardScoreClientManager.getFactory(ScoreClientManagerSingleton.get());
		_scoresController = _manager.getScoresController();
		_scoreType = _scoresController.getScoreType();
		Theme theme = _manager.getTheme();

		if (theme != null) {
			LinearLayout highscoreLayout = (LinearLayout) findViewById(R.id.highscores_layout);
			highscoreLayout.setBackgroundColor(theme.getBackgroundColor());
		}

		GameInfo gameInfo = _manager.getGameInfo();

		TextView title = (TextView) findViewById(R.id.game_title);
		ImageView icon = (ImageView) findViewById(R.id.game_icon);

		// Title and icon come from the game info and its asset file when present, otherwise from
		// the application's own label and icon.
		if (gameInfo != null) {
			try {
				title.setText(gameInfo.getGameTitle(), null);
				InputStream in = getAssets().open(gameInfo.getGameIconFileName());
				icon.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				String packageName = getPackageName();
				PackageManager pm = getPackageManager();
				title.setText(pm.getApplicationLabel(getApplicationInfo()));
				icon.setImageDrawable(pm.getApplicationIcon(packageName));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Intent myIntent = getIntent();

		// Intent extras give the starting state; saved state then overrides mode and board after a
		// restart.
		_mode = myIntent.getIntExtra(MODE, 0);
		boolean submit = myIntent.getBooleanExtra(SUBMIT, false);
		_score = myIntent.getDoubleExtra(SCORE, 0.0);
		boolean global = myIntent.getBooleanExtra(GLOBAL, false);
		_board = myIntent.getIntExtra(BOARD, BOARD_LOCAL);

		// read tab and modes from saved state
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(MODE)) {
				_mode = savedInstanceState.getInt(MODE);
			}
			if (savedInstanceState.containsKey(BOARD)) {
				_board = savedInstanceState.getInt(BOARD);
			}
		}

		// A submit always opens the daily board, even over a board restored from saved state.
		if (submit) {
			_board = BOARD_DAILY;
		}

		// The tab row and tab clicks exist only for submit or global launches; other launches keep
		// the header and stay on local scores.
		if (submit || global) {
			RelativeLayout header = (RelativeLayout) findViewById(R.id.score_header);
			header.setVisibility(View.GONE);
			LinearLayout tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
			tabLayout.setVisibility(View.VISIBLE);

			for (int i = 0; i < BOARD_BTNS_COUNT; i++) {
				_boardBtns[i].setOnClickListener(this);
			}

			selectBoard(_board);
		}

		List modes = _scoresController.getModes();
		_modesCount = modes.size();

		LinearLayout modeBtnsLayout = (LinearLayout) findViewById(R.id.mode_btns_layout);

		Spinner spinnerMode = (Spinner) findViewById(R.id.mode_spinner);

		// A spinner lists all modes when there are more than the buttons can hold; otherwise extra
		// buttons are hidden and the rest are titled and wired.
		if ((spinnerMode != null) && (_modesCount > _modesBtnsCount)) {
			spinnerMode.setVisibility(View.VISIBLE);
			modeBtnsLayout.setVisibility(View.GONE);

			List<String> spinnerData = new ArrayList<String>();
			for (int i = 0; i < _modesCount; i++) {
				spinnerData.add(((Mode) modes.get(i)).getTitle());
			}

			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, spinnerData);
			spinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinnerMode.setAdapter(spinnerAdapter);
			spinnerMode.setSelection(_mode);

			AdapterView.OnItemSelectedListener modeSelectedListener = new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView parent, View v, int pos,
						long id) {
					if (_mode != pos) {
						_mode = pos;
						onModeChanged();
					}
				}

				public void onNothingSelected(AdapterView parent) {
				}
			};

			spinnerMode.setOnItemSelectedListener(modeSelectedListener);
		} else {
			for (int i = _modesCount; i < _modesBtnsCount; i++) {
				if (_modeBtns[i] != null) {
					_modeBtns[i].setVisibility(View.GONE);
				}
			}

			for (int i = 0; i < _modesCount; i++) {
				if (_modeBtns[i] != null) {
					_modeBtns[i].setText(((Mode) modes.get(i)).getTitle());
					_modeBtns[i].setOnClickListener(this);
				}
			}

			selectMode(_mode);
		}

		// With a submit, the current global list is drawn at once and _showme is set for later
		// queries while the submit runs; a global launch queries the chosen board from offset 0.
		_offset = 0;
		if (submit) {
			showGlobalList();
			submitScore(_score, _mode);
			_showme = true;
		} else if (global && _board != BOARD_LOCAL) {
			showGlobalList();
			if (_board == BOARD_HISTORY) {
				queryScore(_offset, _count, 1);
			} else {
				queryScore(_offset, _count, 0);
			}
			_showme = false;
		} else {
			showList(_mode);
		}
		
		// banner ad
    LinearLayout llAdLayout = (LinearLayout) findViewById(R.id.ad_layout);
    // The banner goes into a new child layout, only when the layout has an ad slot and the game
    // enables ads.
    if (llAdLayout != null) {
      LinearLayout linearLayout = new LinearLayout(this);
      llAdLayout.addView(linearLayout);
      
      if (GameActivity.INSTANCE.isEnableAd()) {
        final AppConnect appConnect = AppConnect.getInstance(this);
        appConnect.showBannerAd(this, linearLayout);
      }
    }
	}

	/**
	 * Builds the submit-failure dialog: retry resubmits the stored score and mode, and close
	 * switches to the local board.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case DIALOG_SUBMIT_FAILED:
			dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.dialog_submit_failed_message)
					.setPositiveButton(R.string.dialog_btn_retry,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// retry
									submitScore(_score, _mode);
								}
							})
					.setNegativeButton(R.string.dialog_btn_close,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// close dialog and show local board
									_board = BOARD_LOCAL;
									selectBoard(_board);
									showList(_mode);
								}
							}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	/**
	 * Menu and search keys are consumed here; all other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Mode and board are saved under the same keys that onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Save Mode and Board Index
		outState.putInt(MODE, _mode);
		outState.putInt(BOARD, _board);

		super.onSaveInstanceState(outState);
	}
}
