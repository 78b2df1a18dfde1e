// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.sug.SuggestionResult (suggestions are
// never searched; the type only appears in the listener).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
