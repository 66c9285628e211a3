/*
 * Holds the keyword list from the search_list route; SearchResult is Serializable so a keyword can
 * be put into an Intent or Bundle.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/** The keywords that can be searched. */
public class SearchResponse extends BaseResponse {

    private List<SearchResult> results;

    public List<SearchResult> getResults() {
        return results;
    }

    public static class SearchResult implements Serializable {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
