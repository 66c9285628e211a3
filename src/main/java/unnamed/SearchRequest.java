package unnamed;

/** Searches the video titles for a keyword. */
public class SearchRequest {

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** A search to open, handed to the search screen as its {@code search_data}. */
    public static class Builder extends SearchResponse.SearchResult {
        private int categoryId = -1;

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setQuery(String query) {
            setKeyword(query);
        }
    }
}
