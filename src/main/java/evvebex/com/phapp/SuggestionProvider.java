package evvebex.com.phapp;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Recent searches of the post feed (HomeFragment saves them under this authority).
 */
public class SuggestionProvider extends SearchRecentSuggestionsProvider {
    public SuggestionProvider() {
        setupSuggestions("evvebex.com.phapp", DATABASE_MODE_QUERIES);
    }
}
