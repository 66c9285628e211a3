package unnamed;

import java.util.List;

/** The search terms offered on the trending screen. */
public class SearchTermResponse extends BaseResponse {

    private List<SearchTerm> data;

    public List<SearchTerm> getData() {
        return data;
    }

    public static class SearchTerm extends SearchResponse.SearchResult {
    }
}
