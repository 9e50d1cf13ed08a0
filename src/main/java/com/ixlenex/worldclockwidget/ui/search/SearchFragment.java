/*
 * Handles a search bar with an input field, a clear button and a finish button. A host context
 * that implements SearchListener receives every text change and finish press. The clear button is
 * visible only while the input is non-empty. Pressing clear empties the text, which fires the
 * watcher, so the listener gets "" and the button hides. About 150 ms after the view is created, a
 * handler task focuses the input and opens the keyboard; onPause cancels that handler's callbacks.
 * Views are fetched through a per-id cache that onDestroyView empties.
 */
package com.ixlenex.worldclockwidget.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.core.util.AppUtils;
import app.list.ExtensionsKt;

import com.ixlenex.worldclockwidget.R;

import java.util.HashMap;

/**
 * @brief Fragment to handle user search input.
 * */
public final class SearchFragment extends Fragment {
	@Nullable
	private HashMap viewCache;
	/**
	 * One handler owns the delayed focus task so it can be cancelled as a group in onPause.
	 */
	private final Handler handler = new Handler();
	/**
	 * Stays null unless the attached context implements SearchListener; events are then dropped.
	 */
	@Nullable
	private SearchListener listener;

	/**
	 * The view getters return null when findViewCached finds no view.
	 */
	private final ImageView getClearButton() {
		ImageView button = (ImageView)this.findViewCached(R.id.search_clear);
		return button;
	}


	private final ImageView getFinishButton() {
		ImageView button = (ImageView)this.findViewCached(R.id.finish);
		return button;
	}

	private final EditText getSearchInput() {
		EditText input = (EditText)this.findViewCached(R.id.search_input);
		return input;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context instanceof SearchFragment.SearchListener) {
			this.listener = (SearchFragment.SearchListener)context;
		}

	}

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		ExtensionsKt.cancelCallbacks(this.handler);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Emptying the cache stops views from a destroyed hierarchy being returned after a new
		// view is created.
		this.clearViewCache();
	}

	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	/**
	 * Creates the map on first use. On a miss it searches the fragment's root view and returns
	 * null without caching when there is no root view yet. An id not found stores null, so the
	 * next call looks it up again.
	 */
	@Nullable
	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache =  new HashMap();
		}

		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == null) {
				return null;
			}

			view = root.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 8 is View.GONE, which hides the button while the input starts empty.
		this.getClearButton().setVisibility(8);
		this.getSearchInput().addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(@NonNull Editable editable) {
			}

			@Override
			public void beforeTextChanged(@NonNull CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count) {
				// The listener gets the new text before the clear button's visibility is updated.
				SearchFragment.SearchListener searchListener = listenerOf(SearchFragment.this);
				if (searchListener != null) {
					searchListener.onTextChange(charSequence.toString());
				}

				ImageView clearButton = clearButtonOf(SearchFragment.this);
				int visibility;
				if (charSequence.length() > 0) {
					// 0 is View.VISIBLE.
					visibility = 0;
				} else {
					visibility = 8;
				}

				clearButton.setVisibility(visibility);
			}
		});
		// Posted on the field handler so that onPause can cancel it before it runs.
		this.handler.postDelayed(new Runnable() {
			@Override
			public final void run() {
				SearchFragment.inputOf(SearchFragment.this).requestFocus();
				AppUtils.showKeyboard(SearchFragment.inputOf(SearchFragment.this));
			}
		}, 150L);
		this.getFinishButton().setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View it) {
				// The keyboard is hidden before the listener hears about the press.
				AppUtils.hideKeyboard(SearchFragment.inputOf(SearchFragment.this));
				SearchFragment.SearchListener searchListener = SearchFragment.listenerOf(SearchFragment.this);
				if (searchListener != null) {
					searchListener.onFinishPressed();
				}

			}
		});
		this.getClearButton().setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View it) {
				// Setting empty text fires onTextChanged, which notifies the listener and hides
				// the clear button.
				SearchFragment.inputOf(SearchFragment.this).setText("");
			}
		});
	}

	/**
	 * Search panel events.
	 */
	public interface SearchListener {
		/**
		 * Called when the finish button is pressed.
		 */
		void onFinishPressed();
		/**
		 * Called when input text changed.
		 *
		 * @param query Input text
		 */
		void onTextChange(@NonNull String query);
	}

	/**
	 * Static accessors let the anonymous listeners reach private members.
	 */
	public static final ImageView clearButtonOf(SearchFragment fragment) {
		return fragment.getClearButton();
	}

	public static final SearchFragment.SearchListener listenerOf(SearchFragment fragment) {
		return fragment.listener;
	}

	public static final EditText inputOf(SearchFragment fragment) {
		return fragment.getSearchInput();
	}
}
