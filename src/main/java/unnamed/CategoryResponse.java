/*
 * Holds the categories and languages from the categories route, each with a numeric id and a
 * display name, plus a logo for categories. Gson fills the private fields from JSON keys of the
 * same names, so renaming a field changes what is read.
 */
package unnamed;

import java.util.ArrayList;

/** The categories and languages that videos are filed under. */
public class CategoryResponse extends BaseResponse {

    /**
     * Null when the answer lacks the key; the getters return the lists as they are.
     */
    private ArrayList<Category> categories;
    private ArrayList<Language> languages;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Language> getLanguages() {
        return languages;
    }

    public static class Category {
        private int categoryId;
        private String categoryName;
        private String logo;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getLogo() {
            return logo;
        }
    }

    public static class Language {
        private int languageId;
        private String languageName;

        public int getLanguageId() {
            return languageId;
        }

        public String getLanguageName() {
            return languageName;
        }
    }
}
