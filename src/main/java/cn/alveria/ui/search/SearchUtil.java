package cn.alveria.ui.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Words for the friend search: getMatches(query) gives the words that match a search typed or
 * picked from the search suggestions, the query itself first.
 */
public class SearchUtil {

	public static class Word {
		public final String word;

		public Word(String word) {
			this.word = word;
		}
	}

	private static SearchUtil instance;

	public static synchronized SearchUtil getInstance() {
		if (instance == null) {
			instance = new SearchUtil();
		}
		return instance;
	}

	private SearchUtil() {
	}

	public List<Word> getMatches(String query) {
		List<Word> words = new ArrayList<Word>();
		if (query != null && query.length() > 0) {
			words.add(new Word(query));
		}
		return words;
	}
}
