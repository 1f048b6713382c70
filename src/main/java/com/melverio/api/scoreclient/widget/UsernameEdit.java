/*
 * Edit field that shows and saves the local player name held by the score client manager. It
 * starts read-only with the keyboard hidden, and a click calls startInput to enable typing. Every
 * text change or focus loss passes through storeUserName, which writes a changed, non-empty name
 * to the manager and renames the score recorded by saveScore. In hint mode the stored name "me" is
 * shown as CHANGE_HINT and mapped back when saved.
 */
package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;

public class UsernameEdit extends EditText {

	/**
	 * Static and replaceable through setInputHint and setEmptyNameHint, so a change affects every
	 * instance.
	 */
	private static String CHANGE_HINT = "点击这里输入";
	private static String NAME_EMPTY = "名字不能为空";

	private boolean _showHint = false;
	/**
	 * Set by saveScore; only a non-negative value leads to updateScoreUser calls.
	 */
	private int _scoreId;

	public UsernameEdit(Context context) {
		this(context, null ); 
	}
	public UsernameEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init( false );
	}
	
	private void init( boolean showHint ) 
	{
		_showHint = showHint ;
		ScoreClientManager manager = ScoreClientManagerSingleton.get();
		String name = manager.getLocalUserName();
		if ( _showHint && name.equals( "me" ) ) {
			name = CHANGE_HINT ;
		}
		
		setText( name );

		// The watcher is added after the initial setText, so that first text does not trigger a
		// store.
		addTextChangedListener( _textWatcher );
		setOnFocusChangeListener( _onFocusChangeListener );
		setOnClickListener( _onClickListener );
		
		setCursorVisible( false );
		showIM( false );

	}

	public static void setEmptyNameHint(String hint) {
		NAME_EMPTY = hint;
	}
	public static void setInputHint( String hint )
	{
		 CHANGE_HINT = hint ;
	}

	private void showIM(boolean show) {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			setInputType(InputType.TYPE_CLASS_TEXT);
			if (imm != null) {
				imm.showSoftInput(this, 0);
			}
		} else {
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
			// TYPE_NULL keeps the view from opening the keyboard on its own until startInput
			// switches back to text input.
			setInputType(InputType.TYPE_NULL);
		}
	}

	/**
	 * afterTextChanged passes false, so emptying the field while typing shows no message, while
	 * focus loss passes true. The manager is written only when the name differs, so echoing the
	 * current name does nothing.
	 */
	private void storeUserName(boolean showToast) {
		ScoreClientManager manager = ScoreClientManagerSingleton.get();
		String name = getText().toString().trim();
		// By default, empty name is not allowed.
		if ( _showHint && name.equals( CHANGE_HINT ) ) {
			name = "me" ;
		} else if (name.length() == 0) {
			if (showToast) {
				Toast.makeText(getContext(), NAME_EMPTY, Toast.LENGTH_LONG)
						.show();
			}
			return;
		}

		if (!name.equals(manager.getLocalUserName())) {
			manager.setLocalUserName(name);
			if (_scoreId >= 0) {
				manager.updateScoreUser(_scoreId, name);
			}
		}
	}

	/**
	 * Unlike storeUserName, this saves without comparing to the current name; the closing setText
	 * fires the watcher, which then finds the names equal and stores nothing.
	 */
	public boolean changeUserName(String newName) {
		boolean r = true;
		newName = newName.trim();
		// By default, empty name is not allowed.
		if (newName.length() == 0) {
			Toast.makeText(getContext(), NAME_EMPTY, Toast.LENGTH_LONG).show();
			r = false;
		} else {
			ScoreClientManager manager = ScoreClientManagerSingleton.get();
			manager.setLocalUserName(newName);
			if (_scoreId >= 0) {
				manager.updateScoreUser(_scoreId, newName);
			}
			setText(newName);
		}
		return r;
	}

	/**
	 * Clearing focus triggers the focus listener, which stores the name and shows a message on
	 * empty input; returning true consumes Enter so it never reaches the base class.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			showIM(false);
			clearFocus();
			setCursorVisible(false);
			break;
		default:
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	public void saveScore(double score, int mode) {
		_scoreId = ScoreClientManagerSingleton.get()
				.onGamePlayEnded(score, mode);
	}

	public void showHint( boolean hint )
	{
		if( _showHint != hint )
		{
			_showHint = hint ;
			ScoreClientManager manager = ScoreClientManagerSingleton.get();
			if ( _showHint && manager.getLocalUserName().equals( "me" ) ) 
			{
				// This setText goes through the watcher, which maps the placeholder back to "me"
				// and so changes nothing stored.
				setText( CHANGE_HINT );
			}
		}
	}
	public void startInput()
	{
		Editable data = getText();
		setSelection(data.length());
		setCursorVisible(true);
		showIM(true);

		// The placeholder is cleared after the keyboard opens; the watcher rejects the resulting
		// empty text silently, so "me" stays stored until a real name is typed.
		if (_showHint && data.toString().equals(CHANGE_HINT)) {
			setText("");
		}
	}
	
	private final OnFocusChangeListener _onFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (!hasFocus) {
				setCursorVisible(false);
				showIM(false);
				storeUserName(true);
			}
		}
	};
	
	private final OnClickListener _onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			startInput();
		}
	};
	
	private final TextWatcher _textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			storeUserName(false);
		}
	};
}
