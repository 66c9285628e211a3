package unnamed;

/** A page of videos: category and language (-1 = all), sort order (1 newest, 2 oldest, 3 most, 4 least downloaded). */
public class VideoRequest {

    private int categoryId = -1;
    private int languageId = -1;
    private int sortType = 1;
    private int filterId = -1;
    private int page;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
