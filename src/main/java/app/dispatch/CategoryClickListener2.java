/*
 * Click handler that turns a fixed index into one shopping category and opens its search result.
 * On click it reads two strings through ResourceStrings using the layout, a title and a search
 * text, and passes them with the category's id to the fragment's openSearchResult. Indices 0 to 14
 * each pick their own category; every other int, including negatives and anything above 14, ends
 * in the default branch for men. The listener holds no mutable state, so one instance can be
 * attached to a view and clicked any number of times with the same result.
 */
package app.dispatch;

import android.view.View;
import android.widget.LinearLayout;

import com.solleria.app.R;
import com.solleria.app.entities.leafs.CategoryIcon;
import com.solleria.app.fragment.MainPagerCategoryFragment;
import com.solleria.app.utils.MainPagerCategoryMenuViewHolder;

// Opens the search result for the category selected by index.
public final class CategoryClickListener2 implements View.OnClickListener {
    /**
     * Fixed at construction; it is the only thing that decides which category a click opens, so a
     * wrong index silently opens another category rather than failing.
     */
    public final int index;
    /**
     * Receives the openSearchResult call; it is held strongly for as long as the listener stays
     * attached to a view.
     */
    public final MainPagerCategoryFragment fragment;
    /**
     * Used only as the source for string lookups; the clicked view passed to onClick is never
     * read.
     */
    public final LinearLayout layout;

    public CategoryClickListener2(MainPagerCategoryFragment fragment, LinearLayout layout, int index) {
        this.index = index;
        this.fragment = fragment;
        this.layout = layout;
    }

    /**
     * Each branch makes exactly one openSearchResult call and returns, so no click ever opens two
     * results.
     */
    @Override
    public final void onClick(View view) {
        MainPagerCategoryFragment fragment = this.fragment;
        LinearLayout layout = this.layout;
        int index = this.index;
        // Index order here is the only link between a position and its category, so inserting a
        // category means shifting every later case.
        switch (index) {
            case 0: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_brand, "getString(...)");
                // Arguments go as category id, then title, then search text; for index 0 that is
                // CATEGORY_BRAND's id with category_title_brand and category_search_brand.
                fragment.openSearchResult(CategoryIcon.CATEGORY_BRAND.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_brand, "getString(...)"));
                return;
            }
            case 1: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_car, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_CAR.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_car, "getString(...)"));
                return;
            }
            case 2: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_electronics, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_ELECTRONICS.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_electronics, "getString(...)"));
                return;
            }
            case 3: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_sport, "getString(...)");
                // Traced example: index 3 reads category_title_sport and category_search_sport and
                // opens CATEGORY_SPORT's id.
                fragment.openSearchResult(CategoryIcon.CATEGORY_SPORT.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_sport, "getString(...)"));
                return;
            }
            case 4: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_ticket, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_TICKET.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_ticket, "getString(...)"));
                return;
            }
            case 5: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_gourmet_drink, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_GOURMET_DRINK.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_gourmet_drink, "getString(...)"));
                return;
            }
            case 6: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_game, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_GAME.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_game, "getString(...)"));
                return;
            }
            case 7: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_anime, "getString(...)");
                // Index 7 pairs CATEGORY_ANIME with its own title and search strings, following
                // the same id, title, search order.
                fragment.openSearchResult(CategoryIcon.CATEGORY_ANIME.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_anime, "getString(...)"));
                return;
            }
            case 8: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_beauty, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_BEAUTY.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_beauty, "getString(...)"));
                return;
            }
            case 9: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_handmade, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_HANDMADE.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_handmade, "getString(...)"));
                return;
            }
            case 10: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_kids, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_KIDS.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_kids, "getString(...)"));
                return;
            }
            case 11: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_talent, "getString(...)");
                // Index 11 is the talent category; title and search strings come from matching
                // resource names.
                fragment.openSearchResult(CategoryIcon.CATEGORY_TALENT.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_talent, "getString(...)"));
                return;
            }
            case 12: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_hobby, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_HOBBY.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_hobby, "getString(...)"));
                return;
            }
            case 13: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_pc, "getString(...)");
                fragment.openSearchResult(CategoryIcon.CATEGORY_PC.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_pc, "getString(...)"));
                return;
            }
            case 14: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_ladies, "getString(...)");
                // Index 14 is the last explicit case; 15 and beyond fall to the default.
                fragment.openSearchResult(CategoryIcon.CATEGORY_LADIES.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_ladies, "getString(...)"));
                return;
            }
            // Catches 15 and any out-of-range value, so an index of 20 or -1 also opens the men
            // category instead of throwing.
            default: {
                int zero = MainPagerCategoryMenuViewHolder.ZERO;
                String title = ResourceStrings.getString(layout, R.string.category_title_men, "getString(...)");
                // Same argument order as the other branches: CATEGORY_MEN's id, then its title,
                // then its search text.
                fragment.openSearchResult(CategoryIcon.CATEGORY_MEN.getCategoryId(), title, ResourceStrings.getString(layout, R.string.category_search_men, "getString(...)"));
                return;
            }
        }
    }
}
