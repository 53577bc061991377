/*
 * Drives a search screen built around one keyword box: each text change posts a message to a
 * Handler, which requests suggestions for the current text, and the answer is shown only if the
 * box still holds that text. Typing, suggestion taps, hot-word taps, the keyboard search action
 * and voice results all end in search(), which swaps a new result fragment into the result frame.
 * The fields hasSearched and suggestEnabled are shared by the text watcher, the listeners and
 * search(), and setMode() picks which buttons show. onCreate must run before onCreateView, which
 * builds the views, the data objects and every listener; all other methods rely on those views.
 */
package com.baidu.image.viewimage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.adapter.SuggestionAdapter;
import com.baidu.image.viewimage.model.HotSearchData;
import com.baidu.image.viewimage.model.SuggestionData;
import com.baidu.image.viewimage.model.json.JSONBase;
import com.baidu.image.viewimage.model.json.JSONSearchSuggesitons;
import com.baidu.image.viewimage.sapi.SmartApiListener;
import com.baidu.image.viewimage.sapi.SmartApiUtils;
import com.baidu.image.viewimage.widget.ErrorView;
import com.baidu.image.viewimage.widget.KeywordsFlow;
import com.baidu.image.viewimage.widget.QRWindow;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements View.OnClickListener {
	static final String TAG = SearchFragment.class.getSimpleName();

	EditText keywordEdit;
	Button clearButton;
	Button searchButton;
	private ImageButton voiceButton;
	private ImageButton shituButton;

	private Button cancelButton;
	KeywordsFlow hotwordFlow;

	private ListView suggestList;
	private ErrorView errorView;

	private View titleBackView;
	SuggestionAdapter suggestionAdapter;
	private HotSearchData hotSearchData;
	SuggestionData suggestionData;

	InputMethodManager inputMethodManager;

	private Animation inAnimation;
	private Animation outAnimation;
	private Animation fadeOutAnimation;

	/**
	 * Modes passed to setMode: MODE_VOICE shows the voice and shitu buttons, MODE_SEARCH shows
	 * only the search button, and MODE_CANCEL shows only the cancel button.
	 */
	private final int MODE_VOICE = 0;
	private final int MODE_SEARCH = 1;
	private final int MODE_CANCEL = 2;
	
	/**
	 * Set to true by the first non-empty search and never cleared in this class, so after that
	 * every text change ends in MODE_CANCEL.
	 */
	private boolean hasSearched = false;
	private ViewGroup rootView = null;
	LinearLayout shituLayout = null;
	private FixedRowHeightSearchResultFragment resultFragment;
	private BaiduASRDigitalDialog voiceDialog = null;
	// 语音对话框主题
	private int voiceTheme = 16777217;
	/**
	 * Cleared by search() and set again when the keyword box is touched. While it is false, text
	 * changes hide the suggestion list instead of requesting suggestions, and replies that arrive
	 * late are not shown.
	 */
	boolean suggestEnabled = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// 输入变化后请求联想词
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestSuggestion();
		}
	};

	// 只接受与当前输入一致的联想结果
	SmartApiListener suggestionListener(final String keywords) {
		return new SmartApiListener() {
			@Override
			public void onSuccess(Object obj) {
				if (!keywords.equals(keywordEdit.getText().toString())) {
					return;
				}
				boolean success = obj instanceof JSONSearchSuggesitons
						&& ((JSONSearchSuggesitons) obj).getSearchSuggesitons() != null;
				if (success) {
					// suggestionData is the object the adapter was built with, so storing the
					// results here is what the adapter shows after notifyDataSetChanged.
					suggestionData.setKeywords(keywords);
					suggestionData.setSuggestions(((JSONSearchSuggesitons) obj).getSearchSuggesitons());
				}
				onSuggestionFinished(success);
			}

			@Override
			public boolean onServerFailure(JSONBase base) {
				onSuggestionFinished(false);
				return false;
			}

			@Override
			public void onRequestEnd() {
			}
		};
	}

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView edit, int actionId, KeyEvent event) {
			// Starts a search on the keyboard's search action, or on an Enter key-down event when
			// the key event is present. Returning true consumes the action; any other action is
			// passed on.
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				hideKeyboard();
				search(keywordEdit.getText().toString());
				return true;
			}
			return false;
		}
	};

	/**
	 * If PreferenceUtils.isEmpty rejects the text, only a toast is shown. Otherwise each call
	 * builds a new result fragment for the keywords and replaces whatever is in the result frame.
	 * commitAllowingStateLoss lets this commit go through even after the activity state has been
	 * saved.
	 */
	private void search(String keywords) {
		if (!PreferenceUtils.isEmpty(keywords)) {
			hasSearched = true;
			suggestEnabled = false;
			hideSoftInput(keywordEdit);
			setSuggestionVisible(false);
			resultFragment = new FixedRowHeightSearchResultFragment(keywords);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.search_result_frame_container, resultFragment);
			ft.commitAllowingStateLoss();
		} else {
			Toast.makeText(getActivity().getApplicationContext(), getString(R.string.search_empty_keywords_warning), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing for empty text. The error view's click handler also calls this to retry the
	 * request with the text currently in the box.
	 */
	private void requestSuggestion() {
		String tag = TAG;
		String keywords = keywordEdit.getText().toString();
		if (!PreferenceUtils.isEmpty(keywords)) {
			SmartApiUtils.requestSuggestionWords(getActivity().getApplicationContext(), keywords, suggestionListener(keywords));
		}
	}

	/**
	 * A failure leaves the list as it is. A success is shown only while suggestEnabled is set, and
	 * the list is opened only if there is at least one suggestion.
	 */
	private void onSuggestionFinished(boolean success) {
		String tag = TAG;
		String message = "onSuggestionFinished." + success;
		if (success && suggestEnabled) {
			setSuggestionVisible(suggestionData.getSuggestions().size() > 0);
			suggestionAdapter.setKeywords(suggestionData.getKeywords());
			suggestionAdapter.notifyDataSetChanged();
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			String test = keywordEdit.getText().toString();
			if (test.length() > 0 && suggestEnabled) {
				handler.sendEmptyMessage(0);
			} else {
				setSuggestionVisible(false);
			}
			if (test.length() == 0) {
				setMode(MODE_VOICE);
				clearButton.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
			} else {
				setMode(MODE_SEARCH);
				clearButton.setVisibility(View.VISIBLE);
			}
			if (hasSearched) {
				setMode(MODE_CANCEL);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	private KeywordsFlow.OnItemClickListener hotwordItemClickListener = new KeywordsFlow.OnItemClickListener() {

		@Override
		public void onItemClick(View parent, View view) {
			// setTextAndSelectEnd fires the text watcher before the search starts.
			String keyword = ((TextView) view).getText().toString();
			setTextAndSelectEnd(keywordEdit, keyword);
			search(keyword);
		}

	};

	private KeywordsFlow.OnFlingListener hotwordFlingListener = new KeywordsFlow.OnFlingListener() {

		@Override
		public void onFling() {
			// A fling on the hot-word area only plays the fade-out animation; the words themselves
			// are not changed here.
			hotwordFlow.startAnimation(fadeOutAnimation);

		}

	};

	private AbsListView.OnScrollListener suggestScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any change in scroll state, including the list coming to rest, hides the keyboard.
			hideSoftInput(keywordEdit);
		}
	};

	private AdapterView.OnItemClickListener suggestItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item's toString() becomes the keyword. A null item is ignored.
			Object item = parent.getItemAtPosition(position);
			if (item != null) {
				setTextAndSelectEnd(keywordEdit, item.toString());
				search(keywordEdit.getText().toString());
			}
		}

	};

	private void setSuggestionVisible(boolean visible) {
		// Acts only when the wanted state differs from the current one. A list that is INVISIBLE
		// counts as hidden and is left as it is when hiding.
		if ((suggestList.getVisibility() == View.VISIBLE) != visible) {
			if (visible) {
				suggestList.setVisibility(View.VISIBLE);
			} else {
				suggestList.setVisibility(View.GONE);
			}
		}
	}

	private boolean hideSoftInput(EditText editor) {
		// Returns false, and does nothing, unless the editor is the active target of the input
		// method.
		if (editor != null && inputMethodManager != null && inputMethodManager.isActive(editor)) {
			return inputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
		}
		return false;
	}

	// 设置文本并把光标移到末尾
	private static boolean setTextAndSelectEnd(EditText editor, String text) {
		if (editor == null || TextUtils.isEmpty(text)) {
			return false;
		}
		editor.setText(text);
		Editable editable = editor.getText();
		Selection.setSelection(editable, editable.length());
		return true;
	}

	private void hideKeyboard() {
		// Unlike hideSoftInput, this hides the keyboard unconditionally, using the activity's
		// input method service.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.keyworkd_clear:
				// An empty text makes the text watcher switch to voice mode and hide the clear
				// button and the error view, unless a search has already run, in which case cancel
				// mode wins.
				keywordEdit.setText("");
				break;
			case R.id.voice_button:
				// The voice dialog is built on the first tap, together with the recognition
				// listener, and is reused on later taps.
				if (voiceDialog == null) {
					voiceTheme = 16777217;
					if (voiceDialog != null) {
						voiceDialog.dismiss();
					}
					Bundle aibundle = new Bundle();
					aibundle.putString("open_api_key", "YOUR_API_KEY");
					aibundle.putString("open_secret_key", "YOUR_SECRET_KEY");
					aibundle.putInt("BaiduASRDigitalDialog_theme", voiceTheme);
					voiceDialog = new BaiduASRDigitalDialog(getActivity(), aibundle);
					voiceDialog.setDialogRecognitionListener(recognitionListener);
				}
				voiceDialog.setSpeechMode(0);
				voiceDialog.show();
				break;
			case R.id.shitu_button:
				hideKeyboard();
				// Opens the QR window anchored to the shitu button.
				QRWindow.getInstance(getActivity()).openWindow(shituButton);
				break;
			case R.id.search_cancel:
				// Cancel only hides the keyboard and returns to voice mode. The text and the
				// results stay in place.
				hideKeyboard();
				setMode(MODE_VOICE);
				break;
			case R.id.search_button:
				hideKeyboard();
				setMode(MODE_VOICE);
				search(keywordEdit.getText().toString());
				break;
			case R.id.titlebar_back:
				getActivity().onBackPressed();
				break;
			default:
				break;
		}

	}

	/**
	 * Assigned in onCreateView. The voice button can only be tapped after that, so the dialog
	 * always receives a listener.
	 */
	private DialogRecognitionListener recognitionListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hideSoftInput does nothing until this is set.
		inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The data objects and the adapter are created again each time the view is built, so
		// earlier suggestions do not carry over.
		rootView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.search_frame, null);
		hotSearchData = new HotSearchData();
		suggestionData = new SuggestionData();
		inAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.in_from_top_v);
		outAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.out_to_top_v);
		fadeOutAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_out);

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		titleBackView = rootView.findViewById(R.id.titlebar_back);
		keywordEdit = (EditText) rootView.findViewById(R.id.keyworkd_text);
		keywordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the box gains focus with text in it, the list opens again with whatever
				// suggestions it already holds.
				if (hasFocus && (keywordEdit.getText().length() > 0)) {
					setSuggestionVisible(true);
				}
			}
		});
		clearButton = (Button) rootView.findViewById(R.id.keyworkd_clear);
		searchButton = (Button) rootView.findViewById(R.id.search_button);
		voiceButton = (ImageButton) rootView.findViewById(R.id.voice_button);
		voiceButton.setOnClickListener(SearchFragment.this);
		cancelButton = (Button) rootView.findViewById(R.id.search_cancel);
		cancelButton.setOnClickListener(SearchFragment.this);
		shituButton = (ImageButton) rootView.findViewById(R.id.shitu_button);
		shituButton.setOnClickListener(SearchFragment.this);

		hotwordFlow = (KeywordsFlow) rootView.findViewById(R.id.hotword_area);
		suggestList = (ListView) rootView.findViewById(R.id.suggest_list);
		errorView = (ErrorView) rootView.findViewById(R.id.error_view);
		// Keywords are limited to 64 characters.
		keywordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
		suggestionAdapter = new SuggestionAdapter(getActivity().getApplicationContext(), suggestionData);
		suggestList.setAdapter(suggestionAdapter);
		suggestList.setOnItemClickListener(suggestItemClickListener);
		suggestList.setOnScrollListener(suggestScrollListener);

		keywordEdit.setOnEditorActionListener(editorActionListener);

		keywordEdit.addTextChangedListener(textWatcher);

		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		titleBackView.setOnClickListener(this);
		hotwordFlow.setOnItemClickListener(hotwordItemClickListener);
		hotwordFlow.setOnFlingListener(hotwordFlingListener);
		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				requestSuggestion();
			}
		});
		rootView.findViewById(R.id.qrcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				QRWindow.getInstance(getActivity()).onQRCodeScan();
				// shituLayout is looked up further below; clicks can only arrive after
				// onCreateView returns, by which time it is set.
				shituLayout.setVisibility(View.GONE);
			}
		});
		rootView.findViewById(R.id.isearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				QRWindow.getInstance(getActivity()).onImageRecognize(SearchFragment.this);
				shituLayout.setVisibility(View.GONE);
			}
		});
		shituLayout = (LinearLayout) rootView.findViewById(R.id.shitu);
		recognitionListener = new DialogRecognitionListener() {

			@Override
			public void onResults(Bundle mResults) {
				// Only the first recognition result is used. setText triggers the text watcher,
				// and the search runs only if the text is not empty.
				ArrayList<String> rs = mResults != null ? mResults.getStringArrayList(RESULTS_RECOGNITION) : null;
				if (rs != null && rs.size() > 0) {
					keywordEdit.setText(rs.get(0));
					hideKeyboard();
					if (keywordEdit.getText().length() > 0) {
						search(keywordEdit.getText().toString());
					}
				}
			}
		};
		keywordEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the box turns suggestions back on and opens the list, even if it is
				// empty. The clear button then follows whether the list is actually shown.
				// Returning false lets the EditText handle the touch as usual.
				suggestEnabled = true;
				setSuggestionVisible(true);
				if (((EditText) v).getText().length() > 0) {
					if (((EditText) v).getText().length() > 0) {
						errorView.setVisibility(View.GONE);
						clearButton.setVisibility(suggestList.isShown() ? View.VISIBLE : View.GONE);
					}
				}
				return false;
			}
		});
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		// The shared QR window is destroyed before the base class cleanup; the voice dialog is
		// dismissed after it.
		QRWindow.getInstance(getActivity()).destroy();
		super.onDestroy();
		if (voiceDialog != null) {
			voiceDialog.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The automatic change of hot words is stopped on pause, and onResume restarts it only
		// when the hot-word area is visible.
		hotwordFlow.stopAutoChange();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (hotwordFlow.getVisibility() == View.VISIBLE) {
			hotwordFlow.startAutoChange();
		}
	}

	/**
	 * Any other value leaves all four buttons as they are.
	 */
	public final void setMode(int mode) {
		switch (mode) {
		case MODE_VOICE:
			voiceButton.setVisibility(View.VISIBLE);
			shituButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			break;
		case MODE_SEARCH:
			voiceButton.setVisibility(View.GONE);
			shituButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			break;
		case MODE_CANCEL:
			voiceButton.setVisibility(View.GONE);
			shituButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
    protected final void onTagClick(View button) {
        // The tag must be an Integer; a null tag or a tag of another type throws. Full retry runs
        // the search again with the current text, while bottom retry only hides the error view.
        switch (((Integer) button.getTag())) {
            case R.id.btn_full_retry: {
                String tag = TAG;
                search(keywordEdit.getText().toString());
                errorView.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_bottom_retry: {
                String tag = TAG;
                errorView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
	}

	/**
	 * Handles the back key: hides the suggestion list or the shitu menu.
	 * Returns true if the key was consumed.
	 * */
	public final boolean handleBackPressed() {
		// The suggestion list is closed first, then the shitu menu. If neither is showing, the key
		// is left to the caller.
		if (suggestList.getVisibility() == View.VISIBLE) {
			setSuggestionVisible(false);
		} else if (shituLayout == null || shituLayout.getVisibility() != View.VISIBLE) {
			return false;
		} else {
			shituLayout.setVisibility(View.GONE);
		}
		return true;
	}

}
